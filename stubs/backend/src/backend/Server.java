/*
 * Runs a loopback front port that acts as a proxy for the app. A CONNECT request is answered with
 * 200 and its bytes are tunnelled to an internal HttpsServer; any other request has its
 * already-read first line re-sent to an internal HttpServer, with the two copy directions running
 * on the shared cached pool. Both internal servers hand every path to handle, which logs it,
 * serves /img/, /files/ and /h5/ content directly and answers unknown paths with a JSON 404.
 * Otherwise handle builds a Request and calls the registered Endpoint while holding the Store
 * class lock. An answer map that already has a "code" goes out as it is, any other answer is
 * wrapped by Store.ok, and a 4xx or 5xx code also becomes the HTTP status. The https side exists
 * only when the keystore file is present; without it, CONNECT connections are closed.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend: one loopback port taking proxy requests (plain http in absolute form, https
 * through CONNECT), relayed to an internal HttpServer / HttpsServer that route by path whatever the host.
 * Prints "PORT n" when ready and "REQ method path?query" per request, then "TLS method path" if it came over https; stops on stdin EOF or GET /__stop.
 */
public final class Server implements HttpHandler {
    private static final InetAddress LOOP = InetAddress.getLoopbackAddress();
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Endpoint> routes = new HashMap<>();

    /** Registers the handler of one API path, e.g. "/mall/index/bananer". */
    public void route(String path, Endpoint e) {
        routes.put(path, e);
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        int port = 0;
        String data = "stubs/backend/data.json", keystore = "target/backend/backend.jks";
        for (int k = 0; k + 1 < args.length; k += 2) {
            if (args[k].equals("--port")) port = Integer.parseInt(args[k + 1]);
            else if (args[k].equals("--data")) data = args[k + 1];
            else if (args[k].equals("--keystore")) keystore = args[k + 1];
        }
        Store.load(data);
        Server s = new Server();
        Account.register(s);
        Catalog.register(s);
        Orders.register(s);
        Club.register(s);
        Find.register(s);
        HttpServer http = HttpServer.create(new InetSocketAddress(LOOP, 0), 50);
        http.createContext("/", s);
        http.setExecutor(pool);
        http.start();
        int httpsPort = -1;
        if (new File(keystore).isFile()) {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(LOOP, 0), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ctx));
            https.createContext("/", s);
            https.setExecutor(pool);
            https.start();
            httpsPort = https.getAddress().getPort();
        } else {
            System.err.println("backend: no keystore at " + keystore + ", https not served");
        }
        final ServerSocket front = new ServerSocket(port, 50, LOOP);
        System.out.println("PORT " + front.getLocalPort());
        Thread stdin = new Thread(new Runnable() {
            public void run() {
                try {
                    while (System.in.read() >= 0) {
                        // drain until EOF
                    }
                } catch (IOException ignored) {
                    // stop as on EOF
                }
                System.exit(0);
            }
        });
        stdin.setDaemon(true);
        stdin.start();
        final int httpPort = http.getAddress().getPort(), tlsPort = httpsPort;
        while (true) {
            final Socket c = front.accept();
            pool.execute(new Runnable() {
                public void run() {
                    front(c, httpPort, tlsPort);
                }
            });
        }
    }

    /** Reads the first request line: CONNECT goes to the https server, anything else (re-sent) to the http one. */
    private static void front(Socket c, int httpPort, int httpsPort) {
        try {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            if (line(in, head).startsWith("CONNECT ")) {
                while (!line(in, head).isEmpty()) {
                    // skip the CONNECT headers
                }
                if (httpsPort < 0) throw new IOException("no https");
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                relay(c, new Socket(LOOP, httpsPort), null);
            } else {
                relay(c, new Socket(LOOP, httpPort), head.toByteArray());
            }
        } catch (IOException e) {
            close(c);
        }
    }

    private static String line(InputStream in, ByteArrayOutputStream copy) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int ch; (ch = in.read()) != '\n'; ) {
            if (ch < 0) throw new EOFException();
            copy.write(ch);
            if (ch != '\r') b.append((char) ch);
        }
        copy.write('\n');
        return b.toString();
    }

    private static void relay(final Socket a, final Socket b, byte[] sent) throws IOException {
        if (sent != null) b.getOutputStream().write(sent);
        final AtomicInteger open = new AtomicInteger(2);
        pool.execute(new Runnable() {
            public void run() {
                pump(b, a, open);
            }
        });
        pump(a, b, open);
    }

    /** Copies from one socket to the other, half-closing after EOF; the second direction to end closes both. */
    private static void pump(Socket from, Socket to, AtomicInteger open) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            to.shutdownOutput();
            if (open.decrementAndGet() > 0) return;
        } catch (IOException ignored) {
            // a broken side ends both
        }
        close(from);
        close(to);
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already gone
        }
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), query = x.getRequestURI().getRawQuery();
            System.out.println("REQ " + x.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
            if (x instanceof HttpsExchange) System.out.println("TLS " + x.getRequestMethod() + " " + path);
            byte[] body = readAll(x.getRequestBody());
            if (path.equals("/__stop") && x.getRemoteAddress().getAddress().isLoopbackAddress()) {
                send(x, 200, "text/plain", "stopping".getBytes(StandardCharsets.US_ASCII));
                System.exit(0);
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/img/")) {
                send(x, 200, "image/png", Media.png(name));
            } else if (path.startsWith("/files/") && Media.file(name) != null) {
                send(x, 200, name.endsWith(".pdf") ? "application/pdf" : "application/epub+zip", Media.file(name));
            } else if (path.startsWith("/h5/")) {
                String page = path + (query == null ? "" : "?" + query);
                send(x, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5 " + page
                        + "</title></head><body><h1 id=\"t\">H5 page " + page + "</h1><script>document.getElementById('t')"
                        + ".textContent='H5 page '+location.pathname+location.search+location.hash</script></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            } else if (!routes.containsKey(path)) {
                json(x, 404, Store.fail("404", "no such path: " + path));
            } else {
                Object answer;
                synchronized (Store.class) {
                    Request r = new Request(x.getRequestMethod(), path, x.getRequestHeaders().getFirst("token"),
                            x.getRequestHeaders().getFirst("Content-Type"), Store.params(x, body), Store.userOf(x), body);
                    answer = routes.get(path).handle(r);
                }
                if (answer instanceof byte[]) send(x, 200, "application/octet-stream", (byte[]) answer);
                else {
                    Map<?, ?> out = answer instanceof Map && ((Map<?, ?>) answer).containsKey("code") ? (Map<?, ?>) answer : Store.ok(answer);
                    // A code that is an HTTP error status (e.g. "400") goes out with that status too.
                    String code = String.valueOf(out.get("code"));
                    json(x, code.matches("[45]\\d\\d") ? Integer.parseInt(code) : 200, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(x, 500, Store.fail("500", String.valueOf(e)));
        } finally {
            x.close();
        }
    }

    private static void json(HttpExchange x, int status, Object answer) throws IOException {
        byte[] bytes;
        synchronized (Store.class) {
            bytes = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        }
        send(x, status, "application/json; charset=utf-8", bytes);
    }

    private static void send(HttpExchange x, int status, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length);
        x.getResponseBody().write(bytes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
