/*
 * Checks the network layer under the store screens. A request queued through NetQueueFactory must
 * reach a LocalServer with mt=4 appended and deliver its answer on the main thread. NdBookInfoData
 * must parse answers built with LocalServer.wire: it reads a book record while passing over a
 * trailing field it does not use, and takes the message from a failing head with no record.
 */
package com.baidu.shucheng.ui.bookstore;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static com.baidu.netprotocol.netreader.LocalServer.wire;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.baidu.netprotocol.NdBookInfoData;
import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.net.request.NetQueueFactory;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.b.c_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreNetworkTest {

    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void netroidRequestReachesServerAndAnswersOnMainThread() throws Exception {
        server.answer("/sync/old91data", "synced");
        // A two-slot array lets the anonymous listener hand back its response and the name of the
        // thread it ran on.
        final String[] got = new String[2];
        NetQueueFactory.create(RuntimeEnvironment.getApplication(), null).a(
                new c_2(NetParameters.getSyncOld91DataUrl(), new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        got[0] = response;
                        got[1] = Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "other";
                    }
                }));
        // Blocks until the listener has stored a response, so the thread check below sees the real
        // delivery thread.
        waitFor(() -> got[0] != null);
        assertEquals("/sync/old91data?mt=4", server.asked.get(0));
        assertEquals("synced", got[0]);
        assertEquals("main", got[1]);
    }

    @Test
    public void binaryAnswerSkipsUnknownRecordFieldsAndErrorHeadGivesMessage() {
        // The record's fourth value follows the id, name and type the parser reads, so parsing
        // must step over it.
        byte[] book = wire(1234567890123L, "月亮", 2, "a later field");
        // Result 10000 with an empty message and one book record is the success case expected to
        // fill the book fields.
        NdBookInfoData ok = new NdBookInfoData(wire(10000, "", 1, wire(1, book)));
        assertEquals(10000, ok.resultState);
        assertEquals("1234567890123", ok.bookId);
        assertEquals("月亮", ok.bookName);
        assertEquals(2, ok.resType);

        // A negative result with only a message gives errMsg and leaves bookId null.
        NdBookInfoData failed = new NdBookInfoData(wire(-9, "余额不足"));
        assertEquals(-9, failed.resultState);
        assertEquals("余额不足", failed.errMsg);
        assertNull(failed.bookId);
    }
}
