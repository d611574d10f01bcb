// Stand-in for the plug-in host's registry: enables plug-ins, keeps what they answer, opens their pages.
package com.iflytek.coreplugin;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class CorePlugins
{
    private static final Map<String, IPlugin> PLUGINS = new HashMap<String, IPlugin>();

    private CorePlugins()
    {
    }

    /** Stand-in only: what the host does when it loads the plug-in with that id. */
    public static synchronized IPlugin enable(Context context, String id, PluginActivator activator)
    {
        IPlugin plugin = activator.enable(context);
        PLUGINS.put(id, plugin);
        return plugin;
    }

    /** The IPlugin that the plug-in's enable answered. */
    public static synchronized IPlugin getImplementation(String id)
    {
        return PLUGINS.get(id);
    }

    /** Opens the host's page showing the plug-in's DefaultView. */
    public static void launchDefaultActivity(Context context, String id)
    {
        context.startActivity(PluginPageActivity.intentFor(context, id + ".DefaultView"));
    }
}
