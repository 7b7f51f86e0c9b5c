/*
 * Checks the history and bookmark ndaction links and the favorites list they open. The history
 * test writes a book file, adds a row for it through FavoriteDao and dispatches
 * "ndaction:history()" from a plain activity. It then builds FavoritesActivity from the started
 * intent and clicks the only row, which opens the reader. The "show_view" extra picks the list: 0
 * for history, 1 for bookmarks.
 */
package com.baidu.shucheng91.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.favorite.FavoriteDao;
import com.baidu.shucheng91.favorite.FavoritesActivity;
import com.baidu.shucheng91.favorite.model.FavoriteBook;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FavoritesNdActionTest {

    @Test
    public void historyLinkOpensHistoryListWhoseRowOpensTheBook() throws Exception {
        // A real file is written so that the history row's path names an existing book.
        File book = Fixtures.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.txt"), "text");
        FavoriteDao dao = new FavoriteDao();
        // The DAO is opened before adding and closed after, so the row is stored before the list
        // screen reads it.
        dao.open();
        FavoriteBook row = new FavoriteBook();
        row.setPath(book.getAbsolutePath());
        row.setPercent(40);
        dao.addHistory(row);
        dao.close();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(NdActionDispatcher.getInstance(activity).dispatch(new WebView(activity), "ndaction:history()", null, null, false));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, started.getIntExtra("show_view", -1));

        FavoritesActivity list = Robolectric.buildActivity(FavoritesActivity.class, started).setup().get();
        ListView view = findList(list);
        assertEquals(1, view.getCount());
        // Clicking position 0 starts TextViewerActivity with the book's path in "absolutePath".
        view.performItemClick(view, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(book.getAbsolutePath(), open.getStringExtra("absolutePath"));
    }

    @Test
    public void bookmarkLinkAsksForTheBookmarkList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(NdActionDispatcher.getInstance(activity).dispatch(new WebView(activity), "ndaction:bookmark()", null, null, false));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("show_view", -1));
    }

    /**
     * Takes the first child of the content view and casts it to ListView unchecked, so a different
     * first child fails with ClassCastException.
     */
    private static ListView findList(Activity a) {
        return (ListView) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }
}
