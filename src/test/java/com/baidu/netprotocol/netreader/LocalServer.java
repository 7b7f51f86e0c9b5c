/*
 * Starts a JDK HttpServer on a free loopback port with one handler for every path. For each
 * request the handler records it, looks up a stored answer and writes that answer back. Tests
 * register answers with answer(), point the app at url(), and use waitFor() to step Robolectric's
 * main looper while the server thread replies. wire() builds byte bodies in NetReader's binary
 * layout. Requests arrive on the server's own thread, so the record list is copy-on-write and the
 * lookup is synchronized with registration.
 */
package com.baidu.netprotocol.netreader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * The app's server for tests, on this machine, set as {@link NetParameters#SERVER_PROPERTY} until closed. Each request
 * is recorded as path[?query][|body] and gets the answer (String, byte[], or one made from the request) of the first key
 * it contains, in the order given; none: 404.
 */
public final class LocalServer implements AutoCloseable {
    /**
     * Copy-on-write so the test thread can read or iterate it while the server thread appends.
     */
    public final List<String> asked = new CopyOnWriteArrayList<String>();
    /**
     * Insertion order decides which key wins when several occur in one request; putting an
     * existing key again replaces its answer but keeps its place.
     */
    private final Map<String, Function<String, Object>> answers = new LinkedHashMap<String, Function<String, Object>>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port; url() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Example: a POST to /a?b=1 with body x is recorded as "/a?b=1|x"; the raw forms keep
            // percent-escapes as they were sent.
            String ask = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                    + (body.isEmpty() ? "" : "|" + body);
            asked.add(ask);
            Object answer = answer(ask);
            // A null answer, from no matching key or from a function that returns null, gives an
            // empty body and status 404.
            byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                    : answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty(NetParameters.SERVER_PROPERTY, url(""));
    }

    public LocalServer answer(String key, Object answer) {
        // Wraps the constant in a function that ignores the request.
        return answer(key, ask -> answer);
    }

    public synchronized LocalServer answer(String key, Function<String, Object> answer) {
        answers.put(key, answer);
        return this;
    }

    private synchronized Object answer(String ask) {
        for (Map.Entry<String, Function<String, Object>> e : answers.entrySet()) {
            // Plain substring match over the whole record, so a key can match the path, the query
            // or the body.
            if (ask.contains(e.getKey())) {
                return e.getValue().apply(ask);
            }
        }
        return null;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // Stops at once without waiting for open exchanges, then removes the property so that
        // later code no longer points at this server.
        server.stop(0);
        System.clearProperty(NetParameters.SERVER_PROPERTY);
    }

    /** NetReader's format: little-endian Integer and Long; String and record (byte[]) after their byte count. */
    public static byte[] wire(Object... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object v : values) {
            // Any value that is not a String, byte[] or Long is cast to Integer. Example:
            // wire("ab", 7) gives 02 00 00 00 'a' 'b' 07 00 00 00.
            byte[] b = v instanceof String ? ((String) v).getBytes(StandardCharsets.UTF_8) : v instanceof byte[] ? (byte[]) v : null;
            ByteBuffer n = ByteBuffer.allocate(v instanceof Long ? 8 : 4).order(ByteOrder.LITTLE_ENDIAN);
            if (v instanceof Long) {
                n.putLong((Long) v);
            } else {
                n.putInt(b == null ? (Integer) v : b.length);
            }
            out.write(n.array(), 0, n.capacity());
            if (b != null) {
                out.write(b, 0, b.length);
            }
        }
        return out.toByteArray();
    }

    /** Runs the main looper until done (at most 10 s) while the server answers. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 s of wall time without failing, so callers must assert the outcome
        // themselves.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass moves the paused main looper 50 ms of virtual time forward, then sleeps so
            // that background threads and the server can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
