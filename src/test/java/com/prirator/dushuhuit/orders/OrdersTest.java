/*
 * Tests ordering, payment and membership end to end. Screens are built with Robolectric, and API
 * calls go through the app's OkHttpUtil to a backend that is shared by the class. The test plays
 * the pay provider twice: in-process, by setting PayTask's next answer through reflection, and
 * server-side, by posting a signed notify. The tests check that a client-side pay result only
 * changes what the app shows, and that only a matching, correctly signed notify marks an order
 * paid. Session and GlobalFinalCode statics outlive a test, so reset clears them after each one.
 */
package com.prirator.dushuhuit.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.MyOrderAdapter;
import com.prirator.dushuhuit.bean.WXBean;
import com.prirator.dushuhuit.bean.home.SubmitOrderBean;
import com.prirator.dushuhuit.bean.my.OrderInfoBean;
import com.prirator.dushuhuit.bean.my.WeiXin;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Screen;
import com.prirator.dushuhuit.testsupport.Session;
import com.prirator.dushuhuit.ui.personcenter.ActivityOrderInfo;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;
import com.prirator.dushuhuit.ui.personcenter.LookAtTheLogisticsActivity;
import com.prirator.dushuhuit.ui.personcenter.MemberIntroductionActivity;
import com.prirator.dushuhuit.ui.personcenter.MyMemberInformaitonActivity;
import com.prirator.dushuhuit.ui.personcenter.MyOpenMemberActivity;
import com.prirator.dushuhuit.ui.personcenter.MyOrderActivity;
import com.prirator.dushuhuit.ui.personcenter.PaySuccessActivity;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;
import com.prirator.dushuhuit.ui.personcenter.SureOrderMessageActivity;
import com.prirator.dushuhuit.util.MD5Utils;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders, payment and membership: buying a book, the order list, membership, and the pay results on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {
    /**
     * The notify endpoint is posted to directly over HttpURLConnection, outside the app's client,
     * as the provider's server would.
     */
    private static final String NOTIFY = "http://www.bookmall.example/mall/paymentResult/alipay/notify_url";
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
    public void reset() {
        // The screens read these statics, so clearing them keeps one test's order id or pay flags
        // from steering the next test.
        Session.logout();
        GlobalFinalCode.SHOP_ID = null;
        GlobalFinalCode.VIP_PAY = false;
        GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION = false;
    }

    @Test
    public void buyingABookConfirmsAnOrderWithTheDefaultAddressThatStaysUnpaidWhenAlipayAnswersUnpaid() throws Exception {
        Session.login(backend, "13800000002");
        SureOrderMessageActivity sure = sureOrder("1");
        // This buyer has a default address, and the confirm screen must show its name, phone and
        // location.
        assertTrue(await(() -> Screen.texts(sure).containsAll(Arrays.asList("周小书", "13800000002", "北京市东城区 书香胡同8号"))));
        // commit leaves GlobalFinalCode.SHOP_ID holding this order's id.
        View pay = commit(sure);
        assertTrue(Screen.texts(pay).contains("江城往事"));
        pay.findViewById(R.id.zhiFuBao).performClick();
        // waitForLine takes a regex, hence the escaped "?"; tapping Alipay makes the app fetch the
        // pay string for this order.
        backend.waitForLine("REQ GET /mall/paymentResult/alipay\\?orderId=" + GlobalFinalCode.SHOP_ID, 10000);
        // A fixed pause: the condition never holds, so the wait returns after 500 ms and the
        // response has time to be applied before pay is pressed.
        await(() -> false, 500);
        // No successful answer has been set for PayTask here, so the app shows the ended dialog
        // and starts no PaySuccessActivity.
        pay.findViewById(R.id.bt_sure_pay).performClick();
        assertTrue(await(() -> told("交易结束!")));
        assertNull(started(PaySuccessActivity.class, 0));
        // Type "1" lists unpaid orders and type "4" paid ones, so the new order stays unpaid at
        // 29.90 and nothing is paid.
        OrderInfoBean.DataBean.OrderListBean o = orders("1").getOrderList().get(0);
        assertEquals(GlobalFinalCode.SHOP_ID, o.getOrderId());
        assertEquals("29.90", o.getTotalPrice());
        assertEquals(0, orders("4").getTotal());
    }

    @Test
    public void alipaySuccessShowsPaySuccessButOnlyTheProvidersSignedNotifyPaysTheOrder() throws Exception {
        Session.login(backend, "13900000011");
        SureOrderMessageActivity sure = sureOrder("2");
        View pay = commit(sure);
        String id = GlobalFinalCode.SHOP_ID;
        pay.findViewById(R.id.zhiFuBao).performClick();
        backend.waitForLine("REQ GET /mall/paymentResult/alipay\\?orderId=" + id, 10000);
        await(() -> false, 500);
        // "9000" makes the next payment report success, so the app opens PaySuccessActivity
        // showing the order number.
        payTaskAnswers("9000");
        pay.findViewById(R.id.bt_sure_pay).performClick();
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, started(PaySuccessActivity.class, 15000)).setup().get();
        assertTrue(Screen.texts(success).contains("订单号：" + id));
        // Client-side success alone leaves the order in the unpaid list.
        assertEquals(id, orders("1").getOrderList().get(0).getOrderId());

        // Each of these answers "-2": a bad sign, an amount of 0.01 against the price of 19.90,
        // and a status other than TRADE_SUCCESS. The order therefore stays unpaid.
        assertEquals("-2", notify(id, "19.90", "TRADE_SUCCESS", "0000"));
        assertEquals("-2", notify(id, "0.01", "TRADE_SUCCESS", null));
        assertEquals("-2", notify(id, "19.90", "WAIT_BUYER_PAY", null));
        assertEquals(1, orders("1").getTotal());
        // A correct notify answers "0" and moves the order from type "1" to type "4".
        assertEquals("0", notify(id, "19.90", "TRADE_SUCCESS", null));
        assertEquals(0, orders("1").getTotal());
        assertEquals(id, orders("4").getOrderList().get(0).getOrderId());
        // A repeated notify is refused, and so is a new Alipay pay string for an order that is
        // already paid.
        assertEquals("-2", notify(id, "19.90", "TRADE_SUCCESS", null));
        assertEquals("-2", call(false, "paymentResult/alipay", SubmitOrderBean.class, new Param("orderId", id)).getCode());
    }

    @Test
    public void weChatPayStringPassesTheAppsCheckButWithoutWeChatTheUserIsToldAndTheOrderStaysUnpaid() throws Exception {
        Session.login(backend, "13900000012");
        SureOrderMessageActivity sure = sureOrder("3");
        View pay = commit(sure);
        // No method is tapped, so WeChat, the window's default, is used: pressing pay posts
        // wxAppunifiedOrder and then toasts that WeChat is missing.
        pay.findViewById(R.id.bt_sure_pay).performClick();
        backend.waitForLine("REQ POST /mall/paymentResult/wxAppunifiedOrder", 10000);
        assertTrue(await(() -> "您还没有安装微信,请先安装微信!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(GlobalFinalCode.SHOP_ID, orders("1").getOrderList().get(0).getOrderId());
        // The same pay body is fetched directly: seven "&"-separated fields, the last being sign.
        // For "a=1&…&sign=X", the MD5 of "a=1&…" must equal X.
        String body = call(true, "paymentResult/wxAppunifiedOrder", WXBean.class, new Param("orderId", GlobalFinalCode.SHOP_ID)).getData().getBody();
        assertEquals(7, body.split("&").length);
        assertEquals(MD5Utils.MD5(body.substring(0, body.lastIndexOf("&"))), body.substring(body.lastIndexOf("=") + 1));
    }

    @Test
    public void myOrdersListEachStateShowAnOrderAndPayAgain() throws Exception {
        Session.login(backend, "13900000041");
        // Three orders are made through the API: product 5 is paid by notify at 25.00, while
        // products 1 and 7 stay unpaid, and product 7's order (id) is the newest.
        String paid = call(true, "order/confirm", SubmitOrderBean.class, new Param("productId", "5")).getData().getOrderId();
        assertEquals("0", notify(paid, "25.00", "TRADE_SUCCESS", null));
        String other = call(true, "order/confirm", SubmitOrderBean.class, new Param("productId", "1")).getData().getOrderId();
        String id = call(true, "order/confirm", SubmitOrderBean.class, new Param("productId", "7")).getData().getOrderId();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.txt_user).performClick();
        await(() -> home.findViewById(R.id.rl_my_order) != null);
        home.findViewById(R.id.rl_my_order).performClick();
        // The My tab's order row starts MyOrderActivity, which is replayed here.
        MyOrderActivity my = Robolectric.buildActivity(MyOrderActivity.class, started(MyOrderActivity.class, 5000)).setup().get();
        ViewPager pager = my.findViewById(R.id.order_viewPager);
        // Expected states per tab: all three orders, the two unpaid, the paid one, and none. A
        // non-empty tab's item count is its rows plus one, so tab 1 expects 3.
        List<List<String>> shown = Arrays.asList(Arrays.asList("待付款", "待付款", "待评价"), Arrays.asList("待付款", "待付款"), Arrays.asList("待评价"), Arrays.asList());
        for (int tab = 0; tab < 4; tab++) {
            pager.setCurrentItem(tab);
            RecyclerView list = list(pager, tab);
            List<String> states = shown.get(tab);
            assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == (states.isEmpty() ? 0 : states.size() + 1)));
            // Each state label must appear exactly when that tab holds an order in that state.
            for (String state : new String[]{"待付款", "待评价"}) assertEquals(states.contains(state), Screen.texts(list).contains(state));
        }
        pager.setCurrentItem(1);
        RecyclerView unpaid = list(pager, 1);
        // More than one child means rows 0 and 1 are both laid out for the taps below.
        assertTrue(await(() -> unpaid.getChildCount() > 1));
        // Row 0 is the newest unpaid order; tapping it passes that order's id as SHOP_ID to the
        // detail screen.
        unpaid.getChildAt(0).findViewById(R.id.rl_two).performClick();
        Intent detail = started(ActivityOrderInfo.class, 5000);
        assertEquals(id, detail.getStringExtra("SHOP_ID"));
        ActivityOrderInfo info = Robolectric.buildActivity(ActivityOrderInfo.class, detail).setup().get();
        assertTrue(await(() -> Screen.texts(info).contains(id)));
        assertTrue(Screen.texts(info).containsAll(Arrays.asList("代码之美", "59.00", "应付款")));

        // the other row's pay window, closed; then this row's must show and pay this order
        android.widget.PopupWindow first = payWindow(unpaid, 1);
        // Row 1 is the unpaid product-1 order at 29.90.
        assertTrue(Screen.texts(first.getContentView()).containsAll(Arrays.asList("江城往事", "￥29.90")));
        first.dismiss();
        // Row 0's window must show row 0's book and price, not the window opened just before.
        View pay = payWindow(unpaid, 0).getContentView();
        assertTrue(Screen.texts(pay).containsAll(Arrays.asList("代码之美", "￥59.00")));
        pay.findViewById(R.id.zhiFuBao).performClick();
        backend.waitForLine("REQ GET /mall/paymentResult/alipay\\?orderId=" + id, 10000);
        await(() -> false, 500);
        pay.findViewById(R.id.bt_sure_pay).performClick();
        assertTrue(await(() -> told("交易结束!")));
        // Waits until that dialog is no longer showing, so the next told check cannot be met by
        // it.
        assertTrue(await(() -> !told("交易结束!")));

        // the next window shows WeChat chosen and must pay that way, not by the last window's Alipay
        View next = payWindow(unpaid, 1).getContentView();
        assertTrue(Screen.texts(next).containsAll(Arrays.asList("江城往事", "￥29.90")));
        next.findViewById(R.id.bt_sure_pay).performClick();
        // The window starts with WeChat chosen, so pressing pay must not reach the Alipay ended
        // dialog within 2 s.
        assertFalse(await(() -> told("交易结束!"), 2000));
        next = payWindow(unpaid, 1).getContentView();
        next.findViewById(R.id.zhiFuBao).performClick();
        // After choosing Alipay, the pay string is asked for row 1's order, other.
        backend.waitForLine("REQ GET /mall/paymentResult/alipay\\?orderId=" + other, 10000);
        await(() -> false, 500);
        next.findViewById(R.id.bt_sure_pay).performClick();
        assertTrue(await(() -> told("交易结束!")));
        assertEquals(id, orders("1").getOrderList().get(0).getOrderId());
        // Neither Alipay attempt paid anything, so the newest order still leads and both unpaid
        // orders remain.
        assertEquals(2, orders("1").getTotal());

        Activity logistics = Robolectric.buildActivity(LookAtTheLogisticsActivity.class).setup().get();
        // Built without extras, the logistics screen shows the in-transit status.
        assertTrue(Screen.texts(logistics).contains("运输中"));
    }

    /** My orders' next page, failed once, is asked for again at the next scroll, and the rows shown stay. */
    @Test
    public void aFailedNextPageOfMyOrdersIsAskedForAgain() throws Exception {
        // This buyer's first page of all orders gives an item count of 11.
        buyEleven();
        MyOrderActivity my = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = list(my.findViewById(R.id.order_viewPager), 0);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11));
        // With the server down, scrolling to the bottom fails to load. After a 4 s pause the count
        // must still be 11, so the rows shown are kept.
        backend.stop();
        try {
            list.smoothScrollToPosition(10);
            await(() -> false, 4000);
            assertEquals(11, list.getAdapter().getItemCount());
        } finally {
            // Restarted in finally so the rest of the test and later tests have a backend.
            backend = Backend.start();
        }
        buyEleven();
        // Scrolling back to the top and then down again reaches the bottom anew, which asks for
        // the failed page again and raises the count to 12.
        list.scrollToPosition(0);
        await(() -> false, 200);
        list.smoothScrollToPosition(10);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 12));
    }

    private static void buyEleven() throws Exception {
        // Logging in with the same phone gives the same buyer, so calling this twice adds to one
        // buyer's orders.
        Session.login(backend, "13900000042");
        for (int i = 0; i < 11; i++) call(true, "order/confirm", SubmitOrderBean.class, new Param("productId", "5"));
    }

    @Test
    public void ordersBelongToTheirBuyer() throws Exception {
        // reset logged the session out, so confirming an order answers "-1".
        assertEquals("-1", call(true, "order/confirm", SubmitOrderBean.class, new Param("productId", "1")).getCode());
        Session.login(backend, "13900000021");
        String id = call(true, "order/confirm", SubmitOrderBean.class, new Param("productId", "4")).getData().getOrderId();
        // Type "0" lists all of the buyer's orders, and product 4's order is 9.90.
        assertEquals("9.90", orders("0").getOrderList().get(0).getTotalPrice());
        Session.login(backend, "13900000022");
        // Another buyer sees none of these orders and is refused both the detail and the pay
        // string of the first buyer's order.
        assertEquals(0, orders("0").getTotal());
        for (String path : new String[]{"order/detail", "paymentResult/alipay"}) {
            assertEquals("-2", call(false, path, SubmitOrderBean.class, new Param("orderId", id)).getCode());
        }
    }

    @Test
    public void membershipIsBoughtOnlyWhenTheProviderNotifiesThePayment() throws Exception {
        Session.login(backend, "13900000031");
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeScreen.get();
        home.findViewById(R.id.txt_user).performClick();
        // The My tab must show the non-member label before anything is bought.
        assertTrue(await(() -> Screen.texts(home).contains("非会员")));
        Intent intro = memberButton(home);
        assertEquals(MemberIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        MemberIntroductionActivity member = Robolectric.buildActivity(MemberIntroductionActivity.class, intro).setup().get();
        String id = null;
        // Two rounds: "6001" is a non-success answer that shows the ended dialog, and "9000" is
        // success. Both rounds must ask for the same alipayMember order id.
        for (String answer : new String[]{"6001", "9000"}) {
            member.findViewById(R.id.bt_member_introduciton).performClick();
            View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            pay.findViewById(R.id.zhiFuBao).performClick();
            String line = backend.waitForLine("REQ GET /mall/paymentResult/alipayMember\\?orderId=", 10000);
            assertTrue(id == null || line.endsWith(id));
            // The id is everything after the first "=" in the logged request.
            id = line.substring(line.indexOf('=') + 1);
            await(() -> false, 500);
            payTaskAnswers(answer);
            pay.findViewById(R.id.bt_sure_pay).performClick();
            // Only the non-success round waits for the dialog; "9000" short-circuits the check.
            assertTrue(answer.equals("9000") || await(() -> told("交易结束!")));
        }
        // Success sends home with showPage "4", yet the member button still opens the
        // introduction, because nothing is paid until the notify.
        assertEquals("4", started(HomeActivity.class, 15000).getStringExtra("showPage"));
        assertEquals(MemberIntroductionActivity.class.getName(), memberButton(home).getComponent().getClassName());

        // 1.00 does not match the membership price and is refused; 98.00 is accepted.
        assertEquals("-2", notify(id, "1.00", "TRADE_SUCCESS", null));
        assertEquals("0", notify(id, "98.00", "TRADE_SUCCESS", null));
        // Pausing and resuming home makes it fetch member state again, which hides tv_test and
        // turns the member button toward MyMemberInformaitonActivity.
        homeScreen.pause().resume();
        assertTrue(await(() -> home.findViewById(R.id.tv_test).getVisibility() == View.GONE));
        Intent mine = memberButton(home);
        assertEquals(MyMemberInformaitonActivity.class.getName(), mine.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(MyMemberInformaitonActivity.class, mine).setup().get();
        assertTrue(Screen.texts(info).contains("已为您节省0.00元"));
        // IS_VIP is cleared, then opening a book's details must set it again from the server.
        GlobalFinalCode.IS_VIP = false;
        Robolectric.buildActivity(ReadBookDetailsActivity.class, new Intent().putExtra("bookId", "1")).setup();
        assertTrue(await(() -> GlobalFinalCode.IS_VIP));
        assertTrue(Screen.texts(Robolectric.buildActivity(MyOpenMemberActivity.class).setup().get()).contains("您正在购买"));
    }

    @Test
    public void payResultEventsSwitchHomeToTheNamedPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home selects the tab named by the event's third value: "4" selects the My tab and "3"
        // selects Find.
        EventBus.getDefault().post(new WeiXin(3, 0, "4", null));
        assertTrue(home.findViewById(R.id.txt_user).isSelected());
        EventBus.getDefault().post(new WeiXin(4, 8, "3", null));
        assertTrue(home.findViewById(R.id.txt_search).isSelected());
        EventBus.getDefault().post(new WeiXin(3, -2, "2", null));
        // After these two "2" events Find stays selected.
        EventBus.getDefault().post(new WeiXin(4, 0, "2", null));
        assertTrue(home.findViewById(R.id.txt_search).isSelected());
        // With this flag set, a "4" event selects the main tab instead of the My tab.
        GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION = true;
        EventBus.getDefault().post(new WeiXin(3, 0, "4", null));
        assertTrue(home.findViewById(R.id.txt_main).isSelected());
    }

    /** The book's details as the home screen opens them, buying it directly: the order screen that opens. */
    private static SureOrderMessageActivity sureOrder(String bookId) {
        Robolectric.buildActivity(HomeActivity.class).setup();
        ReadBookDetailsActivity book = Robolectric.buildActivity(ReadBookDetailsActivity.class,
                new Intent().putExtra("bookId", bookId)).setup().get();
        // Waits for this book's detail request, then pauses so its response is applied before the
        // buy tap.
        assertTrue(await(() -> backend.lines().stream().anyMatch(l -> l.contains("/mall/product/detail?productId=" + bookId))));
        await(() -> false, 500);
        book.findViewById(R.id.rl_one).performClick();
        // rl_one opens the buy popup, and bt_one in it starts SureOrderMessageActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_one).performClick();
        return Robolectric.buildActivity(SureOrderMessageActivity.class, started(SureOrderMessageActivity.class, 5000)).setup().get();
    }

    /** Submits the order: the pay-method window that opens when the order is confirmed. */
    private static View commit(SureOrderMessageActivity sure) {
        // Cleared so the wait below is met only by the id that this commit sets.
        GlobalFinalCode.SHOP_ID = null;
        sure.findViewById(R.id.bt_commit).performClick();
        assertTrue(await(() -> GlobalFinalCode.SHOP_ID != null));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Plays the payer in the pay service's stand-in: its next payment answers status ("9000" paid). */
    private static void payTaskAnswers(String status) throws Exception {
        // The method is looked up by name and made accessible; it is static, so it is invoked with
        // null as the receiver.
        Method next = Class.forName("com.alipay.sdk.app.PayTask").getDeclaredMethod("setNextResultForTest", String.class);
        next.setAccessible(true);
        next.invoke(null, status);
    }

    /** The My tab's member button: the screen it opens once memberUserInfo/isMember answers. */
    private static Intent memberButton(HomeActivity home) {
        await(() -> home.findViewById(R.id.my_vip_btn) != null);
        home.findViewById(R.id.my_vip_btn).performClick();
        // A null type accepts whichever activity starts next.
        return started(null, 15000);
    }

    /** The next activity started (of the type, when given; others are passed over), waiting up to ms. */
    private static Intent started(Class<?> type, long ms) {
        // A one-element array, so the lambda can store the result it finds.
        Intent[] found = new Intent[1];
        await(() -> {
            // Drains the started queue: intents without a component, or of another type, are
            // consumed and lost.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && (type == null || type.getName().equals(i.getComponent().getClassName()))) found[0] = i;
            }
            return found[0] != null;
        }, ms);
        return found[0];
    }

    /** Taps 付款 on the order list's row: the pay window that opens for it. */
    private static android.widget.PopupWindow payWindow(RecyclerView list, int row) {
        // getChildAt indexes laid-out children, not adapter positions, so row matches position
        // only while the list is scrolled to its top.
        list.getChildAt(row).findViewById(R.id.bt_to_paid).performClick();
        // The pause lets the pay window open before the latest popup is read.
        await(() -> false, 500);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static RecyclerView list(ViewPager pager, int page) {
        // MyOrderAdapter hands out framework Fragments, unlike Find's support
        // FragmentPagerAdapter.
        android.app.Fragment f = ((MyOrderAdapter) pager.getAdapter()).getItem(page);
        assertTrue(await(() -> f.getView() != null));
        return f.getView().findViewById(R.id.rl_my_home_hot);
    }

    private static boolean told(String text) {
        // Scans every dialog shown so far but counts only those still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screen.texts(d.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    /** The caller's orders of one state ("0" all) as the order list asks for them. */
    private static OrderInfoBean.DataBean orders(String type) {
        // Only page 1 is asked for, so getOrderList holds the first page while getTotal gives the
        // full count.
        return call(false, "order/list", OrderInfoBean.class, new Param("type", type), new Param("pageNo", 1)).getData();
    }

    /** One API call through the app's OkHttpUtil, as the screens make it. */
    private static <T> T call(boolean post, String path, Class<T> type, Param... params) {
        // box[0] holds the result and box[1] flags completion. The wait ends on onCompleted, so
        // the result is null if onSuccessful never ran before it.
        Object[] box = new Object[2];
        ITRequestResult<T> done = new ITRequestResult<T>() {
            public void onSuccessful(T t) {
                box[0] = t;
            }

            public void onFailure(String errorMsg) {
            }

            public void onCompleted() {
                box[1] = true;
            }
        };
        if (post) new OkHttpUtil().requestAsyncPost("http://www.shop.example/mall/" + path, done, type, params);
        else new OkHttpUtil().requestAsyncGetEnqueue("http://www.shop.example/mall/" + path, done, type, params);
        assertTrue(await(() -> box[1] != null));
        return type.cast(box[0]);
    }

    /** Plays the pay provider: its server-to-server notify, signed (or with the given wrong sign); the answer's code. */
    private static String notify(String orderId, String amount, String status, String wrongSign) throws Exception {
        // A TreeMap sorts the keys, giving the signed string
        // "out_trade_no=ID&total_amount=19.90&trade_status=TRADE_SUCCESS". Its MD5 is appended as
        // "&sign=…" unless wrongSign replaces it.
        Map<String, String> p = new TreeMap<>();
        p.put("out_trade_no", orderId);
        p.put("total_amount", amount);
        p.put("trade_status", status);
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        String form = b + "&sign=" + (wrongSign != null ? wrongSign : MD5Utils.MD5(b.toString()));
        HttpURLConnection c = (HttpURLConnection) new URL(NOTIFY).openConnection();
        c.setDoOutput(true);
        // Values are written without URL encoding; the ids and amounts used here need none.
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a refused notify still has to answer a
        // success status with code "-2" in its JSON.
        return new Gson().fromJson(new String(readAll(c), StandardCharsets.UTF_8), JsonObject.class).get("code").getAsString();
    }

    private static byte[] readAll(HttpURLConnection c) throws Exception {
        try (java.io.InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static boolean await(Callable<Boolean> cond) {
        // Fifteen seconds unless the caller gives its own limit.
        return await(cond, 15000);
    }

    private static boolean await(Callable<Boolean> cond, long ms) {
        return Screen.waitFor(cond, ms);
    }
}
