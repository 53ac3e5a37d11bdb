/*
 * Starts the app the way a device launcher would. It asks the package manager for the package's
 * launch intent, loads the activity class that intent names, and runs it through Robolectric's
 * full start. HomeScreenTest shares launch. The start test lets five seconds of main-looper time
 * pass, then prints the class name and the text of each touchable Button.
 */
package com.ixdator.pipcamphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the app under Robolectric from its launcher activity and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Starts the activity that the manifest names MAIN/LAUNCHER, with its launch intent. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass makes a launcher class that isn't an Activity fail here with
        // ClassCastException.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, with the launch
        // intent as its intent.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // Moves the looper clock five seconds, so delayed posts run before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("Started " + activity.getClass().getSimpleName() + ", showing:");
        // getTouchables lists only visible, enabled views that take touches, so hidden or disabled
        // buttons are not printed.
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof Button) {
                System.out.println("  [" + ((Button) view).getText() + "]");
            }
        }
    }
}
