/*
 * Tests SpeechTranslateSession under Robolectric, plus the volume levels that SpeechEngineManager
 * computes. Before each test a session is started with auto-play off, and its callback records
 * every playing-state change into replaying. translate runs one recognition round but lets only a
 * single main-looper task through, so the replay tests can show that playback waits for the
 * pending synthesis and that a paused session ignores it. The volume test feeds frames of one
 * constant sample and expects one level per band, whatever the sign.
 */
package com.iflytek.inputmethod.speechengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeechTranslateSessionTest
{
    private final Context app = RuntimeEnvironment.getApplication();
    /** Each replay state the session reports. */
    private final List<Boolean> replaying = new ArrayList<Boolean>();
    private SpeechTranslateSession session;

    @Before
    public void startSession()
    {
        SpeechUtility.createUtility(app, "appid=test");
        session = new SpeechTranslateSession(app, new LanguageConfig(1, 2), new SpeechCallback()
        {
            public void onResult(TranslateResult result)
            {
            }

            public void onError(SpeechErrorInfo error)
            {
            }

            public void onVolumeChanged(int volume)
            {
            }

            public void onPlayingChanged(boolean playing)
            {
                replaying.add(playing);
            }

            public void onTtsVisibleChanged(boolean visible)
            {
            }

            public boolean isAutoPlay()
            {
                return false; // auto-play off: only the play button replays
            }
        });
        // If the session cannot start, the test fails here instead of in a later assertion.
        assertTrue(session.start());
        session.setDirection(1);
    }

    /** Says the words and lets the cloud's answer in; its synthesis completes later. */
    private void translate(String words)
    {
        SpeechRecognizer.hear(words);
        session.startListening();
        session.stopListening();
        // Runs only the first queued main-thread task instead of idling, leaving the rest of the
        // queue pending for the test to release.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void replayWaitsUntilTheSynthesisCompletes()
    {
        translate("你好");
        // Synthesis has not completed yet, so the toggle must report no playing change at all.
        session.togglePlayback();
        assertEquals(0, replaying.size());

        // Idling runs the rest of the queue, synthesis completion included, after which the same
        // toggle records true as its first state.
        shadowOf(Looper.getMainLooper()).idle();
        session.togglePlayback();
        assertEquals(Boolean.TRUE, replaying.get(0));
    }

    @Test
    public void aPausedSessionIgnoresReplay()
    {
        translate("你好");
        shadowOf(Looper.getMainLooper()).idle();
        // While paused the toggle records nothing; after resuming, the same call starts playback.
        session.setPaused(true);
        session.togglePlayback();
        assertEquals(0, replaying.size());

        session.setPaused(false);
        session.togglePlayback();
        assertEquals(Boolean.TRUE, replaying.get(0));
    }

    /** A frame of 16-bit little-endian samples, all of that value. */
    private static byte[] frame(int sample)
    {
        // 320 bytes hold 160 samples of two bytes each; the loop writes the low byte and then the
        // high byte, so -40 becomes 0xD8, 0xFF.
        byte[] data = new byte[320];
        for (int i = 0; i < data.length; i += 2)
        {
            data[i] = (byte) sample;
            data[i + 1] = (byte) (sample >> 8);
        }
        return data;
    }

    @Test
    public void volumeLevelsFollowTheLoudnessBands()
    {
        SpeechEngineManager engine = new SpeechEngineManager(app, null);
        // Both a missing frame and silence are level 0.
        assertEquals(0, engine.computeVolumeLevel(null));
        assertEquals(0, engine.computeVolumeLevel(frame(0)));
        // One sample value per band, where value at index n is expected to give level n, e.g. 3000
        // gives 3. The negated frame must give the same level, so only magnitude counts.
        int[] samples = {40, 200, 1000, 3000, 7000, 12000, 20000};
        for (int level = 0; level <= 6; level++)
        {
            assertEquals(level, engine.computeVolumeLevel(frame(samples[level])));
            assertEquals(level, engine.computeVolumeLevel(frame(-samples[level])));
        }
    }
}
