// Stand-in for the speech cloud SDK's recogniser. Recognition and translation are the cloud's work
// and are not rebuilt here: the microphone is stood in for by hear(words), whose words the next
// listening session takes, and the "translation" is those words marked with the target language
// asked for ("[en] 你好"), so that what the app asked for shows.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer extends CloudEngine
{
    private static String nextWords;
    private static int sessionCount;

    private RecognizerListener listener;
    private String words;
    /** Changes with each session and each cancel, so that a late answer of an ended one is dropped. */
    private int session;

    private SpeechRecognizer()
    {
    }

    /** Stand-in only: the words the next listening session hears (null or empty: silence). */
    public static synchronized void hear(String words)
    {
        nextWords = words;
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener)
    {
        return canCreate(listener) ? new SpeechRecognizer() : null;
    }

    public int startListening(RecognizerListener listener)
    {
        this.listener = listener;
        synchronized (SpeechRecognizer.class)
        {
            words = nextWords;
            nextWords = null;
            sessionCount++;
        }
        session++;
        Bundle bundle = new Bundle();
        bundle.putString("session_id", "sid" + sessionCount);
        listener.onEvent(20001, 0, 0, bundle);
        listener.onBeginOfSpeech();
        int amplitude = words == null || words.isEmpty() ? 0 : 8000;
        listener.onVolumeChanged(amplitude * 30 / 32768, pcmFrame(amplitude));
        return 0;
    }

    public void stopListening()
    {
        final RecognizerListener listener = this.listener;
        if (listener == null)
        {
            return;
        }
        this.listener = null;
        final int stopped = session;
        final String heard = words;
        listener.onEndOfSpeech();
        // the cloud answers later, never inside this call
        cloud.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (stopped != session)
                {
                    return;
                }
                if (heard == null || heard.isEmpty())
                {
                    listener.onError(new SpeechError(10118));
                    return;
                }
                try
                {
                    JSONObject trans = new JSONObject();
                    trans.put("src", heard);
                    trans.put("dst", "[" + params.get("translang") + "] " + heard);
                    listener.onResult(new RecognizerResult(new JSONObject().put("trans_result", trans).toString()), true);
                }
                catch (JSONException e)
                {
                    listener.onError(new SpeechError(20004));
                }
            }
        });
    }

    public void cancel()
    {
        listener = null;
        session++;
    }

    /** A tenth of a second at 16 kHz of a 440 Hz tone of that amplitude, 16-bit little-endian. */
    static byte[] pcmFrame(int amplitude)
    {
        byte[] frame = new byte[3200];
        for (int i = 0; i < frame.length / 2; i++)
        {
            int sample = (int) (amplitude * Math.sin(2 * Math.PI * 440 * i / 16000.0));
            frame[2 * i] = (byte) sample;
            frame[2 * i + 1] = (byte) (sample >> 8);
        }
        return frame;
    }
}
