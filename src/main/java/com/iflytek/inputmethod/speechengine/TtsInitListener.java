/*
 * Logs a failure record when the synthesizer reports a nonzero init code. A zero code is success
 * and logs nothing.
 */
package com.iflytek.inputmethod.speechengine;

import com.iflytek.cloud.InitListener;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.HashMap;
import java.util.Map;

class TtsInitListener implements InitListener
{
    TtsInitListener(SpeechEngineManager speechEngineManager)
    {
        this.engine = speechEngineManager;
    }

    final SpeechEngineManager engine;
    //语音初始化回调
    @Override
    public void onInit(int errCode)
    {
        if (errCode != 0)
        {
            Map<String, String> loginfo = new HashMap<String, String>();
            loginfo.put("opcode", "FT10508");
            // Uses the same opcode as the recognizer init failure, so the text prefix is what
            // tells the two engines apart.
            loginfo.put("d_fail", "TtsInitListener failed~" + errCode);
            LogAgent.collectOpLog(loginfo);
        }
    }
}
