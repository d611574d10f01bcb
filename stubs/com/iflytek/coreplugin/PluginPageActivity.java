// Stand-in for the plug-in host's page: one Activity that shows a plug-in's view (the class named
// by EXTRA_VIEW) and hands Back, pause and resume to it.
package com.iflytek.coreplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class PluginPageActivity extends Activity
{
    public static final String EXTRA_VIEW = "plugin_view";

    private AbsPluginView view;

    public static Intent intentFor(Context context, String viewClassName)
    {
        return new Intent(context, PluginPageActivity.class).putExtra(EXTRA_VIEW, viewClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try
        {
            view = (AbsPluginView) Class.forName(getIntent().getStringExtra(EXTRA_VIEW)).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("no plug-in view " + getIntent().getStringExtra(EXTRA_VIEW), e);
        }
        view.attach(this);
        setContentView(view.onCreateView());
    }

    @Override
    public void onBackPressed()
    {
        if (!view.onBackPressed())
        {
            finish();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        view.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        view.onResume();
    }
}
