/*
 * Opens a PDF file given by path, shows its pages in a full-screen reader view and overlays a
 * title bar and a bottom page bar that slide in and out on request. onCreate reads the path and
 * starting page, builds the parser and then either asks for a password or counts pages and builds
 * the views; page numbers arrive and are stored one-based but are held zero-based in the reader.
 * Reading position, favourites and the outline are kept in sync with the currently displayed page
 * through the favourite and history store and the shared OutlineData holder. Static helpers pick,
 * from the plug-in state, whether to open the reader directly or first show a plug-in download
 * dialog.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.netprotocol.NdDataHelper;
import com.baidu.netprotocol.PlugInBean;
import com.baidu.shucheng.ui.common.MessageDialog;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.OpenFileActivity;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.SuperViewerActivity;
import com.baidu.shucheng91.bookread.pdf.OutlineData;
import com.baidu.shucheng91.bookread.pdf.OutlineItem;
import com.baidu.shucheng91.bookread.pdf.PdfParser;
import com.baidu.shucheng91.bookshelf.BookshelfHelper;
import com.baidu.shucheng91.common.ScreenCallback;
import com.baidu.shucheng91.common.ScreenHelper;
import com.baidu.shucheng91.common.view.ViewHelper;
import com.baidu.shucheng91.common.widget.dialog.AlertDialog2;
import com.baidu.shucheng91.common.widget.dialog.AlertDialogBuilder;
import com.baidu.shucheng91.download.DownloadDialogActivity;
import com.baidu.shucheng91.favorite.FavoriteDao;
import com.baidu.shucheng91.favorite.model.FavoriteBook;
import com.baidu.shucheng91.plugin.PluginManager;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.theme.ThemeManager;
import com.nd.android.pandareaderlib.util.Logger;
import com.nd.android.pandareaderlib.util.ReaderEnv;

import java.util.Locale;

/**
 * Activity hosting the PDF reader; most listeners are separate classes that receive this instance
 * and call back into its package-private members.
 */
public class PdfViewActivity extends SuperViewerActivity {

    /**
     * Preference key name; only KEY_SAVE_INSTANCE_STATE is read in this class.
     */
    static public  String KEY_ORIENTATION = "pl_orientation";

    static public String KEY_SAVE_INSTANCE_STATE = "is_save_instance_state";

    /**
     * Null when the file cannot be parsed, which makes onCreate finish; set to null again in
     * onDestroy after it is released.
     */
    PdfParser pdfParser; //pdf解析对象

    ReaderView readerView; //pdf主视图

    EditText passwordEdit;

    SeekBar pageSeekBar;

    private TextView pageText;

    private AlertDialogBuilder dialogBuilder;

    private final int mode = 3;

    private Animation showAnimation;

    private Animation hideAnimation;

    /**
     * True while the bottom bar and title bar are shown; back and menu keys and onResume branch on
     * it.
     */
    boolean controlsShown;

    private FrameLayout rootLayout;

    View topBar;

    private View bottomBar;//控制view

    EditText gotoPageEdit;

    private TextView totalPageText;

    private Button prevButton, nextButton;

    private String fileTitle;

    /**
     * Absolute path of the open file; used as the key for history and favourites.
     */
    String filePath;

    /**
     * Zero-based page to display, set from arguments, restored history or a returned activity
     * result.
     */
    int pageIndex;

    ViewMode viewMode = ViewMode.DEFAULT;

    /**
     * Volatile so a write from one thread is seen by readers on another.
     */
    volatile int targetPageIndex;
    ScreenHelper screenHelper;
    ButtonState buttonState = new ButtonState();
    /**
     * Guards against registering twice and tells onDestroy whether to unregister.
     */
    private boolean receiverRegistered;
    /**
     * Assigned in onCreate from countPages; saveHistory writes nothing while it is 0 or less.
     */
    private int pageCount;
    /**
     * Becomes true only at the end of setupViews, so it stays false on the password path until the
     * views are built.
     */
    private boolean viewsInitialized;

    /**
     * pdf主界面监听
     */
    private OnReaderListener readerListener = new ReaderListener(this);
    private TextWatcher gotoPageWatcher = new PageTextWatcher(this);
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(this);


    private View.OnClickListener clickListener = new ClickListener(this);
    private ScreenCallback screenCallback = new ScreenCallbackImpl(this);

