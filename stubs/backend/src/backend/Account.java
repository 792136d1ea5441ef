package backend;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.map;

/**
 * Backend stand-in, account area: memberUserInfo/*, my/*, instationMsg/*, receiveAddress/*. An address keeps its
 * owner's phone under "phone" and the receiver's under "mobile".
 */
final class Account {
    private static final SecureRandom random = new SecureRandom();
    /** The last code sent to each phone (the SMS gateway's part). */
    private static final Map<String, String> codes = new HashMap<>();
    private static final List<byte[]> pictures = new ArrayList<>();

    private Account() {
    }

    static void register(Server s) {
        s.route("/mall/memberUserInfo/sendMessage", r -> {
            String phone = r.p("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return Store.fail("-2", "手机号错误");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("SMS " + phone + " " + code);
            return Store.ok(null);
        });
        // A wrong code goes out as HTTP 400, which the login screens take as "wrong phone or code".
        s.route("/mall/memberUserInfo/loginUser", r -> {
            String phone = r.p("phone"), code = r.p("checkCode");
            if (code == null || !code.equals(codes.get(phone))) return Store.fail("400", "验证码错误");
            codes.remove(phone);
            Map<String, Object> u = Store.user(phone);
            if (u == null) {
                Store.list("users").add(u = map("phone", phone, "nickName", phone.substring(0, 3) + "****" + phone.substring(7),
                        "sex", "", "birthday", "", "member", false, "userLogo", "", "blacklisted", false));
            }
            if (Boolean.TRUE.equals(u.get("blacklisted"))) return map("code", Store.BLACKLISTED, "msg", "已被拉入黑名单", "data", map());
            if (!empty(r.p("wxId"))) {
                u.put("wxId", r.p("wxId"));
                for (String k : new String[]{"nickName", "userLogo", "sex"}) if (!empty(r.p(k))) u.put(k, "sex".equals(k) ? sex(r.p(k)) : r.p(k));
            }
            return Store.ok(login(u));
        });
        s.route("/mall/memberUserInfo/isHaveUser", r -> {
            Map<String, Object> u = empty(r.p("wxId")) ? null : Store.find("users", "wxId", r.p("wxId"));
            if (u == null) return Store.fail(Store.NOT_LOGGED_IN, "未绑定手机号");
            return Boolean.TRUE.equals(u.get("blacklisted")) ? Store.fail(Store.BLACKLISTED, "已被拉入黑名单") : Store.ok(login(u));
        });
        s.route("/mall/memberUserInfo/isMember", r -> r.user == null ? login()
                : Store.ok(map("isVip", member(r.user) ? "1" : "0")));
        s.route("/mall/memberUserInfo/logout", r -> {
            if (r.token != null) Store.logout(r.token);
            return Store.ok(null);
        });
        s.route("/mall/my/info", r -> r.user == null ? login() : info(r.user));
        // The picture arrives as multipart/form-data without a token; updateMsg then names it as the user's icon.
        s.route("/mall/my/iconUpload", r -> {
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            int from = body.indexOf("\r\n\r\n"), to = body.lastIndexOf("\r\n--");
            if (from < 0 || to <= from + 4) return Store.fail("-2", "没有图片");
            pictures.add(Arrays.copyOfRange(r.body, from + 4, to));
            return Store.ok(map("imgurl", "http://www.shop.example/mall/my/icon?id=" + (pictures.size() - 1)));
        });
        s.route("/mall/my/icon", r -> {
            int id = r.intP("id", -1);
            return id >= 0 && id < pictures.size() ? pictures.get(id) : Store.fail("404", "没有图片");
        });
        s.route("/mall/my/updateMsg", r -> {
            if (r.user == null) return login();
            if (!empty(r.p("nickName"))) r.user.put("nickName", r.p("nickName"));
            if (!empty(r.p("sex"))) r.user.put("sex", sex(r.p("sex")));
            if (!empty(r.p("iconUrl"))) r.user.put("userLogo", r.p("iconUrl"));
            return Store.ok(null);
        });
        s.route("/mall/my/agreementDetail", r -> Store.ok(map("sysParams", map("value", Store.obj("agreement").get("value")))));
        s.route("/mall/my/submitSug", r -> {
            if (r.user == null) return login();
            if (empty(r.p("content"))) return Store.fail("-2", "内容不能为空");
            Store.list("suggestions").add(map("phone", r.user.get("phone"), "content", r.p("content"), "time", now()));
            System.out.println("SUGGESTION " + r.user.get("phone") + " " + r.p("content"));
            return Store.ok(null);
        });
        // A book order's review (the caller's order): stored as the book's comment, which product/evaluate lists.
        s.route("/mall/product/addProdEvaluation", r -> {
            if (r.user == null) return login();
            Map<String, Object> o = Store.find("orders", "orderId", r.p("orderId"));
            if (o == null || !r.user.get("phone").equals(o.get("buyerId"))) return Store.fail("-2", "没有这个订单");
            if (empty(r.p("content"))) return Store.fail("-2", "内容不能为空");
            Store.list("comments").add(map("id", String.valueOf(Store.list("comments").size() + 1), "target", "product",
                    "targetId", o.get("productId"), "phone", r.user.get("phone"), "content", r.p("content"), "time", now()));
            return Store.ok(null);
        });
        s.route("/mall/my/acct", r -> {
            if (r.user == null) return login();
            List<Object> l = new ArrayList<>();
            for (String list : new String[]{"orders", "memberOrders"}) {
                for (Map<String, Object> o : Store.all(list, "buyerId", r.user.get("phone"))) {
                    if (!"1".equals(o.get("payStatus"))) continue;
                    l.add(map("productName", o.containsKey("member") ? "会员" : o.get("productName"), "orderTime", o.get("buyerTime"),
                            "orderPrce", o.get("orderTotalMoney")));
                }
            }
            return Store.ok(Store.page(l, r.intP("pageNo", 1), 10));
        });
        s.route("/mall/my/favorite", r -> {
            if (r.user == null) return login();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> f : Store.all("clubFavs", "phone", r.user.get("phone"))) {
                Map<String, Object> v = Store.find("clubVideos", "id", f.get("video")), e = Store.find("clubEvents", "id", v.get("event"));
                if (!empty(r.p("videoName")) && !String.valueOf(e.get("title")).contains(r.p("videoName"))) continue;
                l.add(map("activityId", e.get("id"), "title", e.get("title"), "imageUrl", "http://www.readclub.example/img/clubVideo" + v.get("id") + ".png",
                        "updateTime", e.get("date"), "playNum", String.valueOf(v.get("play")), "desc", e.get("desc")));
            }
            return Store.ok(Store.page(l, r.intP("pageNo", 1), 10));
        });
        s.route("/mall/my/deleteFav", r -> {
            if (r.user == null) return login();
            Map<String, Object> v = Store.find("clubVideos", "event", r.p("activityId"));
            for (Map<String, Object> f : v == null ? new ArrayList<Map<String, Object>>() : Store.all("clubFavs", "video", v.get("id"))) {
                if (!r.user.get("phone").equals(f.get("phone"))) continue;
                Store.list("clubFavs").remove(f);
                v.put("fav", ((Number) v.get("fav")).longValue() - 1);
                return Store.ok(map("count", v.get("fav"), "type", "0"));
            }
            return Store.fail("-2", "没有这个收藏");
        });
        // A club member scans a member's sign-up code at an event of the own branch: the sign-up is checked in.
        s.route("/mall/my/richScan", r -> {
            if (r.user == null) return login();
            Map<String, Object> e = Store.find("clubEvents", "id", r.p("activityId")), m = Store.find("clubMembers", "phone", r.user.get("phone"));
            if (e == null || m == null || !m.get("branch").equals(e.get("branch"))) return Store.fail("-2", "只能扫描本分会下的活动");
            for (Map<String, Object> su : Store.all("clubSignUps", "phone", r.p("userId"))) {
                if (!e.get("id").equals(su.get("event"))) continue;
                su.put("checkedIn", now());
                System.out.println("CHECKIN " + r.p("userId") + " " + e.get("id"));
                return Store.ok(null);
            }
            return Store.fail("-2", "没有报名");
        });
        s.route("/mall/instationMsg/list", r -> {
            if (r.user == null) return login();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> m : Store.list("messages")) {
                Map<String, Object> e = Store.find("clubEvents", "id", m.get("activityId"));
                l.add(map("smgId", m.get("smgId"), "title", m.get("title"), "smgContent", m.get("smgContent"), "sendTime", m.get("sendTime"),
                        "dateTime", String.valueOf(m.get("sendTime")).substring(0, 10), "activityId", m.get("activityId"),
                        "activityInfo", map("activityId", e.get("id"), "activityName", e.get("title"), "finished", Boolean.TRUE.equals(e.get("done")),
                                "sealImageUrl", "http://www.readclub.example/img/clubEvent" + e.get("id") + ".png")));
            }
            Collections.reverse(l);
            Map<String, Object> p = Store.page(l, r.intP("pageNo", 1), 10);
            return Store.ok(map("total", p.get("total"), "list", p.get("data")));
        });
        s.route("/mall/instationMsg/addInstationUser", r -> {
            if (r.user == null) return login();
            if (Store.find("messages", "smgId", r.p("instatId")) == null) return Store.fail("-2", "没有这条消息");
            if (read(r.user, r.p("instatId")) == null) Store.list("msgReads").add(map("smgId", r.p("instatId"), "phone", r.user.get("phone")));
            return Store.ok(null);
        });
        s.route("/mall/receiveAddress/list", r -> {
            if (r.user == null) return login();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> a : Store.all("addresses", "phone", r.user.get("phone"))) {
                l.add(map("addressId", a.get("addressId"), "realName", a.get("realName"), "phone", a.get("mobile"), "address", a.get("address"),
                        "detail", a.get("detail"), "zipCode", a.get("zipCode"), "isDefault", a.get("isDefault")));
            }
            return Store.ok(l);
        });
        s.route("/mall/receiveAddress/add", r -> {
            if (r.user == null) return login();
            int id = 0;
            for (Map<String, Object> a : Store.list("addresses")) id = Math.max(id, Integer.parseInt(String.valueOf(a.get("addressId"))));
            Map<String, Object> a = map("addressId", String.valueOf(id + 1), "phone", r.user.get("phone"));
            Store.list("addresses").add(a);
            return save(r, a);
        });
        s.route("/mall/receiveAddress/update", r -> {
            if (r.user == null) return login();
            Map<String, Object> a = Store.find("addresses", "addressId", r.p("addressId"));
            return a == null || !r.user.get("phone").equals(a.get("phone")) ? Store.fail("-2", "没有这个地址") : save(r, a);
        });
        // No default address: an empty one, so that the order screen shows blanks.
        s.route("/mall/receiveAddress/getDefault", r -> {
            if (r.user == null) return login();
            for (Map<String, Object> a : Store.all("addresses", "phone", r.user.get("phone"))) {
                if ("1".equals(a.get("isDefault"))) {
                    return Store.ok(map("realName", a.get("realName"), "phone", a.get("mobile"), "address", a.get("address") + " " + a.get("detail")));
                }
            }
            return Store.ok(map());
        });
    }

    private static Map<String, Object> save(Request r, Map<String, Object> a) {
        if ("1".equals(r.p("isDefault"))) for (Map<String, Object> o : Store.all("addresses", "phone", a.get("phone"))) o.put("isDefault", "0");
        a.put("realName", r.p("realName"));
        a.put("mobile", r.p("phone"));
        a.put("address", r.p("address"));
        a.put("detail", r.p("detail"));
        a.put("zipCode", r.p("zipCode") == null ? a.get("zipCode") : r.p("zipCode"));
        a.put("isDefault", "1".equals(r.p("isDefault")) ? "1" : "0");
        return Store.ok(map("addressId", a.get("addressId")));
    }

    /** The user's page on the My tab: profile, membership, club, reading and the unread messages. */
    private static Object info(Map<String, Object> u) {
        Object phone = u.get("phone");
        int percent = 0, unread = 0;
        List<Map<String, Object>> shelf = Store.all("bookshelf", "phone", phone);
        for (Map<String, Object> e : shelf) percent += Integer.parseInt(String.valueOf(e.get("schedule")).replace("%", ""));
        for (Map<String, Object> m : Store.list("messages")) if (read(u, m.get("smgId")) == null) unread++;
        double saved = 0;
        for (Map<String, Object> o : Store.all("orders", "buyerId", phone)) {
            Map<String, Object> b = Store.book(o.get("productId"));
            if ("1".equals(o.get("payStatus")) && b != null) {
                saved += Math.max(0, Double.parseDouble(String.valueOf(b.get("price"))) - Double.parseDouble(String.valueOf(o.get("orderTotalMoney"))));
            }
        }
        Map<String, Object> club = Store.find("clubMembers", "phone", phone), time = Store.find("readTimes", "phone", phone);
        List<Object> achievements = new ArrayList<>();
        if (percent >= 100) achievements.add("读完一本书");
        if (shelf.size() >= 3) achievements.add("藏书家");
        if (!Store.all("comments", "phone", phone).isEmpty()) achievements.add("书评人");
        if (club != null) achievements.add("读书会会员");
        if (member(u)) achievements.add("VIP会员");
        String sex = String.valueOf(u.get("sex"));
        return Store.ok(map("nickname", u.get("nickName"), "imageUrl", u.get("userLogo"), "sex", "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "",
                "isVip", member(u) ? "1" : "0", "vipMoney", Store.obj("membership").get("price"), "saveMoney", String.format("%.2f", saved),
                "readClubId", club == null ? null : club.get("branch"), "isHaveReadClub", club == null ? "0" : "1",
                "readTime", time == null ? 0 : time.get("hours"), "readNum", percent / 100, "instatNum", unread, "achievementList", achievements));
    }

    private static Map<String, Object> read(Map<String, Object> u, Object smgId) {
        for (Map<String, Object> m : Store.all("msgReads", "smgId", smgId)) if (u.get("phone").equals(m.get("phone"))) return m;
        return null;
    }

    /** Membership comes only from a paid membership order (the orders area sets "member" on the user). */
    private static boolean member(Map<String, Object> u) {
        return Boolean.TRUE.equals(u.get("member"));
    }

    /** A new token and the user as the login screens read them. */
    private static Map<String, Object> login(Map<String, Object> u) {
        return map("LOGINTOKEN", Store.login(u), "user", map("phone", u.get("phone"), "nickName", u.get("nickName"),
                "userLogo", u.get("userLogo"), "userLevel", member(u) ? "1" : "0"));
    }

    private static Map<String, Object> login() {
        return Store.fail(Store.NOT_LOGGED_IN, "请先登录");
    }

    /** Stored as "1" (男) or "2" (女); the screens send and show the words. */
    private static String sex(String s) {
        return "女".equals(s) ? "2" : "男".equals(s) ? "1" : s;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
