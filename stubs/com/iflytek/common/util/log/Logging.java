// Stand-in for the host's logger: debug logging is on when Android's log level for its tag allows.
package com.iflytek.common.util.log;

import android.util.Log;

public final class Logging
{
    private static final String TAG = "Logging";

    private Logging()
    {
    }

    public static boolean isDebugLogging()
    {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void e(String tag, String message)
    {
        Log.e(tag, message);
    }
}
