// Stand-in for the host's storage utility.
package com.iflytek.common.util.system;

import android.os.Environment;

import java.io.File;

public final class SdCardUtils
{
    private SdCardUtils()
    {
    }

    public static File getExternalStorageDirectory()
    {
        return Environment.getExternalStorageDirectory();
    }
}
