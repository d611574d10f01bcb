// Stand-in for the speech cloud SDK (not rebuilt here): what its recogniser and synthesiser share.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

abstract class CloudEngine
{
    final Map<String, String> params = new HashMap<String, String>();
    /** The cloud's answers come later, on the main thread. */
    final Handler cloud = new Handler(Looper.getMainLooper());

    /** Engines can be created only after SpeechUtility.createUtility; the listener hears 0 or an error. */
    static boolean canCreate(InitListener listener)
    {
        boolean ready = SpeechUtility.getUtility() != null;
        if (listener != null)
        {
            listener.onInit(ready ? 0 : 21001);
        }
        return ready;
    }

    /** "params" with null clears every parameter. */
    public boolean setParameter(String key, String value)
    {
        if ("params".equals(key) && value == null)
        {
            params.clear();
        }
        else
        {
            params.put(key, value);
        }
        return true;
    }
}
