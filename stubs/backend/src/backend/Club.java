package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.map;

/** Backend stand-in, club area: bookClub/* and the club's my/* (sign-ups, the user's branch). */
final class Club {
    private static final String IMG = "http://www.readclub.example/img/";
    /** The page each column's "换一批" (changeList) showed last; the recommend list shows page 1. */
    private static final Map<String, Integer> shown = new HashMap<>();

    private Club() {
    }

    static void register(Server s) {
        s.route("/mall/bookClub/tabList", r -> map("tab", Store.list("clubTabs")));
        s.route("/mall/bookClub/areaTraffic", r -> {
            Store.list("clubAreaTraffic").add(map("mobileId", r.p("mobileId"), "area", r.p("area"), "time", now()));
            System.out.println("AREA " + r.p("area"));
            return Store.ok(null);
        });
        // Three recommended events, then each column (the tabs after the fixed two) with its first three.
        s.route("/mall/bookClub/recommend", r -> {
            List<Object> models = new ArrayList<>();
            List<Map<String, Object>> tabs = Store.list("clubTabs");
            for (Map<String, Object> t : tabs.subList(Math.min(2, tabs.size()), tabs.size())) {
                models.add(map("modelId", t.get("tabId"), "modelName", t.get("tabName"),
                        "modelData", rows(Store.all("clubEvents", "col", t.get("tabId")), 1, 3)));
            }
            return map("recommend", map("modelData", rows(recommended(), 1, 3)), "model", models);
        });
        // The next three recommended events; past the last page it starts again.
        s.route("/mall/bookClub/switch", r -> {
            List<Map<String, Object>> rec = recommended();
            return map("modelData", rows(rec, Math.floorMod(r.intP("pageNo", 1) - 1, pages(rec.size(), 3)) + 1, 3));
        });
        s.route("/mall/bookClub/changeList", r -> {
            String col = r.p("columnId");
            List<Map<String, Object>> events = Store.all("clubEvents", "col", col);
            if (events.isEmpty()) return map("code", Store.OK, "msg", "success", "modelData", null);
            int next = shown.getOrDefault(col, 1) % pages(events.size(), 3) + 1;
            shown.put(col, next);
            return map("code", Store.OK, "msg", "success", "modelData", rows(events, next, 3));
        });
        s.route("/mall/bookClub/switchList", r -> map("modelData", rows(recommended(), r.intP("pageNo", 1), 10)));
        s.route("/mall/bookClub/activityInfo", r -> {
            List<Map<String, Object>> col = Store.all("clubEvents", "col", r.p("id"));
            return map("bookListTotal", String.valueOf(col.size()), "bookInfoList", rows(col, r.intP("pageNo", 1), 10));
        });
        // A city's recommended and coming events (three each) and its first page of branches.
        s.route("/mall/bookClub/branch", r -> {
            List<Object> rec = new ArrayList<>(), hot = new ArrayList<>();
            for (Map<String, Object> e : Store.list("clubEvents")) {
                if (!branch(e.get("branch")).get("city").equals(r.p("city"))) continue;
                if (Boolean.TRUE.equals(e.get("rec")) && rec.size() < 3) rec.add(row(e));
                if (!Boolean.TRUE.equals(e.get("done")) && hot.size() < 3) hot.add(row(e));
            }
            return map("recommend", map("modelData", rec), "chapterRecommend", map("modelData", hot),
                    "cityChapter", chapters(r.p("city"), 1));
        });
        s.route("/mall/bookClub/upPull", r -> map("code", Store.OK, "msg", "success",
                "total", Store.all("clubBranches", "city", r.p("city")).size(), "cityChapter", chapters(r.p("city"), r.intP("pageNo", 1))));
        // A branch's coming (type 1) or past (type 0) events.
        s.route("/mall/bookClub/branchList", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> e : Store.all("clubEvents", "branch", r.p("clubId"))) {
                if (Boolean.TRUE.equals(e.get("done")) == "0".equals(r.p("type"))) found.add(e);
            }
            return map("code", Store.OK, "msg", "success", "total", found.size(), "data", rows(found, r.intP("pageNo", 1), 10));
        });
        s.route("/mall/bookClub/detail", r -> {
            Map<String, Object> e = Store.find("clubEvents", "id", r.p("id"));
            if (e == null) return Store.fail("-2", "没有这个活动");
            List<Object> people = new ArrayList<>();
            people.add(map("type", 1, "name", e.get("speaker"), "dscr", e.get("speakerDscr")));
            if (e.get("author") != null) people.add(map("type", 2, "name", e.get("author"), "dscr", e.get("authorDscr")));
            if (e.get("book") != null) people.add(map("type", 3, "name", e.get("book")));
            return map("person", map("list", people), "activityInfo", map("activityIcon", IMG + "clubEvent" + e.get("id") + ".png",
                    "activityName", e.get("title"), "activityDate", e.get("date") + " " + e.get("time"),
                    "activityAddress", branch(e.get("branch")).get("address"), "personSpeaker", e.get("speaker"), "activityDesc", e.get("desc")));
        });
        // Signs the caller up for a coming event (once) and answers what its QR code holds.
        s.route("/mall/bookClub/makeQrCode", r -> {
            if (r.user == null) return Store.fail(Store.NOT_LOGGED_IN, "请先登录");
            Map<String, Object> e = Store.find("clubEvents", "id", r.p("activityId"));
            if (e == null) return Store.fail("-2", "没有这个活动");
            if (Boolean.TRUE.equals(e.get("done"))) return Store.fail("-3", "活动已结束");
            Object phone = r.user.get("phone");
            if (signUp(phone, e.get("id")) == null) {
                Store.list("clubSignUps").add(map("phone", phone, "event", e.get("id"), "time", now()));
                System.out.println("SIGNUP " + phone + " " + e.get("id"));
            }
            return map("activityName", e.get("title"), "readClubId", e.get("branch"), "signUp", map("activityId", e.get("id"), "userId", phone));
        });
        s.route("/mall/my/signUpList", r -> {
            if (r.user == null) return Store.fail(Store.NOT_LOGGED_IN, "请先登录");
            List<Map<String, Object>> mine = Store.all("clubSignUps", "phone", r.user.get("phone"));
            Collections.reverse(mine);
            List<Object> rows = new ArrayList<>();
            for (Object o : (List<?>) Store.page(mine, r.intP("pageNo", 1), 10).get("data")) {
                Map<String, Object> su = Store.asMap(o), e = Store.find("clubEvents", "id", su.get("event"));
                rows.add(map("activityId", e.get("id"), "userId", su.get("phone"), "readClubId", e.get("branch"), "title", e.get("title"),
                        "speaker", e.get("speaker"), "updateTime", su.get("time"), "isVaild", Boolean.TRUE.equals(e.get("done")) ? "0" : "1"));
            }
            return map("data", rows, "total", mine.size());
        });
        s.route("/mall/my/deleteSignUp", r -> {
            if (r.user == null) return Store.fail(Store.NOT_LOGGED_IN, "请先登录");
            Map<String, Object> su = signUp(r.user.get("phone"), r.p("activityId"));
            if (su == null) return Store.fail("-2", "没有这个报名");
            Store.list("clubSignUps").remove(su);
            return Store.ok(null);
        });
        s.route("/mall/my/myReadClubMsg", r -> {
            if (r.user == null) return Store.fail(Store.NOT_LOGGED_IN, "请先登录");
            Map<String, Object> m = Store.find("clubMembers", "phone", r.user.get("phone"));
            if (m == null) return Store.fail("-2", "还没有加入分会");
            Map<String, Object> b = branch(m.get("branch"));
            return map("clubName", b.get("name"), "clubLogo", IMG + "clubBranch" + b.get("id") + ".png", "dscr", b.get("dscr"),
                    "userLogo", IMG + "clubLeader" + b.get("id") + ".png", "userName", b.get("leader"), "userDscr", b.get("leaderDscr"));
        });
        // An event's video, its people and what the caller marked.
        s.route("/mall/bookClub/videoDetail", r -> {
            Map<String, Object> e = Store.find("clubEvents", "id", r.p("id")), v = Store.find("clubVideos", "event", r.p("id"));
            if (e == null || v == null) return Store.fail("-2", "没有这个视频");
            Object phone = r.user == null ? null : r.user.get("phone");
            List<Object> people = new ArrayList<>();
            people.add(map("type", "1", "personName", e.get("speaker"), "personDesc", e.get("speakerDscr")));
            if (e.get("author") != null) people.add(map("type", "2", "personName", e.get("author"), "personDesc", e.get("authorDscr")));
            return map("activityVideo", map("videoId", v.get("id"), "videoImgUrl", IMG + "clubVideo" + v.get("id") + ".png",
                    "videoUrl", "http://www.readclub.example/files/clubVideo" + v.get("id") + ".mp4",
                    "videoCollect", mark("clubFavs", phone, v) == null ? "0" : "1", "videoCollectCount", v.get("fav"),
                    "videoLike", mark("clubLikes", phone, v) == null ? "0" : "1", "videoLikeCount", v.get("like"),
                    "videoShareCount", v.get("share"), "videoPlayCount", v.get("play")), "personInfo", people,
                    "activityInfo", map("activityTime", e.get("date") + " " + e.get("time"), "activityDesc", e.get("desc"),
                            "activityAddress", branch(e.get("branch")).get("address"), "bookName", e.get("book")));
        });
        s.route("/mall/bookClub/addPlayNum", r -> count(r, "play"));
        s.route("/mall/bookClub/addShareNum", r -> count(r, "share"));
        s.route("/mall/bookClub/addLike", r -> toggle(r, "clubLikes", "like"));
        s.route("/mall/bookClub/fav", r -> toggle(r, "clubFavs", "fav"));
        s.route("/mall/bookClub/activityInfoEvaluationList", r -> {
            List<Map<String, Object>> all = Store.all("clubComments", "event", r.p("activityId"));
            Collections.reverse(all);
            List<Object> rows = new ArrayList<>();
            for (Object o : (List<?>) Store.page(all, r.intP("pageNo", 1), 10).get("data")) {
                Map<String, Object> c = Store.asMap(o), u = Store.user(String.valueOf(c.get("phone")));
                rows.add(map("evaluationId", c.get("id"), "productId", c.get("event"), "userId", c.get("phone"), "userEvaluation", c.get("content"),
                        "audit", "1", "createTime", c.get("time"), "memberUserInfo", map("userId", c.get("phone"), "mobile", c.get("phone"),
                                "nickname", u == null ? c.get("phone") : u.get("nickName"), "userLogo", u == null ? "" : u.get("userLogo"))));
            }
            return map("total", all.size(), "prodEvaluationList", rows);
        });
        s.route("/mall/bookClub/addActivityEvaluation", r -> {
            if (r.user == null) return Store.fail(Store.NOT_LOGGED_IN, "请先登录");
            String content = r.p("content") == null ? "" : r.p("content").trim();
            if (content.isEmpty()) return Store.fail("-2", "评论内容不能为空");
            if (Store.find("clubEvents", "id", r.p("activityId")) == null) return Store.fail("-2", "没有这个活动");
            List<Map<String, Object>> all = Store.list("clubComments");
            all.add(map("id", String.valueOf(all.size() + 1), "event", r.p("activityId"), "phone", r.user.get("phone"),
                    "content", content, "time", now()));
            System.out.println("COMMENT " + r.p("activityId") + " " + content);
            return Store.ok(null);
        });
    }

    private static List<Map<String, Object>> recommended() {
        return Store.all("clubEvents", "rec", true);
    }

    private static Map<String, Object> branch(Object id) {
        return Store.find("clubBranches", "id", id);
    }

    private static int pages(int items, int size) {
        return Math.max(1, (items + size - 1) / size);
    }

    /** One page of events as the list beans read them. */
    private static List<Object> rows(List<Map<String, Object>> events, int pageNo, int size) {
        List<Object> out = new ArrayList<>();
        for (Object e : (List<?>) Store.page(events, pageNo, size).get("data")) out.add(row(Store.asMap(e)));
        return out;
    }

    private static Map<String, Object> row(Map<String, Object> e) {
        Map<String, Object> b = branch(e.get("branch"));
        return map("bookId", e.get("id"), "bookName", e.get("title"), "bookIcon", IMG + "clubEvent" + e.get("id") + ".png",
                "bookSpeaker", e.get("speaker"), "bookDate", e.get("date"), "bookTime", e.get("time"), "bookAddress", b.get("address"),
                "bookDesc", e.get("desc"), "finished", e.get("done"), "isFinished", e.get("done"), "clubName", b.get("name"),
                "bookChapter", b.get("name"), "bookChapterId", b.get("id"));
    }

    /** A page of the city's branches, each with its first three events. */
    private static List<Object> chapters(String city, int pageNo) {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) Store.page(Store.all("clubBranches", "city", city), pageNo, 10).get("data")) {
            Map<String, Object> b = Store.asMap(o);
            out.add(map("modelId", b.get("id"), "modelName", b.get("name"), "modelData", rows(Store.all("clubEvents", "branch", b.get("id")), 1, 3)));
        }
        return out;
    }

    private static Map<String, Object> signUp(Object phone, Object event) {
        for (Map<String, Object> su : Store.all("clubSignUps", "phone", phone)) {
            if (String.valueOf(event).equals(String.valueOf(su.get("event")))) return su;
        }
        return null;
    }

    private static Map<String, Object> mark(String list, Object phone, Map<String, Object> video) {
        for (Map<String, Object> m : Store.all(list, "video", video.get("id"))) {
            if (m.get("phone").equals(phone)) return m;
        }
        return null;
    }

    private static Object count(Request r, String key) {
        Map<String, Object> v = Store.find("clubVideos", "id", r.p("videoId"));
        if (v == null) return Store.fail("-2", "没有这个视频");
        v.put(key, ((Number) v.get(key)).longValue() + 1);
        System.out.println("VIDEO " + key + " " + v.get("id") + " " + v.get(key));
        return Store.ok(map("count", v.get(key)));
    }

    /** Likes (or collects) the video for the caller, or takes it back. */
    private static Object toggle(Request r, String list, String key) {
        if (r.user == null) return Store.fail(Store.NOT_LOGGED_IN, "请先登录");
        Map<String, Object> v = Store.find("clubVideos", "id", r.p("videoId"));
        if (v == null) return Store.fail("-2", "没有这个视频");
        Map<String, Object> m = mark(list, r.user.get("phone"), v);
        if (m == null) Store.list(list).add(map("video", v.get("id"), "phone", r.user.get("phone")));
        else Store.list(list).remove(m);
        v.put(key, ((Number) v.get(key)).longValue() + (m == null ? 1 : -1));
        return Store.ok(map("count", v.get(key), "type", m == null ? "1" : "0"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
