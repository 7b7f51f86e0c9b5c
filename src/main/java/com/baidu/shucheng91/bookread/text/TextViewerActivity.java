/*
 * The text reader screen: onCreate builds the page panel, state banner and progress views and
 * registers for time and battery broadcasts. It then either hands the book to OnlineChapters or
 * starts loading the file. loadContent builds BookReaderHelper and runs ContentLoader on the load
 * thread; message 105 binds the reader to the panel and restores the history, after which
 * onHistoryReady sets contentReady. That flag gates paging, jumps, auto-scroll, bookmarks and
 * saving. Search, page grid, chapters, auto-scroll and reading aloud all work from character
 * offsets into the reader's text, read back from textPanelView after each move by updatePageInfo.
 */
package com.baidu.shucheng91.bookread.text;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.shucheng.setting.popupmenu.BrightnessPopupMenu;
import com.baidu.shucheng.setting.popupmenu.ReadProgressMenu;
import com.baidu.shucheng.setting.popupmenu.ReaderSettingsPopupMenu;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng.ui.receiver.ReceiverHelper;
import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.book.BookReaderHelper;
import com.baidu.shucheng91.bookread.book.TextReader;
import com.baidu.shucheng91.bookread.model.BookInfo;
import com.baidu.shucheng91.bookread.text.textpanel.StateBannerView;
import com.baidu.shucheng91.bookread.text.textpanel.StatePanelView;
import com.baidu.shucheng91.bookread.text.textpanel.TextPanelView;
import com.baidu.shucheng91.bookread.text.textpanel.page.TextPage;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.baidu.shucheng91.bookread.text.entry.FavoriteEntry;
import com.baidu.shucheng91.common.LayoutUtils;
import com.baidu.shucheng91.favorite.BookMarkDao;
import com.baidu.shucheng91.favorite.entity.BookMarkEntity;
import com.baidu.shucheng91.favorite.model.FavoriteBook;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.setting.SettingReadUIActivity;
import com.baidu.shucheng91.setting.panel.ReaderSettingMenu;
import com.baidu.shucheng91.setting.panel.display.DisplaySettingMenu;
import com.baidu.shucheng91.util.skin.SkinRegistry;
import com.baidu.shucheng91.zone.novelzone.ROChapterActivity;
import com.melritix.player.baidu.BaiduTtsPlayer;
import com.nd.android.pandareaderlib.parser.FileLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text reader. Started with the book path in the "absolutePath" extra; shows one page at a
 * time, turns pages, jumps by progress, keeps the place in the history and adds bookmarks.
 */
public class TextViewerActivity extends ViewerActivity {
    /**
     * Request code matched in onActivityResult for the summary that addBookmark asks for.
     */
    static final int REQUEST_BOOKMARK = 1001;
    /**
     * Matches a whole line that, after optional spaces, tabs or ideographic spaces, starts with 第,
     * a number in digits or Chinese numerals and one of 章节回卷, or with Chapter, whitespace and a
     * word. (?m) makes ^ and $ work per line, and group 1 is the heading without its indentation.
     * Example: the line "  第十二章 归来" gives group 1 "第十二章 归来", starting after the two spaces.
     */
    public static final Pattern CHAPTER_HEADING =
            Pattern.compile("(?m)^[ \\t\\u3000]*((第[0-9零一二三四五六七八九十百千]+[章节回卷].*)|(Chapter\\s+\\w+.*))$");

