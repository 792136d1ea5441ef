/*
 * Starts backend.Server in a child JVM on a free port, learns the port from its standard output,
 * and points this JVM's http and https proxies at it. A daemon thread keeps collecting the output
 * so tests can see what the server did. offline can cut the app off, and stop ends the process and
 * clears the properties.
 */
package com.prirator.dushuhuit.testsupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/** Runs the backend stand-in (backend.Server) in its own JVM and sends this JVM's http and https through it. */
public final class Backend {
    /**
     * Keys come in pairs: an even index is a host and the next one is its port, so the loops step
     * by 2.
     */
    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private final Process process;
    /**
     * The reader thread appends while tests read, hence a copy-on-write list.
     */
    private final List<String> lines = new CopyOnWriteArrayList<>();
    public final int port;

    private Backend(Process process, int port) {
        this.process = process;
        this.port = port;
    }

    public static Backend start() throws IOException {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // --port 0 has the server choose a free port and print it as "PORT n". jdk.net.hosts.file
        // makes the server's name lookups read stubs/hosts, and the backend.classpath property
        // overrides the default target/classes.
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("backend.classpath", "target/classes"),
                "-Djdk.net.hosts.file=stubs/hosts", "backend.Server", "--port", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        String line;
        // readLine blocks, so start returns only after the port line; earlier lines are echoed.
        // Reaching the end of the stream first means the process quit, which is handled below.
        while ((line = out.readLine()) != null && !line.startsWith("PORT ")) {
            System.out.println("BACKEND: " + line);
        }
        if (line == null) {
            p.destroy();
            throw new IOException("backend stand-in did not start");
        }
        // Drops the 5-character "PORT " prefix: "PORT 41234" gives 41234.
        final Backend b = new Backend(p, Integer.parseInt(line.substring(5).trim()));
        Thread reader = new Thread(new Runnable() {
            public void run() {
                try {
                    for (String l; (l = out.readLine()) != null; ) b.lines.add(l);
                } catch (IOException ignored) {
                    // the process ended
                }
            }
        }, "backend-stdout");
        // Set as a daemon so that the blocked reader never keeps the test JVM from exiting.
        reader.setDaemon(true);
        reader.start();
        for (int i = 0; i < PROXY.length; i += 2) {
            System.setProperty(PROXY[i], "127.0.0.1");
            System.setProperty(PROXY[i + 1], String.valueOf(b.port));
        }
        return b;
    }

    /** The server's output lines after "PORT n" so far (e.g. "REQ GET /mall/index/bananer"). */
    public List<String> lines() {
        return new ArrayList<>(lines);
    }

    /** The latest output line in which regex is found, waiting up to timeoutMs for one. */
    public String waitForLine(String regex, long timeoutMs) throws InterruptedException {
        Pattern pattern = Pattern.compile(regex);
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            List<String> now = lines();
            // Scans from the newest line back, so the latest match wins. The deadline is checked
            // only after a scan, so even a zero timeout looks once.
            for (int i = now.size() - 1; i >= 0; i--) {
                if (pattern.matcher(now.get(i)).find()) return now.get(i);
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("backend printed no line matching " + regex);
            Thread.sleep(20);
        }
    }

    /** Takes this JVM off the network (true) or back on: the app's calls then fail as they do without a connection. */
    public void offline(boolean off) {
        // Drops pooled connections so that the next request opens a new one under the changed
        // properties.
        com.squareup.okhttp.ConnectionPool.getDefault().evictAll();
        for (int i = 0; i < PROXY.length; i += 2) {
            // Only the host keys change; the port keys keep the backend's port.
            if (off) System.clearProperty(PROXY[i]);
            else System.setProperty(PROXY[i], "127.0.0.1");
        }
    }

    public void stop() throws InterruptedException {
        try {
            process.getOutputStream().close();
        } catch (IOException ignored) {
            // already closed
        }
        process.destroy();
        process.waitFor();
        // Clears all four keys, so later requests in this JVM no longer go through the backend.
        for (String key : PROXY) System.clearProperty(key);
    }
}
