/*
 * Handler that runs UI updates for the translation screen from numbered messages. It holds the
 * activity weakly, so pending messages do not keep the activity alive. Codes 1 to 8 each call one
 * static helper on the activity, and unknown codes are ignored.
 */
package com.iflytek.inputmethod.speechengine;

import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.translate.FaceTranslateMainActivity;

import java.lang.ref.WeakReference;

/**
 * 语音翻译界面用.弱引用Activity的Handler
 */
public class TranslateHandler extends Handler
{
    /**
     * If the activity has been garbage collected, get returns null and handleMessage drops the
     * message.
     */
    private WeakReference<FaceTranslateMainActivity> activityRef;
    public TranslateHandler(FaceTranslateMainActivity activity)
    {
        this.activityRef = new WeakReference<FaceTranslateMainActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg)
    {
        FaceTranslateMainActivity activity = this.activityRef.get();
        if (activity == null || msg == null)
        {
            return;
        }

        switch(msg.what)
        {
            case 1:
                //显示识别结果
                if(msg.obj != null && msg.obj instanceof TranslateResult)
                {
                    FaceTranslateMainActivity.showResult(activity, (TranslateResult)msg.obj);
                }
                break;
            case 2:
                //显示语种提示
                FaceTranslateMainActivity.showLanguagePrompt(activity);
                break;
            case 3:
                //旋转屏幕
                FaceTranslateMainActivity.toggleRotation(activity);
                break;
            case 4:
                // The volume is taken from arg1, not from obj.
                FaceTranslateMainActivity.setVolume(activity, msg.arg1);
                break;

            case 5:
                // 更新上报的按钮
                if(msg.obj != null)
                {
                    // The payload must be a Boolean, because obj is cast without a type check.
                    FaceTranslateMainActivity.updateReportIcon(activity, (Boolean)msg.obj);
                }
                break;
            case 6:
                //播放录音的控件的显隐
                if(msg.obj != null)
                {
                    FaceTranslateMainActivity.setPlayTtsVisible(activity, (Boolean)msg.obj);
                }
                break;
            case 7:
                // Error payloads come from SpeechEngineManager and its helpers as SpeechErrorInfo.
                if(msg.obj != null && msg.obj instanceof SpeechErrorInfo)
                {
                    FaceTranslateMainActivity.showError(activity, (SpeechErrorInfo)msg.obj);
                }
                break;
            case 8:
                FaceTranslateMainActivity.showRecognizingText(activity);
                break;
            default:
                break;
        }
    }
}
