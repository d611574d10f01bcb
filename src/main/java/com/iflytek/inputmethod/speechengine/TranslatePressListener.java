/*
 * Handles long presses and clicks on the two speech buttons. A long press that begins during
 * recognition marks the voice as cancellable. Ending the press clears that flag and, if
 * recognition is still running, ends the recording. A click updates the button's prompt text.
 */
package com.iflytek.inputmethod.speechengine;

import android.view.View;

import com.iflytek.inputmethod.common.view.event.ViewLongPressDelegate;
import com.iflytek.inputmethod.translate.FaceTranslateMainActivity;
import com.iflytek.inputmethod.translate.R;

public class TranslatePressListener implements ViewLongPressDelegate.OnPressListener
{
    public TranslatePressListener(FaceTranslateMainActivity activity)
    {
        this.activity = activity;
    }

    final FaceTranslateMainActivity activity;

    public void onLongPressStart(View v)
    {
        // The flag is set only while recognizing. TranslateTouchListener.onMove uses it to show or
        // hide the cancel layout.
        if(FaceTranslateMainActivity.isRecognizing(activity))
        {
            FaceTranslateMainActivity.setVoiceCancelled(activity, true);
        }
    }

    public void onLongPressEnd(View v, boolean isCanceled)
    {
        // The flag is cleared on every release, before the recording is ended.
        FaceTranslateMainActivity.setVoiceCancelled(activity, false);
        if(FaceTranslateMainActivity.isRecognizing(activity))
        {
            // Passes on the delegate's cancel flag, so a cancelled press ends the recording as
            // cancelled.
            FaceTranslateMainActivity.onRecordEnd(activity, v, isCanceled);
        }
    }

    public int onRepeatClickForLongPress(View v, int repeatCount)
    {
        // Returns 0 for every repeat count.
        return 0;
    }

    public void onClick(View v)
    {
        // While recognizing, a click shows click-to-complete text on the clicked button and disables
        // the other one. Side 1 is the me button; any other view is treated as side 2.
        if(FaceTranslateMainActivity.isRecognizing(activity))
        {
            if (v == FaceTranslateMainActivity.getMeButton(activity))
            {
                FaceTranslateMainActivity.getMeButton(activity).setText(FaceTranslateMainActivity.getLanguagePair(activity).getClickToCompleteText(activity, 1));
            }
            else
            {
                FaceTranslateMainActivity.getOtherButton(activity).setText(FaceTranslateMainActivity.getLanguagePair(activity).getClickToCompleteText(activity, 2));
            }
            // The clicked view is passed in, so the activity can disable the other button.
            FaceTranslateMainActivity.disableOtherButton(activity, v);
            FaceTranslateMainActivity.getTextTwo(activity).setText(R.string.speech_view_speeching_click_zh);//点击结束识别
            // Returns here so the not-recognizing prompts below do not overwrite the
            // click-to-complete text.
            return;
        }

        // When not recognizing, restores the hold-and-speak prompt for the clicked side, 1 or 2.
        if(v == FaceTranslateMainActivity.getMeButton(activity))
        {
            FaceTranslateMainActivity.getMeButton(activity).setText(FaceTranslateMainActivity.getLanguagePair(activity).getHoldAndSpeechText(activity, 1));
        }
        else
        {
            FaceTranslateMainActivity.getOtherButton(activity).setText(FaceTranslateMainActivity.getLanguagePair(activity).getHoldAndSpeechText(activity, 2));
        }
    }
}