    Handler handler = new ReaderHandler(this);
    private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

    @Override
    public ActivityType getActivityType() {
        return ActivityType.pdf_viewer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must run before super.onCreate and any setContentView, since window features cannot be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setTitleBarEnabled(false);
        setMenuEnabled(false);
        setOrientationEnabled(true);

        super.onCreate(savedInstanceState);

        dialogBuilder = new AlertDialogBuilder(this);


        // Turns off the inherited recording for this viewer.
        recordEnabled = false;

        // Fills filePath, pageIndex, fileTitle and pdfParser; everything below depends on these.
        readArguments(savedInstanceState);
        ReaderEnv.getInstance().init();

        if (pdfParser == null) {
            ToastUtil.showLongFormatted(R.string.can_not_open_pdf);
            finish();
        } else {
            if (pdfParser.needsPassword()) {
                // The title bar's favourite button is looked up below while the password is asked.
                setContentView(R.layout.title_bar);
                showPasswordDialog(savedInstanceState);
            } else {
                pageCount = pdfParser.countPages();

                // A negative count means the document could not be read, so the activity ends
                // before any views are built.
                if (pageCount < 0) {
                    ToastUtil.showFormatted(R.string.can_not_open_pdf, fileTitle);
                    finish();
                    return;
                }
                setupViews(savedInstanceState);
            }

            // Failures from the screen helper are only logged so the reader still opens.
            try {
                screenHelper = ScreenHelper.create(this);
                screenHelper.setCallback(screenCallback);
                screenHelper.setViews(new View[] {topBar});
            } catch (Throwable e) {
                Logger.error(e);
            }
            // The orientation is stored in the inherited field so onResume can tell when the
            // setting changed while the activity was away.
            screenOrientation = AppSettings.getInstance().getScreenOrientation();
            applyScreenOrientation(screenOrientation);
            findViewById(R.id.book_fav).setVisibility(View.INVISIBLE);
            // Registered on both the password and the normal path; onDestroy unregisters it.
            registerScreenOffReceiver();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A delayed message to the handler runs only when the controls were showing as the
        // activity resumed.
        if (controlsShown) {
            handler.sendEmptyMessageDelayed(3123, 100);
        }

        // The window flags are compared first so setAttributes runs only when the full-screen
        // state really changes.
        if (AppSettings.getInstance().isFullScreen()) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
            }
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Reapplies orientation when the setting was changed elsewhere while this activity was
        // paused.
        if (screenOrientation != settings.getScreenOrientation()) {
            applyScreenOrientation(settings.getScreenOrientation());
        }
    }


