package com.baidu.shucheng91.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.bookshelf.newbookshelf.NewBookshelf;
import com.baidu.shucheng91.zone.sessionmanage.LoginInfo;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The older shelf screens list the books in the shelf folder, and a tapped book opens in the reader. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfActivityTest {
    private File book;

    @Before
    public void writeBooks() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        book = write("三国演义.txt");
        write("水浒传.txt");
    }

    @Test
    public void gridShelfListsTheBooksAndOpensATappedOne() {
        BookShelfActivity shelf = Robolectric.buildActivity(BookShelfActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View table = shelf.mShelfPagerAdapter.getCurrentPageView();
        View cover = find(table, book);
        assertEquals("三国演义", ((TextView) ((View) cover.getParent()).findViewById(R.id.book_name)).getText().toString());
        cover.performClick();

        assertOpened(shadowOf(shelf).getNextStartedActivity());
    }

    @Test
    public void newShelfListsTheBooksAndOpensATappedOne() {
        NewBookshelf shelf = Robolectric.buildActivity(NewBookshelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) shelf.findViewById(R.id.book_shelf_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.bookshelf_item_bookname);
            if (name != null && "三国演义".equals(name.getText().toString())) {
                row.performClick();
                assertOpened(shadowOf(shelf).getNextStartedActivity());
                return;
            }
        }
        throw new AssertionError("no row for the book");
    }

    @Test
    public void signedOutShelfSignsInAgainWithTheKeptAccount() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath() + "|" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = wire(10000, "", 1, wire("1", "", 0, "S9", "moon", "t", 5, 1, "", "", "Moon", "", 0, 0, 0, ""));
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty(NetParameters.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            LoginInfo kept = new LoginInfo();
            kept.setAccount("moon");
            kept.setPassword("secret");
            SessionManager.saveAutoLogin(kept);

            Robolectric.buildActivity(BookShelfActivity.class).setup();
            for (long end = System.currentTimeMillis() + 10000; !SessionManager.isLoggedIn() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }

            assertEquals("S9", SessionManager.getSessionId());
            assertTrue(asked.get(0), asked.get(0).startsWith("/user/login|account=moon&password=secret"));
        } finally {
            server.stop(0);
            System.clearProperty(NetParameters.SERVER_PROPERTY);
        }
    }

    /** The server's format: little-endian ints, strings and records (byte[]) after their byte count. */
    private static byte[] wire(Object... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object v : values) {
            byte[] b = v instanceof byte[] ? (byte[]) v : v instanceof String ? ((String) v).getBytes(StandardCharsets.UTF_8) : null;
            int n = b == null ? (Integer) v : b.length;
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(n).array(), 0, 4);
            if (b != null) {
                out.write(b, 0, b.length);
            }
        }
        return out.toByteArray();
    }

    private void assertOpened(Intent started) {
        assertEquals(TextViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(book.getAbsolutePath(), started.getStringExtra("absolutePath"));
    }

    /** The cover cell that shows the file. */
    private static View find(View view, File file) {
        if (view.getTag() instanceof ItemTag && file.equals(((ItemTag) view.getTag()).getFile())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), file);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File write(String name) throws Exception {
        File file = new File(ShelfPaths.getShelfDir(), name);
        Files.write(file.toPath(), "第一章 开始\n正文。".getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
