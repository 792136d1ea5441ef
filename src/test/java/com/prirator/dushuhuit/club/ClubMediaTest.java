/*
 * Checks the video page of a past event: its play counter, people and comments, posting a comment,
 * toggling a like and sharing. Every test gets the page through media(). That helper opens the
 * club tab, moves to the events page, clicks the first event and builds ActivityReadBookMedia from
 * the captured intent, keeping its controller in shown. Counters are compared with the backend's
 * state. The play test therefore reads the backend's log for the current total before opening the
 * page. close logs out and ends the page's lifecycle after each test.
 */
package com.prirator.dushuhuit.club;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.Etbean;
import com.prirator.dushuhuit.fragment.FragmentReadBookThree;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Session;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookMedia;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;
import com.prirator.dushuhuit.ui.personcenter.MediaAllComment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static com.prirator.dushuhuit.club.ClubTabTest.clubTab;
import static com.prirator.dushuhuit.club.ClubTabTest.fragment;
import static com.prirator.dushuhuit.club.ClubTabTest.started;
import static com.prirator.dushuhuit.club.ClubTabTest.text;
import static com.prirator.dushuhuit.club.ClubTabTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A past event's video page: plays, likes, comments and shares. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubMediaTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    /** The page is closed after each test, as its EventBus registration outlives the test. */
    private ActivityController<ActivityReadBookMedia> shown;

    @After
    public void close() {
        Session.logout();
        // JUnit creates a new instance for each test, so shown is null unless media() ran in this
        // test. The lifecycle is walked in order: pause, stop, destroy.
        if (shown != null) shown.pause().stop().destroy();
    }

    /** The video page of the events tab's first (past) event, loaded. */
    private ActivityReadBookMedia media() {
        HomeActivity home = clubTab();
        ClubTabTest.page(home, 2);
        // Item 2 of the tab pager is the events fragment.
        RecyclerView events = fragment(home, FragmentReadBookThree.class).getView().findViewById(R.id.readBook_recycler);
        assertTrue(until(() -> text(events).contains("《江城往事》共读会"), 10000));
        events.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Keeping the controller, not just the activity, is what lets close finish the lifecycle
        // later.
        shown = Robolectric.buildActivity(ActivityReadBookMedia.class, started(home)).setup();
        ActivityReadBookMedia media = shown.get();
        // The speaker line appears only once the detail answer is bound, so it marks the page as
        // loaded.
        assertTrue(until(() -> text(media).contains("主讲人 : 陈一舟"), 10000));
        return media;
    }

    private static String label(ActivityReadBookMedia media, int id) {
        // The like counter is a CheckBox, which is a TextView, so its count is read the same way.
        return ((TextView) media.findViewById(id)).getText().toString();
    }

    @Test
    public void aPastEventsVideoPageCountsThePlayAndShowsItsPeopleAndComments() {
        long plays = 120;
        // The last VIDEO play 1 line gives the current total, or 120 if there is none. The number
        // starts after the 13-character prefix. For example, a line VIDEO play 1 121 gives 121,
        // and opening the page must then show 122次播放.
        for (String l : backend.lines()) if (l.startsWith("VIDEO play 1 ")) plays = Long.parseLong(l.substring(13));
        String counted = (plays + 1) + "次播放";
        ActivityReadBookMedia media = media();
        assertTrue(until(() -> label(media, R.id.media_playCount).equals(counted), 10000));
        String page = text(media);
        assertTrue(page, page.contains("《江城往事》共读会") && page.contains("作者 : 周江") && page.contains("主讲书籍: 江城往事"));
        // Comments load after the details, so they get their own wait. The joined text shows each
        // commenter's name and then the comment body.
        assertTrue(until(() -> text(media).contains("林读者|和作者聊得很尽兴。|周小书|活动组织得很好。"), 10000));
        // The like test adds one like and takes it back, so the count is 15 whichever order the
        // tests run in.
        assertEquals("15", label(media, R.id.media_like));
    }

    @Test
    public void aCommentIsStoredAndShownFirstAndAnEmptyOneIsRefused() throws Exception {
        Session.login(backend, "13800000002");
        ActivityReadBookMedia media = media();
        // With the box empty, the click only shows a toast.
        media.findViewById(R.id.media_pl_btn).performClick();
        assertEquals("请输入您要评论的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) media.findViewById(R.id.media_pl_content)).setText("讲得真好");
        media.findViewById(R.id.media_pl_btn).performClick();
        // The answer says the comment awaits review, yet the full list opened below already
        // contains it.
        assertTrue(until(() -> "已提交评论待审核".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // checkAll starts MediaAllComment, and started reads the intent the page issued.
        media.findViewById(R.id.checkAll).performClick();
        MediaAllComment all = Robolectric.buildActivity(MediaAllComment.class, started(media)).setup().get();
        assertTrue(until(() -> text(all).contains("周小书|讲得真好"), 10000));
        assertEquals(4, ((RecyclerView) all.findViewById(R.id.all_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void aLikeCountsOnceForTheUserAndIsTakenBack() throws Exception {
        Session.login(backend, "13800000001");
        ActivityReadBookMedia media = media();
        // The first tap likes the event for this user: 15 becomes 16 and the box is checked. The
        // second tap takes the like back, returning to 15.
        media.findViewById(R.id.media_like).performClick();
        assertTrue(until(() -> label(media, R.id.media_like).equals("16"), 10000));
        assertTrue(((CheckBox) media.findViewById(R.id.media_like)).isChecked());
        media.findViewById(R.id.media_like).performClick();
        assertTrue(until(() -> label(media, R.id.media_like).equals("15"), 10000));
    }

    @Test
    public void sharingNeedsWeChatAndACompletedShareIsCounted() {
        ActivityReadBookMedia media = media();
        media.findViewById(R.id.media_share).performClick();
        // No WeChat package is registered in this test, so choosing wechat_py only shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wechat_py).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The page listens on the default EventBus. An Etbean carrying wx_share_back makes it
        // count a completed share, and its label then reads 9.
        EventBus.getDefault().post(new Etbean("wx_share_back"));
        assertTrue(until(() -> label(media, R.id.media_share).equals("9"), 10000));
    }
}
