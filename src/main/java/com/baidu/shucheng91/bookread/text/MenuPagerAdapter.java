/*
 * Builds the two menu pages when asked. Page 0 inflates the recommendation layout, puts it on
 * dialog.rootView and starts a background HTTP fetch; the parsed result is posted to
 * dialog.recommendHandler. Page 1 inflates the chapter layout and gives its pager to the dialog.
 */
package com.baidu.shucheng91.bookread.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.netprotocol.RecommendBean;
import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.view.PagerLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** The book menu's pages: 0 books recommended with this one (from the server), 1 chapters and bookmarks. */
class MenuPagerAdapter extends com.baidu.shucheng91.common.widget.pagedview.PagedView.Adapter {
    final BookMenuDialog dialog;

    MenuPagerAdapter(BookMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public View getView(int page, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
        if (page == 0) {
            // Each request for page 0 replaces dialog.rootView and starts another fetch.
            dialog.rootView = inflater.inflate(R.layout.book_menu_recommend, parent, false);
            loadRecommend();
            return dialog.rootView;
        }
        View chapters = inflater.inflate(R.layout.book_menu_chapters, parent, false);
        // topPager is set before showChapters runs; PageHandler checks this field before it
        // redraws.
        dialog.topPager = (PagerLayout) chapters.findViewById(R.id.book_menu_chapter_list);
        dialog.showChapters();
        return chapters;
    }

    private void loadRecommend() {
        final String bookName = dialog.getBookName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The book name is URL-encoded as UTF-8; String.valueOf turns a null name into
                    // "null".
                    HttpURLConnection conn = (HttpURLConnection) new URL(NetParameters.getUrl(
                            "/book/recommend?bookname=" + URLEncoder.encode(String.valueOf(bookName), "UTF-8")))
                            .openConnection();
                    // Only the connect timeout is set, at 5000 ms; reading has no timeout here.
                    conn.setConnectTimeout(5000);
                    // try-with-resources closes both the scanner and the stream, including when
                    // parsing throws.
                    try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                        // The "\A" delimiter makes the first token the whole body; an empty body
                        // is parsed as "".
                        RecommendBean bean = RecommendBean.parse(s.useDelimiter("\\A").hasNext() ? s.next() : "");
                        // The bean is posted as what 0, so it reaches the dialog on the handler's
                        // own thread rather than this worker.
                        dialog.recommendHandler.obtainMessage(0, bean).sendToTarget();
                    }
                } catch (Exception e) {
                    // no recommendations: page 0 stays empty
                }
            }
        }).start();
    }
}
