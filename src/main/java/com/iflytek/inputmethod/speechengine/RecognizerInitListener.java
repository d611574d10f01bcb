/*
 * Logs a failure record when the recognizer reports a nonzero init code. A zero code is success
 * and logs nothing.
 */
package com.iflytek.inputmethod.speechengine;

import com.iflytek.cloud.InitListener;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.HashMap;
import java.util.Map;

class RecognizerInitListener implements InitListener
{
    RecognizerInitListener(SpeechEngineManager speechEngineManager)
    {
        this.engine = speechEngineManager;
    }

    final SpeechEngineManager engine;
    //识别初始化回调
    @Override
    public void onInit(int errCode)
    {
        if (errCode != 0)
        {
            Map<String, String> loginfo = new HashMap<String, String>();
            loginfo.put("opcode", "FT10508");
            // The failure text ends with the SDK error code.
            loginfo.put("d_fail", "ReconizeInitListener failed~" + errCode);
            LogAgent.collectOpLog(loginfo);
        }
    }
}
