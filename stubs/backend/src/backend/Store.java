package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the in-memory state seeded from the data file, the login tokens and the answer helpers.
 * Endpoints run one at a time (the server holds the Store lock), so they need no locking of their own.
 */
public final class Store {
    /** Codes the app checks: "0" success, "-1" not logged in / no such user, "-5" blacklisted. */
    public static final String OK = "0", NOT_LOGGED_IN = "-1", BLACKLISTED = "-5";
    private static Map<String, Object> data = new LinkedHashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    @SuppressWarnings("unchecked")
    static void load(String path) throws IOException {
        data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        // Each area of the API may keep its own seed beside it, as data-<area>.json.
        java.io.File[] parts = Paths.get(path).toAbsolutePath().getParent().toFile().listFiles((d, n) -> n.matches("data-.+\\.json"));
        if (parts != null) {
            java.util.Arrays.sort(parts);
            for (java.io.File f : parts) {
                data.putAll((Map<String, Object>) Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            }
        }
    }

    /** The data file's object under name (e.g. "home"). */
    public static Map<String, Object> obj(String name) {
        return asMap(data.get(name));
    }

    /** A parsed JSON object (or record) as a map. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    /** The named collection of the data file, created empty when missing; endpoints add to it. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(String name) {
        Object l = data.get(name);
        if (l == null) data.put(name, l = new ArrayList<Map<String, Object>>());
        return (List<Map<String, Object>>) l;
    }

    /** The records of a collection whose key equals value (compared as strings). */
    public static List<Map<String, Object>> all(String list, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : list(list)) {
            if (String.valueOf(value).equals(String.valueOf(m.get(key)))) found.add(m);
        }
        return found;
    }

    public static Map<String, Object> find(String list, String key, Object value) {
        List<Map<String, Object>> found = all(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public static Map<String, Object> book(Object id) {
        return find("books", "id", id);
    }

    public static Map<String, Object> user(String phone) {
        return find("users", "phone", phone);
    }

    /** Issues a new random token for the user. */
    public static String login(Map<String, Object> user) {
        String token = new BigInteger(130, random).toString(32);
        tokens.put(token, String.valueOf(user.get("phone")));
        return token;
    }

    public static void logout(String token) {
        tokens.remove(token);
    }

    /** The user whose token the request carries in its "token" header, or null. */
    public static Map<String, Object> userOf(HttpExchange x) {
        String token = x.getRequestHeaders().getFirst("token");
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : user(phone);
    }

    /** Query string and form body parameters, URL-decoded (a body value wins). */
    public static Map<String, String> params(HttpExchange x, byte[] body) {
        Map<String, String> p = new LinkedHashMap<>();
        decode(x.getRequestURI().getRawQuery(), p);
        String type = x.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.ISO_8859_1), p);
        }
        return p;
    }

    private static void decode(String s, Map<String, String> into) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static Map<String, Object> ok(Object data) {
        return map("code", OK, "msg", "success", "data", data);
    }

    public static Map<String, Object> fail(String code, String msg) {
        return map("code", code, "msg", msg, "data", null);
    }

    /** A LinkedHashMap from key, value, key, value... */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    /** One page (pageNo from 1) of items: {"data":[...],"pageNo","pageSize","total","totalPage"}. */
    public static Map<String, Object> page(List<?> items, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        List<Object> part = new ArrayList<>();
        for (int k = from; k < items.size() && k < from + size; k++) part.add(items.get(k));
        return map("data", part, "pageNo", pageNo, "pageSize", size, "total", items.size(),
                "totalPage", (items.size() + size - 1) / size);
    }
}
