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
            List<Object> cats = new ArrayList<>(), special = new ArrayList<>();
            for (Map<String, Object> c : Store.list("categories")) {
                int n = 0;
                for (Map<String, Object> b : Store.all("books", "catId", c.get("catId"))) if ("1".equals(b.get("status"))) n++;
                cats.add(map("catId", c.get("catId"), "catName", c.get("catName"), "imageUrl", c.get("imageUrl"), "productNum", n));
            }
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (Object o : (List<?>) home.get("specialPrice")) {
                Map<String, Object> sp = Store.asMap(o), item = item(Store.book(sp.get("productId")));
                item.put("androidPrice", sp.get("androidPrice"));
                item.put("overTime", f.format(new Date(System.currentTimeMillis() + ((Number) sp.get("hoursLeft")).longValue() * 3600000L)));
                special.add(item);
            }
            return map("code", Store.OK, "msg", "success", "recommend", items(home.get("recommend")),
                    "newbook", items(home.get("newbook")), "productCat", cats, "specialPrice", special,
                    "bookshelf", r.user == null ? new ArrayList<>() : shelf(r.user),
                    "freeReceive", map("stageNumber", free.get("stageNumber"), "data", items(free.get("books"))));
        });
        s.route("/mall/bookshelf/list", r -> r.user == null ? Store.fail(Store.NOT_LOGGED_IN, "请先登录")
                : Store.ok(Store.page(shelf(r.user), r.intP("pageNo", 1), 10)));
    }

    /** A book as the app's list beans read it. */
    static Map<String, Object> item(Map<String, Object> b) {
        return map("productId", b.get("id"), "productName", b.get("name"), "author", b.get("author"),
                "imageUrl", b.get("image"), "description", b.get("introduction"), "productPrice", b.get("price"),
                "type", b.get("type"), "status", b.get("status"));
    }

    private static List<Object> items(Object ids) {
        List<Object> l = new ArrayList<>();
        for (Object id : (List<?>) ids) l.add(item(Store.book(id)));
        return l;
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
