package com.baidu.shucheng91.bookshelf.synchro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng91.upload.UploadData;
import com.nd.android.pandareaderlib.util.storage.PathUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The shelf's sync dialog, started with the upload data as its caller sends it, uploading to a local server. */
@RunWith(RobolectricTestRunner.class)
public class SynchroDialogTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<String>();
    private final Map<String, String> bodies = new ConcurrentHashMap<String, String>();
    private volatile String answer = "{\"code\":0}";

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            bodies.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            asked.add(path);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(NetParameters.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(NetParameters.SERVER_PROPERTY);
    }

    /** Starts the dialog as a caller does, with a shelf record and one book file to send; freeBytes room on storage. */
    private SynchroDialogActivity startSync(long freeBytes) throws Exception {
        File book = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book.txt");
        Files.write(book.toPath(), "chapter one".getBytes(StandardCharsets.UTF_8));
        UploadData data = new UploadData();
        data.needUpload = true;
        data.records = "shelf:book.txt";
        data.files.add(book.getPath());
        data.fileSize = book.length();
        data.recordSize = data.records.length();
        ShadowStatFs.registerStats(PathUtils.getRootDir(), 1000, 1000, (int) (freeBytes / 4096));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SynchroDialogActivity.class);
        intent.putExtra("tag_upload_data", data);
        return Robolectric.buildActivity(SynchroDialogActivity.class, intent).setup().get();
    }

    private static void waitForUpload() throws InterruptedException {
        for (int i = 0; i < 250 && SyncManager.getInstance().isRunning(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private static String toast() {
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.baidu.shucheng.R.id.main_toast_content)).getText().toString();
    }

    @Test
    public void syncUploadsShelfAndBookToTheServerAndTellsItIsDone() throws Exception {
        SynchroDialogActivity dialog = startSync(1L << 30);
        waitForUpload();

        assertTrue(dialog.isFinishing());
        assertEquals(List.of("/sync/records", "/sync/file"), asked);
        assertEquals("shelf:book.txt", bodies.get("/sync/records"));
        assertEquals("chapter one", bodies.get("/sync/file"));
        assertEquals("书架同步完成", toast());
        assertNotNull(SyncManager.getLastSyncTime());
    }

    @Test
    public void refusedUploadStopsAndTellsTheSyncFailed() throws Exception {
        answer = "{\"code\":1}";
        startSync(1L << 30);
        waitForUpload();

        assertEquals(List.of("/sync/records"), asked);
        assertEquals("书架同步失败", toast());
        assertNull(SyncManager.getLastSyncTime());
    }

    @Test
    public void tooLittleRoomShowsTheSizeMessageAndSendsNothing() throws Exception {
        SynchroDialogActivity dialog = startSync(0);

        assertTrue(dialog.findViewById(com.baidu.shucheng.R.id.panel_dialog).isShown());
        assertTrue(((android.widget.TextView) dialog.findViewById(com.baidu.shucheng.R.id.syn_dialog_message))
                .getText().toString().startsWith("存储空间不足"));
        assertTrue(asked.isEmpty());
    }
}
