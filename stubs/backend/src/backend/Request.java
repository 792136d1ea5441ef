package backend;

import java.util.Map;

/** Backend stand-in: one API call as an endpoint sees it. */
public final class Request {
    public final String method, path, token, contentType;
    public final Map<String, String> params;
    /** The caller's user record, or null when no valid "token" header came. */
    public final Map<String, Object> user;
    public final byte[] body;

    Request(String method, String path, String token, String contentType, Map<String, String> params,
            Map<String, Object> user, byte[] body) {
        this.method = method;
        this.path = path;
        this.token = token;
        this.contentType = contentType;
        this.params = params;
        this.user = user;
        this.body = body;
    }

    public String p(String name) {
        return params.get(name);
    }

    public int intP(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
