/*
 * Runs as a single Robolectric test. The backend is started first and stopped in finally, even
 * when the launch fails. In between, the launcher activity is resolved from the package manager
 * rather than named in code.
 */
package com.prirator.dushuhuit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The host's part of the start command (mvn -Pstart test): starts the backend stand-in, launches the
 * manifest's launcher activity through the real application, prints the screen's texts and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Backend backend = Backend.start();
        try {
            // setPackage limits the query to this app and the first match is launched; with no
            // match, get(0) throws and the test fails.
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            String name = found.get(0).activityInfo.name;
            System.out.println("APP: launching " + name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            // setup() drives the activity through create, start, resume and becoming visible
            // before it is read.
            Activity activity = Robolectric.buildActivity(type, intent.setClassName(
                    RuntimeEnvironment.getApplication(), name)).setup().get();
            // The settle time defaults to 4000 ms and can be set with the system property
            // launch.wait, for example -Dlaunch.wait=8000.
            Screen.settle(Long.getLong("launch.wait", 4000));
            for (String text : Screen.texts(activity)) {
                System.out.println("SCREEN: " + text);
            }
            File png = Screen.screenshot(activity, new File("target/screen.png"));
            System.out.println("APP: screenshot " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
