/*
 * Shows one image page full-screen, decoded from the path in the launching intent, and lets the
 * reader scroll it, toggle a menu and step to neighbouring files or chapters. onCreate reads the
 * source kind ("from") and the extras, restores chapter and book identifiers from a bookmark when
 * needed, then decodes the image and either starts a render thread or posts to a fallback handler.
 * Touch and key handlers turn vertical drags into ImageView.scroll calls and route taps to the
 * menu or to one-screen paging. Chapter moves run on worker threads after chapterIndex changes,
 * and the previous value is kept in lastChapterIndex for the bookmark. onPause writes that
 * bookmark and unbinds the service bound in onResume, while onDestroy and finish empty the shared
 * bitmap pool.
 */
package com.baidu.shucheng91.bookread.vipimage;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.SuperViewerActivity;
import com.baidu.shucheng91.bookread.book.Book;
import com.baidu.shucheng91.bookread.ndb.helper.NdbHelper;
import com.baidu.shucheng91.bookread.ndz.NdzChapterUtil;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.bookshelf.BookshelfUtil;
import com.baidu.shucheng91.browser.sort.FileComparator;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.data.model.ChapterResult;
import com.baidu.shucheng91.favorite.BookmarkStore;
import com.baidu.shucheng91.favorite.data.BookmarkRecord;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.util.skin.SkinView;
import com.baidu.shucheng91.zone.novelzone.ChapterInfo;
import com.baidu.shucheng91.zone.novelzone.ROChapterActivity;
import com.baidu.shucheng91.zone.novelzone.TouchListener;
import com.nd.android.pandareaderlib.util.BitmapPool;
import com.nd.android.pandareaderlib.util.LogUtil;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

public class VipImage extends SuperViewerActivity {
    /**
     * Static, so shared by every instance of the activity; the shown code reads it only in the
     * debug log in onActivityResult.
     */
    public static String lastResultTag;
    public static String debugLabel = null;
    public static int pageCounter = 0;
    public static int zoomMode;
    public static int rotateMode;
    public static int fitMode;
    /**
     * Decoded source image. onActivityResult reads its top-left pixel again when it rebuilds the
     * view, so it has to stay non-null while results can arrive. onPause recycles it only when
     * finishing, and onDestroy recycles it as well.
     */
    Bitmap bitmap = null;
    /**
     * Three screen-sized page buffers filled by allocatePageBitmaps; a slot left null is filled on
     * a later call.
     */
    Bitmap[] bitmaps = new Bitmap[3];
    ArrayList<ArrayList<Rect>> pageRects = null;
    ImageView imageView = null;
    RelativeLayout menuLayout = null;
    Animation showMenuAnim = null;
    Animation hideMenuAnim = null;
    /**
     * When set, the next onPause keeps bitmap and imageView even if finishing. onPause resets it
     * every time, so it covers a single pause.
     */
    boolean recycleSkipped = false;
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * Set once a drag moves more than 3 pixels between two move events. The following up event
     * clears it and is consumed, so a drag never also counts as a tap.
     */
    private boolean scrolling = false;
    /**
     * Starts true. While true, onKeyDown returns false and onTouchEvent returns false unless it is
     * closing an open jump panel. onActivityResult sets it true again before re-rendering.
     */
    public boolean ready = true;
    String filePath = null;
    /**
     * Cleared by showMenu, onKeyDown, onPause and showJumpBottom.
     */
    boolean menuPending = false;
    /**
     * Neighbour files computed by findNeighbourFiles, with null meaning there is none in that
     * direction. onPause also reads nextFile to choose the NDZ bookmark percent.
     */
    File nextFile = null;
    File prevFile = null;
    /**
     * Set when Back finishes the activity or through markFinishRequested. Together with
     * recycleSkipped it decides whether onPause frees the bitmap and the view.
     */
    boolean finishRequested = false;
    /**
     * Source kind taken from the intent. onCreate replaces a missing value with "", so later
     * equals calls on it do not throw, and turns "online" into "directory" when there is no book
     * id.
     */
    String from = null;
    ArrayList<String> chapterList = null;
    protected String bookId = null;
    String chapterName = null;
    protected String siteId = null;
    String ndzPath = null;
    ArrayList<String> directoryFiles = null;
    String compressFilePath = null;
    /**
     * Position in filePathList; the NDZ branch of onPause compares it with the last index of that
     * list.
     */
    int filePosition = -1;
    ArrayList<String> compressEntryIds = null;
    ArrayList<String> filePathList = null;
    ArrayList<String> bundleFileList = null;
    Resources resources = null;
    RemoteService remoteService = null;
    protected Bundle extras = null;
    TouchListener chapterManager = null;
    /**
     * Current chapter. lastChapterIndex keeps the value it had before the latest move and is what
     * onPause stores in the bookmark.
     */
    protected int chapterIndex = 0;
    protected int lastChapterIndex = 0;
    protected int siteFlag = 0;
    /**
     * Filled with chapter names by loadOnlineChapter, which creates it on first use.
     */
    protected ArrayList<String> pageNames = null;
    protected String chapterUrl = null;
    /**
     * Read from extras with 0 as default; the rotation value comes from the key spelled
     * "rotateSetp".
     */
    int scaleStep = 0;
    int rotateStep = 0;
    View topJumpView = null;
    View bottomJumpView = null;
    /**
     * True while either jump panel is shown. Touches and the Menu key then close the panels before
     * doing anything else.
     */
    boolean jumpVisible = false;
    /**
     * Both start at 0. onActivityResult compares them with settingContent to decide whether the
     * view has to be rebuilt.
     */
    int cachedDisplaySetting = 0;
    int cachedLayoutSetting = 0;
    LoaderCallback loaderCallback = new LoaderCallbackImpl(this);
    ServiceConnection serviceConnection = new ServiceConnectionImpl(this);
    public FileFilter imageFileFilter = new ImageFileFilter(this);
    Handler pageHandler = new PageHandler(this);
    Handler fallbackHandler = new FallbackHandler(this);
    Handler chapterHandler = new ChapterHandler(this);
    View.OnTouchListener touchListener = new PageTouchListener(this);
    public Handler uiHandler = new UiHandler(this);
    Handler hintHandler = new HintHandler(this);
    /**
     * Y of the last down or move event, used to compute the next drag delta.
     */
    private float touchY = 0.0f;
    View.OnClickListener jumpOtherClickListener = new JumpOtherClickListener(this);
    View.OnClickListener jumpIClickListener = new JumpIClickListener(this);

