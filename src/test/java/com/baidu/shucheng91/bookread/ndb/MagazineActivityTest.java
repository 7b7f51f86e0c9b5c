/*
 * Exercises the magazine reader and the pieces it is built from. Two tests start MagazineActivity
 * the way the app does, once through the file browser helper and once through BookOpener with a
 * serialized Magazine in a Bundle. Each of them waits for the reader to finish and checks the
 * toast it leaves. The remaining tests use single classes directly: the stack of views in
 * ViewSwitcher, the scaled hit test of ThumbImageView, and how EffectView refuses an incomplete
 * page effect and ends a cancelled one.
 */
package com.baidu.shucheng91.bookread.ndb;

import static com.baidu.shucheng.Fixtures.toast;
import static com.baidu.shucheng.Fixtures.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng91.bookread.ndb.effect.EffectListener;
import com.baidu.shucheng91.bookread.ndb.effect.EffectView;
import com.baidu.shucheng91.bookread.ndb.effect.PageEffect;
import com.baidu.shucheng91.bookread.ndb.effect.geometry.TouchPoint;
import com.baidu.shucheng91.bookread.ndb.entity.Magazine;
import com.baidu.shucheng91.bookread.ndb.util.ViewSwitcher;
import com.baidu.shucheng91.bookread.ndb.view.ThumbImageView;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.nd.android.pandareaderlib.parser.ndb.model.Layer;
import com.nd.android.pandareaderlib.parser.ndb.model.LayerRef;
import com.nd.android.pandareaderlib.parser.ndb.model.PageLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MagazineActivityTest {

    /** Runs the reader's looper (and its load thread) until it closes. */
    private static void runUntilClosed(Activity reader) throws InterruptedException {
        // isFinishing becomes true only once the reader has given up on the book, so callers can
        // check the toast as soon as this returns.
        LocalServer.waitFor(reader::isFinishing);
    }

    @Test
    public void anNdbFromTheFileBrowserOpensTheMagazineReaderWhichClosesOnTheUnlicensedBook() throws Exception {
        // The file holds only a short line of text, not parsed magazine content, and the reader is
        // expected to close with the unlicensed-book toast.
        File ndb = write(new File(Environment.getExternalStorageDirectory(), "issue.ndb"), "NDB issue 2026-12");
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();

        FileBrowserHelper.create(shelf).openFile(ndb);

        Intent started = shadowOf(shelf).getNextStartedActivity();
        // The browser chooses the activity from the file, so this check shows the .ndb file
        // reached MagazineActivity before the same intent is reused to build it.
        assertEquals(MagazineActivity.class.getName(), started.getComponent().getClassName());
        MagazineActivity reader = Robolectric.buildActivity(MagazineActivity.class, started).setup().get();
        runUntilClosed(reader);
        assertTrue(reader.isFinishing());
        assertEquals("此书未获授权，无法阅读", toast());
    }

    @Test
    public void aStoreMagazineWhoseFileIsMissingClosesTheReaderAsUnreadable() throws Exception {
        Magazine magazine = new Magazine();
        // Only the type and the book id are set, and no file is written for that book, so the
        // reader has nothing to open.
        magazine.setType(3);
        magazine.setBookId("4711");
        Bundle bundle = new Bundle();
        bundle.putSerializable("magazine", magazine);
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();

        new BookOpener(store, bundle).open();

        Intent started = shadowOf(store).getNextStartedActivity();
        // BookOpener passes the magazine's book id on as the string extra "bookId".
        assertEquals("4711", started.getStringExtra("bookId"));
        MagazineActivity reader = Robolectric.buildActivity(MagazineActivity.class, started).setup().get();
        runUntilClosed(reader);
        assertTrue(reader.isFinishing());
        assertEquals("无法打开此NDB文件", toast());
    }

    @Test
    public void layersOpenOverThePageAndCloseBackToIt() {
        FrameLayout content = new FrameLayout(RuntimeEnvironment.getApplication());
        View thumbs = new View(content.getContext()), whole = new View(content.getContext());
        View image = new View(content.getContext()), compose = new View(content.getContext());
        ViewSwitcher switcher = new ViewSwitcher(content);
        // thumbs is the view left showing after hideAll. Depth counts that base view plus each
        // view shown over it, so after compose and image it is 1 + 2 = 3.
        switcher.setViews(thumbs, whole, compose, image);
        switcher.showDefault();
        thumbs.setVisibility(View.VISIBLE);

        switcher.showView(compose);
        switcher.showView(image);
        assertTrue(switcher.isShowing(image));
        // Only the top of the stack counts as showing, so compose, still beneath image, and the
        // base thumbs both report false.
        assertFalse(switcher.isShowing(compose, thumbs));
        assertEquals(3, switcher.getDepth());

        switcher.hideAll();
        assertTrue(switcher.isShowing(thumbs));
        assertEquals(1, switcher.getDepth());
        // hideAll pops everything down to the base and sets each popped view to GONE.
        assertEquals(View.GONE, image.getVisibility());
    }

    @Test
    public void aTapHitsTheHotSpotWhereThePageIsDrawn() {
        Bitmap picture = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        // Layer 1 has a hot spot covering 0..50 in page pixels on a picture 100 wide and 200 high.
        LayerRef ref = new LayerRef(1, 0, 0, new Rect(0, 0, 50, 50));
        PageLayer page = new PageLayer(new BitmapDrawable(null, picture), Collections.<Layer>emptyList(),
                Collections.singletonList(ref), (short) 0);
        ThumbImageView thumb = new ThumbImageView(RuntimeEnvironment.getApplication(), null);
        // A 200x400 view is exactly twice the 100x200 picture in both directions, so page
        // coordinates scale by 2.
        thumb.layout(0, 0, 200, 400);
        thumb.setBaseLayer(page);

        // whole page: the page fills 200x400, the hot spot 0..100 both ways
        assertEquals(1, thumb.hitTest(new TouchPoint(90, 90)));
        // 0 means no layer was hit. (150, 300) maps to page point (75, 150), outside the 0..50
        // spot.
        assertEquals(0, thumb.hitTest(new TouchPoint(150, 300)));
        // fitted to the height of a wider view, the page is centred: its left edge at 100
        thumb.layout(0, 0, 400, 400);
        // In a 400x400 view the height still limits the scale to 400/200 = 2, so the page is 200
        // wide and starts at x 100. A tap at x 90 lies left of the page. A tap at x 190 maps to
        // page point ((190-100)/2, 90/2) = (45, 45), inside the spot.
        assertEquals(0, thumb.hitTest(new TouchPoint(90, 90)));
        assertEquals(1, thumb.hitTest(new TouchPoint(190, 90)));
    }

    @Test
    public void anEffectWithoutItsPicturesIsRefusedAndACancelledOneEndsAndHides() {
        EffectView view = new EffectView(RuntimeEnvironment.getApplication());
        // ended[0] records that onEffectEnd ran and ended[1] the cancelled flag it got. An array
        // is used because the anonymous listener cannot assign a local variable.
        final boolean[] ended = new boolean[2];
        EffectListener listener = new EffectListener() {
            @Override
            public void onEffectEnd(boolean cancelled) {
                ended[0] = true;
                ended[1] = cancelled;
            }
        };
        // This effect is given the current bitmap but no next one, and start must return false for
        // it.
        PageEffect missing = new PageEffect();
        missing.setCurrentBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        missing.init();
        missing.load();
        assertFalse(view.start(1, missing, listener));

        PageEffect slide = new PageEffect();
        slide.setCurrentBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        slide.setNextBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        slide.init();
        slide.load();
        assertTrue(view.start(2, slide, listener));
        // The phrase and visibility are set first so that cancelEffect has a running, visible
        // effect to end. It must then report cancelled as true and set the view to GONE.
        view.setPhrase(1004);
        view.setVisibility(View.VISIBLE);
        view.cancelEffect();
        assertTrue(ended[0] && ended[1]);
        assertEquals(View.GONE, view.getVisibility());
    }
}
