/*
 * Tests FaceTranslateMainActivity under Robolectric by driving it through Screen's presses, holds
 * and settles. played counts every byte written to AudioTrack during a test. The synthesised file
 * comes out at 7 * 3200 = 22400 bytes here, so audio checks compare against that or multiples of
 * it. open builds a fresh activity and settles it; calling it a second time in one test checks
 * that a choice made on the first screen is kept. The tests cover start-up hints, permission
 * requests, hold and tap speaking, slide-off cancel, language choice, auto-play, rotation,
 * double-tap enlargement, close, and playback stopping on pause.
 */
package com.iflytek.inputmethod.translate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.sdk.thread.AsyncExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FaceTranslateMainActivityTest
{
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Registered as each test instance is made, before any activity exists, so every byte played
     * in the test is counted.
     */
    private final AtomicLong played = Screen.listenToSpeaker();
    private FaceTranslateMainActivity activity;

    private FaceTranslateMainActivity open() throws Exception
    {
        // setup runs the activity through create, start and resume; settle then lets the engine
        // finish initialising on the background executor.
        activity = Robolectric.buildActivity(FaceTranslateMainActivity.class).setup().get();
        Screen.settle();
        return activity;
    }

    private <T extends View> T view(int id)
    {
        return activity.findViewById(id);
    }

    private String text(int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int resourceOf(Drawable drawable)
    {
        // Compares drawables by the resource id they were inflated from, not by their pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static boolean logged(String record)
    {
        // Matches by substring, so an event code is found anywhere inside a longer log record
        // under the LogAgent tag.
        return ShadowLog.getLogsForTag("LogAgent").stream().anyMatch(item -> item.msg.contains(record));
    }

    @Test
    public void opensWithItsHintsAndSaysInitialisingUntilTheEngineIsReady() throws Exception
    {
        // Occupies the background executor with a task that waits on the latch; the test relies on
        // this to keep the engine from finishing initialisation until countDown.
        CountDownLatch engineHeld = new CountDownLatch(1);
        AsyncExecutor.execute(() -> {
            try
            {
                engineHeld.await();
            }
            catch (InterruptedException ignore)
            {
            }
        });
        Screen.grantPermissions();
        activity = Robolectric.buildActivity(FaceTranslateMainActivity.class).setup().get();
        // Pressing before the engine is ready only shows the initialising toast.
        Screen.touch(view(R.id.main_btn_me), MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(app.getString(R.string.msc_initing), ShadowToast.getTextOfLatestToast());

        // Releasing the latch lets the held task finish, and settle lets the engine's
        // initialisation complete.
        engineHeld.countDown();
        Screen.settle();
        assertEquals(app.getString(R.string.speech_view_init_zh), text(R.id.main_tv_two));
        assertEquals(app.getString(R.string.speech_view_init_en), text(R.id.main_tv_one));
        assertEquals(app.getString(R.string.hold_and_speech_zh), text(R.id.main_btn_me));
        assertEquals(app.getString(R.string.hold_and_speech_en), text(R.id.main_btn_other));
        // The upper half starts turned over by 180 degrees; the rotation test turns it to 0 and
        // back.
        assertEquals(180f, view(R.id.main_tv_one).getRotation(), 0f);
        assertEquals(R.drawable.translate_auto_broadcast_on, resourceOf(((ImageView) view(R.id.main_btn_autoplay)).getDrawable()));
        assertEquals(app.getColor(R.color.translate_blue), activity.getWindow().getStatusBarColor());
        assertTrue(logged("FT10501"));

        // Once the engine is ready, a press alone starts listening: the listening hint, the
        // loading dots and the volume wave all show.
        Screen.touch(view(R.id.main_btn_me), MotionEvent.ACTION_DOWN, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.speech_view_speeching_zh), text(R.id.main_tv_two));
        assertEquals(View.VISIBLE, view(R.id.translate_loading_view).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.main_volume_wave).getVisibility());
    }

    @Test
    public void aPressWithoutPermissionAsksForItAndStartsNothing() throws Exception
    {
        open();
        // With no permission granted, a tap requests all three and starts nothing, so the hint
        // stays and the dots stay hidden.
        Screen.tap(view(R.id.main_btn_me));
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(app.getString(R.string.speech_view_init_zh), text(R.id.main_tv_two));
        assertEquals(View.GONE, view(R.id.translate_loading_view).getVisibility());

        // Once recording is granted, the next request asks only for the two storage permissions
        // still missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Screen.tap(view(R.id.main_btn_me));
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(app.getString(R.string.speech_view_init_zh), text(R.id.main_tv_two));
    }

    @Test
    public void eitherSideSpeaksAndHearsTheTranslationAndCanReplayIt() throws Exception
    {
        Screen.grantPermissions();
        open();
        // Here the translation comes back as the heard text with the target tag in front, so "你好"
        // said below shows as "[en] 你好" above.
        Screen.say(view(R.id.main_btn_me), "你好");
        assertEquals("你好", text(R.id.main_tv_two));
        assertEquals("[en] 你好", text(R.id.main_tv_one));
        File tts = new File(Environment.getExternalStorageDirectory(), "msc/iflytek_tts.wav");
        // The synthesised file is 22400 bytes, and auto-play, on by default, played all of it
        // once.
        assertEquals(7 * 3200, tts.length());
        assertEquals(tts.length(), played.get());
        ImageView play = view(R.id.main_btn_playtts);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(R.drawable.ic_report_off, resourceOf(play.getDrawable()));
        assertEquals(View.GONE, view(R.id.translate_loading_view).getVisibility());

        // A replay plays the whole file again, taking the count to 2 * 22400 = 44800.
        play.performClick();
        Screen.settle();
        assertEquals(2 * tts.length(), played.get());

        // Speaking from the other side reverses the direction: the upper half shows what was heard
        // and the lower half gets the "[cn]" translation.
        Screen.say(view(R.id.main_btn_other), "hello");
        assertEquals("hello", text(R.id.main_tv_one));
        assertEquals("[cn] hello", text(R.id.main_tv_two));

        // Null words mean nothing was heard; both halves show the no-speech tip and the other
        // button is enabled again.
        Screen.say(view(R.id.main_btn_me), null);
        assertEquals(app.getString(R.string.translate_no_speech_tip_zh), text(R.id.main_tv_two));
        assertEquals(app.getString(R.string.translate_no_speech_tip_en), text(R.id.main_tv_one));
        assertTrue(view(R.id.main_btn_other).isEnabled());
    }

    @Test
    public void aFailedSynthesisShowsTheNetworkToastAndThePlayButtonRetriesIt() throws Exception
    {
        Screen.grantPermissions();
        open();
        File folder = new File(Environment.getExternalStorageDirectory(), "msc");
        // A plain file now sits where the msc folder goes, so msc/iflytek_tts.wav cannot be
        // written; the test expects the network-error toast, the translation still shown and
        // nothing played.
        assertTrue(folder.createNewFile());
        Screen.say(view(R.id.main_btn_me), "你好");
        assertEquals(app.getString(R.string.translate_network_error_zh), ShadowToast.getTextOfLatestToast());
        assertEquals("[en] 你好", text(R.id.main_tv_one));
        assertEquals(0, played.get());

        // With the path free again, the play button retries the synthesis and plays all 22400
        // bytes.
        assertTrue(folder.delete());
        view(R.id.main_btn_playtts).performClick();
        Screen.settle();
        assertEquals(7 * 3200, played.get());
    }

    @Test
    public void aTapStartsListeningAndASecondTapFinishes() throws Exception
    {
        Screen.grantPermissions();
        open();
        SpeechRecognizer.hear("你好");
        // A tap instead of a hold starts tap-to-talk: the button asks for a second tap, and the
        // other side is disabled while listening.
        Screen.tap(view(R.id.main_btn_me));
        assertEquals(app.getString(R.string.click_to_complete_zh), text(R.id.main_btn_me));
        assertFalse(view(R.id.main_btn_other).isEnabled());
        assertEquals(app.getString(R.string.speech_view_speeching_click_zh), text(R.id.main_tv_two));

        // The second tap ends listening, shows what was heard and restores both buttons.
        Screen.tap(view(R.id.main_btn_me));
        assertEquals("你好", text(R.id.main_tv_two));
        assertEquals(app.getString(R.string.hold_and_speech_zh), text(R.id.main_btn_me));
        assertTrue(view(R.id.main_btn_other).isEnabled());
    }

    @Test
    public void slidingOffTheHeldButtonAndLettingGoCancels() throws Exception
    {
        Screen.grantPermissions();
        open();
        SpeechRecognizer.hear("你好");
        View me = view(R.id.main_btn_me);
        // Holding past the long-press timeout starts hold-to-talk.
        Screen.longPress(me);
        View cancel = view(R.id.translate_voice_cancel_ll);
        // Moving up to y = -80, above the button, shows the cancel hint, and moving back down
        // hides it; letting go while above cancels, so the hints come back, the wave hides and
        // nothing plays.
        Screen.touch(me, MotionEvent.ACTION_MOVE, 1, -80);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        Screen.touch(me, MotionEvent.ACTION_MOVE, 1, 1);
        assertEquals(View.GONE, cancel.getVisibility());
        Screen.touch(me, MotionEvent.ACTION_MOVE, 1, -80);
        Screen.touch(me, MotionEvent.ACTION_UP, 1, -80);
        Screen.settle();
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals(app.getString(R.string.speech_view_init_zh), text(R.id.main_tv_two));
        assertEquals(app.getString(R.string.speech_view_init_en), text(R.id.main_tv_one));
        assertEquals(View.GONE, view(R.id.main_volume_wave).getVisibility());
        assertEquals(0, played.get());
    }

    @Test
    public void theLanguageDialogChangesThePairAndTheChoiceIsKept() throws Exception
    {
        open();
        view(R.id.main_btn_language_choose).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.translate_dialog_title), shadowOf(dialog).getTitle());
        // The dialog opens with item 0 checked; choosing item 1 switches the other side's icon and
        // strings to Japanese and logs d_choose=JP.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(1);
        assertEquals(R.drawable.ic_translate_jp, resourceOf(((ImageView) view(R.id.main_btn_language_other)).getDrawable()));
        assertEquals(app.getString(R.string.hold_and_speech_ja), text(R.id.main_btn_other));
        assertEquals(app.getString(R.string.speech_view_init_ja), text(R.id.main_tv_one));
        assertTrue(logged("d_choose=JP"));

        // A new activity still shows Japanese and opens the dialog with item 1 checked, so the
        // choice was stored.
        open();
        assertEquals(R.drawable.ic_translate_jp, resourceOf(((ImageView) view(R.id.main_btn_language_other)).getDrawable()));
        assertEquals(app.getString(R.string.speech_view_init_ja), text(R.id.main_tv_one));
        view(R.id.main_btn_language_choose).performClick();
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void autoPlayOffKeepsTheTranslationSilentUntilPlayIsPressed() throws Exception
    {
        Screen.grantPermissions();
        open();
        // Turning auto-play off changes the icon, shows a toast and logs d_act=on-off.
        view(R.id.main_btn_autoplay).performClick();
        assertEquals(R.drawable.translate_auto_broadcast_off, resourceOf(((ImageView) view(R.id.main_btn_autoplay)).getDrawable()));
        assertEquals(app.getString(R.string.translate_auto_play_off), ShadowToast.getTextOfLatestToast());
        assertTrue(logged("d_act=on-off"));

        // The reopened screen keeps auto-play off, so the translation plays only when play is
        // pressed, all 22400 bytes.
        open();
        assertEquals(R.drawable.translate_auto_broadcast_off, resourceOf(((ImageView) view(R.id.main_btn_autoplay)).getDrawable()));
        Screen.say(view(R.id.main_btn_me), "你好");
        assertEquals(0, played.get());
        view(R.id.main_btn_playtts).performClick();
        Screen.settle();
        assertEquals(7 * 3200, played.get());
    }

    @Test
    public void rotationTurnsTheUpperHalfOverAndBackAndIsKept() throws Exception
    {
        open();
        view(R.id.main_btn_rotation).performClick();
        // Idling lets the posted rotation work finish before the angles are read; both the upper
        // text and the button turn to 0, and the reopened screen keeps 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, view(R.id.main_tv_one).getRotation(), 0f);
        assertEquals(0f, view(R.id.main_btn_rotation).getRotation(), 0f);

        open();
        assertEquals(0f, view(R.id.main_tv_one).getRotation(), 0f);
        view(R.id.main_btn_rotation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(180f, view(R.id.main_tv_one).getRotation(), 0f);
        assertEquals(180f, view(R.id.main_btn_rotation).getRotation(), 0f);
    }

    @Test
    public void closeFinishesTheScreen() throws Exception
    {
        open();
        // Closing finishes the activity and logs FT10507.
        view(R.id.main_btn_close).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(logged("FT10507"));
    }

    /**
     * Two downs sent back to back, with no up and no time advanced, which the activity treats as a
     * double tap.
     */
    private void doubleTap(int id)
    {
        Screen.touch(view(id), MotionEvent.ACTION_DOWN, 1, 1);
        Screen.touch(view(id), MotionEvent.ACTION_DOWN, 1, 1);
    }

    @Test
    public void aDoubleTapShowsTheTextBigTurnedOverForTheTurnedHalf() throws Exception
    {
        open();
        doubleTap(R.id.main_tv_two);
        // The lower half opens the big-text screen with its text and isRevert false.
        Intent lower = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceTranslateBigActivity.class.getName(), lower.getComponent().getClassName());
        assertEquals(app.getString(R.string.speech_view_init_zh), lower.getStringExtra("value"));
        assertFalse(lower.getBooleanExtra("isRevert", true));

        doubleTap(R.id.main_tv_one);
        // The upper half's intent, run as a real activity, shows its text turned over by 180
        // degrees under the blue status bar.
        FaceTranslateBigActivity big = Robolectric.buildActivity(FaceTranslateBigActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        assertEquals(app.getString(R.string.speech_view_init_en), ((TextView) big.findViewById(R.id.translate_big_tv)).getText().toString());
        assertEquals(180f, big.findViewById(R.id.translate_sv).getRotation(), 0f);
        assertEquals(app.getColor(R.color.translate_blue), big.getWindow().getStatusBarColor());

        Screen.touch(view(R.id.main_tv_two), MotionEvent.ACTION_DOWN, 1, 1);
        // Two downs 600 ms apart of wall-clock time are expected to count as single taps, so
        // nothing starts.
        Thread.sleep(600);
        Screen.touch(view(R.id.main_tv_two), MotionEvent.ACTION_DOWN, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Screen.grantPermissions();
        // While listening the upper text is empty, and a double tap on it starts nothing.
        Screen.touch(view(R.id.main_btn_me), MotionEvent.ACTION_DOWN, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(R.id.main_tv_one));
        doubleTap(R.id.main_tv_one);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingTheScreenStopsPlayback() throws Exception
    {
        Screen.grantPermissions();
        // The controller is kept so the test can pause the activity later.
        ActivityController<FaceTranslateMainActivity> controller = Robolectric.buildActivity(FaceTranslateMainActivity.class).setup();
        activity = controller.get();
        Screen.settle();
        AtomicReference<AudioTrack> playing = new AtomicReference<AudioTrack>();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        // Blocks the audio thread inside its first write until the latch is released, which holds
        // playback mid-file; it also records the track and signals that playback has begun.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            playing.set(track);
            started.countDown();
            try
            {
                left.await();
            }
            catch (InterruptedException ignore)
            {
            }
        });
        SpeechRecognizer.hear("你好");
        Screen.longPress(view(R.id.main_btn_me));
        Screen.touch(view(R.id.main_btn_me), MotionEvent.ACTION_UP, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to ten seconds for playback to reach the audio output.
        assertTrue(started.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // While playing, the play button's background animation runs.
        assertTrue(((AnimationDrawable) view(R.id.main_btn_playtts).getBackground()).isRunning());

        // The activity is paused while the write is still blocked; afterwards the track must be
        // released, fewer than 22400 bytes played and the play icon back to off.
        controller.pause();
        left.countDown();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, playing.get().getState());
        Screen.settle();
        assertTrue(played.get() < 7 * 3200);
        assertEquals(R.drawable.ic_report_off, resourceOf(((ImageView) view(R.id.main_btn_playtts)).getDrawable()));
    }
}
