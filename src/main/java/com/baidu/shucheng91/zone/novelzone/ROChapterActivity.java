/*
 * Builds the chapter list screen in code: a page label, a ListView whose inner adapter reads
 * displayedChapters, and a purchase button. Paging lives in fields. page and chapterIndex locate
 * the chapter being read and are derived once from the extra, while displayPage is the page on
 * screen. Loads go through requestListener, which BatchPurchaseManager holds between onCreate and
 * onDestroy; pages come back through onChaptersLoaded and are drawn by refreshChapters. A click
 * opens a local file, downloads a bought chapter, or starts a purchase.
 */
package com.baidu.shucheng91.zone.novelzone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng.ui.frame.BaseActivity;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.download.DownloadConfig;
import com.baidu.shucheng91.download.DownloadHelper;
import com.baidu.shucheng91.payment.PaymentEntity;
import com.baidu.shucheng91.payment.PurchaseRecord;
import com.baidu.shucheng91.zone.purchase.BatchPurchaseManager;
import com.baidu.shucheng91.zone.purchase.ChapterPosition;
import com.baidu.shucheng91.zone.purchase.ChapterTask;
import com.baidu.shucheng91.zone.purchase.PurchaseActionListener;

import java.util.HashSet;
import java.util.Set;

/**
 * The chapter list of an online book, a page of 20 at a time. Extras: "bookid", "bookname",
 * "chaptersurl" (the list's address, else the server's chapter list), "chapterIndex" (the chapter
 * being read, in the whole book), "siteid". A free or bought chapter is downloaded and opened in the
 * reader; a paid one must be bought first, one at a time or as a batch from the button below.
 */
public class ROChapterActivity extends BaseActivity {
    /**
     * Used both to map a whole-book index to a page and row, and to guess whether another page
     * follows.
     */
    static final int PAGE_SIZE = 20;

    String bookId;
    String bookKey;
    String bookName;
    String chapterSource;
    String sourceExtra;
    int purchaseType;
    /** The list's page size as handed to the chapter tasks. */
    String pageSize = String.valueOf(PAGE_SIZE);
    /** Chapters of the page being read, and of the page shown. */
    ChapterInfo[] chapters;
    ChapterInfo[] displayedChapters;
    /** The chapter being read, on its page. */
    int chapterIndex;
    int page = 1;
    public int displayPage = 1;
    /**
     * Only grows; see onChaptersLoaded.
     */
    int totalPages = 1;
    ChapterPageState pageState;
    int listMode;
    int itemStyle;
    int requestType;
    boolean loaded;
    boolean refreshing;
    boolean needReload;
    boolean purchasing;
    ListView listView;
    PurchaseView purchaseView;
    TextView pageView;
    String downloadPath;
    /**
     * These listeners exist from construction, so they are ready when onCreate attaches them.
     */
    final Handler handler = new ChapterMessageHandler(this);
    final TaskResultListener taskListener = new TaskResultListener(this);
    /**
     * The same object as taskListener, not a second listener.
     */
    final TaskResultListener queryListener = taskListener;
    final ChapterLoadListener requestListener = new ChapterLoadListener(this);
    final PurchaseActionListener actionListener = new ChapterActionListener(this);
    /**
     * Chapter ids bought while this screen lives; isPurchased checks them before the stored
     * purchase record.
     */
    private final Set<String> bought = new HashSet<>();
    private final ChapterAdapter adapter = new ChapterAdapter();

