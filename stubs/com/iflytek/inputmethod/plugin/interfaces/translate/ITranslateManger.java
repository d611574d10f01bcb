// Stand-in for the host's plug-in interfaces: the translate plug-in, through which the host hands in its callback.
package com.iflytek.inputmethod.plugin.interfaces.translate;

import com.iflytek.coreplugin.IPlugin;

public interface ITranslateManger extends IPlugin
{
    void setiTranslateCallBack(ITranslateCallBack callBack);
}
