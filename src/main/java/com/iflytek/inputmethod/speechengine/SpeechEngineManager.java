/*
 * Owns one cloud recognizer and one cloud synthesizer and passes their events on through helper
 * listener objects. Those helpers read and write this class's package-private fields: sessionId,
 * callback, resultListener, and the audio fields. Call initEngines first. After that,
 * startListening leads to a recognition result, speak writes synthesized audio to ttsFilePath, and
 * startTtsPlayback streams that file through an AudioTrack on a worker thread. Failures go to
 * SpeechCallback.onError or to SpeechResultListener.onSynthesisCompleted.
 */
package com.iflytek.inputmethod.speechengine;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SpeechEngineManager
{
    private SpeechRecognizer recognizer;
    private SpeechSynthesizer synthesizer;
    /**
     * UI-facing callback, read by RecognizerCallback for errors and volume levels.
     */
    SpeechCallback callback;
    /**
     * Receives final results, synthesis completion and the end of playback. It stays null until
     * setResultListener is called.
     */
    SpeechResultListener resultListener;
    private RecognizerListener recognizerCallback = new RecognizerCallback(this);
    private SynthesizerListener synthesizerCallback = new SynthesizerCallback(this);
    private InitListener recognizerInitListener = new RecognizerInitListener(this);
    private InitListener ttsInitListener = new TtsInitListener(this);
    /**
     * Written by RecognizerCallback when the cloud reports a session, and attached to recognition
     * errors.
     */
    String sessionId;
    private Context context;

    /**
     * Output file for synthesis and input file for TtsFilePlayer. It is set in initEngines.
     */
    String ttsFilePath;
    AudioTrack audioTrack;
    /**
     * The minimum buffer size for the track, also used by TtsFilePlayer as its read chunk size.
     */
    int bufferSize;

    public SpeechEngineManager(Context context, SpeechCallback callback)
    {
        this.callback = callback;
        this.context = context;
    }

    public boolean initEngines()
    {
        // The path is set before the engines are created, so it exists even when initEngines
        // returns false.
        ttsFilePath = SdCardUtils.getExternalStorageDirectory() + "/msc/iflytek_tts.wav";
        recognizer = SpeechRecognizer.createRecognizer(context, recognizerInitListener);
        synthesizer = SpeechSynthesizer.createSynthesizer(context, ttsInitListener);
        // Returns true only when both engines were created.
        return recognizer != null && synthesizer != null;
    }

    public void startListening(String locale, String orilang, String dstLang)
    {
        if(recognizer != null)
        {
            configureRecognizer(locale, orilang, dstLang);
            // A nonzero start code is reported as an error with no error code and no restart
            // request.
            if(recognizer.startListening(recognizerCallback) != 0 && callback != null)
            {
                SpeechErrorInfo info = new SpeechErrorInfo();
                info.setNeedsRestart(false);
                callback.onError(info);
            }
        }
    }

    public void stopListening()
    {
        if(recognizer != null)
        {
            recognizer.stopListening();
        }
    }

    public void cancel()
    {
        if(recognizer != null)
        {
            recognizer.cancel();
        }
    }

    public void speak(String text, String voiceName)
    {
        configureSynthesizer(voiceName);
        // Synthesis writes to the shared file instead of playing aloud. Playback happens later
        // through startTtsPlayback.
        int code = synthesizer.synthesizeToUri(text, ttsFilePath, synthesizerCallback);
        if(code != 0 && resultListener != null)
        {
            // A synchronous failure is reported like a finished synthesis with that error and a
            // null session id.
            resultListener.onSynthesisCompleted(new SpeechError(code), null);
        }
    }

    public void startTtsPlayback()
    {
        // Playback runs off the calling thread, because TtsFilePlayer blocks while it writes the
        // whole file.
        AsyncExecutor.execute(new TtsFilePlayer(this));
    }

    /**
     * Does nothing until initEngines has created the recognizer. The caller's locale and the
     * source and target language codes are the only values that vary between calls.
     */
    public void configureRecognizer(String locale, String orilang, String dstLang)
    {
        if(recognizer == null)
        {
            return;
        }

        recognizer.setParameter("params", null);
        recognizer.setParameter("net_once_bytes", "244");
        recognizer.setParameter("engine_type", "cloud");
        recognizer.setParameter("result_type", "json");
        recognizer.setParameter("asr_sch", "1");
        recognizer.setParameter("addcap", "translate");
        recognizer.setParameter("trssrc", "its");
        recognizer.setParameter("language", locale);
        recognizer.setParameter("accent", "mandarin");
        recognizer.setParameter("orilang", orilang);
        recognizer.setParameter("translang", dstLang);
        recognizer.setParameter("vad_bos", "5000");
        recognizer.setParameter("vad_eos", "10000");
        recognizer.setParameter("asr_ptt", "1");
    }

    private void configureSynthesizer(String voiceName)
    {
        if(synthesizer == null)
        {
            return;
        }

        synthesizer.setParameter("params", null);
        synthesizer.setParameter("engine_type", "cloud");
        synthesizer.setParameter("voice_name", voiceName);
        synthesizer.setParameter("speed", "50");
        synthesizer.setParameter("pitch", "50");
        synthesizer.setParameter("volume", "100");
        synthesizer.setParameter("stream_type", "3");
        synthesizer.setParameter("request_audio_focus", "true");
    }

    /**
     * The track is 16 kHz, mono, 16-bit PCM in stream mode, and each call replaces the previous
     * audioTrack.
     */
    public void createAudioTrack()
    {
        bufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                16000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM);
    }

    /**
     * The field is not cleared, so a later call reaches the same track again. Any exception from
     * stop or release is swallowed.
     */
    public void releaseAudioTrack()
    {
        try
        {
            if (audioTrack != null)
            {
                audioTrack.stop();
                audioTrack.release();
            }
        } catch (Exception e)
        {
            // ignore IllegalStateException
        }
    }

    public void setResultListener(SpeechResultListener listener)
    {
        this.resultListener = listener;
    }

    /**
     * Turns a raw 16-bit little-endian PCM chunk into a level from 0 to 6. For example, 4 bytes
     * holding samples 1000 and -1000 give a sum of 2,000,000. Dividing by 4 gives 500,000, and 20
     * × log10 gives about 114, which is level 2.
     */
    int computeVolumeLevel(byte[] data)
    {
        int level;
        if (data == null || data.length == 0)
        {
            return 0;
        }

        // For an odd byte count the trailing byte is ignored.
        short[] sData = new short[(data.length / 2)];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(sData);
        long v = 0;

        // 将 buffer 内容取出，进行平方和运算
        for (short aSData : sData)
        {
            // Each square fits in an int, because at most it is 32768² = 1,073,741,824. The sum is
            // kept in a long.
            v += (aSData) * (aSData);
        }

        // 平方和除以数据总长度，得到音量大小。
        double mean = v / (double) data.length;
        // Complete silence gives a mean of 0 and a value of negative infinity, which falls into
        // level 0.
        double volume = 20 * Math.log10(mean);

        if (volume <= 60)
        {
            level = 0;
        }
        else if (volume <= 90)
        {
            level = 1;
        }
        else if (volume <= 115)
        {
            level = 2;
        }
        else if (volume <= 135)
        {
            level = 3;
        }
        else if (volume <= 150)
        {
            level = 4;
        }
        else if (volume <= 160)
        {
            level = 5;
        }
        else
        {
            level = 6;
        }
        return level;
    }
}
