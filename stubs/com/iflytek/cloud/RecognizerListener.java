// Stand-in for the speech cloud SDK (not rebuilt here): what a listening session reports.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener
{
    void onBeginOfSpeech();

    void onError(SpeechError error);

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    /** data: the frame just heard, 16-bit little-endian PCM. */
    void onVolumeChanged(int volume, byte[] data);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
