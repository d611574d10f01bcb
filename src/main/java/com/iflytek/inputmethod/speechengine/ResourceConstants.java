package com.iflytek.inputmethod.speechengine;

/**
 * 资源ID常量类
 */
public final class ResourceConstants
{
}
