/*
 * Runs the shelf sync dialog end to end. Each test builds upload data holding one shelf record and
 * one book file, reports a chosen amount of free storage, and starts the dialog with that data as
 * an intent extra. A LocalServer is created before every test and closed after it. Tests read the
 * server's asked list, where each entry is the request path and query, then a '|', then the body.
 * Completion is awaited by polling the SyncManager singleton until it stops running and then
 * draining the main looper.
 */
package com.baidu.shucheng91.bookshelf.synchro;

import static com.baidu.shucheng.Fixtures.toast;
import static com.baidu.shucheng.Fixtures.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng91.upload.UploadData;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;

/** The shelf's sync dialog, started with the upload data as its caller sends it, uploading to a local server. */
@RunWith(RobolectricTestRunner.class)
public class SynchroDialogTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Registered for the empty prefix, so both the records request and the file request get
        // code 0. A test that wants a refusal registers the same prefix again with code 1.
        server = new LocalServer().answer("", "{\"code\":0}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Starts the dialog as a caller does, with a shelf record and one book file to send; freeBytes room on storage. */
    private SynchroDialogActivity startSync(long freeBytes) throws Exception {
        File book = write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "book.txt"), "chapter one");
        UploadData data = new UploadData();
        data.needUpload = true;
        data.records = "shelf:book.txt";
        data.files.add(book.getPath());
        // The sizes are taken from the same file and string that later travel as request bodies,
        // so declared sizes match the bytes asserted on the wire.
        data.fileSize = book.length();
        data.recordSize = data.records.length();
        // Free space is given as 4096-byte blocks, the shadow's block size. For example, 1L << 30
        // gives 262144 available blocks and 0 gives none.
        ShadowStatFs.registerStats(PathUtils.getRootDir(), 1000, 1000, (int) (freeBytes / 4096));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SynchroDialogActivity.class);
        intent.putExtra("tag_upload_data", data);
        // setup() runs create, start and resume, so the dialog has already made its storage check
        // and begun any upload when this returns.
        return Robolectric.buildActivity(SynchroDialogActivity.class, intent).setup().get();
    }

    private static void waitForUpload() throws InterruptedException {
        // The upload finishes asynchronously. Polling isRunning waits for it, then idling the main
        // looper delivers the finish and the toast.
        LocalServer.waitFor(() -> !SyncManager.getInstance().isRunning());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void syncUploadsShelfAndBookToTheServerAndTellsItIsDone() throws Exception {
        SynchroDialogActivity dialog = startSync(1L << 30);
        waitForUpload();

        assertTrue(dialog.isFinishing());
        // The records request comes before the file request, and both carry mt=4.
        assertEquals(List.of("/sync/records?mt=4|shelf:book.txt", "/sync/file?name=book.txt&mt=4|chapter one"), server.asked);
        assertEquals("书架同步完成", toast());
        assertNotNull(SyncManager.getLastSyncTime());
    }

    @Test
    public void signedInUsersSyncCarriesTheSession() throws Exception {
        SessionManager.save("S1", "moon", true);
        try {
            startSync(1L << 30);
            waitForUpload();

            assertEquals(List.of("/sync/records?mt=4&sessionid=S1|shelf:book.txt",
                    "/sync/file?name=book.txt&mt=4&sessionid=S1|chapter one"), server.asked);
        } finally {
            // Done in finally so the signed-in session cannot leak into later tests when an
            // assertion fails.
            SessionManager.save(null, null, false);
        }
    }

    @Test
    public void refusedUploadStopsAndTellsTheSyncFailed() throws Exception {
        // Registering the empty prefix again replaces the code-0 answer from setUp. The records
        // request is refused, and the file is never sent.
        server.answer("", "{\"code\":1}");
        startSync(1L << 30);
        waitForUpload();

        assertEquals(List.of("/sync/records?mt=4|shelf:book.txt"), server.asked);
        assertEquals("书架同步失败", toast());
        assertNull(SyncManager.getLastSyncTime());
    }

    @Test
    public void tooLittleRoomShowsTheSizeMessageAndSendsNothing() throws Exception {
        // With zero free blocks the dialog shows its storage message instead of uploading. Nothing
        // needs to be awaited, and the server's list stays empty.
        SynchroDialogActivity dialog = startSync(0);

        assertTrue(dialog.findViewById(com.baidu.shucheng.R.id.panel_dialog).isShown());
        assertTrue(((android.widget.TextView) dialog.findViewById(com.baidu.shucheng.R.id.syn_dialog_message))
                .getText().toString().startsWith("存储空间不足"));
        assertTrue(server.asked.isEmpty());
    }
}
