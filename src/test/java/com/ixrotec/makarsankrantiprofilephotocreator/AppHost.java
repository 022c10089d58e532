/*
 * Drives Robolectric activities the way the system would: launch resolves the launcher intent from
 * the manifest, follow builds whichever activity another one started last, and start runs the full
 * lifecycle through setup. pictures and waitFor give tests the shared photo folder and a bounded
 * wait on the main looper.
 */
package com.ixrotec.makarsankrantiprofilephotocreator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does and follows the intents that its screens start. */
final class AppHost {
    private AppHost() {
    }

    /** The folder, named by app_name, that MainCamera writes and ShowAllImages reads. */
    static File pictures() {
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** The manifest's launcher activity, found as the system's launcher finds it. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The activity that the given one started last, built with that intent. */
    static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second follow without a new
        // start gets null and start throws NullPointerException.
        return start(shadowOf(from).getNextStartedActivity());
    }

    static Activity start(Intent intent) throws Exception {
        // Only explicit intents work, since the class comes from the component; an implicit intent
        // such as a share chooser has none and fails here.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so views are laid out before
        // the test touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper until done holds, for work that other threads hand back to it. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, about five seconds, before the final assert
        // fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Idling runs whatever other threads posted to the main looper since the last round;
            // the sleep gives them time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
