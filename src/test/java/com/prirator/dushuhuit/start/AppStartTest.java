/*
 * Robolectric tests of the app's start, sharing one backend.Server process across the class. They
 * cover the database the application opens, the home activity's tab switching and the text shown
 * on its first tab, OkHttpUtil handing a parsed answer to the main thread, and a destroyed home
 * activity posting no late dialog. Network waits go through Screen.waitFor, which keeps running
 * the main looper so that posted and delayed work happens while a test waits.
 */
package com.prirator.dushuhuit.start;

import android.app.NotificationManager;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.prirator.dushuhuit.EBApplication;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.home.FragmentHomeBannerBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.fragment.FragmentFind;
import com.prirator.dushuhuit.fragment.FragmentHome;
import com.prirator.dushuhuit.fragment.FragmentMy;
import com.prirator.dushuhuit.fragment.FragmentReadBook;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Screen;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the application, the home screen with its tabs, and the HTTP layer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    /**
     * Started before the first test and stopped after the last; Backend.start points this JVM's
     * http and https proxy properties at it, which is how the app's requests reach it.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    @Test
    public void applicationCreatesThePaidBooksTable() {
        EBApplication app = (EBApplication) RuntimeEnvironment.getApplication();
        assertNotNull(EBApplication.getDaoSession());
        // sqlite_master holds one row per table, so moveToFirst is true only if the table named by
        // the bound parameter exists in the application's database.
        Cursor c = app.getDb().rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{"PAY_BOOK_BEAN"});
        assertTrue(c.moveToFirst());
        c.close();
    }

    @Test
    public void homeShowsTheFirstTabFromTheBackendAndEachTabOpensItsFragment() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(FragmentHome.class, shownFragment(home).getClass());
        // Waits up to 15 s of wall time for 距结束 to be shown anywhere in the window; joining all
        // texts with "|" lets one search cover them.
        assertTrue(Screen.waitFor(() -> String.join("|", Screen.texts(home)).contains("距结束"), 15000));

        // Tab ids and the fragment each must show are paired by index; txt_main comes last, so the
        // loop also checks switching back to the home tab after the others.
        int[] tabs = {R.id.txt_clock, R.id.txt_search, R.id.txt_user, R.id.txt_main};
        Class<?>[] shown = {FragmentReadBook.class, FragmentFind.class, FragmentMy.class, FragmentHome.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // Runs the main looper for 300 ms so that the fragment transaction started by the
            // click is done before the checks.
            Screen.settle(300);
            assertEquals(shown[i], shownFragment(home).getClass());
            assertTrue(home.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void okHttpUtilParsesTheAnswerOnTheMainThread() {
        List<Object> events = new ArrayList<>();
        OkHttpUtil.getInstance().requestAsyncGetEnqueue("https://www.reading-mall.example/mall/index/bananer",
                new ITRequestResult<FragmentHomeBannerBean>() {
                    @Override
                    public void onSuccessful(FragmentHomeBannerBean result) {
                        // Recorded first, so events.get(0) is TRUE only when onSuccessful ran on
                        // the main looper; a failure puts a String there instead and the equals
                        // check fails.
                        events.add(Looper.myLooper() == Looper.getMainLooper());
                        events.add(result);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        events.add("failure " + errorMsg);
                    }

                    @Override
                    public void onCompleted() {
                        events.add("completed");
                    }
                }, FragmentHomeBannerBean.class);
        assertTrue(Screen.waitFor(() -> events.contains("completed"), 15000));
        assertEquals(Boolean.TRUE, events.get(0));
        FragmentHomeBannerBean bean = (FragmentHomeBannerBean) events.get(1);
        assertTrue(bean.getData().getList().size() > 0);
        // The server prints each request it handles, so this shows the request reached
        // backend.Server.
        assertTrue(backend.lines().stream().anyMatch(l -> l.contains("/mall/index/bananer")));
    }

    /** A home screen closed before its notification check (3.5 s) shows no dialog afterwards. */
    @Test
    public void aClosedHomeScreenAsksNothingLater() {
        // With notifications off the home activity has a reason to ask. The activity is then
        // destroyed at once and the clock moved 4 s, past the 3.5 s delay, so a delayed dialog
        // would have appeared by now.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The one tab fragment that is shown. */
    private static Fragment shownFragment(HomeActivity home) {
        // Looks up each tab fragment with its class name as tag; at most one may be added and not
        // hidden or the assertion fails, and null comes back when none is.
        Fragment shown = null;
        for (Class<?> tab : new Class<?>[]{FragmentHome.class, FragmentReadBook.class, FragmentFind.class, FragmentMy.class}) {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag(tab.getName());
            if (f != null && f.isAdded() && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }
}
