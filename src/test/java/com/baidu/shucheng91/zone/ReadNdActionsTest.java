package com.baidu.shucheng91.zone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng91.bookread.ndb.entity.Magazine;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.favorite.FavoriteDao;
import com.baidu.shucheng91.favorite.model.FavoriteBook;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ReadNdActionsTest {

    @Test
    public void readBookLinkOpensTheReaderOnTheNamedBookAndRecordsAutoBuy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "ndaction:readbook(http://127.0.0.1/book?bookid=42&bookname=Tale&chapter=3&autobuy=1)";
        NdActionDispatcher.getInstance(activity).dispatch(new WebView(activity), link, null, null, false);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), started.getComponent().getClassName());
        Magazine book = (Magazine) started.getSerializableExtra("magazine");
        assertEquals("42", book.getBookId());
        assertEquals("3", started.getStringExtra("ndaction_chapter_index"));
        assertEquals(link, started.getStringExtra("key_primeval_url"));
        assertEquals(true, activity.getSharedPreferences("auto_buy_books", 0).contains("42"));
    }

    @Test
    public void lastReadOpensTheNewestHistoryBookThatStillExists() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File kept = Fixtures.write(new File(dir, "kept.txt"), "text");
        FavoriteDao dao = new FavoriteDao();
        dao.open();
        dao.addHistory(history(kept.getAbsolutePath(), 1000));
        dao.addHistory(history(new File(dir, "gone.txt").getAbsolutePath(), 2000));
        dao.close();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NdActionDispatcher.getInstance(activity).dispatch(new WebView(activity), "ndaction:lastread()", null, null, false);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(kept.getAbsolutePath(), started.getStringExtra("absolutePath"));
    }

    private static FavoriteBook history(String path, long time) {
        FavoriteBook book = new FavoriteBook();
        book.setPath(path);
        book.setAddTime(time);
        return book;
    }
}
