// Stand-in for the host's toast utility.
package com.iflytek.common.util.display;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils
{
    private ToastUtils()
    {
    }

    public static void show(Context context, int textId, boolean longTime)
    {
        show(context, context.getString(textId), longTime);
    }

    public static void show(Context context, String text, boolean longTime)
    {
        Toast.makeText(context, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
