// Stand-in for the host's permission checks.
package com.iflytek.common.util.system;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class RequestPermissionUtil
{
    private RequestPermissionUtil()
    {
    }

    public static boolean checkPermission(Context context, String permission)
    {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The permissions of the list that are not granted. */
    public static List<String> checkPermissions(Context context, List<String> permissions)
    {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions)
        {
            if (!checkPermission(context, permission))
            {
                denied.add(permission);
            }
        }
        return denied;
    }
}
