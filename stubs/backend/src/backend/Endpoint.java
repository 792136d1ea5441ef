package backend;

/** Backend stand-in: one API path; the answer is a Map with "code" (sent as is) or data to wrap with Store.ok. */
public interface Endpoint {
    Object handle(Request r) throws Exception;
}
