// Stand-in for the host's permission request helper: asks Android for them.
package com.iflytek.libdynamicpermission.external;

import android.app.Activity;

public final class RequestPermissionHelper
{
    private static final int REQUEST_CODE = 1;

    private RequestPermissionHelper()
    {
    }

    public static void simpleRequestPermissions(Activity activity, String[] permissions)
    {
        activity.requestPermissions(permissions, REQUEST_CODE);
    }
}
