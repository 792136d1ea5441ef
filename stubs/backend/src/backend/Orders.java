package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Store.map;

/**
 * Backend stand-in, orders area: order/*, paymentResult/*. An order (a book's or a membership's) is paid only when
 * the pay provider's server-to-server notify call says so, signed as the pay strings are.
 */
final class Orders {
    /** orderStatus as the order list reads it (its orderType): 1 unpaid, 4 paid (to review), 5 cancelled, 6 done. */
    static final String UNPAID = "1", PAID = "4", CANCELLED = "5", REFUSED = "-2";
    private static final SecureRandom random = new SecureRandom();

    private Orders() {
    }

    static void register(Server s) {
        s.route("/mall/order/confirm", r -> {
            if (r.user == null) return login();
            Map<String, Object> b = Store.book(r.p("productId")), a = address(r.user);
            if (b == null) return Store.fail(REFUSED, "商品不存在");
            Map<String, Object> o = map("orderId", "D" + System.currentTimeMillis() + random.nextInt(1000),
                    "buyerId", r.user.get("phone"), "productId", b.get("id"), "productName", b.get("name"),
                    "buyerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                    "orderTotalMoney", price(b), "orderStatus", UNPAID, "payStatus", "0", "payWay", null,
                    "consigneeName", a == null ? null : a.get("realName"), "consigneeMobile", a == null ? null : a.get("mobile"),
                    "consigneeDetailAddress", a == null ? null : a.get("address") + " " + a.get("detail"));
            Store.list("orders").add(o);
            return Store.ok(o);
        });
        s.route("/mall/order/list", r -> {
            if (r.user == null) return login();
            String type = r.p("type") == null ? "0" : r.p("type");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : Store.all("orders", "buyerId", r.user.get("phone"))) {
                if (!"0".equals(type) && !type.equals(o.get("orderStatus"))) continue;
                Map<String, Object> b = Store.book(o.get("productId"));
                list.add(map("orderId", o.get("orderId"), "orderType", o.get("orderStatus"), "productName", b.get("name"),
                        "author", b.get("author"), "publishing", b.get("publishing"), "coverImgUrl", b.get("image"),
                        "totalPrice", o.get("orderTotalMoney")));
            }
            Collections.reverse(list);
            return Store.ok(map("total", list.size(), "orderList", Store.page(list, r.intP("pageNo", 1), 10).get("data")));
        });
        s.route("/mall/order/detail", r -> {
            Map<String, Object> o = own(r, "orders");
            if (o == null) return r.user == null ? login() : Store.fail(REFUSED, "订单不存在");
            Map<String, Object> b = Store.book(o.get("productId"));
            return map("code", Store.OK, "msg", "success", "imageUrl", b.get("image"), "data", map("buyerTime", o.get("buyerTime"),
                    "product", map("productName", b.get("name"), "author", b.get("author")),
                    "order", map("orderId", o.get("orderId"), "orderTotalMoney", o.get("orderTotalMoney"),
                            "realityPayMoney", o.get("orderTotalMoney"))));
        });
        s.route("/mall/paymentResult/alipay", r -> pay(r, own(r, "orders"), false));
        s.route("/mall/paymentResult/wxAppunifiedOrder", r -> pay(r, own(r, "orders"), true));
        s.route("/mall/paymentResult/alipayMember", r -> pay(r, memberOrder(r), false));
        s.route("/mall/paymentResult/wxPayMember", r -> pay(r, memberOrder(r), true));
        // The pay provider's notify: out_trade_no, total_amount, trade_status and sign (see sign()).
        s.route("/mall/paymentResult/alipay/notify_url", r -> {
            Map<String, Object> o = Store.find("orders", "orderId", r.p("out_trade_no"));
            if (o == null) o = Store.find("memberOrders", "orderId", r.p("out_trade_no"));
            Map<String, String> signed = new TreeMap<>(r.params);
            signed.remove("sign");
            if (o == null || !sign(signed).equals(r.p("sign")) || !"TRADE_SUCCESS".equals(r.p("trade_status"))
                    || !String.valueOf(o.get("orderTotalMoney")).equals(r.p("total_amount")) || !payable(o)) {
                System.out.println("NOTIFY refused " + r.p("out_trade_no"));
                return Store.fail(REFUSED, "fail");
            }
            o.put("orderStatus", PAID);
            o.put("payStatus", "1");
            o.put("payWay", "支付宝");
            if (o.containsKey("member")) Store.user(String.valueOf(o.get("buyerId"))).put("member", true);
            else Store.list("bought").add(map("phone", o.get("buyerId"), "productId", o.get("productId")));
            System.out.println("NOTIFY paid " + o.get("orderId"));
            return Store.ok("success");
        });
    }

    private static Map<String, Object> login() {
        return Store.fail(Store.NOT_LOGGED_IN, "请先登录");
    }

    /** The caller's order (orderId) from the list, or null. */
    private static Map<String, Object> own(Request r, String list) {
        Map<String, Object> o = Store.find(list, "orderId", r.p("orderId"));
        return r.user == null || o == null || !r.user.get("phone").equals(o.get("buyerId")) ? null : o;
    }

    /** The caller's membership order under the orderId that the app made, opened unpaid at the membership's price. */
    private static Map<String, Object> memberOrder(Request r) {
        String id = r.p("orderId");
        if (r.user == null || id == null || id.isEmpty()) return null;
        Map<String, Object> o = own(r, "memberOrders");
        if (o == null && Store.find("memberOrders", "orderId", id) == null) {
            Store.list("memberOrders").add(o = map("orderId", id, "buyerId", r.user.get("phone"), "member", true,
                    "orderTotalMoney", Store.obj("membership").get("price"), "orderStatus", UNPAID, "payStatus", "0"));
        }
        return o;
    }

    private static boolean payable(Map<String, Object> o) {
        return UNPAID.equals(o.get("orderStatus")) || CANCELLED.equals(o.get("orderStatus"));
    }

    /**
     * The string the app hands to the pay SDK. WeChat's: appid, partnerid, prepayid, noncestr, timestamp, sign, and last
     * a check field: the upper-case MD5 of all before it, as the app checks it. Alipay's: the order's fields, signed.
     */
    private static Map<String, Object> pay(Request r, Map<String, Object> o, boolean wx) {
        if (r.user == null) return login();
        if (o == null || !payable(o)) return Store.fail(REFUSED, "订单状态异常");
        Map<String, String> p = new TreeMap<>();
        String body;
        if (wx) {
            p.put("appid", "YOUR_WECHAT_APP_ID");
            p.put("partnerid", "1000000001");
            p.put("prepayid", "wx" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
            p.put("noncestr", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("package", "Sign=WXPay");
            body = "appid=" + p.get("appid") + "&partnerid=" + p.get("partnerid") + "&prepayid=" + p.get("prepayid")
                    + "&noncestr=" + p.get("noncestr") + "&timestamp=" + p.get("timestamp") + "&sign=" + sign(p);
            body += "&check=" + md5(body);
        } else {
            p.put("out_trade_no", String.valueOf(o.get("orderId")));
            p.put("total_amount", String.valueOf(o.get("orderTotalMoney")));
            p.put("notify_url", "http://www.bookmall.example/mall/paymentResult/alipay/notify_url");
            body = join(p) + "&sign=" + sign(p);
        }
        return Store.ok(map("body", body));
    }

    /** The sign of a set of parameters: the upper-case MD5 of "k=v&k=v..." in key order. */
    static String sign(Map<String, String> p) {
        return md5(join(new TreeMap<>(p)));
    }

    private static String join(Map<String, String> p) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        return b.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the book sells for now: its special price while it has one (as the home page shows it), else its price. */
    private static Object price(Map<String, Object> b) {
        for (Object x : (List<?>) Store.obj("home").get("specialPrice")) {
            if (b.get("id").equals(Store.asMap(x).get("productId"))) return Store.asMap(x).get("androidPrice");
        }
        return b.get("price");
    }

    /** The user's default receiving address (kept by the account area), or null. */
    private static Map<String, Object> address(Map<String, Object> user) {
        for (Map<String, Object> a : Store.all("addresses", "phone", user.get("phone"))) if ("1".equals(a.get("isDefault"))) return a;
        return null;
    }
}
