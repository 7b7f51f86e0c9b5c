package com.baidu.shucheng91.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.baidu.netprotocol.SaleBean;
import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.ndb.entity.Magazine;
import com.baidu.shucheng91.bookread.record.BookRecordHelper;
import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.common.widget.dialog.AlertDialog2;
import com.baidu.shucheng91.download.DownloadConfig;
import com.baidu.shucheng91.download.DownloadHelper;
import com.baidu.shucheng91.favorite.BookmarkStore;
import com.baidu.shucheng91.favorite.data.BookmarkRecord;
import com.baidu.shucheng91.favorite.model.FavoriteBook;
import com.baidu.shucheng91.payment.PaymentHelper;
import com.baidu.shucheng91.payment.PurchaseRecord;
import com.baidu.shucheng91.util.NumberUtils;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.novelzone.ChapterFileHelper;
import com.baidu.shucheng91.zone.novelzone.ChapterInfo;
import com.baidu.shucheng91.zone.novelzone.ROChapterActivity;
import com.baidu.shucheng91.zone.novelzone.TROChapterActivity;
import com.baidu.shucheng91.zone.purchase.CancelCallback;
import com.baidu.shucheng91.zone.purchase.ChapterParser;
import com.baidu.shucheng91.zone.purchase.PurchaseDialogHelper;
import com.baidu.shucheng91.zone.purchase.ViewClickCallback;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A store text book in the reader (the read actions' "magazine" extra, no file): one chapter shows
 * at a time, fetched from the server's chapter list and chapter download addresses and cached in
 * the book's download folder (ChapterFileHelper). A chapter to be bought shows the purchase dialog.
 */
public class OnlineChapters {
    static final int PAGE_SIZE = 20;

    final TextViewerActivity activity;
    final Magazine book;
    /** The chapter shown, in the whole book from 0. */
    int index;
    /** Where the next chapter shown starts: -1 at its saved place, else this offset (past the end: its last page). */
    long startOffset = -1;
    /** Pages (from 1) of the chapter list fetched so far. */
    private final Map<Integer, ChapterInfo[]> pages = new ConcurrentHashMap<Integer, ChapterInfo[]>();

    private OnlineChapters(TextViewerActivity activity, Magazine book) {
        this.activity = activity;
        this.book = book;
    }

    /** Opens the intent's store book at the link's chapter (and offset, by open type); false for a file. */
    static boolean open(TextViewerActivity activity) {
        Intent intent = activity.getIntent();
        Magazine book = (Magazine) intent.getSerializableExtra("magazine");
        if (activity.filePath != null || book == null) {
            return false;
        }
        activity.onlineChapters = new OnlineChapters(activity, book);
        activity.bookName = book.getBookName();
        ((TextView) activity.findViewById(R.id.reader_title)).setText(activity.bookName);
        int chapter;
        try {
            chapter = Integer.parseInt(intent.getStringExtra("ndaction_chapter_index"));
        } catch (NumberFormatException e) {
            chapter = 0;
        }
        activity.onlineChapters.load(Math.max(chapter, 0), intent.hasExtra("opentype") ? intent.getIntExtra("actualOffset", 0) : -1);
        return true;
    }

    /**
     * The history row of the chapter shown names its book and chapter, and the link the book was opened with is
     * kept with it (BookmarkStore's online record), as the image viewer keeps an online book: one row per book.
     */
    void keep(FavoriteBook row) {
        row.setBookId(book.getBookId());
        row.setChapterIndex(index);
        BookmarkRecord record = new BookmarkRecord();
        record.setPath(row.getPath());
        record.setBookId(book.getBookId());
        record.setChapterIndex(index);
        record.setPrimevalUrl(activity.getIntent().getStringExtra("key_primeval_url"));
        record.setTime(row.getAddTime());
        BookmarkStore store = new BookmarkStore();
        store.open();
        try {
            store.deleteByBookId(book.getBookId());
            store.deleteOnlineRecord(row.getPath());
            store.insertOnline(record);
        } finally {
            store.close();
        }
    }

    /** A reading-history row that keep wrote opens its book's link at the row's chapter and place (open type 2); false for a file. */
    public static boolean reopen(Activity activity, FavoriteBook row) {
        BookmarkStore store = new BookmarkStore();
        store.open();
        String link = store.getPrimevalUrl(row.getPath());
        store.close();
        if (link != null) {
            // the place stands for one an earlier reopen added
            NdActionDispatcher.getInstance(activity).dispatch(null, link.replaceFirst("&opentype=2&chapterindex=\\d+&location=\\d+$", "")
                    + "&opentype=2&chapterindex=" + row.getChapterIndex() + "&location=" + (row.getOffset() + row.getSectionOffset()),
                    null, null, false);
        }
        return link != null;
    }

    /** The chapter before (step -1) or after (1); fromEnd shows its last page. */
    void turn(int step, boolean fromEnd) {
        if (index + step < 0) {
            ToastUtil.showResource(R.string.reader_first_page);
        } else {
            load(index + step, fromEnd ? Long.MAX_VALUE : 0);
        }
    }

    /** Fetches chapter target off the main thread, then shows it, or asks to buy it. */
    void load(final int target, final long offset) {
        activity.loadingView.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ChapterInfo chapter = getChapter(target);
                final boolean listed = pages.get(target / PAGE_SIZE + 1) != null;
                final String path = chapter == null || !isReadable(chapter) ? null : fetch(chapter);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(target, offset, chapter, listed, path);
                    }
                });
            }
        }).start();
    }

    private void onLoaded(int target, long offset, ChapterInfo chapter, boolean listed, String path) {
        if (path != null) {
            index = target;
            startOffset = offset;
            activity.openChapter(path);
            return;
        }
        activity.hideWaiting();
        if (chapter != null && !isReadable(chapter)) {
            showPurchaseDialog(target, chapter);
        } else {
            ToastUtil.showResource(chapter == null && listed ? R.string.reader_last_page : R.string.net_error);
        }
    }

    /** The chapter at index, its page of the list fetched when not yet known; null past the end or when unlisted. */
    ChapterInfo getChapter(int index) {
        int page = index / PAGE_SIZE + 1;
        ChapterInfo[] list = pages.get(page);
        if (list == null) {
            ChapterParser parser = new ChapterParser();
            list = parser.parse(NetParameters.getChapterListUrl(book.getBookId(), page, PAGE_SIZE, 0),
                    book.getBookId(), book.getBookName());
            if (list != null) {
                pages.put(page, list);
                keepChapterTotal(parser.getTotal());
            }
        }
        return list == null || index % PAGE_SIZE >= list.length ? null : list[index % PAGE_SIZE];
    }

    /** The book's chapter total that the list gives is kept by book id, where the style pages read a book's progress. */
    private void keepChapterTotal(int total) {
        if (total > 0) {
            BookRecordHelper helper = new BookRecordHelper(activity);
            helper.open();
            helper.saveChapterCount(book.getBookId(), total);
            helper.close();
        }
    }

    private boolean isReadable(ChapterInfo chapter) {
        return !chapter.isCharge() || PurchaseRecord.isPurchased(book.getBookId(), chapter.getChapterId());
    }

    /** The chapter's cached text file, downloaded first when not there; null when it can't be had. */
    private String fetch(ChapterInfo chapter) {
        String path = ChapterFileHelper.getPath(book.getBookId(), chapter.getChapterId());
        return new File(path).exists() || DownloadHelper.getInstance(DownloadConfig.get)
                .download(NetParameters.getChapterDownloadUrl(book.getBookId(), chapter.getChapterId()), path, true, -1)
                .getCode() == 0 ? path : null;
    }

    /**
     * The book's chapter list (ROChapterActivity) at the chapter shown, as the image viewer opens it;
     * a chapter picked there opens in a new reader.
     */
    Intent chapterList(Class<? extends ROChapterActivity> type) {
        Intent intent = new Intent(activity, type);
        intent.putExtra("magazine", book);
        intent.putExtra("key_primeval_url", activity.getIntent().getStringExtra("key_primeval_url"));
        intent.putExtra("bookid", book.getBookId());
        intent.putExtra("bookname", book.getBookName());
        intent.putExtra("chapterIndex", index);
        return intent;
    }

    /**
     * The download button: the book's batch offers; one picked buys on from the chapter shown (TROChapterActivity),
     * priced at the offer's href for the count it names (a custom offer's href ends with the typed count).
     */
    void showBatchOffers() {
        PurchaseDialogHelper.showMenuDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String href = ((SaleBean.SaleInfo) v.getTag()).getHref();
                activity.startActivity(chapterList(TROChapterActivity.class).putExtra("sumpricehref", href)
                        .putExtra("purchasecount", NumberUtils.parseInt(Uri.parse(href).getQueryParameter("count"), 0)));
            }
        }, null, book.getBookId(), 0, false, true);
    }

    private void showPurchaseDialog(int target, ChapterInfo chapter) {
        PurchaseCallback callback = new PurchaseCallback(target, chapter);
        callback.dialog = PurchaseDialogHelper.showPurchaseDialog(activity, chapter.getChapterName(),
                String.valueOf(chapter.getPrice()), null, callback, callback, null, book.getBookId(), 0, false, false);
    }

    /**
     * The purchase dialog's buttons: buy asks the payment service (refused while billing is unpaid);
     * Back leaves the reader as BuyCountCancelListener does.
     */
    private class PurchaseCallback implements CancelCallback, ViewClickCallback {
        final int target;
        final ChapterInfo chapter;
        AlertDialog2 dialog;

        PurchaseCallback(int target, ChapterInfo chapter) {
            this.target = target;
            this.chapter = chapter;
        }

        @Override
        public void onActionClick(View view) {
            ResultMessage result = PaymentHelper.requestPurchase(
                    NetParameters.getChapterBuyUrl(book.getBookId(), chapter.getChapterId()), null, null, true);
            if (result.getCode() == 0) {
                PurchaseRecord.save(book.getBookId(), new String[]{chapter.getChapterId()});
                dialog.dismiss();
                load(target, 0);
            } else {
                PaymentHelper.showErrorMessage(result);
            }
        }

        @Override
        public void onViewClicked(View view) {
            if (view != null) {
                onActionClick(view);
                return;
            }
            dialog.dismiss();
            activity.hideWaiting();
            if (activity.getTd() != null) {
                activity.getTd().setWaiting(false);
                activity.getTd().resume();
            }
            activity.setPurchaseDialogShown(false);
        }
    }
}
