/*
 * Runnable that prepares the speech SDK. It loads the msc-v9 native library, creates the SDK
 * utility with an app id and a server address looked up by key, then starts the activity's
 * controller and records the resulting engine state.
 */
package com.iflytek.inputmethod.speechengine;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.figi.services.ReLinker;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.translate.FaceTranslateMainActivity;

/**
 * 语音SDK 初始化任务
 */
public class MscInitTask implements Runnable
{
    public MscInitTask(FaceTranslateMainActivity activity)
    {
        this.activity = activity;
    }

    final FaceTranslateMainActivity activity;
    @Override
    public void run()
    {
        // A failed load is only reported when crash collection is on. Setup then continues either
        // way.
        boolean loadTranslateResult = ReLinker.loadLibrary(activity, "msc-v9", null);
        if(!loadTranslateResult && CrashHelper.isCrashCollectOpen())
        {
            CrashHelper.throwCatchException(new Exception("translate: Load msc so failed."));
        }
        String appID = "YOUR_APP_ID";
        // The server address is fetched without blocking and put into the same comma-separated
        // init string as the app id.
        SpeechUtility.createUtility(activity, "appid=" + appID + ",server_url=" + UrlAddresses.getUrlNonblocking("translatemscurl"));

        // The engine state becomes 2 when the controller starts both engines after SDK setup, and 3
        // otherwise.
        FaceTranslateMainActivity.setEngineState(activity, FaceTranslateMainActivity.getController(activity).start() ? 2 : 3);
    }
}
