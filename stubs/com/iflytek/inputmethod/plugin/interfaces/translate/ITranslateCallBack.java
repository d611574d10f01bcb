// Stand-in for the host's plug-in interfaces: the host's services that the translate plug-in calls.
package com.iflytek.inputmethod.plugin.interfaces.translate;

import android.content.Context;

import java.util.Map;

public interface ITranslateCallBack
{
    void collectOpLog(String opcode);

    void collectOpLog(Map<String, String> record);

    void collectStatLog(String code, int value);

    boolean loadLibrary(Context context, String library, String version);

    boolean isCrashCollectOpen();

    void throwCatchException(Exception exception);

    String getUrlNonblocking(String name);

    void simpleRequestPermissions(Context context, String[] permissions);

    void launchGuideActivity(Context context, boolean fromDetail);
}
