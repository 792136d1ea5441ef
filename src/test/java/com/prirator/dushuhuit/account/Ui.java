/*
 * Shared steps for the account tests: building the home screen on its My tab, turning a started
 * intent into the next built screen, calling the backend directly over HTTP, typing into fields
 * and waiting for text on screen. Every wait goes through until, which polls Screen.waitFor for at
 * most 6 s. next consumes the start it builds, so each started screen is built only once.
 */
package com.prirator.dushuhuit.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.testsupport.Screen;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the account tests: the app from its start, the next screen, typing and waiting for texts. */
final class Ui {
    private Ui() {
    }

    /** Starts the app and opens the "My" tab (the 4th). */
    static HomeActivity myTab() {
        // The home screen queues a permission request at start-up; draining all queued starts
        // keeps it out of the next Ui.next call. txt_user is the My tab, and the 200 ms settle
        // lets the tab's first requests begin.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission request of the start
        }
        home.findViewById(R.id.txt_user).performClick();
        Screen.settle(200);
        return home;
    }

    /** Builds the screen that the activity started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the oldest queued start and removes it. If nothing was started, the intent is null
        // and the call throws before any class check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The backend's answer to a GET of url (or of /mall/path) with the token, read as the app would not. */
    static String api(String path, String token) throws Exception {
        // A path beginning with http is used as given, and any other path is put under the
        // backend's /mall/ root. The token header is sent only when a token is given, as in
        // product/evaluate, which is read with none.
        HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : "http://www.bookmall.example/mall/" + path).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // A status of 400 or more is read from the error stream, so the server's error body comes
        // back as text instead of an IOException. The bytes are decoded as UTF-8 once the stream
        // ends.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        }
        return b.toString("UTF-8");
    }

    /**
     * Sets the text directly, so no key events are sent, but the field's text watchers still run,
     * as the feedback counter needs.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits until the screen shows the text. */
    static void shows(Activity a, String text) {
        // The failure message lists every text on screen, so a wrong or missing label can be seen
        // in the report.
        assertTrue("screen shows " + text + ": " + Screen.texts(a), until(() -> Screen.texts(a).contains(text)));
    }

    /** Screen.waitFor for 6 s at most. */
    static boolean until(java.util.concurrent.Callable<Boolean> condition) {
        // Returns false rather than throwing after 6 s, so callers wrap it in assertTrue.
        return Screen.waitFor(condition, 6000);
    }
}
