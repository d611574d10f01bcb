/*
 * On a double tap, opens the enlarged view with the first text view's content. The content is
 * turned over when the activity's rotation equals 1.
 */
package com.iflytek.inputmethod.speechengine;

import com.iflytek.inputmethod.translate.FaceTranslateMainActivity;

public class TargetTranslateAction implements DoubleTapListener
{
    public TargetTranslateAction(FaceTranslateMainActivity activity)
    {
        this.activity = activity;
    }

    final FaceTranslateMainActivity activity;

    @Override
    public void onDoubleTap()
    {
        FaceTranslateMainActivity.openBigActivity(activity, FaceTranslateMainActivity.getTextOne(activity).getText().toString(), FaceTranslateMainActivity.getRotation(activity) == 1);
    }
}
