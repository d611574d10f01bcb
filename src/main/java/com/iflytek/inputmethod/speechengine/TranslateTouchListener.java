/*
 * Reacts to touches on the speech buttons. Pressing one shows the pressed background and either
 * starts recording or, if recognition is already running, ends it. Moving the finger shows or
 * hides the cancel layout once a long press has armed cancellation.
 */
package com.iflytek.inputmethod.speechengine;

import android.view.View;

import com.iflytek.inputmethod.common.view.event.ViewLongPressDelegate;
import com.iflytek.inputmethod.translate.FaceTranslateMainActivity;
import com.iflytek.inputmethod.translate.R;

public class TranslateTouchListener implements ViewLongPressDelegate.OnTouchEventListener
{
    public TranslateTouchListener(FaceTranslateMainActivity activity)
    {
        this.activity = activity;
    }

    final FaceTranslateMainActivity activity;

    public void onMove(View v, int touchedX, int touchedY, boolean inBound)
    {
        if(FaceTranslateMainActivity.isVoiceCancelled(activity))
        {
            // Inside the button the cancel layout is shown. Outside it the layout is removed from
            // layout with GONE, not just hidden.
            int visibility = inBound ? View.VISIBLE : View.GONE;
            FaceTranslateMainActivity.getVoiceCancelLayout(activity).setVisibility(visibility);
        }
    }

    public void onTouchDown(View v)
    {
        v.setBackgroundResource(R.drawable.translate_speech_btn_pressed);
        if(!FaceTranslateMainActivity.isRecognizing(activity))
        {
            // The pressed view tells the activity which side is recording.
            FaceTranslateMainActivity.startRecording(activity, v);
        }
        else
        {
            // A second press during recognition ends it without cancelling.
            FaceTranslateMainActivity.onRecordEnd(activity, v, false);
        }
    }

    public void onTouchUp(View v)
    {
        v.setBackgroundResource(R.drawable.bg_translate_btn);
    }
}
