// Stand-in for the host's implementation of ITranslateCallBack: hands each call to the host's
// utilities; the guide is the host's own page, so here the request is only written to the log.
package com.iflytek.inputmethod.plugin.interfaces.translate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.iflytek.figi.services.ReLinker;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper;

import java.util.Map;

public class HostTranslateCallBack implements ITranslateCallBack
{
    @Override
    public void collectOpLog(String opcode)
    {
        LogAgent.collectOpLog(opcode);
    }

    @Override
    public void collectOpLog(Map<String, String> record)
    {
        LogAgent.collectOpLog(record);
    }

    @Override
    public void collectStatLog(String code, int value)
    {
        LogAgent.collectStatLog(code, value);
    }

    @Override
    public boolean loadLibrary(Context context, String library, String version)
    {
        return ReLinker.loadLibrary(context, library, version);
    }

    @Override
    public boolean isCrashCollectOpen()
    {
        return CrashHelper.isCrashCollectOpen();
    }

    @Override
    public void throwCatchException(Exception exception)
    {
        CrashHelper.throwCatchException(exception);
    }

    @Override
    public String getUrlNonblocking(String name)
    {
        return UrlAddresses.getUrlNonblocking(name);
    }

    @Override
    public void simpleRequestPermissions(Context context, String[] permissions)
    {
        RequestPermissionHelper.simpleRequestPermissions((Activity) context, permissions);
    }

    @Override
    public void launchGuideActivity(Context context, boolean fromDetail)
    {
        Log.i("HostTranslateCallBack", "launchGuideActivity fromDetail=" + fromDetail);
    }
}
