/*
 * Adapts recognizer SDK events for a SpeechEngineManager through its package fields. It turns
 * errors into SpeechErrorInfo, passes only the final result to the result listener, turns raw
 * audio into a 0 to 6 volume level, and records the cloud session id that later errors carry.
 */
package com.iflytek.inputmethod.speechengine;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

class RecognizerCallback implements RecognizerListener
{
    RecognizerCallback(SpeechEngineManager speechEngineManager)
    {
        this.engine = speechEngineManager;
    }

    final SpeechEngineManager engine;
    @Override
    public void onBeginOfSpeech()
    {
    }

    @Override
    public void onError(SpeechError error)
    {
        // Recognition errors never request a restart, unlike errors routed through the session's
        // onSynthesisCompleted.
        if(engine.callback != null && error != null)
        {
            // The session id is whatever onEvent last stored, and it is null if none arrived yet.
            SpeechErrorInfo info = new SpeechErrorInfo();
            info.setSessionId(engine.sessionId);
            info.setErrorCode(error.getErrorCode());
            info.setNeedsRestart(false);

            engine.callback.onError(info);
        }
    }

    @Override
    public void onEndOfSpeech()
    {
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast)
    {
        // Partial results are dropped. Only the last one reaches the listener.
        if(isLast && engine.resultListener != null)
        {
            engine.resultListener.onResult(result);
        }
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data)
    {
        if(engine.callback != null)
        {
            // computeVolumeLevel returns 0 for null or empty data, so the callback always gets a
            // level from 0 to 6.
            engine.callback.onVolumeChanged(engine.computeVolumeLevel(data));
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj)
    {
        // 获取与云端的会话id
        if (20001 == eventType && obj != null)
        {
            engine.sessionId = obj.getString("session_id");
        }
    }
}
