/*
 * Plays the host's part for the translate plug-in. enable() registers the plug-in with CorePlugins
 * and hands its manager a HostTranslateCallBack, and start() calls it before any page is built.
 * start() opens DetailView in the host's PluginPageActivity and clicks 使用教程, then 开始使用. It then
 * opens the activity those clicks started and prints each screen. If say.me is set, "me" says the
 * words on that last page and the screen is printed again.
 */
package com.iflytek.inputmethod.translate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.iflytek.coreplugin.CorePlugins;
import com.iflytek.coreplugin.PluginPageActivity;
import com.iflytek.inputmethod.plugin.interfaces.translate.HostTranslateCallBack;
import com.iflytek.inputmethod.plugin.interfaces.translate.ITranslateManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the plug-in under Robolectric, doing the host's part: mvn -q test -Dtest=StartPlugin.
 * With -Dsay.me=WORDS the permissions are granted and "me" says the words in DefaultView.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPlugin
{
    /**
     * This is the id under which CorePlugins keeps the plug-in. CorePlugins.launchDefaultActivity
     * also builds a class name from it, for example this id plus ".DefaultView" gives
     * com.iflytek.inputmethod.translate.DefaultView. It must therefore match the package of the
     * plug-in's views.
     */
    static final String ID = "com.iflytek.inputmethod.translate";

    /** The host loads the plug-in and hands it its callback. */
    static void enable()
    {
        // The IPlugin that PluginActivatorImpl.enable answers is cast to ITranslateManger, so any
        // other type throws ClassCastException before the callback is set.
        Application app = RuntimeEnvironment.getApplication();
        ((ITranslateManger) CorePlugins.enable(app, ID, new PluginActivatorImpl())).setiTranslateCallBack(new HostTranslateCallBack());
    }

    /**
     * The activity is always built as PluginPageActivity, whatever component the intent names.
     * Only the intent's extras count, and they choose the plug-in view that onCreate instantiates
     * by class name.
     */
    static Activity show(Intent intent) throws Exception
    {
        Activity page = Robolectric.buildActivity(PluginPageActivity.class, intent).setup().get();
        Screen.settle();
        return page;
    }

    @Test
    public void start() throws Exception
    {
        enable();
        Activity detail = show(PluginPageActivity.intentFor(RuntimeEnvironment.getApplication(), DetailView.class.getName()));
        System.out.println("== DetailView\n" + Screen.describe(detail.getWindow().getDecorView()));
        // Logging is routed to standard output only from here on. DetailView's creation is
        // therefore not logged, but the clicks and the next page are.
        ShadowLog.stream = System.out;
        Screen.withText(detail, "使用教程").performClick();
        Screen.withText(detail, "开始使用").performClick();
        // getNextStartedActivity takes the first intent that the clicks started off the shadow's
        // queue. It is null when nothing was started, and building the page then fails.
        Activity page = show(shadowOf(detail).getNextStartedActivity());
        System.out.println("== DefaultView\n" + Screen.describe(page.getWindow().getDecorView()));
        // Only the "me" side is driven here, unlike StartApp, which also takes say.other.
        String words = System.getProperty("say.me");
        if (words != null)
        {
            Screen.grantPermissions();
            Screen.say(page.findViewById(R.id.main_btn_me), words);
            System.out.println("== main_btn_me said " + words + "\n" + Screen.describe(page.getWindow().getDecorView()));
        }
    }
}
