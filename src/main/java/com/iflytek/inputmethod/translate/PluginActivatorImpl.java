/*
 * Activates the translate plugin by creating a TranslateManagerImpl and returning it to the plugin
 * framework.
 */
package com.iflytek.inputmethod.translate;

import android.content.Context;

import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.PluginActivator;
import com.iflytek.inputmethod.plugin.interfaces.translate.ITranslateManger;

public class PluginActivatorImpl implements PluginActivator {
    private ITranslateManger translateManager;
    @Override
    public IPlugin enable(Context context) {
        // Each enable call builds a new manager and replaces the stored one; disable leaves it in
        // place.
        translateManager = new TranslateManagerImpl();
        return translateManager;
    }
    
    public void disable(Context context) {
        
    }
}