    /**
     * Makes the next onPause keep bitmap and imageView even when the activity is finishing.
     */
    void markRecycleSkipped() {
        this.recycleSkipped = true;
    }

    void markFinishRequested() {
        this.finishRequested = true;
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.vip_image;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Screen size is read once. It sizes the page buffers, sets the decode threshold and gives
        // the tap thirds and the paging distance.
        this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        System.gc();
        // Feature 1 (no title) and flag 1024 (full screen) are applied before any content view is
        // set.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        this.resources = getResources();
        // getExtras is dereferenced directly below, so every launch has to carry extras.
        this.extras = getIntent().getExtras();
        this.filePath = getIntent().getStringExtra("absolutePath");
        this.compressFilePath = getIntent().getStringExtra("compressFileAbsolutePath");
        this.from = getIntent().getStringExtra("from");
        this.compressEntryIds = this.extras.getStringArrayList("compressEntryIdList");
        this.filePathList = this.extras.getStringArrayList("filePathList");
        this.bundleFileList = this.extras.getStringArrayList("fileList");
        this.chapterUrl = this.extras.getString("chapterURL");
        // No default is given, so a missing "filePosition" reads as 0.
        this.filePosition = this.extras.getInt("filePosition");
        this.scaleStep = this.extras.getInt("scaleStep", 0);
        this.rotateStep = this.extras.getInt("rotateSetp", 0);
        if (this.from != null) {
            if (this.from.equals("NDZ")) {
                this.chapterList = getIntent().getStringArrayListExtra("chaptersList");
                this.chapterName = getIntent().getStringExtra("chapterName");
                this.ndzPath = getIntent().getStringExtra("ndzpath");
            } else if (this.from.equals("directory")) {
                this.directoryFiles = getIntent().getStringArrayListExtra("fileList");
            } else {
                this.from.equals("zip");
            }
        } else {
            this.from = "";
        }
        // Read-only and chapter-activity launches take chapter and book ids from the extras. Any
        // other launch except one from TextViewer looks up a bookmark for the file path instead.
        if (this.extras.getBoolean("ro", false) || (this.from != null && this.from.equals("chapteractivity"))) {
            this.chapterIndex = this.extras.getInt("chapterIndex");
            this.siteId = this.extras.getString("siteID");
            this.bookId = this.extras.getString("bookID");
            this.siteFlag = this.extras.getInt("siteFlag");
        } else if (this.from == null || !this.from.equals("TextViewer")) {
            BookmarkStore bookmarkStore = new BookmarkStore();
            bookmarkStore.open();
            Cursor cursor = bookmarkStore.queryByPath(this.filePath);
            // Only the first matching row is used, with columns 9 to 12 giving chapter index, site
            // id, book id and site flag. With no row, these fields keep their defaults.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                this.chapterIndex = cursor.getInt(9);
                this.siteId = cursor.getString(10);
                this.bookId = cursor.getString(11);
                this.siteFlag = cursor.getInt(12);
            }
            if (cursor != null) {
                cursor.close();
            }
            bookmarkStore.close();
        }
        // An online launch without a book id is handled as directory browsing over the intent's
        // file list.
        if (this.from.equals("online") && (this.bookId == null || this.bookId.equals(""))) {
            this.from = "directory";
            this.directoryFiles = getIntent().getStringArrayListExtra("fileList");
        }
        // RAR browser and history launches take chapterIndex from the extras even if a bookmark
        // has already set it.
        if (this.from != null && (this.from.equals("RARBrowser") || this.from.equals("history"))) {
            this.chapterIndex = this.extras.getInt("chapterIndex");
        }
        // Starting equal means a bookmark written before any chapter move records the opening
        // chapter.
        this.lastChapterIndex = this.chapterIndex;
        // The view is built now, but the waiting layout is shown until rendering takes over.
        this.imageView = new ImageView(this, this.screenHeight);
        this.imageView.setHintHandler(this.hintHandler);
        setContentView(R.layout.waiting_layout);
        SharedPreferences sharedPreferences = getSharedPreferences("theme", 0);
        // The theme value is only logged.
        String string = sharedPreferences.getString("theme", "null");
        LogUtil.debug("theme = " + string);
        // The shared pool is emptied before decoding, so the page buffers are allocated fresh.
        BitmapPool.getInstance().clear();
        BookshelfUtil.recordRecent(this.filePath);
        // A path that is not an image goes straight to the fallback handler with message 0.
        if (!DensityUtil.isImageFile(this.filePath)) {
            this.fallbackHandler.sendEmptyMessage(0);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.filePath, options);
        // A full decode happens only for NDZ or when either dimension exceeds the screen. With a
        // 720x1280 screen, an 800x600 image is decoded because 800 > 720, while a 600x1000 image
        // from a directory is sent to the fallback handler on the last line.
        if (this.from.equals("NDZ") || options.outWidth > this.screenWidth || options.outHeight > this.screenHeight) {
            // A sample size of 1 keeps full resolution.
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            this.bitmap = BitmapFactory.decodeFile(this.filePath, options);
            // If decoding fails, the activity finishes and shows a toast instead of rendering.
            if (this.bitmap == null) {
                finish();
                ToastUtil.show(R.string.vipImage_label_pictureCanNotEncode);
                LogUtil.debug("path = " + this.filePath);
                return;
            }
            // A fully transparent top-left pixel marks the image as transparent
            if ((this.bitmap.getPixel(0, 0) & -16777216) == 0) {
                this.imageView.setImageIsTransparent(true);
            } else {
                this.imageView.setImageIsTransparent(false);
            }
            // Rendering continues on a separate thread.
            startRender();
            return;
        }
        // Images that fit the screen in both dimensions are passed to the fallback handler.
        this.fallbackHandler.sendEmptyMessage(0);
    }

    private void startRender() {
        new RenderThread(this).start();
    }

    /**
     * Fills only the empty slots of the three screen-sized page buffers, so repeat calls keep
     * existing ones. After an exception or running out of memory it collects garbage and retries
     * once, and a second failure reaches the caller.
     */
    void allocatePageBitmaps() {
        System.gc();
        for (int i = 0; i < 3; i++) {
            if (this.bitmaps[i] == null) {
                try {
                    this.bitmaps[i] = BitmapPool.getInstance().obtain(this.screenWidth, this.screenHeight);
                } catch (Exception | OutOfMemoryError e) {
                    LogUtil.error(e);
                    System.gc();
                    System.gc();
                    System.gc();
                    System.gc();
                    System.gc();
                    // A failure here is not caught, so the slots after it stay null for this call.
                    this.bitmaps[i] = BitmapPool.getInstance().obtain(this.screenWidth, this.screenHeight);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is refreshed on every resume.
        this.imageView.refresh();
        this.imageView.invalidate();
        // Flag 1 creates the service if needed. onPause unbinds every time, so each resume and
        // pause form a pair.
        bindService(new Intent(this, ConnService.class), this.serviceConnection, 1);
    }

    @Override
    public void onSkinChanged(boolean z) {
        // The skin is applied to the menu before the superclass handles the change.
        SkinManager.getInstance().applySkin(SkinView.class, this.menuLayout);
        super.onSkinChanged(z);
    }

    /**
     * Takes the chapter name from the last path segment. A chapter of type 1 opens the text viewer
     * on the whole NDZ package; any other type opens another instance of this activity on the
     * extracted temp file, with every ".zip" in the path turned into ".gif", so "/temp/c3.zip"
     * becomes "/temp/c3.gif". Location and section offset are zeroed so the chapter opens at its
     * start, and the chapter list is forwarded from this activity's extras.
     */
    void openNdzChapter(File file) {
        this.chapterName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
        int chapterType = NdzChapterUtil.getChapterType(this.ndzPath, this.chapterName);
        Bundle bundle = new Bundle();
        Intent intent;
        if (chapterType == 1) {
            intent = new Intent(this, TextViewerActivity.class);
            bundle.putString("absolutePath", this.ndzPath);
        } else {
            intent = new Intent(this, VipImage.class);
            String path = PathUtils.getAbsolutePath("/temp/" + this.chapterName);
            bundle.putString("absolutePath", path.endsWith(".zip") ? path.replace(".zip", ".gif") : path);
            bundle.putString("ndzpath", this.ndzPath);
            bundle.putString("from", "NDZ");
        }
        bundle.putStringArrayList("chaptersList", this.extras.getStringArrayList("chaptersList"));
        bundle.putString("chapterName", this.chapterName);
        bundle.putLong("location", 0L);
        bundle.putInt("sectOffset", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Must run after menuLayout is assigned and before showMenu or hideMenu, because it loads the
     * animations they start. A launch from the chapter activity relabels items 2 and 3 as previous
     * and next article.
     */
    void initMenu() {
        TextView item6 = (TextView) findViewById(R.id.vip_menu_item_6);
        TextView item1 = (TextView) findViewById(R.id.vip_menu_item_1);
        TextView item2 = (TextView) findViewById(R.id.vip_menu_item_2);
        TextView item3 = (TextView) findViewById(R.id.vip_menu_item_3);
        if (this.from != null && this.from.equals("chapteractivity")) {
            item2.setText(this.resources.getString(R.string.pre_article));
            item3.setText(this.resources.getString(R.string.next_article));
        }
        item6.setOnClickListener(new MenuItem6ClickListener(this));
        item1.setOnClickListener(new MenuItem1ClickListener(this));
        item2.setOnClickListener(new PrevClickListener(this));
        item3.setOnClickListener(new NextClickListener(this));
        findViewById(R.id.vip_menu_item_5).setOnClickListener(new MenuItem5ClickListener(this));
        findViewById(R.id.vip_menu_item_4).setOnClickListener(new MenuItem4ClickListener(this));
        findViewById(R.id.vip_menu_item_7).setOnClickListener(new MenuItem7ClickListener(this));
        findViewById(R.id.vip_menu_item_8).setOnClickListener(new MenuItem8ClickListener(this));
        this.hideMenuAnim = AnimationUtils.loadAnimation(this, R.anim.hide_anim);
        this.showMenuAnim = AnimationUtils.loadAnimation(this, R.anim.show_anim);
        SkinManager.getInstance().applySkin(SkinView.class, this.menuLayout);
    }

    /**
     * For NDZ, finds chapterName in chapterList. An index of 0 or -1 gives no previous file, and
     * the last index gives no next file; with 5 chapters, index 4 fails 4 > 3 for next while index
     * 3 gets chapter 4. For directories, it rebuilds directoryFiles from the parent's image files
     * sorted by FileComparator, leaves both neighbours null when at most one file exists, and
     * leaves them unchanged if filePath is not found. Any other source only builds directoryFiles
     * once and does not touch the neighbours.
     */
    void findNeighbourFiles() {
        int i = 0;
        if (this.from.equals("NDZ")) {
            int indexOf = this.chapterList.indexOf(this.chapterName);
            if (indexOf <= 0) {
                this.prevFile = null;
            } else {
                this.prevFile = new File(PathUtils.getAbsolutePath("/temp/" + this.chapterList.get(indexOf - 1)));
            }
            if (indexOf > this.chapterList.size() - 2) {
                this.nextFile = null;
            } else {
                this.nextFile = new File(PathUtils.getAbsolutePath("/temp/" + this.chapterList.get(++indexOf)));
            }
        } else {
            if (this.from.equals("directory")) {
                File[] files = new File(this.filePath).getParentFile().listFiles(this.imageFileFilter);
                Arrays.sort(files, new FileComparator());
                this.directoryFiles = new ArrayList<>();
                for (int j = 0; j < files.length; j++) {
                    LogUtil.debug("AbsolutePath = " + files[j].getAbsolutePath());
                    this.directoryFiles.add(files[j].getAbsolutePath());
                }
                if (this.directoryFiles.size() <= 1) {
                    this.nextFile = null;
                    this.prevFile = null;
                    return;
                }
                for (; i < this.directoryFiles.size(); i++) {
                    if (this.directoryFiles.get(i).equals(this.filePath)) {
                        if (i == this.directoryFiles.size() - 1) {
                            this.nextFile = null;
                        } else {
                            this.nextFile = new File(this.directoryFiles.get(i + 1));
                        }
                        if (i == 0) {
                            this.prevFile = null;
                        } else {
                            this.prevFile = new File(this.directoryFiles.get(i - 1));
                        }
                    }
                }
                return;
            }
            if (this.directoryFiles == null) {
                File[] files = new File(this.filePath).getParentFile().listFiles(this.imageFileFilter);
                Arrays.sort(files, new FileComparator());
                this.directoryFiles = new ArrayList<>();
                for (; i < files.length; i++) {
                    this.directoryFiles.add(files[i].getAbsolutePath());
                }
            }
        }
    }

    public final void startBackgroundLoad() {
        new BackgroundLoadThread(this).start();
    }

    final void showMenu() {
        this.menuPending = false;
        // Clearing the full-screen flag shows the status bar while the menu is open; hideMenu sets
        // the flag again.
        getWindow().clearFlags(1024);
        this.menuLayout.setVisibility(0);
        this.menuLayout.requestFocus();
        // A new listener is attached on every show.
        this.showMenuAnim.setAnimationListener(new MenuAnimationListener(this, (byte) 0));
        this.menuLayout.startAnimation(this.showMenuAnim);
    }

    /**
     * Tells the service to update, ignoring RemoteException, then refreshes the view. If the
     * display or layout setting differs from the cached pair, it caches the new values and
     * rebuilds the view and render from the kept bitmap, so a repeat result with the same settings
     * only refreshes. Because the cache starts at 0, the first result rebuilds unless both
     * settings are 0.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        try {
            this.remoteService.update();
        } catch (RemoteException e) {
        }
        this.imageView.refresh();
        this.imageView.invalidate();
        if (this.cachedDisplaySetting != settingContent.getDisplaySetting() || this.cachedLayoutSetting != settingContent.getLayoutSetting()) {
            this.ready = true;
            this.cachedDisplaySetting = settingContent.getDisplaySetting();
            this.cachedLayoutSetting = settingContent.getLayoutSetting();
            this.imageView = new ImageView(this, this.screenHeight);
            this.imageView.setHintHandler(this.hintHandler);
            setContentView(R.layout.waiting_layout);
            BitmapPool.getInstance().clear();
            if ((this.bitmap.getPixel(0, 0) & -16777216) == 0) {
                this.imageView.setImageIsTransparent(true);
            } else {
                this.imageView.setImageIsTransparent(false);
            }
            startRender();
        }
        LogUtil.debug("result" + lastResultTag);
    }

    final void hideMenu() {
        // Acts only when the menu is visible (0) and leaves it at 4, the value that onKeyDown and
        // onTouchEvent test before showing it again.
        if (this.menuLayout.getVisibility() == 0) {
            getWindow().addFlags(1024);
            this.menuLayout.setVisibility(4);
            this.menuLayout.startAnimation(this.hideMenuAnim);
        }
    }

    /**
     * Forwards both strings to remoteService, which must already be set, and drops
     * RemoteException.
     */
    void sendToService(String first, String second) {
        try {
            this.remoteService.send(first, second);
        } catch (RemoteException e) {
        }
    }

    /**
     * Returns false while ready, so the default handling applies. Key 82 (Menu) closes open jump
     * panels unless a scroll is in progress and otherwise toggles the menu. Key 4 (Back) first
     * hides a visible menu; otherwise it finishes and sets finishRequested so that onPause frees
     * the bitmaps. Every other key is consumed.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        this.menuPending = false;
        if (this.ready) {
            return false;
        }
        if (i == 82) {
            if (this.scrolling || !this.jumpVisible) {
                if (this.menuLayout.getVisibility() == 4) {
                    showMenu();
                    return true;
                }
                hideMenu();
                return true;
            }
            hideJumpBottom();
            hideJumpTop();
            return true;
        } else if (i != 4) {
            return true;
        } else {
            if (this.menuLayout.getVisibility() == 0) {
                hideMenu();
                return true;
            }
            finish();
            this.finishRequested = true;
            return true;
        }
    }

    /**
     * While a jump panel is open and no scroll is running, any touch only closes the panels.
     * Action 0 (down) records y, action 2 (move) scrolls, and any other action either ends a
     * scroll or counts as a tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.scrolling && this.jumpVisible) {
            hideJumpTop();
            hideJumpBottom();
            return true;
        } else if (this.ready) {
            return false;
        } else {
            if (motionEvent.getAction() == 0) {
                this.touchY = motionEvent.getY();
                return true;
            } else if (motionEvent.getAction() == 2) {
                if (this.jumpVisible && this.scrolling) {
                    return false;
                }
                // The delta is the previous y minus the current one, so dragging upward is
                // positive. With touchY 500 and a move to 480, y is 20: scrolling becomes true
                // because 20 > 3, and scroll(20) runs.
                int y = (int) (this.touchY - motionEvent.getY());
                if (Math.abs(y) > 3) {
                    this.scrolling = true;
                }
                if (this.imageView != null) {
                    this.imageView.scroll(y);
                }
                this.touchY = motionEvent.getY();
                return true;
            } else if (this.scrolling) {
                this.scrolling = false;
                return true;
            } else {
                // Middle third toggles the menu, upper and lower thirds page up and down
                int y2 = (int) motionEvent.getY();
                // With screenHeight 1200, taps at y from 401 to 799 toggle the menu, y at or below
                // 400 calls scroll(-1200), and y at or above 800 calls scroll(1200).
                if (y2 > this.screenHeight / 3 && y2 < (this.screenHeight * 2) / 3) {
                    if (this.menuLayout.getVisibility() == 4) {
                        showMenu();
                        return true;
                    }
                    hideMenu();
                    return true;
                } else if (y2 <= this.screenHeight / 3) {
                    this.imageView.scroll(-this.screenHeight);
                    return true;
                } else if (y2 >= (this.screenHeight * 2) / 3) {
                    this.imageView.scroll(this.screenHeight);
                    return true;
                } else {
                    return true;
                }
            }
        }
    }

    @Override
    public void onPause() {
        int i;
        int i2;
        boolean z = true;
        super.onPause();
        this.menuPending = false;
        // The bitmap and view are freed only when finishing and the recycle was not skipped; the
        // skip flag is then reset whatever happened.
        if (!this.recycleSkipped && this.finishRequested) {
            if (this.bitmap != null) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
            this.imageView.recycle();
            this.imageView.release();
            this.imageView = null;
            System.gc();
        }
        this.recycleSkipped = false;
        // Sources compressFile, RARBrowser and TextViewer write no bookmark, but the service is
        // still unbound below.
        if (this.from == null || !(this.from.equals("compressFile") || this.from.equals("RARBrowser") || this.from.equals("TextViewer"))) {
            // For NDZ, the package's bookmark is replaced with location 0 and a percent of 0 or
            // 100.
            if (this.from != null && this.from.equals("NDZ")) {
                BookmarkStore bookmarkStore = new BookmarkStore();
                bookmarkStore.open();
                try {
                    bookmarkStore.deleteByPath(this.ndzPath);
                    BookmarkRecord bookmarkRecord = new BookmarkRecord();
                    bookmarkRecord.setPath(this.ndzPath);
                    bookmarkRecord.setLocation(0L);
                    bookmarkRecord.setSummary("");
                    // The percent is 0 when more content follows. For a zip or rar source that
                    // means a position before the last; with 5 entries, position 3 < 4 gives 0 and
                    // position 4 gives 100. Otherwise it means that an NDZ next chapter exists.
                    if (this.compressFilePath != null && (this.compressFilePath.endsWith(".zip") || this.compressFilePath.endsWith(".rar"))) {
                        if (this.filePosition < this.filePathList.size() - 1) {
                            z = false;
                        }
                    } else if (this.from.equals("NDZ") && this.nextFile != null) {
                        z = false;
                    }
                    if (!z) {
                        i2 = 0;
                    } else {
                        i2 = 100;
                    }
                    bookmarkRecord.setPercent(i2);
                    bookmarkRecord.setTime(System.currentTimeMillis());
                    bookmarkRecord.setSectOffset(0);
                    bookmarkRecord.setChapterIndex(this.lastChapterIndex);
                    bookmarkRecord.setBookId(this.bookId);
                    bookmarkRecord.setSiteId(this.siteId);
                    bookmarkRecord.setSiteFlag(this.siteFlag);
                    bookmarkRecord.setChapterName(this.chapterName);
                    bookmarkStore.insert(bookmarkRecord);
                } catch (Exception e) {
                    LogUtil.error(e);
                } finally {
                    bookmarkStore.close();
                }
            } else {
                BookmarkStore bookmarkStore2 = new BookmarkStore();
                bookmarkStore2.open();
                try {
                    String string = getIntent().getExtras().getString("from");
                    // Online, read-only and chapter-activity launches that have a book id also
                    // drop the records stored under that id. Every other case drops only the
                    // records for this path.
                    if (isOnlineOrReadOnly() || (string != null && string.equals("chapteractivity"))) {
                        if (this.bookId != null && !this.bookId.equals("")) {
                            bookmarkStore2.deleteByPath(this.filePath);
                            bookmarkStore2.deleteByBookId(this.bookId);
                        } else {
                            bookmarkStore2.deleteByPath(this.filePath);
                        }
                    } else {
                        bookmarkStore2.deleteByPath(this.filePath);
                    }
                    if (this.siteFlag == 1) {
                        bookmarkStore2.deleteOnlineRecord(this.filePath);
                    }
                    BookmarkRecord bookmarkRecord2 = new BookmarkRecord();
                    bookmarkRecord2.setPath(this.filePath);
                    // For non-NDZ sources the record always uses location -1 and percent 100.
                    bookmarkRecord2.setLocation(-1L);
                    bookmarkRecord2.setSummary("");
                    bookmarkRecord2.setPercent(100);
                    bookmarkRecord2.setTime(System.currentTimeMillis());
                    bookmarkRecord2.setSectOffset(0);
                    bookmarkRecord2.setChapterIndex(this.lastChapterIndex);
                    bookmarkRecord2.setBookId(this.bookId);
                    bookmarkRecord2.setSiteId(this.siteId);
                    bookmarkRecord2.setSiteFlag(this.siteFlag);
                    String stringExtra = getIntent().getStringExtra("key_primeval_url");
                    if (stringExtra != null && !stringExtra.equals("")) {
                        // 40 and 41 are the character codes of '(' and ')'. With a '(' after index
                        // 0 and a later ')', only the argument is encoded and quoted, so "f(x y)"
                        // becomes "f('" + encode("x y") + "')". With no '(' or one at index 0, the
                        // whole string is encoded. A '(' without a later ')' leaves it unchanged.
                        int indexOf = stringExtra.indexOf(40);
                        if (indexOf > 0) {
                            int lastIndexOf = stringExtra.lastIndexOf(41);
                            if (lastIndexOf > indexOf) {
                                stringExtra = stringExtra.substring(0, indexOf).trim() + "('" + UrlBuilder.encode(stringExtra.substring(indexOf + 1, lastIndexOf).trim()) + "')";
                            }
                        } else {
                            stringExtra = UrlBuilder.encode(stringExtra);
                        }
                    } else {
                        stringExtra = "";
                    }
                    bookmarkRecord2.setPrimevalUrl(stringExtra);
                    // The first ndaction scheme found, in this order, picks the book type; an
                    // empty URL or no match gives -1.
                    if (stringExtra != null && !stringExtra.equals("")) {
                        if (stringExtra.contains("ndaction:readonline")) {
                            i = 0;
                        } else if (stringExtra.contains("ndaction:readcomic")) {
                            i = 1;
                        } else if (stringExtra.contains("ndaction:readbook")) {
                            i = 2;
                        } else if (stringExtra.contains("ndaction:readmag")) {
                            i = 3;
                        } else {
                            i = -1;
                        }
                    } else {
                        i = -1;
                    }
                    bookmarkRecord2.setBookType(i);
                    bookmarkRecord2.setItemType(1);
                    // The chapter name is the file name after the last '/' (code 47).
                    bookmarkRecord2.setChapterName(this.filePath.substring(this.filePath.lastIndexOf(47) + 1));
                    bookmarkStore2.insert(bookmarkRecord2);
                    // The online copy is written only for online or read-only launches with
                    // siteFlag 1.
                    if (((string != null && string.equals("online")) || getIntent().getExtras().getBoolean("ro", false)) && this.siteFlag == 1) {
                        bookmarkStore2.insertOnline(bookmarkRecord2);
                    }
                } catch (Exception e2) {
                    LogUtil.error(e2.getMessage());
                } finally {
                    bookmarkStore2.close();
                }
            }
        }
        // Pairs with the bind in onResume.
        unbindService(this.serviceConnection);
    }

    /**
     * Reads "from" directly from the intent extras rather than the field, so an online launch that
     * onCreate redirected to "directory" still counts as online here.
     */
    final boolean isOnlineOrReadOnly() {
        String string = getIntent().getExtras().getString("from");
        return (string != null && string.equals("online")) || this.extras.getBoolean("ro", false);
    }

    void loadPrevChapter() {
        loadPrevChapter(true);
    }

    void loadPrevChapterUnflagged() {
        loadPrevChapter(false);
    }

    /**
     * Saves the current index in lastChapterIndex before moving back. At chapter 0 the index is
     * restored, a toast is shown and no thread starts. The flag is passed on to the worker thread.
     */
    final void loadPrevChapter(boolean z) {
        this.lastChapterIndex = this.chapterIndex;
        this.chapterIndex--;
        if (this.chapterIndex < 0) {
            this.chapterIndex++;
            ToastUtil.show(R.string.first_chapter);
            return;
        }
        showWaiting(0);
        new PrevChapterThread(this, z).start();
    }

    void loadNextChapter() {
        loadNextChapter(true);
    }

    void loadNextChapterUnflagged() {
        loadNextChapter(false);
    }

    /**
     * Moves forward with no bound check here, then shows the waiting view and hands the load and
     * the flag to the worker thread.
     */
    final void loadNextChapter(boolean z) {
        this.lastChapterIndex = this.chapterIndex;
        this.chapterIndex++;
        showWaiting(0);
        new NextChapterThread(this, z).start();
    }

    void runNdbAction(int value) {
        // The value is carried into the callback that checkNdbAndRun runs.
        NdbHelper.checkNdbAndRun(this, new NdbCallback(this, value));
    }

    /**
     * Reuses the shared manager from TouchListener.getInstance. A new one is built from the "info"
     * file in the directory of filePath when none exists or when it belongs to another book, so
     * "/a/b/p1.jpg" reads "/a/b/info". The new manager starts at the current chapterIndex.
     */
    final void loadBookInfo() {
        this.chapterManager = TouchListener.getInstance();
        if (this.chapterManager == null) {
            Book book = Book.load(new File(this.filePath.substring(0, this.filePath.lastIndexOf(47) + 1) + "info"));
            this.chapterManager = TouchListener.create(this.bookId, book.getBookName(), this.siteId, book.getChaptersUrl());
            this.chapterManager.setChapterIndex(this.chapterIndex);
            System.gc();
        }
        if (!this.chapterManager.getBookId().equals(this.bookId)) {
            Book book = Book.load(new File(this.filePath.substring(0, this.filePath.lastIndexOf(47) + 1) + "info"));
            this.chapterManager = TouchListener.create(this.bookId, book.getBookName(), this.siteId, book.getChaptersUrl());
            this.chapterManager.setChapterIndex(this.chapterIndex);
            System.gc();
        }
    }

    /**
     * Returns null unless the launch is online or read-only with siteFlag 1. In that case it loads
     * the current chapter through the manager, passing the flag as the fifth argument, and refills
     * pageNames with every chapter name when the manager has chapters; otherwise pageNames keeps
     * its previous contents.
     */
    ChapterResult loadOnlineChapter(boolean z) {
        ChapterResult result = null;
        int i = 0;
        if (this.pageNames == null) {
            this.pageNames = new ArrayList<>();
        }
        if (isOnlineOrReadOnly() && this.siteFlag == 1) {
            loadBookInfo();
            TouchListener manager = this.chapterManager;
            int index = this.chapterIndex;
            result = manager.loadChapter(this, null, index, true, z, false, true, false, this.loaderCallback);
            if (this.chapterManager != null) {
                ChapterInfo[] chapters = this.chapterManager.getChapters();
                if (chapters != null && chapters.length > 0) {
                    this.pageNames.clear();
                    int length = chapters.length;
                    for (; i < length; i++) {
                        ChapterInfo chapter = chapters[i];
                        this.pageNames.add(chapter.getChapterName());
                    }
                    return result;
                }
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        // Instances launched from TextViewer empty the pool in finish instead.
        if (this.from == null || !this.from.equals("TextViewer")) {
            BitmapPool.getInstance().clear();
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * Loads book info if no manager exists yet, because the chapters URL and book name come from
     * it. It then opens the chapter list marked as from "TextViewer" with siteFlag 1 and finishes
     * this activity.
     */
    void openChapterList() {
        Intent intent = new Intent(this, ROChapterActivity.class);
        if (this.chapterManager == null) {
            loadBookInfo();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("chapterIndex", this.chapterIndex);
        bundle.putString("siteid", this.siteId);
        bundle.putString("bookid", this.bookId);
        bundle.putString("chaptersurl", this.chapterManager.getChaptersUrl());
        bundle.putString("bookname", this.chapterManager.getBookName());
        bundle.putInt("siteFlag", 1);
        bundle.putString("from", "TextViewer");
        bundle.putString("key_primeval_url", getIntent().getStringExtra("key_primeval_url"));
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Hides the menu and, only if the top panel is not already visible, marks jumpVisible, labels
     * the panel as previous article, animates it and the image view, and wires its two buttons.
     * Any exception is logged and swallowed.
     */
    void showJumpTop() {
        try {
            if (this.menuLayout.getVisibility() == 0) {
                hideMenu();
            }
            if (this.topJumpView.getVisibility() != 0) {
                this.jumpVisible = true;
                ((TextView) this.topJumpView.findViewById(R.id.jumplabel_head)).setTextSize(20.0f);
                ((TextView) this.topJumpView.findViewById(R.id.jumplabel_head))
                        .setText(this.resources.getString(R.string.pre_article));
                this.topJumpView.setVisibility(0);
                Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.show_jump_top_anim);
                Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.show_jump_top_text_anim);
                loadAnimation2.setFillAfter(true);
                this.imageView.startAnimation(loadAnimation2);
                this.topJumpView.startAnimation(loadAnimation);
                this.topJumpView.findViewById(R.id.jumpother_head).setOnClickListener(this.jumpOtherClickListener);
                this.topJumpView.findViewById(R.id.jumpi_head).setOnClickListener(this.jumpIClickListener);
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    /**
     * Acts only when the panel is visible. It sets visibility 8 (gone), plays the hide animations
     * and removes both button listeners.
     */
    final void hideJumpTop() {
        if (this.topJumpView.getVisibility() == 0) {
            this.jumpVisible = false;
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_jump_top_anim);
            Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.hide_jump_top_text_anim);
            loadAnimation2.setFillAfter(true);
            this.topJumpView.setVisibility(8);
            this.topJumpView.startAnimation(loadAnimation);
            this.imageView.startAnimation(loadAnimation2);
            findViewById(R.id.jumpother_head).setOnClickListener(null);
            findViewById(R.id.jumpi_head).setOnClickListener(null);
        }
    }

    /**
     * Same as showJumpTop for the bottom panel labelled next article, and it also clears
     * menuPending.
     */
    void showJumpBottom() {
        try {
            this.menuPending = false;
            if (this.menuLayout.getVisibility() == 0) {
                hideMenu();
            }
            if (this.bottomJumpView.getVisibility() != 0) {
                this.jumpVisible = true;
                ((TextView) this.bottomJumpView.findViewById(R.id.jumplabel_end)).setTextSize(20.0f);
                ((TextView) this.bottomJumpView.findViewById(R.id.jumplabel_end))
                        .setText(this.resources.getString(R.string.next_article));
                this.bottomJumpView.setVisibility(0);
                Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.show_jump_bottom_anim);
                Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.show_jump_bottom_text_anim);
                loadAnimation2.setFillAfter(true);
                this.imageView.startAnimation(loadAnimation2);
                this.bottomJumpView.startAnimation(loadAnimation);
                this.bottomJumpView.findViewById(R.id.jumpother_end).setOnClickListener(this.jumpOtherClickListener);
                this.bottomJumpView.findViewById(R.id.jumpi_end).setOnClickListener(this.jumpIClickListener);
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    /**
     * Acts only when the bottom panel is visible. It clears jumpVisible, hides the panel with
     * animations and removes both button listeners.
     */
    final void hideJumpBottom() {
        if (this.bottomJumpView.getVisibility() == 0) {
            this.jumpVisible = false;
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_jump_bottom_anim);
            Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.hide_jump_bottom_text_anim);
            loadAnimation2.setFillAfter(true);
            this.bottomJumpView.setVisibility(8);
            this.bottomJumpView.startAnimation(loadAnimation);
            this.imageView.startAnimation(loadAnimation2);
            this.bottomJumpView.findViewById(R.id.jumpother_end).setOnClickListener(null);
            this.bottomJumpView.findViewById(R.id.jumpi_end).setOnClickListener(null);
        }
    }

    @Override
    public void finish() {
        // TextViewer-launched instances empty the shared pool here, since onDestroy skips it for
        // them.
        if (this.from != null && this.from.equals("TextViewer")) {
            BitmapPool.getInstance().clear();
        }
        super.finish();
    }

    /**
     * True only while the menu is visible, and false before menuLayout is assigned.
     */
    @Override
    public boolean isNeedExcuteFlingExit() {
        return this.menuLayout != null && this.menuLayout.getVisibility() == 0;
    }
}
