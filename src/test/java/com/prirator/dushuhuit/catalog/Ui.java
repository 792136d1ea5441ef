/*
 * Static helpers for the catalog tests: polling the main looper through Screen.waitFor, building
 * the activity a click started, and reading a TextView's text.
 */
package com.prirator.dushuhuit.catalog;

import com.prirator.dushuhuit.testsupport.Screen;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the catalogue tests. */
final class Ui {
    private Ui() {
    }

    /** Runs the main looper with its clock moving on (the screens post delayed work) until cond holds. */
    static boolean await(Callable<Boolean> cond) {
        // The default budget is 15 seconds. The result is false on timeout, so callers must assert
        // it themselves.
        return await(cond, 15000);
    }

    /** Lets answers arrive and delayed work run for a while. */
    static void idle(long ms) {
        // A condition that never holds makes the wait use its whole budget, running the posted and
        // delayed work in the meantime.
        await(() -> false, ms);
    }

    private static boolean await(Callable<Boolean> cond, long ms) {
        return Screen.waitFor(cond, ms);
    }

    /** The activity the last click started, which must be of type cls, built and shown. */
    static <T extends Activity> T next(Class<T> cls) {
        // Reads from the application's shadow, so starts made through the application context are
        // seen too. Each call consumes the intent it returns.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the captured intent, so its extras reach the
        // new activity.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
