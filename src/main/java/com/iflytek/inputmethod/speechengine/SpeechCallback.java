/*
 * Interface through which speech recognition, synthesis and playback events reach the user
 * interface.
 */
package com.iflytek.inputmethod.speechengine;

/**
 * 语音识别过程中的回调接口
 */
public interface SpeechCallback
{
    void onResult(TranslateResult result);
    void onError(SpeechErrorInfo error);
    void onVolumeChanged(int volume);
    void onPlayingChanged(boolean playing);
    void onTtsVisibleChanged(boolean visible);
    boolean isAutoPlay();
}
