/*
 * Launches the app's launcher activity under Robolectric and prints what Screen.describe gives for
 * its window's views once Screen.settle has run. Then, for each of the system properties say.me
 * and say.other that is set, in that order, it grants permissions, has the button named for that
 * side say the words through Screen.say, and prints the views again.
 */
package com.iflytek.inputmethod.translate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric: mvn -q test -Dtest=StartApp. With -Dsay.me=WORDS or
 * -Dsay.other=WORDS the permissions are granted and that side says the words.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        // Robolectric's captured android.util.Log output goes to standard output from here on. It
        // is set before the activity is built, so the log lines of start-up show with the printed
        // screens.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // This is the MAIN/LAUNCHER intent of the manifest. It is null when no activity is
        // declared as launcher, and then the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        Screen.settle();
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + Screen.describe(activity.getWindow().getDecorView()));
        // Each pair is a system property and the resource name of that side's button. The array
        // order makes "me" speak before "other" when both are set.
        String[][] turns = {{"say.me", "main_btn_me"}, {"say.other", "main_btn_other"}};
        for (String[] turn : turns)
        {
            String words = System.getProperty(turn[0]);
            if (words != null)
            {
                Screen.grantPermissions();
                // The id is looked up by name in the app's package. getIdentifier answers 0 when
                // no such id exists.
                Screen.say(activity.findViewById(activity.getResources().getIdentifier(turn[1], "id", app.getPackageName())), words);
                System.out.println("== " + turn[1] + " said " + words + "\n" + Screen.describe(activity.getWindow().getDecorView()));
            }
        }
    }
}
