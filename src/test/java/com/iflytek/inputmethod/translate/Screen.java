package com.iflytek.inputmethod.translate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.sdk.thread.AsyncExecutor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/** What a person does on the screen, for the starts and the tests. */
final class Screen
{
    private Screen()
    {
    }

    /** Lets the background work and what it posts to the main thread run out. */
    static void settle() throws Exception
    {
        for (int i = 0; i < 3; i++)
        {
            AsyncExecutor.awaitIdle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The user's yes in the permission dialog. */
    static void grantPermissions()
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void touch(View v, int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View v) throws Exception
    {
        touch(v, MotionEvent.ACTION_DOWN, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        touch(v, MotionEvent.ACTION_UP, 1, 1);
        settle();
    }

    static void longPress(View v)
    {
        touch(v, MotionEvent.ACTION_DOWN, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
    }

    /** Holds the button while the words are said, and lets go. */
    static void say(View button, String words) throws Exception
    {
        SpeechRecognizer.hear(words);
        longPress(button);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        settle();
    }

    /** Counts the bytes that reach the audio output from now on. */
    static AtomicLong listenToSpeaker()
    {
        AtomicLong played = new AtomicLong();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        return played;
    }

    /** The text view on the page that shows that text. */
    static View withText(Activity page, String text)
    {
        ArrayList<View> found = new ArrayList<View>();
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Each text view and button that shows, with its text. */
    static String describe(View view)
    {
        StringBuilder out = new StringBuilder();
        describe(view, out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out)
    {
        if (!view.isShown())
        {
            return;
        }
        if (view instanceof TextView)
        {
            String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
            out.append(name).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
