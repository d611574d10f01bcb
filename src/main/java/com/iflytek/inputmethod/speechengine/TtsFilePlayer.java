/*
 * Runnable that plays the synthesized audio file through a fresh AudioTrack from
 * SpeechEngineManager and then tells the result listener that playback ended. It relies on the
 * engine's ttsFilePath, audioTrack and bufferSize fields, which createAudioTrack sets up before
 * the file is read.
 */
package com.iflytek.inputmethod.speechengine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class TtsFilePlayer implements Runnable
{
    TtsFilePlayer(SpeechEngineManager speechEngineManager)
    {
        this.engine = speechEngineManager;
    }

    final SpeechEngineManager engine;

    @Override
    public void run()
    {
        File pcmFile = new File(engine.ttsFilePath);
        engine.createAudioTrack();
        // Returns early without calling onPlaybackFinished when the file or the track is missing,
        // releasing the track just created.
        if(!pcmFile.exists() || engine.audioTrack == null)
        {
            engine.releaseAudioTrack();
            return;
        }

        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(pcmFile);
            engine.audioTrack.play();
            // Each read is at most the track's minimum buffer size, and each write streams exactly
            // the bytes read.
            byte[] buffer = new byte[engine.bufferSize];

            int n;
            while ((n = fis.read(buffer)) != -1)
            {
                // In stream mode, write blocks until the track accepts the data, which keeps this
                // loop paced with playback.
                engine.audioTrack.write(buffer, 0, n);
            }
            engine.audioTrack.stop();
            // After this the field still refers to the released track, so a later
            // releaseAudioTrack hits the catch block there.
            engine.audioTrack.release();
        }
        catch (Exception ignore)
        {
        }
        finally
        {
            try
            {
                if(fis!=null)
                {
                    fis.close();
                }
            }catch (IOException ignore){
            }
        }

        // Reached both after normal playback and after an exception, so the session's playing flag
        // is reset in either case.
        if(engine.resultListener != null)
        {
            engine.resultListener.onPlaybackFinished();
        }
    }
}
