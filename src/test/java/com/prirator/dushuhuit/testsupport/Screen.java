/*
 * Helpers that let a Robolectric test wait on real network answers while the main looper and its
 * clock keep running, and that read or render a window's view tree. waitFor is the base: settle
 * and dragToEnd use it to let posted work finish.
 */
package com.prirator.dushuhuit.testsupport;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Host-side helpers for the app under Robolectric: waiting for the network, reading and drawing the screen. */
public final class Screen {
    private Screen() {
    }

    /**
     * Runs the main looper, its clock moving on (screens post delayed work), until the condition holds
     * (network answers arrive on the main thread).
     */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Each round moves the looper's clock 50 ms and runs what falls due, but the timeout
            // counts wall time. With a 20 ms sleep per round, the looper's clock can run well
            // ahead of the wall clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // A condition that throws counts as not yet true. It is always checked at least
                // once, before the deadline test.
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Brings the list's last item into view, then a drag that stops there, as a user's finger lifted at the end. */
    public static void dragToEnd(android.support.v7.widget.RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(300);
        // setScrollState is not public, so it is called by reflection. DRAGGING followed by IDLE
        // makes the list's scroll listeners see a drag end at the last item.
        for (int state : new int[]{android.support.v7.widget.RecyclerView.SCROLL_STATE_DRAGGING, android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE}) {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(list, "setScrollState",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, state));
        }
    }

    /** Idles the main looper for a while so that pending answers are handled. */
    public static void settle(long ms) {
        // The condition is never true, so this always runs the full ms, and its false result is
        // dropped.
        waitFor(() -> false, ms);
    }

    /** The texts of every shown TextView under the view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Draws the activity's window as the screen shows it. */
    public static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Before layout both sizes are 0, which Bitmap.createBitmap rejects, so each side is at
        // least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        Bitmap bitmap = draw(activity);
        // The file's path must include a parent directory; it is created if missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
