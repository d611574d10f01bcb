/*
 * Engine-side results: the final recognition result, the end of synthesis and the end of playback.
 */
package com.iflytek.inputmethod.speechengine;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * 识别结果回调接口
 */
public interface SpeechResultListener
{
    void onResult(RecognizerResult result);
    void onSynthesisCompleted(SpeechError error, String sessionId);
    void onPlaybackFinished();
}
