/*
 * Drives the bookshelf and share-to-read screens under Robolectric against one Backend that is
 * started for the whole class. Each test logs a user in through Session and builds the screen. It
 * then polls with Ui.await until the adapter, a toast or a backend log line shows the answer, and
 * only then clicks further. The shelf test covers edit mode, the empty-selection toast, the
 * confirm dialog and the delete request. The share test registers a WeChat package so the share
 * popup can go through. After each test the session is logged out and the static
 * GlobalFinalCode.MODIFY_FALG is reset to false.
 */
package com.prirator.dushuhuit.catalog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Screen;
import com.prirator.dushuhuit.testsupport.Session;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;
import com.prirator.dushuhuit.ui.personcenter.HomeMyBookActivity;
import com.prirator.dushuhuit.ui.personcenter.HomeMyShareActivity;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My bookshelf (list, remove with its confirm) and the share-to-read-free list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShelfTest {
    /**
     * Shared by every test in the class; startBackend creates it once and stopBackend stops it
     * once.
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

    @After
    public void logout() {
        Session.logout();
        // The flag is static, so it survives from one test to the next in the same JVM; resetting
        // it makes each test start from false.
        GlobalFinalCode.MODIFY_FALG = false;
    }

    @Test
    public void shelfRemovesTheSelectedBooksAfterTheConfirm() throws Exception {
        // Login happens before HomeActivity is built, so the screen finds the session when it is
        // created.
        Session.login(backend, "13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The click starts HomeMyBookActivity; next reads that intent from the application and
        // builds the activity with it.
        home.findViewById(R.id.tv_home_my_book).performClick();
        HomeMyBookActivity shelf = next(HomeMyBookActivity.class);
        RecyclerView list = shelf.findViewById(R.id.rl_my_home_hot);
        // The list loads asynchronously, and await returns false after 15 seconds rather than
        // throwing, hence the assertTrue around it.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 3));
        assertTrue(Screen.texts(list).containsAll(java.util.Arrays.asList("江城往事", "长河纪年", "35%")));

        // The first tap switches the title to 移除. A second tap with nothing selected only shows a
        // toast.
        shelf.findViewById(R.id.tv_right).performClick();
        assertEquals("移除", text(shelf.getWindow().getDecorView(), R.id.tv_right));
        shelf.findViewById(R.id.tv_right).performClick();
        assertEquals("您还没有选择要移除的书籍", ShadowToast.getTextOfLatestToast());

        // View holders exist only after layout passes run, so this waits for row 1 to be bound
        // before clicking it.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Selecting row 1 (the second book) and tapping 移除 opens a confirm whose message counts
        // the selection. With one book selected it reads 将1本书籍移除出书架？.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bookShelf_layout).performClick();
        shelf.findViewById(R.id.tv_right).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("将1本书籍移除出书架？", shadowOf(dialog).getMessage().toString());
        // Confirming drops the row locally and sends a delete request for productId=2. waitForLine
        // treats its pattern as a regular expression, so ? is escaped and $ anchors the end.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2 && !Screen.texts(list).contains("长河纪年")));
        backend.waitForLine("REQ GET /mall/bookshelf/del\\?productId=2$", 1000);
        // After the removal the title is back to 编辑, which means edit mode has been left.
        assertEquals("编辑", text(shelf.getWindow().getDecorView(), R.id.tv_right));

        // Outside edit mode, tapping a row opens the book's details with its id in the bookId
        // extra.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bookShelf_layout).performClick();
        assertEquals("1", next(ReadBookDetailsActivity.class).getIntent().getStringExtra("bookId"));
    }

    @Test
    public void loggedOutShelfSaysItHasNoBooks() {
        // No login here, and the previous test's @After has logged out, so the shelf reports that
        // it has nothing through a toast.
        HomeMyBookActivity shelf = Robolectric.buildActivity(HomeMyBookActivity.class).setup().get();
        assertTrue(await(() -> "您还没有书架信息".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void sharingAFreeBookTurnsItsButtonIntoRead() throws Exception {
        // Robolectric's package manager starts without this package. Registering com.tencent.mm
        // lets sharing go past the not-installed toast that ClubMediaTest sees.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Session.login(backend, "13900000031");
        HomeMyShareActivity share = Robolectric.buildActivity(HomeMyShareActivity.class).setup().get();
        RecyclerView list = share.findViewById(R.id.rl_my_home_hot);
        // The adapter is checked for null first because the list may have none until the answer
        // arrives. The first holder must also be bound before it can be read.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5
                && list.findViewHolderForAdapterPosition(0) != null));
        Button first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fenXiangBook);
        assertEquals("分享", first.getText().toString());
        first.performClick();
        // The share button opens a popup window, and its wechat_py entry sends the share request
        // for productId 1, which the backend logs.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.wechat_py).performClick();
        backend.waitForLine("REQ GET /mall/index/shareProduct\\?productId=1$", 10000);
        // Once the book is shared, the first row's button text becomes empty. The same button then
        // opens the book instead of sharing it.
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(0) != null && "".equals(((Button) list
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fenXiangBook)).getText().toString())));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fenXiangBook).performClick();
        assertEquals("1", next(ReadBookDetailsActivity.class).getIntent().getStringExtra("bookId"));
    }
}
