/*
 * Tests the plug-in's pages as hosted by PluginPageActivity, with StartPlugin enabled before each
 * test and each page opened by StartPlugin.show from an intent that names its view class. The
 * first test follows the detail page. Its guide row asks the host for the guide, and its start row
 * opens the translator page with the initial hints. The second test speaks on DefaultView and
 * hears the translation, then double-taps the upper text. That shows the text large on the same
 * page, and back presses first close the large text and then the page.
 */
package com.iflytek.inputmethod.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.coreplugin.PluginPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class PluginTest
{
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void enable()
    {
        StartPlugin.enable();
    }

    private static String text(Activity page, int id)
    {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailPageOpensTheTranslatorAndAsksTheHostForItsGuide() throws Exception
    {
        Activity detail = StartPlugin.show(PluginPageActivity.intentFor(app, DetailView.class.getName()));
        // Rows are found by the text they show, since they carry no ids.
        Screen.withText(detail, "使用教程").performClick();
        // The host callback's call is logged under its own tag, so the first record there must
        // name launchGuideActivity.
        assertTrue(ShadowLog.getLogsForTag("HostTranslateCallBack").get(0).msg.contains("launchGuideActivity"));

        Screen.withText(detail, "开始使用").performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The next page is chosen by the view class name in EXTRA_VIEW, which show then opens.
        assertEquals(DefaultView.class.getName(), next.getStringExtra(PluginPageActivity.EXTRA_VIEW));
        Activity page = StartPlugin.show(next);
        assertEquals(app.getString(R.string.speech_view_init_zh), text(page, R.id.main_tv_two));
        assertEquals(app.getString(R.string.speech_view_init_en), text(page, R.id.main_tv_one));
    }

    @Test
    public void defaultViewTranslatesAndShowsATextBigInPlace() throws Exception
    {
        AtomicLong played = Screen.listenToSpeaker();
        Screen.grantPermissions();
        Activity page = StartPlugin.show(PluginPageActivity.intentFor(app, DefaultView.class.getName()));
        Screen.say(page.findViewById(R.id.main_btn_me), "你好");
        assertEquals("你好", text(page, R.id.main_tv_two));
        assertEquals("[en] 你好", text(page, R.id.main_tv_one));
        // Auto-play is on by default, so the whole 22400-byte file is played.
        assertEquals(7 * 3200, played.get());

        View upper = page.findViewById(R.id.main_tv_one);
        // Two downs in a row make a double tap on the upper half.
        Screen.touch(upper, MotionEvent.ACTION_DOWN, 1, 1);
        Screen.touch(upper, MotionEvent.ACTION_DOWN, 1, 1);
        TextView big = page.findViewById(R.id.translate_big_tv);
        assertEquals(View.VISIBLE, big.getVisibility());
        assertEquals("[en] 你好", big.getText().toString());
        assertEquals(180f, big.getRotation(), 0f);
        // The large text is shown inside this page, turned over by 180 degrees like the upper
        // half, with the main layout hidden.
        assertEquals(View.GONE, page.findViewById(R.id.main_layout).getVisibility());

        // The first back press only closes the large text and undoes its rotation; the second one
        // finishes the page.
        page.onBackPressed();
        assertEquals(View.GONE, big.getVisibility());
        assertEquals(0f, big.getRotation(), 0f);
        assertEquals(View.VISIBLE, page.findViewById(R.id.main_layout).getVisibility());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
