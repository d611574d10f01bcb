/*
 * Sets an activity window's status-bar colour from a colour resource id; the window is flagged to
 * draw system-bar backgrounds first, since without that flag the colour set on the window is not
 * drawn.
 */
package com.iflytek.inputmethod.speechengine;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public final class StatusBarHelper
{
    private StatusBarHelper()
    {
    }

    /**
     * Paints the status bar with the colour resource colorId.
     */
    public static void setStatusBarColor(Activity activity, int colorId)
    {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorId));
    }
}