    TextPanelView textPanelView;
    TextReader textReader;
    BookReaderHelper bookLoader;
    /**
     * Set true again when openChapter loads another file or message 6 arrives.
     */
    boolean firstLoad = true;
    /**
     * False until the history restore is done; while it is false, page turns, percent and page
     * jumps, auto-scroll start, bookmarks and saving do nothing.
     */
    boolean contentReady;
    boolean waitingForLoad;
    boolean autoScrollPinned;
    /**
     * True from startAutoScroll to stopAutoScroll; the posted step checks it and stops reposting
     * itself once it is false.
     */
    boolean autoScrolling;
    /**
     * The setting's mode plus one while scrolling, 0 when stopped. Mode 2 turns a page per step,
     * and any other mode moves the text by AutoScrollTask.
     */
    int autoScrollMode;
    /**
     * Paragraph offset of the page start and the index within it, both refreshed by
     * updatePageInfo.
     */
    long currentOffset;
    int currentInnerOffset;
    TextView pageInfoView;
    /** The time and battery banner below the page, kept current by stateReceiver. */
    StateBannerView receiverTarget;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    TextViewerReceiver stateReceiver;
    ProgressBar downloadProgressView;
    View loadingView;
    ReadSettingsProvider readSettingsProvider;
    BookInfo bookInfo;
    String bookName;
    String bookSource;
    /**
     * Kept equal to filePath (also in openChapter); isFileType tests its ending.
     */
    String bookPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_viewer);
        bookPath = filePath;
        // The file name without its last extension: "/sd/books/a.b.txt" gives "a.b", and a name
        // with no dot stays whole.
        bookName = filePath == null ? null : new File(filePath).getName().replaceFirst("\\.[^.]*$", "");
        readSettingsProvider = new ReadSettingsProvider(this);
        textPanelView = (TextPanelView) findViewById(R.id.text_panel);
        textPanelView.setReaderCallback(new ViewerCallbacks(this));
        textPanelView.setTextPanel(readSettingsProvider);
        pageInfoView = (TextView) findViewById(R.id.page_info);
        receiverTarget = (StateBannerView) findViewById(R.id.reader_state);
        stateReceiver = new TextViewerReceiver(this);
        // The time tick comes each minute and the battery action on each battery change; both keep
        // the banner current.
        IntentFilter stateFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        stateFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(stateReceiver, stateFilter);
        ReceiverHelper.refresh(receiverTarget);
        downloadProgressView = (ProgressBar) findViewById(R.id.reader_progress);
        loadingView = findViewById(R.id.reader_loading);
        ((TextView) findViewById(R.id.reader_title)).setText(bookName);
        findViewById(R.id.reader_back).setOnClickListener(new ExitClickListener(this));
        // When OnlineChapters.open reports false, the file at filePath is loaded here directly.
        if (!OnlineChapters.open(this)) {
            startLoading();
        }
    }

    /** Shows another file of the book: a chapter of a store book. */
    void openChapter(String path) {
        // Clearing the loader and reader makes loadContent build a new BookReaderHelper for the
        // new path. Clearing contentReady blocks paging and saving until that file's history is
        // restored.
        filePath = bookPath = path;
        bookLoader = null;
        textReader = null;
        contentReady = false;
        firstLoad = true;
        startLoading();
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.text_view;
    }

    @Override
    public void onBackPressed() {
        // Back takes the same exit path as the title bar's back button.
        new ExitClickListener(this).onClick(null);
    }

    @Override
    boolean hasOpenedBook() {
        return textReader != null;
    }

    /** Runs on the load thread: opens the document, then ContentLoader makes the text reader. */
    @Override
    void loadContent() {
        // The helper is kept across load attempts and is only rebuilt after openChapter clears it.
        if (bookLoader == null) {
            bookLoader = new BookReaderHelper(filePath);
        }
        // A file that yields no document ends the load with error message -3 instead of a reader.
        if (bookLoader.getDocument() == null) {
            errorHandler.sendEmptyMessage(-3);
            return;
        }
        // ContentLoader runs on this same load thread rather than on a new one.
        new ContentLoader(this).run();
    }

    private AutoScrollPause autoScrollPause;

    /** A purchase dialog shows: the auto-scroll waits for it. */
    public void setPurchaseDialogShown(boolean shown) {
        // A running auto-scroll is stopped and held in autoScrollPause while the dialog shows.
        // Closing the dialog only drops the hold and does not restart scrolling here. A dialog
        // shown while not scrolling changes nothing.
        if (shown && autoScrolling) {
            stopAutoScroll();
            autoScrollPause = new AutoScrollPause(this);
        } else if (!shown) {
            autoScrollPause = null;
        }
    }

    /** The auto-scroll held by a purchase dialog, null when none was running. */
    public AutoScrollPause getTd() {
        return autoScrollPause;
    }

    /**
     * Public name for dismissLoading.
     */
    public void hideWaiting() {
        dismissLoading();
    }

    @Override
    void dismissLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    void handleViewerMessage(int what, Object obj, Bundle data) {
        switch (what) {
            // The reader made by ContentLoader is bound to the panel and the saved place restored;
            // a null reader leaves the screen as it is.
            case 105:
                if (textReader != null) {
                    textPanelView.setReader(textReader);
                    new HistoryRestoreRunnable(this).run();
                }
                break;
            // Marks the content not ready, so paging waits and the next load counts as a first
            // load.
            case 6:
                contentReady = false;
                firstLoad = true;
                break;
            default:
                break;
        }
    }

    @Override
    void restoreHistory(String path, long location, int section, int offset) {
        // Puts the panel at the saved paragraph offset and the offset inside it.
        textPanelView.setOffset(location, offset, false, false);
    }

    @Override
    void onHistoryReady() {
        // For a store chapter, a start offset of 0 or more replaces the restored place; a negative
        // one means none was given.
        if (onlineChapters != null && onlineChapters.startOffset >= 0) {
            textPanelView.setOffset(onlineChapters.startOffset, 0, false, false);
        }
        // From here on paging, jumps, auto-scroll and saving work.
        contentReady = true;
        updatePageInfo();
        // The starting intent can ask for auto-scroll. It can also start reading aloud, unless a
        // player already exists: through the bookshop autoplay flag 1 or a source link containing
        // "ndaction:listen".
        if (getIntent().getBooleanExtra("key_auto_scroll", false)) {
            startAutoScroll();
        }
        String link = getIntent().getStringExtra("key_primeval_url");
        if (ttsPlayer == null && (getIntent().getIntExtra("key_auto_playbook_from_bookshop", 0) == 1
                || link != null && link.contains("ndaction:listen"))) {
            startListening();
        }
    }

    boolean isOnlineBook() {
        // Book type 0 counts as an online book.
        return readSettingsProvider.getBookType() == 0;
    }

    boolean isBookLocked() {
        return false;
    }

    boolean isReversePaging() {
        return false;
    }

    /** Shows the read percent and remembers where the page starts. */
    void updatePageInfo() {
        currentOffset = textPanelView.getCurrentParagraphOffset();
        currentInnerOffset = textPanelView.getIndex();
        // US locale keeps the decimal point a dot, with two decimals: 7.5 shows "7.50%".
        pageInfoView.setText(String.format(Locale.US, "%.2f%%", readSettingsProvider.getReadProgress()));
        updateChapterBar();
    }

    void turnToNextPage(boolean animate, boolean fromKey, int mode, boolean fromTouch, boolean fromMenu) {
        // If nextPage reports no move, the page info stays as it was; the same holds for prevPage
        // below.
        if (contentReady && textPanelView.nextPage()) {
            updatePageInfo();
        }
    }

    void turnToPreviousPage(boolean animate, boolean fromKey, boolean fromTouch, boolean fromMenu) {
        if (contentReady && textPanelView.prevPage()) {
            updatePageInfo();
        }
    }

    void handleReachEnd() {
        // A store book goes on to its next chapter; a file only shows the last-page note.
        if (onlineChapters != null) {
            onlineChapters.turn(1, false);
            return;
        }
        ToastUtil.showResource(R.string.reader_last_page);
    }

    void handleReachStart() {
        // A store book goes back a chapter; a file only shows the first-page note.
        if (onlineChapters != null) {
            onlineChapters.turn(-1, true);
            return;
        }
        ToastUtil.showResource(R.string.reader_first_page);
    }

    /** Jumps to the paragraph at this share (0-1) of the book. */
    void jumpToPercent(float percent) {
        if (contentReady) {
            textPanelView.jumpToPercent(percent);
            updatePageInfo();
        }
    }

    /** Draws the page again in the colours now chosen. */
    void applyColorTheme() {
        textPanelView.applyLayoutSettings();
        textPanelView.invalidate();
    }

    void refreshPanel() {
        textPanelView.invalidate();
        updatePageInfo();
    }

    void onOffsetJumped() {
        updatePageInfo();
    }

    boolean isProgressShowing() {
        return downloadProgressView.getVisibility() == View.VISIBLE;
    }

    void showProgress(boolean show, int progress) {
        downloadProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        downloadProgressView.setProgress(progress);
    }

    void hideProgress() {
        downloadProgressView.setVisibility(View.GONE);
    }

    void setBusy(boolean busy) {
        textPanelView.setBusy(busy);
    }

    void onChapterLoaded() {
        setBusy(false);
        updatePageInfo();
    }

    void updateViewerState(boolean loaded) {
        if (loaded) {
            refreshPanel();
        }
    }

    /** Saves the place being read in the history. */
    void prepareExit() {
        // Nothing is saved until the history restore has finished, so a place not yet restored is
        // never written back.
        if (!contentReady) {
            return;
        }
        FavoriteBook book = new FavoriteBook();
        book.setPath(filePath);
        book.setBookName(bookName);
        book.setBookType(readSettingsProvider.getBookType());
        book.setOffset(textPanelView.getCurrentParagraphOffset());
        book.setSectionOffset(textPanelView.getIndex());
        // Progress is cut to a whole percent: 42.9 is stored as 42.
        book.setPercent((int) readSettingsProvider.getReadProgress());
        book.setAddTime(System.currentTimeMillis());
        book.setLastReadTime(System.currentTimeMillis());
        TextPage page = textPanelView.getPage();
        // The entry's text is the page's first 30 characters, with line breaks turned into spaces.
        book.setContent(page == null ? null : summary(page));
        // A store book's onlineChapters gets the entry before it is saved.
        if (onlineChapters != null) {
            onlineChapters.keep(book);
        }
        saveHistory(book);
    }

    /** Asks for the summary of a bookmark at the current page; onActivityResult adds it. */
    void addBookmark() {
        // Nothing happens before the content is ready or while no page is shown.
        if (contentReady && textPanelView.getPage() != null) {
            addBookmark(summary(textPanelView.getPage()), REQUEST_BOOKMARK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BOOKMARK && resultCode == RESULT_OK && data != null) {
            // The offset is taken when the result arrives. Progress goes from percent to a 0-1
            // share, so 25.0 becomes 0.25, and the offset is passed again as an int.
            long offset = textPanelView.getActualOffset();
            addFavorite(filePath, data.getStringExtra("summary"), offset,
                    readSettingsProvider.getReadProgress() / 100f, (int) offset, 0);
        }
    }

    private static String summary(TextPage page) {
        // Flattens line breaks to spaces, trims, and keeps at most 30 characters: a 45-character
        // page gives its first 30, and a 12-character one stays whole.
        String text = page.getText().replace('\n', ' ').trim();
        return text.length() > 30 ? text.substring(0, 30) : text;
    }

    // Menus, search, auto-scroll and listening.
    ReaderSettingsPopupMenu settingsMenu;
    BrightnessPopupMenu brightnessMenu;
    /**
     * Made once with the activity and handed out by getSettingChangeListener.
     */
    final SettingChangeListener settingChangeListener = new SettingChangeListener(this);
    /** The online catalogue; null for a local book. */
    Object chapterCatalog;
    /** The store book's chapters; null for a file. */
    OnlineChapters onlineChapters;
    ReadProgressMenu progressMenu;
    /** Characters per page of the progress menu's page grid, fixed when it is first asked. */
    private int pageChars;
    DisplaySettingMenu displayMenu;
    ReaderSettingMenu searchBar;
    boolean searchReset;
    boolean searchKeyChanged;
    /**
     * Set by the search bar and cleared by searchNext before it searches, so each request finds at
     * most one match.
     */
    boolean searchRequested;
    String searchKey;
    /**
     * Matches found for the current key; it decides between the not-found and the no-more note.
     */
    int searchMatchCount;
    long searchStartOffset;
    int searchStartIndex;
    /**
     * find moves it forward through the text; searchNext does nothing while it is null.
     */
    FileLocator searchLocator;
    ListenPanel listenPanel;
    BaiduTtsPlayer ttsPlayer;
    /**
     * One auto-scroll step, which reposts itself on the panel every autoScrollPeriod until
     * scrolling stops or the shown page reaches the end of the text.
     */
    private final Runnable autoScrollStep = new Runnable() {
        @Override
        public void run() {
            // A step posted before stopAutoScroll ran ends here without reposting.
            if (!autoScrolling || textPanelView == null) {
                return;
            }
            // Mode 2 turns a whole page, and turnToNextPage refreshes the page info itself. The
            // other modes move the text by AutoScrollTask, so the info is refreshed here.
            if (autoScrollMode == 2) {
                turnToNextPage(false, false, 0, false, false);
            } else {
                new AutoScrollTask(TextViewerActivity.this).run();
                updatePageInfo();
            }
            TextPage page = textPanelView.getPage();
            // Stops once the shown page ends at or past the text's total length, so the last page
            // gets no further steps.
            if (page != null && page.getEnd() >= textReader.getTotalLength()) {
                stopAutoScroll();
                return;
            }
            textPanelView.postDelayed(this, autoScrollPeriod());
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        // 457 is the progress menu; any other id goes to the base class.
        if (id != 457) {
            return super.onCreateDialog(id);
        }
        // Android keeps a dialog made here per id, so this runs once. The menu's search and auto
        // buttons hide it without animation, then open the search bar or the display menu.
        progressMenu = new ReadProgressMenu(this, true, new PopupMenuCallback(this));
        progressMenu.showFirstAction();
        progressMenu.findView(R.id.read_progress_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressMenu.hideMenuWithoutAnimation();
                showSearchBar();
            }
        });
        progressMenu.findView(R.id.read_progress_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressMenu.hideMenuWithoutAnimation();
                showDisplayMenu();
            }
        });
        return progressMenu;
    }

    /** The slider's maximum is set as the menu shows, so the page is put on it after that. */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == 457) {
            progressMenu.updateNightIcon();
            progressMenu.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    progressMenu.setPageProgress(getCurrentPage(), bookName);
                }
            });
        }
    }

    /** Back from the font type screen: the page is laid out again in the font type set there. */
    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, even before the content is ready; the setting listener and
        // chapter bar run only once it is.
        applyReadingSettings();
        if (contentReady) {
            settingChangeListener.onSettingsChanged();
            updateChapterBar();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            showSearchBar();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showDialog(457);
            return true;
        }
        // the volume keys turn pages while that option (SettingSenior) is on
        if (AppSettings.getInstance().isThirdOptionChecked() && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // The provider's answer decides whether the key is consumed, so false lets the volume
            // key act as usual.
            return readSettingsProvider.onNextPage();
        }
        if (AppSettings.getInstance().isThirdOptionChecked() && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return readSettingsProvider.onPrevPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Auto-scroll stops first, so no posted step runs after the activity is gone. Then the
        // player, the broadcast receiver and the brightness menu are released.
        stopAutoScroll();
        if (ttsPlayer != null) {
            ttsPlayer.release();
        }
        unregisterReceiver(stateReceiver);
        if (brightnessMenu != null) {
            brightnessMenu.release();
        }
        super.onDestroy();
    }

    /**
     * Measured from the page shown at the first call and then kept; a missing or empty page counts
     * as 1, so the divisions below never divide by zero. Example: a page from 1,000 to 1,600 gives
     * 600.
     */
    private int pageChars() {
        if (pageChars == 0) {
            TextPage page = textPanelView.getPage();
            pageChars = page == null ? 1 : Math.max(1, page.getEnd() - page.getStart());
        }
        return pageChars;
    }

    int getPageCount() {
        // Ceiling division of the text length by the page size, at least 1: 1,250 characters at
        // 600 per page gives (1250 + 599) / 600 = 3.
        return textReader == null ? 1 : (int) Math.max(1, (textReader.getTotalLength() + pageChars() - 1) / pageChars());
    }

    int getCurrentPage() {
        // Page index of the actual offset, capped at the last page: offset 1,300 at 600 per page
        // gives 2.
        return (int) Math.min(getPageCount() - 1, textPanelView.getActualOffset() / pageChars());
    }

    /** Shows page (from 0) of the progress menu's page grid. */
    void jumpToPage(int page) {
        if (!contentReady) {
            return;
        }
        // Clamps into the grid: -1 becomes 0, and 5 with 3 pages becomes 2.
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        // The page starts at page × pageChars, done in long arithmetic: page 2 at 600 per page
        // lands on offset 1,200.
        textPanelView.setOffset((long) page * pageChars(), 0, false, true);
        updatePageInfo();
        if (progressMenu != null && progressMenu.isShowing()) {
            // The label counts from one: page 2 of 3 shows "3/3".
            progressMenu.updatePageProgress(page, (page + 1) + "/" + getPageCount());
        }
    }

    /** Chapter headings of the book ("第…章", "Chapter …" lines), with their offsets. */
    List<ChapterEntry> getChapters() {
        List<ChapterEntry> chapters = new ArrayList<>();
        if (textReader != null) {
            // Scans the whole text on every call; m.start(1) skips the indentation, so each offset
            // points at the heading's first character.
            Matcher m = CHAPTER_HEADING.matcher(textReader.getText());
            while (m.find()) {
                chapters.add(new ChapterEntry(m.group(1).trim(), m.start(1)));
            }
        }
        return chapters;
    }

    /** Goes to the chapter before (step -1) or after (step 1) the one being read. */
    void jumpChapter(int step) {
        if (onlineChapters != null) {
            onlineChapters.turn(step, false);
            return;
        }
        long here = textPanelView.getActualOffset();
        List<ChapterEntry> chapters = getChapters();
        int current = -1;
        // Finds the last heading at or before the current offset; -1 means the reader is before
        // the first one. Example: headings at 0, 500 and 900 with the offset at 600 give current
        // 1, so step 1 goes to 900 and step -1 goes to 0.
        while (current + 1 < chapters.size() && chapters.get(current + 1).getOffset() <= here) {
            current++;
        }
        int target = current + step;
        // A target before the first heading or past the last one does nothing.
        if (target >= 0 && target < chapters.size()) {
            jumpToChapter(chapters.get(target));
        }
    }

    void jumpToChapter(ChapterEntry chapter) {
        // OffsetJumpHandler gets message 114 with the chapter and does the jump.
        new OffsetJumpHandler(this).obtainMessage(114, chapter).sendToTarget();
    }

    /** The book menu on its chapters page: the book's bookmarks, then its chapters. */
    void openCatalog() {
        // A store book saves its place and opens the chapter list screen, and this reader closes.
        if (onlineChapters != null) {
            prepareExit();
            startActivity(onlineChapters.chapterList(ROChapterActivity.class));
            finish();
            return;
        }
        BookMenuDialog menu = new BookMenuDialog(this, AppSettings.getInstance().isNightMode(),
                readSettingsProvider, bookName);
        menu.setChapterListener(new OnChapterSelectListener() {
            @Override
            public void onChapterSelected(FavoriteEntry entry) {
                // An entry that carries another book opens that book instead of jumping.
                if (entry.getBook() != null) {
                    openOtherBook(entry.getBook());
                    return;
                }
                jumpToChapter(new ChapterEntry(entry.getTitle(), entry.getOffset()));
            }
        });
        ArrayList<FavoriteEntry> items = new ArrayList<>();
        BookMarkDao dao = new BookMarkDao();
        // The DAO is closed in finally, even when the query throws. Each bookmark is titled
        // through the book_menu_bookmark string and passes its chapter id where chapters pass
        // their offset.
        try {
            dao.open();
            for (BookMarkEntity mark : dao.queryByBook(filePath)) {
                items.add(new FavoriteEntry(getString(R.string.book_menu_bookmark, mark.getTitle()), mark.getChapterId()));
            }
        } finally {
            dao.close();
        }
        for (ChapterEntry chapter : getChapters()) {
            items.add(new FavoriteEntry(chapter.getTitle(), chapter.getOffset()));
        }
        // The entries reach the menu as pageHandler message 0; then page 1 shows and other books
        // are scanned.
        menu.pageHandler.obtainMessage(0, items).sendToTarget();
        menu.showPage(1);
        menu.scanOtherBooks();
    }

    /** Leaves this book (its place saved) for another one of the reading history. */
    void openOtherBook(FavoriteBook book) {
        prepareExit();
        // When OnlineChapters.reopen reports false, the file browser opens the book's path as a
        // file.
        if (!OnlineChapters.reopen(this, book)) {
            FileBrowserHelper.create(this).openFile(new File(book.getPath()));
        }
        finish();
    }

    void toggleNightMode() {
        // Flips the stored night flag and tells skins and layouts the theme changed, then redraws
        // the page and the menu's night icon.
        AppSettings.getInstance().setNightMode(!AppSettings.getInstance().isNightMode());
        SkinRegistry.getInstance().notifySkinChanged(true);
        LayoutUtils.setThemeChanged(true);
        applyColorTheme();
        if (progressMenu != null) {
            progressMenu.updateNightIcon();
        }
    }

    void shareBook() {
        TextPage page = textPanelView.getPage();
        // The text is the name in 《》 followed by the page summary, or just the name when no page
        // is shown.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "《" + bookName + "》" + (page == null ? "" : summary(page)));
        startActivity(Intent.createChooser(send, bookName));
    }

    void downloadBook() {
        if (onlineChapters != null) {
            onlineChapters.showBatchOffers();
            return;
        }
        ToastUtil.showResource(R.string.menu_download_local);
    }

    /** Before a jump by progress: the search mark and auto-scroll end. */
    void prepareProgressJump() {
        stopAutoScroll();
        textPanelView.clearSearchHighlight();
    }

    void jumpToOnlineProgress(boolean a, boolean b, boolean c, int progress) {
        // progress is in hundredths of a percent: 2500 becomes 0.25.
        jumpToPercent(progress / 10000f);
    }

    String getBookId() {
        String id = getIntent().getStringExtra("bookId");
        // Falls back to the book name when the intent has no bookId.
        return id != null ? id : bookName;
    }

    public boolean isCustomBrightness() {
        return !AppSettings.getInstance().isAutoBrightness();
    }

    /** True when the open file ends with ext (".ndz"), in any case. */
    public boolean isFileType(String ext) {
        // Compares lower-cased: "/a/B.NDZ" with ".ndz" gives true, and a null path or ext gives
        // false.
        return bookPath != null && ext != null && bookPath.toLowerCase().endsWith(ext.toLowerCase());
    }

    /**
     * The settings screens' choices that are not the page's own: the chapter bar and the time/progress banner
     * (SettingReadUIActivity, shown as the typesetting demo shows them) and the screen kept bright (SettingSenior).
     */
    void applyReadingSettings() {
        AppSettings settings = AppSettings.getInstance();
        // The chapter bar shows only in turn-page mode 1 with the state panel on.
        findViewById(R.id.reader_chapter).setVisibility(SettingContent.getInstance().getTurnPageMode() == 1
                && SettingContent.getInstance().isStatePanelVisible() ? View.VISIBLE : View.GONE);
        findViewById(R.id.reader_banner).setVisibility(SettingContent.getInstance().isStateBannerVisible() ? View.VISIBLE : View.GONE);
        receiverTarget.setVisibility(settings.isOptionB() ? View.VISIBLE : View.GONE);
        pageInfoView.setVisibility(settings.isOptionC() ? View.VISIBLE : View.GONE);
        // With the flag as its own mask, setFlags sets or clears FLAG_KEEP_SCREEN_ON in one call.
        getWindow().setFlags(settings.isSecondOptionChecked() ? WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON : 0,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** The chapter bar names the chapter the page is in; a hidden bar is left as it is. */
    void updateChapterBar() {
        if (findViewById(R.id.reader_chapter).getVisibility() != View.VISIBLE) {
            return;
        }
        String name = null;
        // Headings come in text order, so the last one at or before the offset wins; before the
        // first heading the book name shows. The text is scanned again on every page change.
        for (ChapterEntry chapter : getChapters()) {
            if (chapter.getOffset() <= textPanelView.getActualOffset()) {
                name = chapter.getTitle();
            }
        }
        ((StatePanelView) findViewById(R.id.reader_chapter)).setChapterName(name != null ? name : bookName);
    }

    /** The brightness panel's "more settings": the reading display settings screen. */
    public void openExtraSettings() {
        startActivity(new Intent(this, SettingReadUIActivity.class));
    }

    public void showReaderSettings() {
        new PopupMenuCallback(this).onSettingsClick();
    }

    public com.baidu.shucheng.setting.popupmenu.SettingChangeListener getSettingChangeListener() {
        return settingChangeListener;
    }

    void showSearchBar() {
        // The search bar is built once and reused.
        if (searchBar == null) {
            searchBar = new ReaderSettingMenu(this, AppSettings.getInstance().isNightMode(), readSettingsProvider);
            searchBar.setClickHandler(new SearchClickListener(this));
        }
        searchBar.show();
    }

    void resetSearch() {
        textPanelView.clearSearchResult();
        searchStartIndex = 0;
    }

    /** Goes to the next match of searchKey, marks it; a key with no (more) matches is told. */
    void searchNext() {
        // The flag is cleared before searching, so a second call without a new request does
        // nothing.
        if (!searchRequested || searchLocator == null) {
            return;
        }
        searchRequested = false;
        long at = searchLocator.find(searchKey);
        if (at < 0) {
            // A miss with no earlier match says the key is not found; after matches it says there
            // are no more.
            if (searchMatchCount == 0) {
                ToastUtil.showShort(getString(R.string.search_not_found, searchKey));
            } else {
                ToastUtil.showResource(R.string.search_no_more);
            }
            return;
        }
        searchMatchCount++;
        showOffset(at);
        // The mark runs from the match for the key's length, with both ends cast to int.
        textPanelView.setSearchHighlight((int) at, (int) at + searchKey.length());
    }

    void updateSearchViews() {
        if (searchBar != null) {
            // The search bar's bottom bar is disabled while the panel is busy.
            searchBar.getBottomBar().setEnabled(!textPanelView.isBusy());
        }
    }

    /** Shows the page holding offset: from its paragraph's start, pages on until it is there. */
    void showOffset(long offset) {
        TextPage page = textPanelView.getPage();
        // A match already on the shown page needs no move.
        if (page != null && offset >= page.getStart() && offset < page.getEnd()) {
            return;
        }
        // Starts at the paragraph holding the offset and turns pages until one covers it, stopping
        // at the end of the text or when no page shows. Example: with pages 800-1,400 and
        // 1,400-2,000 from a paragraph at 800, offset 1,500 takes one turn.
        textPanelView.setOffset(textReader.getParagraphStart(offset), 0, false, true);
        for (page = textPanelView.getPage(); page != null && offset >= page.getEnd()
                && page.getEnd() < textReader.getTotalLength(); page = textPanelView.getPage()) {
            textPanelView.nextPage();
        }
        updatePageInfo();
    }

    void showDisplayMenu() {
        if (displayMenu == null) {
            displayMenu = new DisplaySettingMenu(this, AppSettings.getInstance().isNightMode(), readSettingsProvider);
            displayMenu.setCallback(new AutoScrollCallback(this));
        }
        displayMenu.show();
    }

    /** Milliseconds between steps: faster at higher levels, a page taking ten lines' time. */
    private long autoScrollPeriod() {
        // Level 0 gives 1,500 ms per line and each level takes 140 ms off: level 5 gives 800 ms,
        // or 8,000 ms per step in mode 2.
        long line = 1500 - 140L * AppSettings.getInstance().getAutoScrollLevel();
        return autoScrollMode == 2 ? line * 10 : line;
    }

    void startAutoScroll() {
        if (!contentReady) {
            return;
        }
        autoScrolling = true;
        // The stored mode is shifted by one, so 0 can mean stopped.
        autoScrollMode = AppSettings.getInstance().getAutoScrollMode() + 1;
        // Removes a pending step first, so a repeated start does not run two chains of steps.
        textPanelView.removeCallbacks(autoScrollStep);
        textPanelView.postDelayed(autoScrollStep, autoScrollPeriod());
    }

    void stopAutoScroll() {
        autoScrolling = false;
        autoScrollMode = 0;
        if (textPanelView != null) {
            textPanelView.removeCallbacks(autoScrollStep);
        }
    }

    boolean canPlay() {
        return contentReady && textReader != null;
    }

    /** Reads the book aloud from the page shown on. */
    void startListening() {
        // The panel and the player are made on first use and reused; the player is released in
        // onDestroy.
        if (listenPanel == null) {
            listenPanel = new ListenPanel(this);
        }
        if (ttsPlayer == null) {
            ttsPlayer = new BaiduTtsPlayer(this, new PlaybackCallbacks(this));
        }
        // Playback gets the whole text and starts at the page's actual offset.
        ttsPlayer.play(textReader.getText(), (int) textPanelView.getActualOffset());
    }

    void stopListening() {
        if (ttsPlayer != null) {
            ttsPlayer.stop();
        }
    }

    void onPlayPrepared() {
        // Reading aloud and auto-scroll do not run together: prepared playback stops the scroll.
        stopAutoScroll();
    }

    void onPlayFinished() {
        if (listenPanel != null) {
            listenPanel.onPlayStopped();
        }
    }
}
