package com.iflytek.inputmethod.speechengine;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one recognize, translate and speak cycle over a SpeechEngineManager, and toggles replay of
 * the synthesized audio.
 */
public class SpeechTranslateSession implements SpeechResultListener
{
    private SpeechEngineManager speechEngine;
    private LanguageConfig languageProvider;
    private SpeechCallback callback;
    //当前语音识别年输出文本
    private String ttsText;
    private String voiceName;
    /**
     * Set by any real error. While it is set, togglePlayback re-synthesizes the last text instead
     * of toggling playback.
     */
    private boolean retryPending = false;
    /**
     * Cleared when a result arrives and set again when the synthesis completes without error, so
     * playback can't be toggled in between.
     */
    private boolean canToggle = false;
    private boolean paused = false;

    private boolean playing;
    private int direction;
    private Context context;

    public SpeechTranslateSession(Context context, LanguageConfig languageProvider, SpeechCallback callback)
    {
        this.languageProvider = languageProvider;
        this.callback = callback;
        this.context = context;
    }

    public boolean start()
    {
        speechEngine = new SpeechEngineManager(context, callback);
        speechEngine.setResultListener(this);
        // Returns false if either engine could not be created. The listener is attached first, so
        // results from later calls reach this session.
        return speechEngine.initEngines();
    }

    public void startListening()
    {
        if(speechEngine != null)
        {
            if(playing)
            {
                // Any track still playing is stopped before a new recognition starts.
                speechEngine.releaseAudioTrack();
            }
            // Direction 1 listens in language 1 and translates into 2; any other value listens in
            // 2 and translates into 1.
            int sourceDirection = direction == 1 ? 1 : 2;
            int destDirection = direction == 1 ? 2 : 1;
            String localeName = languageProvider.getLocaleName(sourceDirection);
            String sourceName = languageProvider.getLanguageCode(sourceDirection);
            String destName = languageProvider.getLanguageCode(destDirection);
            speechEngine.startListening(localeName, sourceName, destName);
        }
    }

    public void stopPlayback()
    {
        if(speechEngine != null && playing)
        {
            speechEngine.releaseAudioTrack();
        }
    }

    public void stopListening()
    {
        if(speechEngine != null)
        {
            speechEngine.stopListening();
        }
    }

    public void cancelListening()
    {
        if(speechEngine != null)
        {
            speechEngine.cancel();
        }
    }

    public void togglePlayback()
    {
        // While paused, both retry and playback toggling are ignored.
        if(paused)
        {
            return;
        }

        if(retryPending)
        {
            // Retry runs only when both the stored text and the voice name are non-empty.
            if(speechEngine != null && !(TextUtils.isEmpty(ttsText) || TextUtils.isEmpty(voiceName)))
            {
                speechEngine.speak(ttsText, voiceName);
            }
        }
        else
        {
            if(!canToggle)
            {
                return;
            }

            if(speechEngine == null)
            {
                return;
            }

            if(playing)
            {
                speechEngine.releaseAudioTrack();
                callback.onPlayingChanged(false);
                playing = false;
            }
            else
            {
                // The flag is set and reported before playback starts, so a fast onPlaybackFinished
                // from the worker thread can't have its reset overwritten.
                playing = true;
                callback.onPlayingChanged(true);
                speechEngine.startTtsPlayback();
            }
        }
    }

    /**
     * Runs on the playback worker thread, not necessarily the main thread.
     */
    public void onPlaybackFinished()
    {
        playing = false;
        if(callback != null)
        {
            callback.onPlayingChanged(false);
        }
    }

    public void setDirection(int direction)
    {
        this.direction = direction;
    }

    //翻译结果回调
    @Override
    public void onResult(RecognizerResult results)
    {
        try
        {
            // A missing trans_result, src or dst throws JSONException, which drops the whole
            // result and is reported as an error with no code, as a failed start is.
            JSONObject orgJson = new JSONObject(results.getResultString());
            JSONObject transResult = orgJson.getJSONObject("trans_result");
            String src = transResult.getString("src");
            String dst = transResult.getString("dst");
            TranslateResult result = new TranslateResult();
            result.setDirection(direction);
            result.setSourceText(src);
            result.setTargetText(dst);
            if(callback != null)
            {
                callback.onResult(result);
            }
            if(!TextUtils.isEmpty(dst) && speechEngine != null)
            {
                // Retry reuses both the translation and the other side's voice name.
                ttsText = dst;
                if(direction == 1)
                {
                    voiceName = languageProvider.getVoiceName(2);
                }
                else
                {
                    voiceName = languageProvider.getVoiceName(1);
                }
                speechEngine.speak(ttsText, voiceName);
            }
            // Shows the replay button and blocks toggling until the synthesis completes without
            // error.
            callback.onTtsVisibleChanged(true);
            canToggle = false;
        }
        catch (JSONException e)
        {
            if(callback != null)
            {
                callback.onError(new SpeechErrorInfo());
            }
        }
    }

    //合成完成回调
    @Override
    public void onSynthesisCompleted(SpeechError error, String sessionId)
    {
        // A null error means success. Toggling is re-enabled, and with auto-play or a retry, playback is
        // toggled once (retryPending is cleared first).
        if(error == null)
        {
            canToggle = true;

            if(callback != null)
            {
                if(callback.isAutoPlay() || retryPending)
                {
                    retryPending = false;
                    togglePlayback();
                }
            }

            //无错误时上报日志
            Map<String, String> loginfo = new HashMap<String, String>();
            loginfo.put("opcode", "FT10503");
            loginfo.put("d_type", languageProvider.getDirectionCode(direction));
            LogAgent.collectOpLog(loginfo);
        }
        else if (callback != null)
        {
            // Any real error arms a retry and carries the session id.
            retryPending = true;
            SpeechErrorInfo info = new SpeechErrorInfo();
            info.setErrorCode(error.getErrorCode());
            info.setSessionId(sessionId);
            info.setNeedsRestart(true);

            callback.onError(info);
        }
    }

    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }
}
