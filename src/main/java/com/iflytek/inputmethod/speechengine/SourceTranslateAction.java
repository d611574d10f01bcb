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
        // Opens the enlarged view with the second text view's content, never turned over.
        FaceTranslateMainActivity.openBigActivity(activity, FaceTranslateMainActivity.getTextTwo(activity).getText().toString(), false);
    }
}
