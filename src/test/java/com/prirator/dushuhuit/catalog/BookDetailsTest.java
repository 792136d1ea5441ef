/*
 * Robolectric tests of the book details screen run against a local test backend started once per
 * class, with a logout after every test. The static open helper builds ReadBookDetailsActivity
 * with a bookId extra and waits until the book name is filled, which marks that the details have
 * loaded. The audio and reading tests reuse it. Tests then tap the screen's controls and check
 * what they produce through Robolectric shadows: started activities, the latest popup, dialogs and
 * toasts. The backend's request log shows which calls were made and which were not.
 */
package com.prirator.dushuhuit.catalog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Screen;
import com.prirator.dushuhuit.testsupport.Session;
import com.prirator.dushuhuit.ui.personcenter.ActivityAllComment;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsIntroduceActivity;
import com.prirator.dushuhuit.ui.personcenter.SureOrderMessageActivity;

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

import static com.prirator.dushuhuit.catalog.Ui.await;
import static com.prirator.dushuhuit.catalog.Ui.next;
import static com.prirator.dushuhuit.catalog.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A book's details: the book, its comments, the shelf button, the introduction, buying and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookDetailsTest {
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
    public void logout() {
        Session.logout();
    }

    /**
     * Package-private so other tests in the package can call it. The assertion fails if the name
     * never appears within Ui.await's wait, for instance when the details request fails.
     */
    static ReadBookDetailsActivity open(String bookId) {
        ReadBookDetailsActivity d = Robolectric.buildActivity(ReadBookDetailsActivity.class,
                new Intent().putExtra("bookId", bookId)).setup().get();
        assertTrue(await(() -> !text(d.getWindow().getDecorView(), R.id.tv_book_name).isEmpty()));
        return d;
    }

    @Test
    public void detailsShowTheBookAndItsCommentsAndOpenItsScreens() throws Exception {
        Session.login(backend, "13900000051");
        ReadBookDetailsActivity d = open("1");
        View v = d.getWindow().getDecorView();
        assertEquals("江城往事", text(v, R.id.tv_book_name));
        assertEquals("陈一舟", text(v, R.id.tv_one));
        assertEquals("12人阅读", text(v, R.id.tv_read_number));
        assertEquals("江城出版社", text(v, R.id.tv_three));
        // The comments load separately from the details, so this text is awaited, while the fields
        // above are read directly.
        assertTrue(await(() -> "后半部分节奏稍慢。".equals(text(v, R.id.tv_content_three))));
        assertEquals("周小书", text(v, R.id.tv_name_one));

        // Each click starts one screen and next() takes the latest started activity, so every
        // check must directly follow its own click.
        d.findViewById(R.id.checkAll).performClick();
        RecyclerView all = next(ActivityAllComment.class).findViewById(R.id.all_recycler);
        assertTrue(await(() -> Screen.texts(all).contains("语言朴实，人物鲜活。")));

        d.findViewById(R.id.rl_three).performClick();
        View intro = next(ReadBookDetailsIntroduceActivity.class).getWindow().getDecorView();
        assertEquals("江水东流，老屋还在。", text(intro, R.id.jcsz_content));

        d.findViewById(R.id.rl_one).performClick();
        // The buy row opens a popup, not an activity; the application shadow hands back the latest
        // popup so its price and button can be reached.
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("￥29.90", text(pay.getContentView(), R.id.tv_price));
        pay.getContentView().findViewById(R.id.bt_one).performClick();
        // getNextStartedActivity removes the intent it returns, so this reads only the start
        // caused by the pay button.
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SureOrderMessageActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("eProductId"));
        // Setting up the order screen from the captured intent checks that it starts from exactly
        // these extras without throwing.
        Robolectric.buildActivity(SureOrderMessageActivity.class, order).setup();

        d.findViewById(R.id.tv_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing() && share.getContentView().findViewById(R.id.wechat_py) != null);
    }

    @Test
    public void shelfButtonAddsAndAfterTheConfirmRemovesTheBook() throws Exception {
        Session.login(backend, "13900000052");
        ReadBookDetailsActivity d = open("3");
        View v = d.getWindow().getDecorView();
        assertEquals("加入书架", text(v, R.id.tv_jiarushujia));
        d.findViewById(R.id.rl_add_bookshelf).performClick();
        assertTrue(await(() -> "已加入书架".equals(text(v, R.id.tv_jiarushujia))));
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        // A fresh activity for the same book shows the shelf state came back from the backend, not
        // only from the first screen's label.
        assertEquals("已加入书架", text(open("3").getWindow().getDecorView(), R.id.tv_jiarushujia));

        // On a book already on the shelf, the same button opens a confirm dialog instead of
        // removing it directly. The book leaves only after the positive button.
        d.findViewById(R.id.rl_add_bookshelf).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否将书移出书架？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> "加入书架".equals(text(v, R.id.tv_jiarushujia))));
        assertEquals("加入书架", text(open("3").getWindow().getDecorView(), R.id.tv_jiarushujia));
    }

    @Test
    public void memberCheckClearsAStaleMemberFlagAndReadingAsksALoggedOutUserToLogIn() throws Exception {
        Session.login(backend, "13900000053");
        // Forcing the static member flag to true first lets the test see the isMember answer clear
        // a stale value.
        GlobalFinalCode.IS_VIP = true;
        open("2");
        // Blocks until the backend logs the member request or 10000 ms pass, before the flag is
        // awaited.
        backend.waitForLine("REQ GET /mall/memberUserInfo/isMember", 10000);
        assertTrue(await(() -> !GlobalFinalCode.IS_VIP));

        Session.logout();
        ReadBookDetailsActivity d = open("2");
        d.findViewById(R.id.readBook_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有登录,登录后即可阅读", text(ask.getWindow().getDecorView(), R.id.readBook_tiShi));
        // Logged out, the read tap must only show the login prompt; no download request may appear
        // anywhere in the log.
        assertFalse(backend.lines().stream().anyMatch(l -> l.contains("product/download")));
    }

    @Test
    public void readAndBuyWithoutTheDetailsDoNothingAndAClosedPageLeavesTheEventBus() throws Exception {
        Session.login(backend, "13900000054");
        // With the backend stopped the details request fails, and the screen is expected to finish
        // itself.
        backend.stop();
        org.robolectric.android.controller.ActivityController<ReadBookDetailsActivity> c;
        try {
            c = Robolectric.buildActivity(ReadBookDetailsActivity.class, new Intent().putExtra("bookId", "4")).setup();
            assertTrue(await(() -> c.get().isFinishing()));
        } finally {
            // Restarted in finally so the later tests and stopBackend find a running backend even
            // if the await fails.
            backend = Backend.start();
        }
        // Read and buy are tapped on a screen that never got its details; the test passes when
        // neither click throws.
        c.get().findViewById(R.id.readBook_btn).performClick();
        c.get().findViewById(R.id.rl_one).performClick();
        // Drives the whole teardown before checking that destroy unregistered the activity from
        // the default EventBus.
        c.pause().stop().destroy();
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(c.get()));
    }
}