    /** 0: downloadPath is ready, open it; 1: the chapter could not be had. */
    final Handler downloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The waiting indicator is hidden for every message; a code other than 0 or 1 does
            // nothing else.
            hideWaiting();
            // downloadPath is written by the worker before it sends the message, so the handler
            // sees the path of the download that just ended.
            if (msg.what == 0 && downloadPath != null) {
                openChapter(downloadPath);
            } else if (msg.what == 1) {
                ToastUtil.showResource(R.string.net_error);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookid");
        bookKey = intent.getStringExtra("bookkey");
        bookName = intent.getStringExtra("bookname");
        chapterSource = intent.getStringExtra("chaptersurl");
        sourceExtra = intent.getStringExtra("siteid");
        // A negative extra is clamped to 0. Example: index 45 gives page 45/20+1 = 3 and
        // chapterIndex 45%20 = 5.
        int index = Math.max(intent.getIntExtra("chapterIndex", 0), 0);
        page = index / PAGE_SIZE + 1;
        chapterIndex = index % PAGE_SIZE;
        // The first load shows the page of the chapter being read.
        displayPage = page;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pageView = new TextView(this);
        pageView.setPadding(24, 16, 24, 16);
        root.addView(pageView);
        listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onChapterClick(position);
            }
        });
        // -1 is MATCH_PARENT; a height of 0 with weight 1 makes the list fill the space between
        // the label and the button.
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        purchaseView = new PurchaseView(this);
        purchaseView.setText(R.string.chapter_batch_buy);
        purchaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBatchClick();
            }
        });
        root.addView(purchaseView, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        // Paired with detach in onDestroy. It is registered before the first request below.
        BatchPurchaseManager.attach(requestListener, actionListener, new ChapterCacheListener(this));
        requestChapters(bookId, chapterSource, displayPage, PAGE_SIZE, true, null);
    }

    @Override
    protected void onDestroy() {
        BatchPurchaseManager.detach(requestListener);
        super.onDestroy();
    }

    /** Loads page pageIndex of the list (pages from 1). */
    void requestChapters(String bookId, String source, int pageIndex, int size, boolean force, ChapterPosition position) {
        // A page below 1 is clamped to 1 before the request listener is asked to load.
        displayPage = Math.max(pageIndex, 1);
        requestListener.onRequest(0, null, position);
    }

    /** Runs a chapter task on the calling (worker) thread. */
    void runTask(ChapterTask task, int type) {
        // Runs synchronously, so the caller's thread blocks until the task ends.
        task.run();
    }

    void reload(int type) {
        requestChapters(bookId, chapterSource, displayPage, PAGE_SIZE, true, null);
    }

    /** Called on the main thread with a loaded page. */
    void onChaptersLoaded(ChapterInfo[] list) {
        displayedChapters = list;
        // chapters follows only the reading page, so chapterIndex keeps pointing into the right
        // array.
        if (displayPage == page) {
            chapters = list;
        }
        // Fixed by the first page that loads; later pages do not change it.
        if (pageState == null) {
            pageState = new ChapterPageState(list.length, pageSize);
        }
        // Example: page 3 with 20 rows raises the total to at least 4, since another page may
        // exist. Page 3 with 7 rows raises it to at least 3. Math.max keeps it from shrinking.
        totalPages = Math.max(totalPages, displayPage + (list.length < PAGE_SIZE ? 0 : 1));
    }

    void refreshChapters() {
        hideWaiting();
        // Touches views, so it must run on the main thread; callers off that thread use
        // refreshList.
        pageView.setText(getString(R.string.chapter_page, displayPage));
        adapter.notifyDataSetChanged();
    }

    void showPage(int index) {
        refreshChapters();
        // A negative index leaves the scroll position as it is.
        if (index >= 0) {
            listView.setSelection(index);
        }
    }

    /** Rebinds the rows shown; may be called off the main thread. */
    void refreshList() {
        handler.obtainMessage(4300, bookId).sendToTarget();
    }

    public void showWaiting(int delay) {
        getWaiting().show(delay);
    }

    boolean isPurchased(ChapterInfo chapter) {
        // A free chapter counts as purchased, then this session's set is checked, then the stored
        // record.
        return chapter != null && (!chapter.isCharge() || bought.contains(chapter.getChapterId())
                || PurchaseRecord.isPurchased(bookId, chapter.getChapterId()));
    }

    void onChapterBought(String chapterId) {
        bought.add(chapterId);
    }

    void onChapterClick(int position) {
        // While a single purchase is running (set below), clicks are ignored.
        if (displayedChapters == null || position >= displayedChapters.length || purchasing) {
            return;
        }
        final ChapterInfo chapter = displayedChapters[position];
        if (getIntent().hasExtra("magazine")) {
            // a store book's list from the reader: the reader fetches (or offers to buy) the chapter
            Intent reader = new Intent(this, TextViewerActivity.class).putExtras(getIntent());
            // The whole-book index as a string. Example: page 3, row 4 gives (3-1)*20+4 = 44. The
            // list then finishes, so the reader takes its place.
            reader.putExtra("ndaction_chapter_index", String.valueOf((displayPage - 1) * PAGE_SIZE + position));
            startActivity(reader);
            finish();
            return;
        }
        // A chapter already on disk opens at once, whether or not it is recorded as bought.
        final String local = ChapterFileHelper.getLocalPath(chapter);
        if (local != null) {
            openChapter(local);
        } else if (isPurchased(chapter)) {
            showWaiting(0);
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    // The download runs on a worker thread and reports back only through
                    // downloadHandler: code 0 means the file is ready, any other code shows the
                    // network error.
                    String path = ChapterFileHelper.getPath(bookId, chapter.getChapterId());
                    int code = DownloadHelper.getInstance(DownloadConfig.get)
                            .download(NetParameters.getChapterDownloadUrl(bookId, chapter.getChapterId()), path, true, -1).getCode();
                    downloadPath = path;
                    downloadHandler.sendEmptyMessage(code == 0 ? 0 : 1);
                }
            });
        } else {
            purchasing = true;
            showWaiting(0);
            // The purchase id has the form "chapter_<bookId>_<chapterId>", and its file path is
            // relative to the storage root.
            PaymentEntity entity = new PaymentEntity("chapter_" + bookId + "_" + chapter.getChapterId(), 0, null);
            entity.setFilePath(ChapterFileHelper.getRelativePath(ChapterFileHelper.getPath(bookId, chapter.getChapterId())));
            entity.setExtra(chapter.getChapterId());
            new ChapterPurchaseCallback(this, this, entity, chapter.getChapterId(), chapter).start();
        }
    }

    /** Buys and downloads from the chapter being read on. */
    void onBatchClick() {
        ChapterInfo[] list = displayedChapters;
        if (list == null || list.length == 0) {
            return;
        }
        // Disabled before the batch starts; the purchase dialog's cancel listener enables it
        // again.
        purchaseView.setBusy(true);
        // The batch starts at the chapter being read only when its page is on screen and its row
        // exists there. Example: chapterIndex 15 on a 10-row page falls back to the first row.
        ChapterInfo from = page == displayPage && chapterIndex < list.length ? list[chapterIndex] : list[0];
        BatchPurchaseManager.onAction(1, from.getChapterId());
    }

    void openChapter(String path) {
        Intent intent = new Intent(this, TextViewerActivity.class);
        intent.putExtra("absolutePath", path);
        // The book name, not a chapter name, is passed; it is empty when the extra is missing.
        intent.putExtra("chapterName", TextUtils.isEmpty(bookName) ? "" : bookName);
        startActivity(intent);
    }

    /**
     * Reads displayedChapters on each call, so a new array shows only after notifyDataSetChanged.
     */
    private class ChapterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return displayedChapters == null ? 0 : displayedChapters.length;
        }

        @Override
        public Object getItem(int position) {
            return displayedChapters[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused rows are rebound in full; the binder also resets the background.
            BookChapterVipItem item = convertView instanceof BookChapterVipItem ? (BookChapterVipItem) convertView
                    : new BookChapterVipItem(ROChapterActivity.this);
            item.setPadding(24, 20, 24, 20);
            ChapterInfo chapter = displayedChapters[position];
            // A row is highlighted only on the reading page, at the reading chapter's row.
            ChapterItemBinder.bind(position, chapter, item, isPurchased(chapter),
                    page == displayPage && position == chapterIndex, itemStyle);
            return item;
        }
    }
}