    /**
     * 密码解锁
     */
    public void showPasswordDialog(Bundle bundle) {
        // The edit text is kept in a field so the confirm listener can read the typed password;
        // the bundle is passed on so the same saved state can be used once the document is
        // unlocked.
        passwordEdit = new EditText(this);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        AlertDialog2 dialog = dialogBuilder.create();
        dialog.setTitle(R.string.dialog_password_enabled);
        dialog.setCustomView(passwordEdit);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dialog_ok), new PasswordClickListener(this, bundle));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_cancel), new PasswordCancelListener(this));
        dialog.show();
    }

    /**
     * 参数处理
     */
    @SuppressWarnings("HardCodedStringLiteral")
    private void readArguments(Bundle arg) {
        // A fresh start reads the intent, while a recreated activity reads the bundle written by
        // onSaveInstanceState; in both cases a missing sectOffset defaults to 1, which becomes
        // index 0.
        if (arg == null) {
            filePath = getIntent().getStringExtra("absolutePath");
            pageIndex = toZeroBased(getIntent().getIntExtra("sectOffset", 1));
            // The restore flag is a one-shot switch: it is cleared right after use so later opens
            // go back to the intent's page.
            if (shouldRestoreState()) {
                int savedPage = getSavedPage(filePath);
                // getSavedPage returns the one-based page stored by saveHistory, or 0 when there
                // is none, so a saved page 5 becomes index 4 and 0 leaves the intent's page in
                // place.
                if (savedPage > 0) {
                    pageIndex = toZeroBased(savedPage);
                }
                setRestoreState(false);
            }
        } else {
            filePath = arg.getString("absolutePath");
            pageIndex = toZeroBased(arg.getInt("sectOffset", 1));
        }

        fileTitle = getFileTitle();
        // The outline holder is shared, so it is cleared before the new document is parsed to keep
        // the previous file's outline out.
        OutlineData.clear();
        try {
            // A parse failure is only logged and leaves pdfParser null, which onCreate treats as
            // an unreadable file.
            pdfParser = PdfParser.createPdfParser(filePath);
        } catch (Exception e) {
            Logger.warn(e);
        }

        showAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_top_slide_enter);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_slide_out);

        // Both slide animations are shortened to 200 ms regardless of their resource durations.
        showAnimation.setDuration(200);
        hideAnimation.setDuration(200);

    }

    /**
     * Pages come in and go out one-based while the reader view is zero-based; these two helpers
     * are the only conversion, for example page 1 maps to index 0.
     */
    private int toZeroBased(int pageNum) {
        return pageNum - 1;
    }

    private int toOneBased(int pageNum) {
        return pageNum + 1;
    }

    /**
     * Builds a black root frame holding the reader view, with the title bar pinned to the top and
     * the page bar pinned to the bottom above it.
     */
    private void setupViews(Bundle savedInstanceState) {
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(0xFF000000);
        setContentView(rootLayout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        View v = View.inflate(this, R.layout.title_bar, null);
        addContentView(v, params);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.BOTTOM;
        addContentView(View.inflate(this, R.layout.pdf_seekbar_layout, null), params2);

        TextView tv = (TextView) findViewById(R.id.book_title);
        tv.setText(fileTitle);

        // Must run after setContentView(rootLayout), since setupReader adds the reader view into
        // rootLayout.
        setupReader();

        topBar = findViewById(R.id.top_pop_bar);
        topBar.setOnClickListener(clickListener);
        // Both bars start hidden; showControls and hideControls change them later.
        topBar.setVisibility(View.GONE);


        bottomBar = findViewById(R.id.bottom_pop_bar);
        bottomBar.setOnClickListener(clickListener);
        bottomBar.setVisibility(View.GONE);

        prevButton = (Button) findViewById(R.id.btn_pre);
        nextButton = (Button) findViewById(R.id.btn_next);
        pageSeekBar = (SeekBar) findViewById(R.id.page_seekbar);
        pageText = (TextView) findViewById(R.id.page_view);
        pageSeekBar.setOnSeekBarChangeListener(seekListener);
        ViewHelper.bindSeekListener(pageSeekBar, seekListener);
        // The seek bar range stays 0 until showControls sets it from the page count.
        pageSeekBar.setMax(0);
        pageSeekBar.setProgress(0);
        viewsInitialized = true;
    }

    private void setupReader() {
        readerView = createReader();
        rootLayout.addView(readerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        readerView.setBackgroundColor(0xFF000000);
        readerView.setAdapter(new PdfAdapter(this, pdfParser));
        // The adapter is set before the index so the reader has pages to position on.
        readerView.setDisplayedViewIndex(pageIndex);
        readerView.setOnReaderListener(readerListener);
    }

    private ReaderView createReader() {
        return new PdfReaderView(this, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5300 && resultCode == RESULT_OK && data != null) {
            // The returned sectOffset is one-based like every other sectOffset and is turned into
            // the displayed index; when it is absent the current page stays.
            pageIndex = toZeroBased(data.getIntExtra("sectOffset", toOneBased(getCurrentIndex())));
            readerView.setDisplayedViewIndex(pageIndex);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Back first closes visible controls and only leaves the reader when they are already
        // hidden; menu always toggles the controls and is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (controlsShown) {
                hideControls();
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (controlsShown) {
                hideControls();
            } else {
                showControls();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Builds the go-to-page dialog once; its edit text and total label are kept in fields so
        // onPrepareDialog can refresh them on every show.
        if (id == 2100) {
            View view = View.inflate(this, R.layout.gotopage,
                    null);
            gotoPageEdit = (EditText) view.findViewById(R.id.dialog_goto);
            gotoPageEdit.addTextChangedListener(gotoPageWatcher);
            // Numeric input only; the text watcher reacts to each edit.
            gotoPageEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            totalPageText = (TextView) view.findViewById(R.id.total_page);
            ThemeManager.getInstance().applyTextTheme(gotoPageEdit, false);
            ThemeManager.getInstance().applyTextTheme(totalPageText, false);
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.input_page_to_jump);
            builder.setView(view);
            builder.setPositiveButton(R.string.dialog_ok, new GotoConfirmListener(this));
            builder.setNegativeButton(R.string.dialog_cancel, new GotoCancelListener(this));
            AlertDialog2 dialog2 = builder.create();
            dialog = dialog2;
            dialog2.setOnDismissListener(new GotoDismissListener(this));
            dialog2.setOnCancelListener(new GotoDialogCancelListener(this));
        } else
            dialog = super.onCreateDialog(id);

        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // Same id as the dialog built in onCreateDialog; each show pre-fills the current page
        // one-based with the cursor at the end, shows the total as "/N", and opens the soft
        // keyboard after 100 ms.
        if (id == 2100) {
            if (gotoPageEdit != null) {
                gotoPageEdit.setText(Integer.toString(getCurrentIndex() + 1));
                if (gotoPageEdit.getText() instanceof Spannable)
                    Selection.setSelection(gotoPageEdit.getText(), gotoPageEdit.getText().toString().length());
            }
            if (totalPageText != null)
                totalPageText.setText(String.format("/%1$d", getPageCount()));
            DensityUtil.showSoftInputDelayed(gotoPageEdit, 100);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("absolutePath", filePath);
        // Stored one-based so readArguments converts it back like an intent's sectOffset.
        outState.putInt("sectOffset", toOneBased(getCurrentIndex()));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Null when the password has not yet been entered, so the views may not exist.
        if(readerView != null){
            readerView.refreshPages();
        }
    }

    @Override public void finish() {
        super.finish();

        // Releases the shared page view cache as soon as the activity finishes, before onDestroy.
        PdfViewCache.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (screenHelper != null) {
            screenHelper.hide(true, settings.isFullScreen());
        }
        // Saves the reading position on every pause so leaving the app by any route keeps the last
        // page.
        saveHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The flag is cleared before unregistering, and any failure is only logged so the rest of
        // teardown still runs.
        if (receiverRegistered) {
            receiverRegistered = false;
            try {
                unregisterReceiver(screenOffReceiver);
            } catch (Throwable e) {
                Logger.warn(e);
            }
        }

        // Clears the shared outline and releases the parser so no state carries over to the next
        // document.
        OutlineData.clear();
        if (pdfParser != null) {
            pdfParser.onDestroy();
            pdfParser = null;
        }

        if (readerView != null) {
            readerView.refreshPages();
        }
    }

    /**
     * Click listeners are attached only while the controls are shown and removed again by
     * hideControls, so taps on hidden controls do nothing.
     */
    final void showControls() {
        controlsShown = true;
        if (bottomBar != null && bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.startAnimation(showAnimation);
        }

        findViewById(R.id.book_fav).setOnClickListener(clickListener);
        findViewById(R.id.btn_read)
                .setOnClickListener(clickListener);
        findViewById(R.id.btn_overflow).setOnClickListener(clickListener);
        if (pageText != null) {
            pageText.setOnClickListener(clickListener);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(clickListener);
        }
        if (prevButton != null) {
            prevButton.setOnClickListener(clickListener);
        }

        // Refreshes page text, favourite icon and buttons, then sets the seek range to
        // 0..pageCount-1 so progress equals the zero-based index; with 10 pages the max is 9.
        int current = getCurrentIndex();
        updateView(current);
        if (pageSeekBar != null) {
            pageSeekBar.setMax(getPageCount() - 1);
            pageSeekBar.setProgress(current);
            pageSeekBar.requestFocus();
        }
        if(screenHelper != null){
            screenHelper.show(settings.isFullScreen());
        }
        if (bottomBar != null) {
            bottomBar.requestFocus();
        }
    }

    final void hideControls() {
        controlsShown = false;
        // The bar is hidden and animated only when it was visible, so a repeated hide does not
        // replay the animation.
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.setVisibility(View.GONE);
            bottomBar.startAnimation(hideAnimation);
        }

        findViewById(R.id.book_fav).setOnClickListener(null);
        findViewById(R.id.btn_read)
                .setOnClickListener(null);
        findViewById(R.id.btn_overflow).setOnClickListener(null);

        if (pageText != null) {
            pageText.setOnClickListener(null);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(null);
        }
        if (prevButton != null) {
            prevButton.setOnClickListener(null);
        }

        if(screenHelper != null){
            screenHelper.hide(true, settings.isFullScreen());
        }
    }

    final void updateButtons() {
        if (buttonState != null && nextButton != null && prevButton != null) {
            // Each button is enabled when its move is possible and marked selected when it is not,
            // so the two states are always opposite.
            boolean f = buttonState.canGoNext();
            nextButton.setEnabled(f);
            nextButton.setSelected(!f);
            f = buttonState.canGoPrevious();
            prevButton.setEnabled(f);
            prevButton.setSelected(!f);
        }
    }

    private void updateView(int current) {
        updatePageText(current);
        if (isFavorited()) {
            showFavoriteIcon();
        } else {
            hideFavoriteIcon();
        }
        updateButtons();
    }

    void updatePageText(int current) {
        if (pdfParser != null) {
            // Shows the one-based page over the total, for example index 4 of 10 pages gives
            // "5/10".
            pageText.setText(String.format("%1$d/%2$d", current + 1, getPageCount()));
        }
    }

    /**
     * 取得文件名
     */
    private String getFileTitle() {

        // Takes the text after the last slash and, when the path contains ".pdf", drops its last
        // four characters; "/sdcard/books/a.pdf" gives "a", and a path with neither mark is
        // returned whole.
        int nStartName = filePath.lastIndexOf('/');
        int nEndName;

        if (filePath.lastIndexOf(".pdf") != -1) {
            nEndName = filePath.length() - 4;
        } else
            nEndName = -1;

        String sFileName;

        if (nEndName == -1)
            sFileName = filePath;
        else
            sFileName = filePath.substring(0, nEndName);

        if (nStartName != -1)
            sFileName = sFileName.substring(nStartName + 1);

        return sFileName;
    }

    final void syncOutline() {
        // The outline is loaded from the parser only once per document, while the holder's items
        // are null; a null outline leaves them null so a later call tries again.
        if (OutlineData.get().items == null && pdfParser != null) {
            OutlineItem[] outline = pdfParser.getOutline();
            if (outline != null) {
                OutlineData.get().items = outline;
                OutlineData.toTrim();
            }
        }
        // The position is updated on every call, even when the outline was already loaded.
        OutlineData.get().position = getCurrentIndex();
    }

    private void showFavoriteIcon() {
        ImageButton bookFavView = (ImageButton) findViewById(R.id.book_fav);
        bookFavView.setImageResource(R.drawable.btn_top_bookfav_add);
        ThemeManager.getInstance().applyButtonTheme(findViewById(R.id.book_fav), false);
    }

    private void hideFavoriteIcon() {
        ImageButton bookFavView = (ImageButton) findViewById(R.id.book_fav);
        bookFavView.setImageResource(R.drawable.btn_top_bookfav_normal);
        ThemeManager.getInstance().applyButtonTheme(findViewById(R.id.book_fav), false);
    }

    /**
     * Replaces any earlier history entry for this file with one for the current page; pos is
     * one-based and both chapter and page index hold it, which getSavedPage reads back.
     */
    private void saveHistory() {
        FavoriteDao dao = null;
        if (getPageCount() <= 0) {
            return;
        }

        try {
            int pos = toOneBased(getCurrentIndex());
            try {
                dao = new FavoriteDao();
                dao.open();
                dao.deleteHistory(filePath);
                FavoriteBook book = new FavoriteBook();
                book.setPath(filePath);
                book.setOffset(0L);
                book.setTitle(getFavoriteTitle());
                // Percent of pages read, for example index 4 of 10 pages gives pos 5 and 50.
                book.setPercent((int) ((pos * 100.0f) / getPageCount()));
                book.setLastReadTime(System.currentTimeMillis());
                book.setChapterIndex(pos);
                book.setPageIndex(pos);
                dao.addHistory(book);
            } catch (Exception e) {
                Logger.error(e);
            }
        } finally {
            if (dao != null) {
                dao.close();
            }
        }
    }

    /**
     * Returns true only when the current page is a favourite and the removeFavorite call in
     * canAddFavorite succeeds; it then shows the removed toast and the normal icon.
     */
    protected boolean tryAddFavorite() {
        boolean canAddFavorite = false;

        if (isFavorited() && canAddFavorite()) {
            ToastUtil.showResourceAt(R.string.favorite_toast_removed, Gravity.CENTER, 0);
            hideFavoriteIcon();
            canAddFavorite = true;
        }

        return canAddFavorite;
    }

    /**
     * Favourites are matched by path, a fixed offset of 0 and the one-based page.
     */
    private boolean isFavorited() {
        int pos = toOneBased(getCurrentIndex());
        return hasFavorite(filePath, 0L, pos);
    }

    final void syncFavorite() {
        int pos = toOneBased(getCurrentIndex());
        // A result of 1 shows the added icon and -1 logs a trace; any other result changes
        // nothing.
        int result = addFavorite(filePath, getFavoriteTitle(), 0L, getProgress(),
                pos, pos);
        if (result == 1) {
            showFavoriteIcon();
        } else if (result == -1) {
            Logger.trace();
        }
    }

    private boolean canAddFavorite() {
        int pos = toOneBased(getCurrentIndex());
        return removeFavorite(filePath, pos, getFavoriteTitle(), 0L, pos, 0);
    }

    /**
     * Prefers the outline title for the current page; otherwise it uses the file title with the
     * page, such as "a[5/10]", or the bare file title when parser or reader is missing.
     */
    private String getFavoriteTitle() {
        String title = this.fileTitle;

        // Loads the outline first so getOutlineTitle can find an entry for the page.
        syncOutline();

        title = OutlineData.getOutlineTitle(getCurrentIndex());
        if (TextUtils.isEmpty(title)) {
            if (pdfParser != null && readerView != null) {
                title = String.format(Locale.getDefault(),
                        "%1$s[%2$d/%3$d]", fileTitle,
                        toOneBased(getCurrentIndex()),
                        pageCount);
            } else {
                title = this.fileTitle;
            }
        }

        return title;
    }

    final int getPageCount() {
        return pageCount;
    }

    final int getCurrentIndex() {
        // Returns 0 before the reader exists, as on the password path.
        return readerView == null ? 0 : readerView.getDisplayedViewIndex();
    }

    private float getProgress() {
        // Fraction of the document reached, counting the current page: index 4 of 10 pages gives
        // 0.5.
        return pdfParser == null ? 0.0f : (getCurrentIndex() + 1.0f) / pageCount;
    }

    /**
     * Returns the chapter index stored by saveHistory for this path, or 0 when there is no entry
     * or the lookup throws.
     */
    public int getSavedPage(String targetFileName) {
        FavoriteDao dao = null;
        int position = 0;
        try {
            try {
                dao = new FavoriteDao();
                dao.open();
                FavoriteBook book = dao.findHistory(targetFileName);
                if (book != null) {
                    position = book.getChapterIndex();
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        } finally {
            if (dao != null) {
                dao.close();
            }
        }

        return position;
    }


    public boolean shouldRestoreState() {
        SharedPreferences sp = getSharedPreferences("SYSTEM_SETTING",
                Context.MODE_PRIVATE);
        // The flag defaults to false, so positions are restored only after something sets it true.
        return sp.getBoolean(KEY_SAVE_INSTANCE_STATE, false);
    }

    public void setRestoreState(boolean ifRestoreState) {
        SharedPreferences sp = getSharedPreferences("SYSTEM_SETTING",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_SAVE_INSTANCE_STATE, ifRestoreState);
        // commit writes synchronously, so the cleared flag holds before onCreate goes on.
        editor.commit();
    }

    public void disableSeekBar() {
        ViewHelper.setSeekEnabled(pageSeekBar, false);
    }

    public void enableSeekBar() {
        ViewHelper.setSeekEnabled(pageSeekBar, true);
    }

    /**
     * The flag is set before registering, so onDestroy attempts to unregister even if registration
     * threw.
     */
    private void registerScreenOffReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                registerReceiver(screenOffReceiver, filter);
            } catch (Throwable e) {
                Logger.warn(e);
            }
        }
    }

    /**
     * 直接打开pdf文件
     */
    public static void start(Context context, String absolutePath, int sectOffset) {
        // Nothing happens for a null context or an empty path; otherwise the reader starts with a
        // one-based sectOffset and the bookshelf is told the book was opened.
        if (context != null && !TextUtils.isEmpty(absolutePath)) {
            Intent i = new Intent(context, PdfViewActivity.class);
            i.putExtra("from", "filebrowser");
            i.putExtra("absolutePath", absolutePath);
            i.putExtra("sectOffset", sectOffset);
            context.startActivity(i);
            BookshelfHelper.onBookOpened(absolutePath);
        }
    }

    public static void open(Context context, String fileName, int offset) {
        // Contexts that are null or a DownloadDialogActivity cannot host a dialog and get a toast
        // instead.
        boolean valid = isValidContext(context);
        int type = PluginManager.getPluginState(1, "pdfparser");
        // State 0 and state 1 each show their own plug-in dialog, 2 opens the reader at once, and
        // any other value is only logged.
        if (type == 0) {
            if (valid) {
                Dialog dialog = createPdfDialog(context, fileName, offset);
                if (dialog != null) {
                    dialog.show();
                    // When a dialog was shown from OpenFileActivity, that activity is left open
                    // behind the dialog instead of being finished below.
                    if (context != null && context instanceof OpenFileActivity) {
                        return;
                    }
                }
            } else
                ToastUtil.showFormatted(R.string.pdf_need_plugin, "3.14M");
        } else if (type == 1) {
            if (valid) {
                Dialog dialog = createDownloadDialog(context, fileName, offset);
                if (dialog != null) {
                    dialog.show();
                    if (context != null && context instanceof OpenFileActivity) {
                        return;
                    }
                }
            } else
                ToastUtil.showFormatted(R.string.pdf_need_plugin_force, new Object[0]);
        } else if (type == 2) {
            start(context, fileName, offset);
        } else {
            Logger.error("** E.R.R.O.R **");
        }
        // Reached for every other path, so an OpenFileActivity context is finished once the reader
        // starts or the plug-in prompt is handled.
        if (context != null && context instanceof OpenFileActivity) {
            ((OpenFileActivity) context).finish();
        }
    }

    public static boolean isValidContext(Context context) {
        return context != null
                && !(context instanceof DownloadDialogActivity);
    }

    public static Dialog createPdfDialog(Context context, String fileName, int offset) {
        MessageDialog dialog = null;
        // Returns null for contexts that are not an Activity; callers check for null before
        // showing.
        if (context != null && context instanceof Activity) {
            // Default size text, replaced by the size of the first plug-in entry when plug-in data
            // is cached.
            String sizeInfo = "3.14M";
            if (NdDataHelper.hasSingleData(1)) {
                PlugInBean bean = NdDataHelper
                        .getPlugInDataOnly(1);
                if (bean != null) {
                    sizeInfo = ((PlugInBean.PlugInData) bean.getDataList().get(0)).getSize();
                }
            }
            dialog = new MessageDialog(context, context.getString(R.string.download_dialog),
                    context.getString(R.string.pdf_need_plugin, sizeInfo),
                    context.getString(R.string.dialog_ok),
                    context.getString(R.string.dialog_cancel),
                    Gravity.BOTTOM);
            dialog.setPositiveListener(new DialogConfirmListener(dialog, context, fileName, offset));
            dialog.setNegativeListener(new DialogCancelListener(dialog, context));
        }
        return dialog;
    }

    public static Dialog createDownloadDialog(Context context, String fileName, int offset) {
        // Same dialog as createInstallDialog, with a confirm listener that carries the file and
        // page to open.
        return createDialog(context, new DownloadConfirmListener(context, fileName, offset));
    }

    /** The plug-in download dialog whose confirm runs the listener. */
    public static Dialog createInstallDialog(Context context, DialogInterface.OnClickListener listener) {
        return createDialog(context, listener);
    }

    public static Dialog createDialog(Context context, DialogInterface.OnClickListener confirm) {
        // Returns null for contexts that are not an Activity; the caller's listener is wrapped and
        // runs when confirm is pressed.
        if (context != null && context instanceof Activity) {
            AlertDialog2 dialog = new AlertDialogBuilder(context)
                    .setTitle(R.string.download_dialog)
                    .setMessage(R.string.download_activity_title)
                    .setPositiveButton(R.string.download_confirm, new ConfirmClickListener(confirm, context))
                    .setNegativeButton(R.string.download_cancel, new CancelClickListener(context)).create();
            return dialog;
        }
        return null;
    }
}
