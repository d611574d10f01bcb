package com.iflytek.inputmethod.speechengine;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class SynthesizerCallback implements SynthesizerListener
{
    SynthesizerCallback(SpeechEngineManager speechEngineManager)
    {
        this.engine = speechEngineManager;
    }

    final SpeechEngineManager engine;
    //合成完成回调
    @Override
    public void onCompleted(SpeechError error)
    {
        // A null error means the file is ready; the session treats any other as a reason to retry.
        if (engine.resultListener != null)
        {
            engine.resultListener.onSynthesisCompleted(error, engine.sessionId);
        }
    }
}
