/*
 * Prepares the Robolectric process for the real application's onCreate, then calls it.
 */
package com.prirator.dushuhuit;

import android.content.pm.Signature;

import com.squareup.picasso.Picasso;

import org.robolectric.Shadows;

import java.lang.reflect.Field;

/**
 * The host's application for tests: the real EBApplication, started afresh for each test. Robolectric
 * keeps static fields between tests where a device would start a new process, so Picasso's
 * process-wide instance, which EBApplication sets once, is cleared first. An installed app always
 * has a signing certificate; the host's package gets one too.
 */
public class HostApplication extends EBApplication {
    @Override
    public void onCreate() {
        try {
            // A reflection failure stops the start with an IllegalStateException instead of
            // leaving an old Picasso in place.
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The signature is placed in Robolectric's package info before super.onCreate, so it is
        // already there for anything the application's start reads.
        Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("308201a1")};
        super.onCreate();
    }
}
