// Stand-in for the plug-in host's view base: a plug-in's page, shown in the host's PluginPageActivity.
package com.iflytek.coreplugin;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class AbsPluginView
{
    private Activity activity;

    void attach(Activity activity)
    {
        this.activity = activity;
    }

    public abstract View onCreateView();

    public Context getContext()
    {
        return activity;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public View inflate(int layoutId)
    {
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    /** Whether the view handled Back; if not, the host's page finishes. */
    public boolean onBackPressed()
    {
        return false;
    }

    public void onPause()
    {
    }

    public void onResume()
    {
    }
}
