/*
 * Drives the person-centre list screens under Robolectric against one Backend, started once for
 * the class and stopped after all its tests, and logs out after every test. Each test logs a fixed
 * user in through Session. It then reaches a screen either by tapping through the My tab and the
 * settings with Ui.myTab, settings and Ui.next, or by building the activity directly. It checks
 * what the screen shows and what the backend recorded in its lines or returns through Ui.api. The
 * helpers items and dragUp read a list's size and make a list ask for its next page. Every switch
 * of the backend to offline is undone in a finally block, so a failing step cannot leave the
 * network down for the tests after it.
 */
package com.prirator.dushuhuit.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Screen;
import com.prirator.dushuhuit.testsupport.Session;
import com.prirator.dushuhuit.ui.personcenter.ActivityMessage;
import com.prirator.dushuhuit.ui.personcenter.AddressManagementActivity;
import com.prirator.dushuhuit.ui.personcenter.AlreadyReadActivity;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;
import com.prirator.dushuhuit.ui.personcenter.MessageRemindingActivity;
import com.prirator.dushuhuit.ui.personcenter.MyAccountActivity;
import com.prirator.dushuhuit.ui.personcenter.MyCollectionActivity;
import com.prirator.dushuhuit.ui.personcenter.MyFeedbackActivity;
import com.prirator.dushuhuit.ui.personcenter.MyNotesActivity;
import com.prirator.dushuhuit.ui.personcenter.MySettingActivity;
import com.prirator.dushuhuit.ui.personcenter.NewReceiptAddressActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 to 10: feedback and book reviews, my account, my collection, messages, addresses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyListsTest {
    /**
     * One server serves every test in the class, so its log keeps earlier tests' lines; a test
     * that checks the log for something absent first counts the lines already there.
     */
    private static Backend backend;

    /**
     * Runs before any test, because every Session.login and Ui.api call talks to this server.
     */
    @BeforeClass
    public static void start() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        backend.stop();
    }

    /**
     * Runs after every test, so each test starts logged out whatever the previous one did.
     */
    @After
    public void logout() {
        Session.logout();
    }

    /**
     * A list whose adapter is not set yet counts as 0 instead of throwing, so a screen whose
     * request failed can be checked the same way as one that loaded.
     */
    private static int items(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A finger drags the list up and lets go: at its bottom the list asks for more. */
    private static void dragUp(RecyclerView list) {
        // The three events share the down time t and are stamped t, t+50 and t+100, so the list
        // reads them as one gesture: down at y 400, a move 300 px up to y 100, and up there, all
        // at x 50.
        long t = SystemClock.uptimeMillis();
        int[] y = {400, 100, 100}, action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action[i], 50, y[i], 0));
    }

    /**
     * Goes through the My tab's settings row the way a user would, and builds the screen that the
     * row started.
     */
    private static MySettingActivity settings() {
        HomeActivity home = Ui.myTab();
        home.findViewById(R.id.rl_my_setting).performClick();
        return Ui.next(home, MySettingActivity.class);
    }

    @Test
    public void sendsFeedback() throws Exception {
        // Text typed through Ui.type fires the field's watchers, so the counter shows "8 / 140"
        // for the eight typed characters. The backend must then log exactly one SUGGESTION line
        // with this user and text; the anchored pattern rejects extra words on the line.
        Session.login(backend, "13800000001");
        MySettingActivity settings = settings();
        settings.findViewById(R.id.rl_feedback).performClick();
        MyFeedbackActivity feedback = Ui.next(settings, MyFeedbackActivity.class);
        Ui.type(feedback, R.id.et_baoguiyijian, "希望增加夜间模式");
        Ui.shows(feedback, "8 / 140");
        feedback.findViewById(R.id.yj_btn).performClick();
        backend.waitForLine("^SUGGESTION 13800000001 希望增加夜间模式$", 6000);
        assertTrue(Ui.until(feedback::isFinishing));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        // Logs out explicitly before building the feedback screen directly, without going through
        // the settings.
        Session.logout();
        MyFeedbackActivity feedback = Robolectric.buildActivity(MyFeedbackActivity.class).setup().get();
        // The index of the first log line this test can cause; only lines after it are searched
        // for a request.
        int seen = backend.lines().size();
        // Text of only spaces must be treated as empty and refused with the prompt toast.
        Ui.type(feedback, R.id.et_baoguiyijian, "   ");
        feedback.findViewById(R.id.yj_btn).performClick();
        assertEquals("请输入您的意见后,再提交", ShadowToast.getTextOfLatestToast());
        // Waits 300 ms so that a request, if one were sent, would reach the log before the check.
        Screen.settle(300);
        assertFalse(backend.lines().subList(seen, backend.lines().size()).toString().contains("submitSug"));
        assertFalse(feedback.isFinishing());
    }

    /** A review from the order list's "评价" (the extras the order adapter gives) becomes the book's comment. */
    @Test
    public void reviewsABoughtBook() throws Exception {
        // The TITLE extra sets the heading and SHOP_ID names the order, the same extras the order
        // list's review button gives.
        Session.login(backend, "13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFeedbackActivity.class)
                .putExtra("TITLE", "商品评价").putExtra("SHOP_ID", "D1761900000002");
        MyFeedbackActivity review = Robolectric.buildActivity(MyFeedbackActivity.class, intent).setup().get();
        Ui.shows(review, "商品评价");
        Ui.type(review, R.id.et_baoguiyijian, "星际航行写得引人入胜");
        review.findViewById(R.id.yj_btn).performClick();
        assertTrue(Ui.until(review::isFinishing));
        // Read back without a token through the product's evaluation endpoint, so the review must
        // have been stored under product 3, the book of the order passed in SHOP_ID.
        assertTrue(Ui.api("product/evaluate?productId=3", null).contains("星际航行写得引人入胜"));
    }

    @Test
    public void myAccountListsThePaidOrders() throws Exception {
        // This user's account must list the paid purchase with its amount shown as a debit, and
        // must not list the other book's purchase.
        Session.login(backend, "13800000002");
        HomeActivity home = Ui.myTab();
        home.findViewById(R.id.rl_my_account).performClick();
        MyAccountActivity account = Ui.next(home, MyAccountActivity.class);
        Ui.shows(account, "购买 《星际航行简史》");
        Ui.shows(account, "- 45.00");
        assertFalse(Screen.texts(account).contains("购买 《长河纪年》"));
        assertEquals(1 + 1, items(account.findViewById(R.id.mx_recycler)));
    }

    /** A next page that failed for want of a network is asked for again at the bottom once the network is back. */
    @Test
    public void myAccountAsksAFailedPageAgain() throws Exception {
        // The screen is built directly and the first page is awaited as 2 items before the network
        // goes down.
        Session.login(backend, "13800000002");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        RecyclerView list = account.findViewById(R.id.mx_recycler);
        assertTrue(Ui.until(() -> items(list) == 2));
        backend.offline(true);
        try {
            // This drag asks for page 2 while the server is offline; the 1500 ms settle lets the
            // failure come back before the network is restored.
            dragUp(list);
            Screen.settle(1500);
        } finally {
            backend.offline(false);
        }
        // A second drag at the bottom must ask for pageNo=2 again, so the failed request must not
        // have moved the page counter on.
        dragUp(list);
        assertTrue(Ui.until(() -> backend.lines().contains("REQ GET /mall/my/acct?pageNo=2")));
    }

    /** A token the server has ended (logged out elsewhere) gets the server's error on my account and my messages. */
    @Test
    public void anEndedTokenShowsNoListInsteadOfCrashing() throws Exception {
        // Ending the token on the server through the logout API leaves the app still holding it in
        // GlobalFinalCode.LOGIN_TOKEN, so both screens send a token the server now refuses.
        Session.login(backend, "13800000002");
        Ui.api("memberUserInfo/logout", GlobalFinalCode.LOGIN_TOKEN);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ActivityMessage messages = Robolectric.buildActivity(ActivityMessage.class).setup().get();
        // The messages screen shows its no-data image once it has the error. The account list is
        // checked 300 ms later and must hold nothing.
        assertTrue(Ui.until(() -> messages.findViewById(R.id.img_no_data).getVisibility() == View.VISIBLE));
        Screen.settle(300);
        assertEquals(0, items(account.findViewById(R.id.mx_recycler)));
    }

    /** Favourites made on the club's videos are listed, searched and deleted; a deleted one is no longer listed. */
    @Test
    public void myCollectionListsSearchesAndDeletes() throws Exception {
        // Favourites for videos 1 and 2 are made through the API before the collection screen
        // opens, so the first load lists both.
        Session.login(backend, "13800000001");
        for (String video : new String[]{"1", "2"}) Ui.api("bookClub/fav?videoId=" + video, GlobalFinalCode.LOGIN_TOKEN);
        HomeActivity home = Ui.myTab();
        home.findViewById(R.id.rl_my_collection).performClick();
        MyCollectionActivity mine = Ui.next(home, MyCollectionActivity.class);
        RecyclerView list = mine.findViewById(R.id.rl_my_home_hot);
        Ui.shows(mine, "历史读书沙龙");
        Ui.shows(mine, "《江城往事》共读会");
        // A search for the word 历史 must keep only the matching salon and drop the other.
        Ui.type(mine, R.id.shouCang_edit, "历史");
        mine.findViewById(R.id.shouCang_search).performClick();
        assertTrue(Ui.until(() -> !Screen.texts(mine).contains("《江城往事》共读会") && Screen.texts(mine).contains("历史读书沙龙")));
        // Position 0 is the one search result; a long press opens the delete confirmation, and its
        // OK button deletes it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shouCang_layout).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.read_book_ok).performClick();
        // After the delete the list shows the other favourite again, so the list must reload
        // without the search word.
        assertTrue(Ui.until(() -> !Screen.texts(mine).contains("历史读书沙龙") && Screen.texts(mine).contains("《江城往事》共读会")));
        assertEquals(1 + 1, items(list));
    }

    /** Opening a message marks it read: the My tab's unread count drops. */
    @Test
    public void messagesAreListedAndReadOnce() throws Exception {
        // The mail icon (ll_back) opens the messages once the user's name shows that the profile
        // has loaded.
        Session.login(backend, "13800000002");
        HomeActivity home = Ui.myTab();
        Ui.shows(home, "周小书");
        home.findViewById(R.id.ll_back).performClick();
        ActivityMessage messages = Ui.next(home, ActivityMessage.class);
        Ui.shows(messages, "冬夜诗会报名开始");
        Ui.shows(messages, "《江城往事》共读会回顾");
        RecyclerView list = messages.findViewById(R.id.msg_recycler);
        // The same first message is opened twice; the unread count must still end at 1, so opening
        // a message that is already read must not lower the count again.
        for (int twice = 0; twice < 2; twice++) list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity gives the oldest queued start, the one the first click made; it
        // must open the reading-club activity with id 2.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("2", opened.getStringExtra("activityId"));
        assertTrue(opened.getComponent().getClassName().endsWith("ActivityReadBookInfo"));
        assertTrue(Ui.until(() -> Ui.api("my/info", GlobalFinalCode.LOGIN_TOKEN).contains("\"instatNum\":1,")));
    }

    /** After a refresh that failed for want of a network, the bottom of the list still tells that there is no more. */
    @Test
    public void messagesStillPageAfterAFailedRefresh() throws Exception {
        // The first page must load before the network goes down, so only the refresh fails.
        Session.login(backend, "13800000002");
        ActivityMessage messages = Robolectric.buildActivity(ActivityMessage.class).setup().get();
        Ui.shows(messages, "冬夜诗会报名开始");
        backend.offline(true);
        try {
            // onRefreshData is called directly, as a pull-to-refresh would call it.
            messages.onRefreshData();
            Screen.settle(1500);
        } finally {
            backend.offline(false);
        }
        RecyclerView list = messages.findViewById(R.id.msg_recycler);
        // After the failed refresh, a drag at the bottom must still reach the list's paging and
        // show its no-more-data footer.
        dragUp(list);
        Ui.shows(messages, "没有更多数据了");
    }

    /** The area's screens that nothing starts yet open, and the reading record shares through the share service. */
    @Test
    public void otherScreensOpenAndTheReadingRecordShares() throws Exception {
        // MessageRemindingActivity and MyNotesActivity are built without a login, only to check
        // that they set up, and for the notes screen that its back row can be tapped.
        Robolectric.buildActivity(MessageRemindingActivity.class).setup();
        Robolectric.buildActivity(MyNotesActivity.class).setup().get().findViewById(R.id.mll_back).performClick();
        Session.login(backend, "13800000001");
        HomeActivity home = Ui.myTab();
        // The My tab shows the reading time, and the record screen shows the user's title, the
        // book count worked out from it and a rank label.
        Ui.shows(home, "已阅读12小时");
        home.findViewById(R.id.already_read).performClick();
        AlreadyReadActivity record = Ui.next(home, AlreadyReadActivity.class);
        Ui.shows(record, "林读者的学习成就");
        Ui.shows(record, "相当于读了1本书");
        Ui.shows(record, "藏书家");
        // Tapping share opens a popup. Its moments item must answer with the toast the app shows
        // when the share service's client is not installed, as under Robolectric.
        record.findViewById(R.id.tv_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.wechat_pyq).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /** A new default address replaces the old default: the order screen's getDefault gives the new one. */
    @Test
    public void addsAddressesAndTheNewDefaultWins() throws Exception {
        // Both addresses are saved with the default box ticked, and each save must finish the form
        // and show the name in the list.
        Session.login(backend, "13800000001");
        MySettingActivity settings = settings();
        settings.findViewById(R.id.rl_address_management).performClick();
        AddressManagementActivity addresses = Ui.next(settings, AddressManagementActivity.class);
        String[][] add = {{"林读者", "13800000001", "北京市朝阳区", "书香路1号"}, {"林小读", "13900000009", "上海市浦东新区", "世纪大道99号"}};
        for (String[] a : add) {
            addresses.findViewById(R.id.tv_right).performClick();
            NewReceiptAddressActivity form = Ui.next(addresses, NewReceiptAddressActivity.class);
            // The order of the field ids matches the order of each row of add: name, phone, area,
            // detail.
            int[] fields = {R.id.et_address_name, R.id.et_address_phone, R.id.et_address_area, R.id.et_address_detail};
            for (int i = 0; i < 4; i++) Ui.type(form, fields[i], a[i]);
            ((CheckBox) form.findViewById(R.id.cb_address_default)).setChecked(true);
            form.findViewById(R.id.bt_address_save).performClick();
            assertTrue(Ui.until(form::isFinishing));
            Ui.shows(addresses, a[0]);
        }
        RecyclerView list = addresses.findViewById(R.id.rl_address);
        assertEquals(2, items(list));
        // After the second default save, getDefault must return the second address, so the first
        // one lost its default flag.
        assertTrue(Ui.api("receiveAddress/getDefault", GlobalFinalCode.LOGIN_TOKEN).contains("\"realName\":\"林小读\",\"phone\":\"13900000009\""));
        // Position 0 holds the first address: its edit form opens with the box unticked. Changing
        // only the detail line and saving must keep the area shown and store the new detail.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewReceiptAddressActivity edit = Ui.next(addresses, NewReceiptAddressActivity.class);
        Ui.shows(edit, "编辑收货地址");
        assertFalse(((CheckBox) edit.findViewById(R.id.cb_address_default)).isChecked());
        Ui.type(edit, R.id.et_address_detail, "书香路2号");
        edit.findViewById(R.id.bt_address_save).performClick();
        assertTrue(Ui.until(edit::isFinishing));
        Ui.shows(addresses, "北京市朝阳区");
        assertTrue(Ui.api("receiveAddress/list", GlobalFinalCode.LOGIN_TOKEN).contains("书香路2号"));
    }
}
