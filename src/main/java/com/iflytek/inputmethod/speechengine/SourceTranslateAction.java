package com.iflytek.inputmethod.speechengine;

import com.iflytek.inputmethod.translate.FaceTranslateMainActivity;

public class SourceTranslateAction implements DoubleTapListener
{
    public SourceTranslateAction(FaceTranslateMainActivity activity)
    {
        this.activity = activity;
    }

    final FaceTranslateMainActivity activity;

    @Override
    public void onDoubleTap()
    {
        boolean isTarget = false;
        // Opens the enlarged view with the second text view's content; isTarget is always false
        // here.
        FaceTranslateMainActivity.openBigActivity(activity, FaceTranslateMainActivity.getTextTwo(activity).getText().toString(), isTarget);
    }
}
