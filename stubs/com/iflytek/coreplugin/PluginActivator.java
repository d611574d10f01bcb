// Stand-in for the plug-in host's interfaces: the entry the host calls to enable a plug-in.
package com.iflytek.coreplugin;

import android.content.Context;

public interface PluginActivator
{
    IPlugin enable(Context context);
}
