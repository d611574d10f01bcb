// Stand-in for the host's native library loader.
package com.iflytek.figi.services;

import android.content.Context;

public final class ReLinker
{
    private ReLinker()
    {
    }

    /** Loads lib&lt;library&gt;.so; false when it can't be loaded. The version is not checked here. */
    public static boolean loadLibrary(Context context, String library, String version)
    {
        try
        {
            System.loadLibrary(library);
            return true;
        }
        catch (UnsatisfiedLinkError | SecurityException e)
        {
            return false;
        }
    }
}
