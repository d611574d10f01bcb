// Stand-in for the speech cloud SDK's synthesiser. Speech synthesis is the cloud's work and is not
// rebuilt here: the audio written is a tone, a tenth of a second for each character of the text,
// 16 kHz mono 16-bit PCM, as the cloud's would be.
package com.iflytek.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SpeechSynthesizer extends CloudEngine
{
    private SpeechSynthesizer()
    {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener)
    {
        return canCreate(listener) ? new SpeechSynthesizer() : null;
    }

    /** Writes the audio to path; 0 and a later onCompleted(null), or an error code and no call. */
    public int synthesizeToUri(String text, String path, final SynthesizerListener listener)
    {
        File file = new File(path);
        file.getParentFile().mkdirs();
        byte[] frame = SpeechRecognizer.pcmFrame(8000);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            for (int i = 0; i < text.length(); i++)
            {
                out.write(frame);
            }
        }
        catch (IOException e)
        {
            return 20010;
        }
        cloud.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onCompleted(null);
            }
        });
        return 0;
    }
}
