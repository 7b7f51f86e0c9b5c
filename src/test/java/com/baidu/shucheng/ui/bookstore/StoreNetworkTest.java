package com.baidu.shucheng.ui.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.netprotocol.NdBookInfoData;
import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.net.request.NetQueueFactory;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.b.c_2;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StoreNetworkTest {

    private HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    private final Map<String, String> asked = new ConcurrentHashMap<String, String>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.put(path, String.valueOf(exchange.getRequestURI().getQuery()));
            String answer = answers.get(path);
            byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(NetParameters.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(NetParameters.SERVER_PROPERTY);
    }

    @Test
    public void netroidRequestReachesServerAndAnswersOnMainThread() throws Exception {
        answers.put("/sync/old91data", "synced");
        final String[] got = new String[2];
        NetQueueFactory.create(RuntimeEnvironment.getApplication(), null).a(
                new c_2(NetParameters.getSyncOld91DataUrl(), new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        got[0] = response;
                        got[1] = Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "other";
                    }
                }));
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("mt=4", asked.get("/sync/old91data"));
        assertEquals("synced", got[0]);
        assertEquals("main", got[1]);
    }

    @Test
    public void binaryAnswerSkipsUnknownRecordFieldsAndErrorHeadGivesMessage() {
        Wire book = new Wire().i64(1234567890123L).s("月亮").i(2).s("a later field");
        Wire body = new Wire().i(1).record(book);
        NdBookInfoData ok = new NdBookInfoData(new Wire().i(10000).s("").i(1).record(body).bytes());
        assertEquals(10000, ok.resultState);
        assertEquals("1234567890123", ok.bookId);
        assertEquals("月亮", ok.bookName);
        assertEquals(2, ok.resType);

        NdBookInfoData failed = new NdBookInfoData(new Wire().i(-9).s("余额不足").bytes());
        assertEquals(-9, failed.resultState);
        assertEquals("余额不足", failed.errMsg);
        assertNull(failed.bookId);
    }

    /** Builds NetReader's format: little-endian ints, strings and records prefixed by their byte count. */
    static class Wire {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Wire i(int v) {
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array(), 0, 4);
            return this;
        }

        Wire i64(long v) {
            out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(v).array(), 0, 8);
            return this;
        }

        Wire s(String v) {
            byte[] b = v.getBytes(StandardCharsets.UTF_8);
            i(b.length);
            out.write(b, 0, b.length);
            return this;
        }

        Wire record(Wire r) {
            byte[] b = r.bytes();
            i(b.length);
            out.write(b, 0, b.length);
            return this;
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
