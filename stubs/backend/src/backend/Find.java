package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Store.map;

/** Backend stand-in, find area: discovery/*. */
final class Find {
    private Find() {
    }

    static void register(Server s) {
        // Hot articles: the most read first, 10 a page; "total" counts the articles.
        s.route("/mall/discovery/hotList", r -> {
            List<Map<String, Object>> all = articles();
            all.sort(Comparator.comparing(a -> -((Number) a.get("readNum")).longValue()));
            Map<String, Object> page = Store.page(all, r.intP("pageNo", 1), 10);
            List<Object> rows = new ArrayList<>();
            for (Object o : (List<?>) page.get("data")) {
                Map<String, Object> a = Store.asMap(o);
                rows.add(map("id", a.get("id"), "title", a.get("title"), "discuss", String.valueOf(a.get("readNum")),
                        "imageUrl", a.get("image")));
            }
            return map("code", Store.OK, "msg", "success", "total", all.size(), "data", rows);
        });
        s.route("/mall/discovery/addReadNum", r -> {
            Map<String, Object> a = article(r.p("id"));
            if (a == null) return Store.fail("-2", "没有这篇文章");
            a.put("readNum", ((Number) a.get("readNum")).longValue() + 1);
            System.out.println("READ " + a.get("id") + " " + a.get("readNum"));
            return Store.ok(map("count", a.get("readNum")));
        });
        // An article with the books it links (productId, productName, coverImgUrl) in "data"; null for one that links none.
        s.route("/mall/discovery/hotDetail", r -> {
            Map<String, Object> a = article(r.p("id"));
            if (a == null) return Store.fail("-2", "没有这篇文章");
            List<Object> books = new ArrayList<>();
            Object ids = Store.obj("findArticleBooks").get(String.valueOf(a.get("id")));
            for (Object id : ids == null ? new ArrayList<>() : (List<?>) ids) {
                Map<String, Object> b = Store.book(id);
                if (b != null) books.add(map("productId", b.get("id"), "productName", b.get("name"), "coverImgUrl", b.get("image")));
            }
            return map("code", Store.OK, "msg", "success", "title", a.get("title"), "updateTime", a.get("time"),
                    "imageUrl", a.get("image"), "content", a.get("content"), "data", ids == null ? null : books);
        });
        // Activities: the newest first, 10 a page.
        s.route("/mall/discovery/activity", r -> {
            List<Map<String, Object>> all = new ArrayList<>(Store.list("findActivities"));
            all.addAll(Store.list("findMoreActivities"));
            all.sort(Comparator.comparing(a -> String.valueOf(a.get("time")), Comparator.reverseOrder()));
            Map<String, Object> page = Store.page(all, r.intP("pageNo", 1), 10);
            List<Object> rows = new ArrayList<>();
            for (Object o : (List<?>) page.get("data")) {
                rows.add(map("imageUrl", Store.asMap(o).get("image"), "href", Store.asMap(o).get("href")));
            }
            return map("code", Store.OK, "msg", "success", "total", all.size(), "data", rows);
        });
    }

    /** The seeded articles with this area's own. */
    private static List<Map<String, Object>> articles() {
        List<Map<String, Object>> all = new ArrayList<>(Store.list("articles"));
        all.addAll(Store.list("findMoreArticles"));
        return all;
    }

    private static Map<String, Object> article(String id) {
        for (Map<String, Object> a : articles()) if (String.valueOf(a.get("id")).equals(id)) return a;
        return null;
    }
}
