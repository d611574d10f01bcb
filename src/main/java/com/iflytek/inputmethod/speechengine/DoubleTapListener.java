package com.iflytek.inputmethod.speechengine;

/**
 * 双击监听
 */
public interface DoubleTapListener
{
    /**
     * 双击后调用
     */
    void onDoubleTap();
}
