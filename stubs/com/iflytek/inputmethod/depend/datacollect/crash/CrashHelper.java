// Stand-in for the host's crash collector: open when the system property crash.collect is true.
package com.iflytek.inputmethod.depend.datacollect.crash;

import android.util.Log;

public final class CrashHelper
{
    private CrashHelper()
    {
    }

    public static boolean isCrashCollectOpen()
    {
        return Boolean.getBoolean("crash.collect");
    }

    public static void throwCatchException(Throwable throwable)
    {
        Log.e("CrashHelper", "caught", throwable);
    }
}
