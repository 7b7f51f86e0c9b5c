package com.baidu.shucheng91.zone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FavoriteMetaDetailTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<String>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/personal/1003", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            asked.add(query);
            byte[] body;
            if (query.contains("op=")) {
                body = head(10000).bytes();
            } else if (query.contains("restype=5")) {
                body = head(10000).record(new Wire().i(2).i(20).i(1).i(1)).i(2)
                        .record(entry("1", "Moon")).record(entry("2", "Sea")).bytes();
            } else {
                body = head(-1).bytes();
            }
            exchange.sendResponseHeaders(200, body.length);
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
    public void favoriteLinkListsBooksAndDeleteRemovesTheRow() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(NdActionDispatcher.getInstance(page).dispatch(null, "ndaction:favorite()", null, null, false));
        Intent intent = shadowOf(page).getNextStartedActivity();
        MetaDetailActivity activity = Robolectric.buildActivity(MetaDetailActivity.class, intent).setup().get();
        FavoriteMetaDetail detail = (FavoriteMetaDetail) activity.metaDetail;
        ListView list = detail.lv_first;
        waitFor(() -> list.getAdapter() != null);
        assertEquals("pi=1&ps=20&restype=5", asked.get(0).replace("mt=4&", ""));
        assertEquals(2, detail.adapter_first.getCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(1);
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> detail.adapter_first.getCount() == 1);
        assertTrue(asked.get(asked.size() - 1).contains("op=del"));
        assertTrue(asked.get(asked.size() - 1).contains("id=2"));
        assertEquals("Moon", detail.adapter_first.getEntryList().get(0).name);

        detail.tab = 2;
        detail.resetTabPanel();
        waitFor(() -> detail.future == null);
        assertEquals(View.VISIBLE, detail.rg_second.getVisibility());
        assertEquals(View.GONE, detail.rg_first.getVisibility());
        assertTrue(asked.get(asked.size() - 1).contains("restype=8"));
        assertEquals(0, detail.adapter_second.getCount());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static Wire head(int result) {
        return new Wire().i(result).s("");
    }

    private static Wire entry(String id, String name) {
        return new Wire().s(id).s(name).s("Author").s("").s("ndaction:readbook(" + id + ")").s("2026-01-01");
    }

    /** NetReader's format: little-endian ints, strings and records prefixed by their byte count. */
    static class Wire {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Wire i(int v) {
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array(), 0, 4);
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
