package com.iflytek.inputmethod.translate;

import com.iflytek.inputmethod.plugin.interfaces.translate.ITranslateCallBack;
import com.iflytek.inputmethod.plugin.interfaces.translate.ITranslateManger;

/**
 * What the plug-in hands the host; keeps the callback through which the plug-in reaches the host.
 */
public class TranslateManagerImpl implements ITranslateManger {
    private ITranslateCallBack iTranslateCallBack;

    @Override
    public void setiTranslateCallBack(ITranslateCallBack callBack) {
        this.iTranslateCallBack = callBack;
    }

    public ITranslateCallBack getiTranslateCallBack() {
        return iTranslateCallBack;
    }
}
