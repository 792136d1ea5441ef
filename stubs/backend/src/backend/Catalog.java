package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Store.map;

/** Backend stand-in, catalogue area: index/*, bookshelf/*, search/*, product/*. */
final class Catalog {
    private Catalog() {
    }

    static void register(Server s) {
        s.route("/mall/index/bananer", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : Store.list("banners")) {
                list.add(map("imgUrl", b.get("image"), "type", b.get("type"), "href", b.get("href"),
                        "bananerDscr", b.get("bananerDscr"), "productId", b.get("bookId")));
            }
            return Store.ok(map("list", list));
        });
        // The home bean reads its sections from the top level, next to code and msg.
        s.route("/mall/index/mobileIndex", r -> {
            Map<String, Object> home = Store.obj("home"), free = Store.asMap(home.get("freeReceive"));
            return map("code", Store.OK, "msg", "success", "recommend", items(home.get("recommend")),
                    "newbook", items(home.get("newbook")), "productCat", cats(), "specialPrice", special(),
                    "bookshelf", r.user == null ? new ArrayList<>() : shelf(r.user),
                    "freeReceive", map("stageNumber", free.get("stageNumber"), "data", items(free.get("books"))));
        });
        s.route("/mall/index/recommend", r -> Store.page(items(Store.obj("home").get("recommend")), r.intP("pageNo", 1), 10).get("data"));
        s.route("/mall/index/newbook", r -> Store.page(items(Store.obj("home").get("newbook")), r.intP("pageNo", 1), 10).get("data"));
        s.route("/mall/index/catDetail", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> b : Store.all("books", "catId", r.p("catId"))) if ("1".equals(b.get("status"))) l.add(item(b));
            return Store.page(l, r.intP("pageNo", 1), 10).get("data");
        });
        s.route("/mall/index/moreCat", r -> Store.page(cats(), r.intP("pageNo", 1), 10).get("data"));
        s.route("/mall/index/getSpecialPricePage", r -> map("list", special()));
        // The share-to-read-free list: isShare "1" once the user has shared the book.
        s.route("/mall/index/shareMore", r -> {
            List<Object> l = new ArrayList<>();
            for (Object id : (List<?>) Store.asMap(Store.obj("home").get("freeReceive")).get("books")) {
                Map<String, Object> item = item(Store.book(id));
                item.put("isShare", r.user != null && mine("shares", r.user, id) != null ? "1" : "0");
                l.add(item);
            }
            return Store.page(l, r.intP("pageNo", 1), 10);
        });
        s.route("/mall/index/shareProduct", r -> {
            if (r.user == null) return Store.fail(Store.NOT_LOGGED_IN, "请先登录");
            if (mine("shares", r.user, r.p("productId")) == null) Store.list("shares").add(map("phone", r.user.get("phone"), "productId", r.p("productId")));
            return Store.ok(null);
        });
        s.route("/mall/bookshelf/list", r -> r.user == null ? Store.fail(Store.NOT_LOGGED_IN, "请先登录")
                : Store.ok(Store.page(shelf(r.user), r.intP("pageNo", 1), 10)));
        s.route("/mall/bookshelf/add", r -> {
            if (r.user == null) return Store.fail(Store.NOT_LOGGED_IN, "请先登录");
            if (Store.book(r.p("productId")) == null) return Store.fail("-2", "没有这本书");
            if (mine("bookshelf", r.user, r.p("productId")) == null)
                Store.list("bookshelf").add(map("phone", r.user.get("phone"), "productId", r.p("productId"), "schedule", "0%"));
            return Store.ok(null);
        });
        // productId: one id or several, comma-separated.
        s.route("/mall/bookshelf/del", r -> {
            if (r.user == null) return Store.fail(Store.NOT_LOGGED_IN, "请先登录");
            for (String id : String.valueOf(r.p("productId")).split(",")) Store.list("bookshelf").remove(mine("bookshelf", r.user, id));
            return Store.ok(null);
        });
        s.route("/mall/search/hotkey", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> k : Store.list("hotKeys")) l.add(k.get("keyword"));
            return l;
        });
        // type "" searches books, clubs and events; "1", "2", "3" only one of them. A blank key finds nothing.
        s.route("/mall/search/search", r -> {
            String key = r.p("key") == null ? "" : r.p("key").trim(), type = r.p("type") == null ? "" : r.p("type");
            int page = r.intP("pageNo", 1);
            List<Object> books = new ArrayList<>(), clubs = new ArrayList<>(), events = new ArrayList<>();
            if (!key.isEmpty()) {
                for (Map<String, Object> b : Store.list("books"))
                    if ("1".equals(b.get("status")) && (has(key, b, "name", "author", "introduction") || cat(b.get("catId")).contains(key)))
                        books.add(map("productId", b.get("id"), "productName", b.get("name"), "imgUrl", b.get("image"),
                                "author", b.get("author"), "description", b.get("introduction")));
                for (Map<String, Object> c : Store.list("clubs"))
                    if (has(key, c, "name", "intro"))
                        clubs.add(map("productId", c.get("id"), "productName", c.get("name"), "imgUrl", c.get("image"), "description", c.get("intro")));
                for (Map<String, Object> e : Store.list("events"))
                    if (has(key, e, "title", "speaker", "desc"))
                        events.add(map("productId", e.get("id"), "productName", e.get("title"), "imgUrl", e.get("image"), "author", e.get("speaker"),
                                "address", e.get("address"), "date", e.get("date"), "description", e.get("desc"),
                                "isFinished", Boolean.TRUE.equals(e.get("finished")) ? "1" : "0"));
            }
            return map("code", Store.OK, "msg", "success", "list1", part(books, type, "1", page),
                    "list2", part(clubs, type, "2", page), "list3", part(events, type, "3", page));
        });
        s.route("/mall/product/detail", r -> {
            Map<String, Object> b = Store.book(r.p("productId"));
            if (b == null) return Store.fail("-2", "没有这本书");
            Map<String, Object> sp = special(b.get("id")), d = item(b);
            double price = Double.parseDouble((String) b.get("price"));
            d.put("productPrice", price);
            d.put("androidPrice", sp == null ? price : Double.parseDouble((String) sp.get("androidPrice")));
            d.put("isSpecial", sp == null ? "0" : "1");
            d.put("isPDF", "pdf".equals(b.get("type")) ? "1" : "0");
            d.put("readNum", String.valueOf(b.containsKey("readNum") ? b.get("readNum") : 0));
            for (String k : new String[]{"publishing", "editRecommend", "mediaRecommend", "wonderful"}) d.put(k, b.get(k));
            boolean bought = r.user != null && mine("bought", r.user, b.get("id")) != null;
            List<Object> data = new ArrayList<>();
            data.add(d);
            return map("code", Store.OK, "msg", "success", "isAdd", r.user != null && mine("bookshelf", r.user, b.get("id")) != null ? "1" : "0",
                    "isBuy", bought ? "1" : "0", "catalogImageUrl", "http://www.bookmall.example/img/catalog" + b.get("id") + ".png", "data", data);
        });
        s.route("/mall/product/evaluate", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : Store.all("comments", "targetId", r.p("productId"))) {
                if (!"product".equals(c.get("target"))) continue;
                Map<String, Object> u = Store.user(String.valueOf(c.get("phone")));
                l.add(map("iconImageUrl", u == null ? "" : u.get("userLogo"), "nickName", u == null ? "" : u.get("nickName"),
                        "userEvaluation", c.get("content"), "star", c.get("star"), "time", c.get("time")));
            }
            return Store.page(l, r.intP("pageNo", 1), 10);
        });
        s.route("/mall/product/updateReadNum", r -> {
            Map<String, Object> b = Store.book(r.p("productId"));
            if (b == null) return Store.fail("-2", "没有这本书");
            b.put("readNum", (b.containsKey("readNum") ? ((Number) b.get("readNum")).intValue() : 0) + 1);
            return Store.ok(null);
        });
        // The book's file itself, answered as raw bytes; a book without one is a 404.
        s.route("/mall/product/download", r -> {
            Map<String, Object> b = Store.book(r.p("productId"));
            byte[] f = b == null ? null : Media.file(String.valueOf(b.get("file")));
            return f == null ? Store.fail("404", "没有这本书的文件") : f;
        });
        // Progress: an epub reader sends sche (per cent), the pdf reader readPage (from 0) and totalPage.
        s.route("/mall/product/updateReadHowMany", r -> {
            if (r.user == null) return Store.fail(Store.NOT_LOGGED_IN, "请先登录");
            int total = r.intP("totalPage", 0);
            String schedule = total > 0 ? Math.min(100, (r.intP("readPage", 0) + 1) * 100 / total) + "%"
                    : (r.p("sche") == null ? "0" : r.p("sche").replace("%", "")) + "%";
            Map<String, Object> e = mine("bookshelf", r.user, r.p("productId"));
            if (e != null) e.put("schedule", schedule);
            System.out.println("PROGRESS " + r.user.get("phone") + " " + r.p("productId") + " " + schedule);
            return map("schedule", schedule);
        });
        s.route("/mall/product/voiceList", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> v : Store.all("voices", "productId", r.p("productId")))
                l.add(map("voiceName", v.get("name"), "voiceUrl", v.get("url")));
            return map("voiceList", l);
        });
    }

    /** A book as the app's list beans read it; androidDiscount: the special price in tenths of the price ("0": none). */
    static Map<String, Object> item(Map<String, Object> b) {
        Map<String, Object> sp = special(b.get("id"));
        return map("productId", b.get("id"), "productName", b.get("name"), "author", b.get("author"),
                "imageUrl", b.get("image"), "description", b.get("introduction"), "productPrice", b.get("price"),
                "type", b.get("type"), "status", b.get("status"), "prodCat", cat(b.get("catId")), "androidDiscount", sp == null ? "0"
                        : String.format("%.1f", Double.parseDouble((String) sp.get("androidPrice")) * 10 / Double.parseDouble((String) b.get("price"))));
    }

    private static Map<String, Object> special(Object id) {
        for (Map<String, Object> x : specials()) if (String.valueOf(id).equals(x.get("productId"))) return x;
        return null;
    }

    private static String cat(Object catId) {
        Map<String, Object> c = Store.find("categories", "catId", catId);
        return c == null ? "" : (String) c.get("catName");
    }

    private static List<Object> items(Object ids) {
        List<Object> l = new ArrayList<>();
        for (Object id : (List<?>) ids) l.add(item(Store.book(id)));
        return l;
    }

    private static List<Object> cats() {
        List<Object> cats = new ArrayList<>();
        for (Map<String, Object> c : Store.list("categories")) {
            int n = 0;
            for (Map<String, Object> b : Store.all("books", "catId", c.get("catId"))) if ("1".equals(b.get("status"))) n++;
            cats.add(map("catId", c.get("catId"), "catName", c.get("catName"), "imageUrl", c.get("imageUrl"), "productNum", n));
        }
        return cats;
    }

    /** The special prices with their end time, counted from the backend's start. */
    private static List<Object> special() {
        List<Object> l = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Map<String, Object> sp : specials()) {
            Map<String, Object> item = item(Store.book(sp.get("productId")));
            item.put("androidPrice", sp.get("androidPrice"));
            if (!sp.containsKey("end")) sp.put("end", System.currentTimeMillis() + ((Number) sp.get("hoursLeft")).longValue() * 3600000L);
            item.put("overTime", f.format(new Date((Long) sp.get("end"))));
            l.add(item);
        }
        return l;
    }

    private static boolean has(String key, Map<String, Object> m, String... fields) {
        for (String k : fields) if (String.valueOf(m.get(k)).contains(key)) return true;
        return false;
    }

    private static Object part(List<Object> found, String type, String mine, int page) {
        return type.isEmpty() || type.equals(mine) ? Store.page(found, page, 10).get("data") : new ArrayList<>();
    }

    /** The user's record of the book in a list: "bookshelf", "shares", or "bought" (purchases, made by the orders area). */
    private static Map<String, Object> mine(String list, Map<String, Object> user, Object id) {
        for (Map<String, Object> e : Store.all(list, "phone", user.get("phone"))) if (String.valueOf(id).equals(e.get("productId"))) return e;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> specials() {
        return (List<Map<String, Object>>) Store.obj("home").get("specialPrice");
    }

    /** The user's shelf: the book's fields plus the reading progress ("schedule"). */
    static List<Object> shelf(Map<String, Object> user) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> e : Store.all("bookshelf", "phone", user.get("phone"))) {
            Map<String, Object> item = item(Store.book(e.get("productId")));
            item.put("schedule", e.get("schedule"));
            l.add(item);
        }
        return l;
    }
}
