// Stand-in for the speech cloud SDK (not rebuilt here): told when a synthesis has finished.
package com.iflytek.cloud;

public interface SynthesizerListener
{
    /** error is null when the audio was written in full. */
    void onCompleted(SpeechError error);
}
