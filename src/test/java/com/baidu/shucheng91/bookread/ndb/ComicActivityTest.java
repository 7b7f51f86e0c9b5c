/*
 * Checks how the comic reader handles a small UMD file written to emulated storage. The file is
 * opened through the file browser helper from a plain host activity, and the intent that helper
 * starts is then used to build ComicActivity under Robolectric. Both tests build the file with
 * writeTwoPictureUmd. Each test idles the main looper after setup, so work posted while the reader
 * is created has run before pageCount, pageIndex or isFinishing is read.
 */
package com.baidu.shucheng91.bookread.ndb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.baidu.shucheng91.favorite.BookmarkStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ComicActivityTest {

    @Test
    public void aUmdComicEndingRightAfterItsLastPictureKeepsThatPicture() throws Exception {
        // Nothing follows the second picture's bytes, and the reader must still count both
        // pictures rather than drop the last one.
        File umd = writeTwoPictureUmd();
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        FileBrowserHelper.create(shelf).openFile(umd);

        ComicActivity comic = Robolectric.buildActivity(ComicActivity.class, shadowOf(shelf).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, comic.pageCount);
    }

    @Test
    public void aComicThatNoLongerOpensKeepsItsSavedPage() throws Exception {
        File umd = writeTwoPictureUmd();
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        FileBrowserHelper.create(shelf).openFile(umd);
        Intent open = shadowOf(shelf).getNextStartedActivity();
        ComicActivity comic = Robolectric.buildActivity(ComicActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        // A volume-down key press turns the page, moving pageIndex from 0 to 1. That 1 is the
        // offset the bookmark store is expected to hold at the end of the test.
        comic.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        ShadowLooper.idleMainLooper();
        assertEquals(1, comic.pageIndex);
        comic.finish();

        // Replacing the file with three bytes leaves something the reader cannot open. Reopening
        // it from the same intent must finish the activity without overwriting the offset 1 saved
        // earlier.
        try (FileOutputStream out = new FileOutputStream(umd)) {
            out.write(new byte[]{1, 2, 3});
        }
        ComicActivity broken = Robolectric.buildActivity(ComicActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(broken.isFinishing());
        BookmarkStore store = new BookmarkStore();
        store.open();
        assertEquals(1, store.getOffset(umd.getPath()));
        store.close();
    }

    /** A UMD comic of two pictures on the storage. */
    private static File writeTwoPictureUmd() throws Exception {
        File umd = new File(Environment.getExternalStorageDirectory(), "two.umd");
        try (FileOutputStream out = new FileOutputStream(umd)) {
            // A fixed six-byte header, written exactly as given, comes first. The two 8x8 JPEG
            // pictures are then appended back to back with no separator.
            out.write(new byte[]{(byte) 0x89, (byte) 0x9B, (byte) 0x9A, (byte) 0xDE, 1, 2});
            for (int i = 0; i < 2; i++) {
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
            }
        }
        return umd;
    }
}
