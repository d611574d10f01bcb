// Stand-in for the speech cloud SDK (not rebuilt here): the SDK's set-up; engines can be created
// only after createUtility. Its parameters (appid, server_url) are only kept.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechUtility
{
    private static SpeechUtility utility;

    final Map<String, String> params = new HashMap<String, String>();

    private SpeechUtility(String params)
    {
        for (String pair : params.split(","))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                this.params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    /** params: "key=value" pairs joined by commas. */
    public static synchronized SpeechUtility createUtility(Context context, String params)
    {
        utility = new SpeechUtility(params);
        return utility;
    }

    static synchronized SpeechUtility getUtility()
    {
        return utility;
    }
}
