/*
 * Tests the club tab of HomeActivity and provides the static helpers the other club tests import.
 * clubTab opens the tab and until polls the main looper. text joins a screen's visible texts with
 * |, and fragment finds a pager fragment. started and next read the intents a screen started, and
 * page switches the tab pager. The tests cover the default city, a city picked through
 * CityPickerActivity's result, and a location fix from AMap. They also cover the rotating
 * recommended and column batches, and re-asking for a page that failed while the backend was down.
 * resetCity restores the static city to 北京, because the city tests change it for the whole JVM.
 */
package com.prirator.dushuhuit.club;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.fragment.FragmentReadBook;
import com.prirator.dushuhuit.fragment.FragmentReadBookOne;
import com.prirator.dushuhuit.fragment.FragmentReadBookTwo;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Screen;
import com.prirator.dushuhuit.ui.personcenter.ActivityNiceUp;
import com.prirator.dushuhuit.ui.personcenter.CityPickerActivity;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;
import com.prirator.dushuhuit.ui.personcenter.SearchReadBookActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The club tab: its tabs, its city (located or picked) and the recommended events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubTabTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    @After
    public void resetCity() {
        GlobalFinalCode.CITY_POSITION = "北京";
    }

    /** HomeActivity with its second tab (the club) shown and its tabs loaded. */
    static HomeActivity clubTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // txt_clock is the bottom-bar entry of the club tab. 亲子阅读 is the last tab title, so its
        // presence means the tab strip has loaded.
        home.findViewById(R.id.txt_clock).performClick();
        assertTrue(until(() -> text(home).contains("亲子阅读"), 15000));
        return home;
    }

    /** Runs the main looper, its clock going on, until the condition holds (screens post their requests delayed). */
    static boolean until(Callable<Boolean> condition, long timeoutMs) {
        return Screen.waitFor(condition, timeoutMs);
    }

    static String text(Activity a) {
        // Joining with | lets one assertion check that texts appear next to each other in view
        // order, for example 北京|推荐|分会.
        return String.join("|", Screen.texts(a));
    }

    static String text(View v) {
        return String.join("|", Screen.texts(v));
    }

    /** The texts of the recommended events' row (rebinding it makes a new row). */
    static String header(View one) {
        // The row is looked up again on every call, so a poller always reads the current view.
        return text(((RecyclerView) one.findViewById(R.id.readBook_rl)).findViewHolderForAdapterPosition(0).itemView);
    }

    static <T extends Fragment> T fragment(HomeActivity home, Class<T> c) {
        // Returns the first added fragment of class c, or null when none is added yet.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    /** The next screen the activity (or an adapter, through the application) started; permission requests are passed over. */
    static Intent started(Activity a) {
        // Each getNextStartedActivity call removes the intent it returns, so skipped intents are
        // gone and a second call yields a later start. The activity's list is drained before the
        // application's list is read.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) if (i.getComponent() != null) return i;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) return i;
        }
        return null;
    }

    /** Waits for the next screen the activity starts. */
    static Intent next(Activity a) {
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        Intent[] i = new Intent[1];
        assertTrue(until(() -> (i[0] = started(a)) != null, 10000));
        return i[0];
    }

    static void page(HomeActivity home, int item) {
        ((ViewPager) home.findViewById(R.id.readBook_Vp)).setCurrentItem(item);
        // A never-true condition makes this wait the full 300 ms, so the new page's fragment can
        // create its view and post its request.
        until(() -> false, 300);
    }

    @Test
    public void clubTabShowsItsTabsTheDefaultCityAndRecommendedEventsAndOpensSearch() {
        HomeActivity home = clubTab();
        String shown = text(home);
        // The default city comes before the four tab titles in view order.
        assertTrue(shown, shown.contains("北京|推荐|分会|读书沙龙|亲子阅读"));
        assertTrue(until(() -> text(fragment(home, FragmentReadBookOne.class).getView()).contains("冬夜诗会"), 10000));
        home.findViewById(R.id.readBook_search_btn).performClick();
        // No wait is needed: the click records the start intent at once.
        assertEquals(SearchReadBookActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void aPickedCityPicksTheBranches() {
        HomeActivity home = clubTab();
        page(home, 1);
        assertTrue(until(() -> text(fragment(home, FragmentReadBookTwo.class).getView()).contains("北京-朝阳分会"), 10000));
        home.findViewById(R.id.check_address).performClick();
        // The picker is started for a result. The test builds it, taps list position 1, and then
        // hands its result intent back to HomeActivity.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CityPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick.intent).setup().get();
        ((ListView) picker.findViewById(R.id.lv_city)).performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(until(() -> text(fragment(home, FragmentReadBookTwo.class).getView()).contains("上海-浦东分会"), 10000));
        String branches = text(fragment(home, FragmentReadBookTwo.class).getView());
        // The branches are replaced, not added to: the 北京 branch 朝阳分会 must be gone.
        assertTrue(branches, branches.contains("星空下的读书夜") && !branches.contains("朝阳分会"));
        assertTrue(text(home).contains("上海"));
    }

    @Test
    public void aLocatedCityIsToldToTheBackendAndPicksTheBranches() throws Exception {
        HomeActivity home = clubTab();
        FragmentReadBook club = fragment(home, FragmentReadBook.class);
        // The fragment sets its location listener itself; the test waits for it and then calls it
        // directly with a fix.
        assertTrue(until(() -> club.mLocationListener != null, 5000));
        AMapLocation fix = new AMapLocation("gps");
        // Error code 0 marks the fix as successful. The backend then logs AREA 广州, without the 市
        // the fix carried.
        fix.setErrorCode(0);
        fix.setCity("广州市");
        club.mLocationListener.onLocationChanged(fix);
        assertNotNull(backend.waitForLine("AREA 广州", 5000));
        page(home, 1);
        assertTrue(until(() -> text(fragment(home, FragmentReadBookTwo.class).getView()).contains("广州-天河分会"), 10000));
    }

    @Test
    public void recommendedAndColumnBatchesChangeAndAllRecommendedAreListed() {
        HomeActivity home = clubTab();
        View one = fragment(home, FragmentReadBookOne.class).getView();
        assertTrue(until(() -> text(one).contains("冬夜诗会"), 10000));
        // model_1_random changes the recommended batch, so 冬夜诗会 leaves the header row.
        one.findViewById(R.id.model_1_random).performClick();
        assertTrue(until(() -> header(one).contains("亲子绘本分享"), 10000));
        assertFalse(header(one).contains("冬夜诗会"));
        // Each click on model_2_random_layout shows the next column batch, checked here by title
        // and speaker.
        one.findViewById(R.id.model_2_random_layout).performClick();
        assertTrue(until(() -> text(one).contains("历史读书沙龙|主讲人 : 刘青"), 10000));
        one.findViewById(R.id.model_2_random_layout).performClick();
        assertTrue(until(() -> text(one).contains("城市与文学|主讲人 : 孙悦"), 10000));
        // the last batch has two books: the third card goes
        one.findViewById(R.id.model_2_random_layout).performClick();
        assertTrue(until(() -> !text(one).contains("城市与文学"), 10000));
        // GONE rather than INVISIBLE, so the missing card takes no space.
        assertEquals(View.GONE, one.findViewById(R.id.model_2_book_3).getVisibility());

        one.findViewById(R.id.model_1_all).performClick();
        // model_1_all opens the full recommended list; started finds its intent through the home
        // activity or the application.
        ActivityNiceUp all = Robolectric.buildActivity(ActivityNiceUp.class, started(home)).setup().get();
        assertTrue(until(() -> text(all).contains("亲子绘本分享"), 10000));
        String listed = text(all);
        for (String t : new String[]{"精品推荐", "《江城往事》共读会", "冬夜诗会", "胡同里的书", "推理小说之夜"}) assertTrue(listed, listed.contains(t));
        assertTrue(listed, listed.contains("主讲人 : 王思远") && listed.contains("地址 : 上海市徐汇区衡山路5号"));
        // The speaker line must not show the address's city.
        assertFalse(listed, listed.contains("主讲人 : 上海市"));
    }

    @Test
    public void theRecommendedBatchesStartAgainAfterTheLast() {
        HomeActivity home = clubTab();
        View one = fragment(home, FragmentReadBookOne.class).getView();
        assertTrue(until(() -> header(one).contains("冬夜诗会"), 10000));
        one.findViewById(R.id.model_1_random).performClick();
        assertTrue(until(() -> !header(one).contains("冬夜诗会"), 10000));
        // There are two recommended batches, so the second click wraps back to the first and
        // brings 冬夜诗会 back.
        one.findViewById(R.id.model_1_random).performClick();
        assertTrue(until(() -> header(one).contains("冬夜诗会"), 10000));
    }

    @Test
    public void aRecommendedPageThatFailedToLoadIsAskedForAgain() throws Exception {
        // Built on its own, with no HomeActivity around it.
        ActivityNiceUp all = Robolectric.buildActivity(ActivityNiceUp.class).setup().get();
        RecyclerView rv = all.findViewById(R.id.niceUp_recycler);
        assertTrue(until(() -> text(all).contains("冬夜诗会"), 10000));
        // With the backend stopped, the page-2 request fails; the 3-second wait lets that failure
        // arrive.
        backend.stop();
        try {
            Screen.dragToEnd(rv);
            until(() -> false, 3000);
        } finally {
            // The backend is restarted even if dragging throws. The static field is reassigned so
            // that @AfterClass stops the new instance.
            backend = Backend.start();
        }
        Screen.dragToEnd(rv);
        // The second drag must ask for pageNo=2 again, which shows the failed page was not counted
        // as loaded.
        assertTrue(until(() -> backend.lines().contains("REQ GET /mall/bookClub/switchList?pageNo=2"), 10000));
    }
}
