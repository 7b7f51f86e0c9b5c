/*
 * Shows image-based books (.ndb, .umd, .cbr and .cbz) one page at a time, with swipe and tap
 * paging, pinch zoom, rotation and an orientation lock. loadFile opens the document by extension,
 * restores the saved page and starts LoadTask under the waiting indicator. Each loadPage overload
 * fills pageDrawable and then either posts a PageInfo to pageHandler or places the page straight
 * into an ImageView. Three views (leftImage, centerImage, rightImage) hold neighbouring pages,
 * each tagged with a PageInfo under key -1000. fitImage reads that tag to centre or clamp the page
 * and to update the edge and zoom flags that dispatchTouchEvent relies on. finish writes the
 * reading position back to PageStore and BookmarkStore.
 */
package com.baidu.shucheng91.bookread.ndb;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.bookread.ndb.store.PageStore;
import com.baidu.shucheng91.bookread.ndb.helper.NdbHelper;
import com.baidu.shucheng91.bookread.ndb.util.TouchHelper;
import com.baidu.shucheng91.bookread.ndb.view.AdView;
import com.baidu.shucheng91.bookshelf.BookFileHelper;
import com.baidu.shucheng91.browser.comparator.ImageEntryComparator;
import com.baidu.shucheng91.browser.compressfile.Archive;
import com.baidu.shucheng91.browser.compressfile.ArchiveFactory;
import com.baidu.shucheng91.browser.compressfile.IndexedArchive;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.ScreenCallback;
import com.baidu.shucheng91.common.ScreenHelper;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.view.EmojiTextHelper;
import com.baidu.shucheng91.favorite.BookmarkStore;
import com.baidu.shucheng91.favorite.data.BookmarkRecord;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.util.DensityUtil;
import com.nd.android.pandareaderlib.parser.ndb.LayerBitmapUtil;
import com.nd.android.pandareaderlib.parser.ndb.NdbDocument;
import com.nd.android.pandareaderlib.parser.ndb.model.NdbDate;
import com.nd.android.pandareaderlib.util.LogUtil;
import com.nd.android.pandareaderlib.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 *  Activity for showing comics.
 */
public class ComicActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Total number of pages in the opened document, set by loadFile. It is the upper bound for
     * paging and the divisor for progress values.
     */
    int pageCount;
    /**
     * Zero-based index of the page in centerImage. It is restored from the intent or the stores,
     * changed by paging, and saved in finish.
     */
    int pageIndex;
    /**
     * Built in onCreate: each animation moves its view by one full width of itself over 300 ms.
     */
    Animation slideOutToLeft, slideInFromLeft, slideOutToRight,
            slideInFromRight;
    /**
     * centerImage shows the current page while leftImage and rightImage hold the previous and next
     * pages during swipes. targetImage is the view last given to the three-argument loadPage, and
     * onDestroy clears it.
     */
    ImageView leftImage, rightImage, centerImage, targetImage;
    /**
     * Non-null only for .cbr and .cbz files; loadPage extracts page images from it.
     */
    Archive archive = null;
    /**
     * rotation holds the degrees applied to newly loaded pages and goes back to 0 at each full
     * turn. zoomState ranges from -3 to 3 as assigned by fitImage, and pinch and pan decisions in
     * dispatchTouchEvent read it.
     */
    int rotation, zoomState;

    /**
     * Only menu item 7 assigns this: it is null when rotation is a whole turn and a plain rotation
     * matrix otherwise.
     */
    private Matrix rotateMatrix;

    /**
     * Shown past the last page when it reports ready. While it is visible, pinching is ignored and
     * "previous" hides it instead of loading a page.
     */
    AdView adView;

    /**
     * Finger spacing at the previous pinch step; the ratio of the new spacing to it gives the
     * incremental scale.
     */
    private float pinchDistance;

    /**
     * Set by fitImage: true when that side of the scaled page lies on or inside the screen edge. A
     * fling at an edge turns the page.
     */
    private boolean atLeftEdge = false, atRightEdge = false;

    private String filePath;

    /**
     * Displayed width divided by the page's intrinsic width, recomputed by fitImage and copied
     * into each PageInfo.
     */
    float scale = 1.0f;

    /**
     * Stays null if ScreenHelper.create throws in onCreate, which is why showControls and
     * hideControls check it.
     */
    private ScreenHelper screenHelper;
    /**
     * Opened only for .ndb files.
     */
    NdbDocument ndbDocument;

    /**
     * Chapter titles for the chapter dialog. Archives get a single entry with the file name; a
     * .umd without chapters leaves this null.
     */
    private String[] contentTitles;

    /**
     * First page index of each section. currentSectionIndex scans it in order and stops at the
     * first offset beyond the current page.
     */
    int[] sectionOffsets;

    /**
     * Set on ACTION_DOWN when either edge flag is true, and cleared on ACTION_UP when it allows a
     * fling to turn the page.
     */
    private boolean edgeTouched = false;

    private String fileName;

    /**
     * Image entries of the archive after sorting. The list position is the page number;
     * entry.index keeps the entry's position in the archive's own name list.
     */
    ArrayList<ImageEntry> imageEntries;

    /**
     * 0 and 1 are the portrait and landscape locks chosen by the lock button. onPause turns 2 into
     * whichever of those matches the current orientation.
     */
    private int screenMode = 0;

    /**
     * Panel holding the lock and unlock buttons; the timer tasks hide it three seconds after it is
     * shown.
     */
    View lockPanel = null;

    /**
     * Opened only for .umd files.
     */
    com.nd.android.pandareaderlib.parser.umd.UmdDocument umdDocument;
    /**
     * Result of the most recent loadPage. Each load sets it to null first, so a failed load leaves
     * null, which showLoadedPage reports as a failure.
     */
    Drawable pageDrawable;

    /**
     * PageStore record for .ndb files; finish saves progress into it only when it is non-null.
     */
    private NdbDate ndbDate;

    /**
     * Lower-cased extension including the dot (for example ".cbz"), or empty when the path has no
     * dot. isFileType compares it exactly.
     */
    protected String fileExtension = "";

    private ViewGroup titleLayout;

    /**
     * Static, so the flag is shared by every instance. onConfigurationChanged sets it once the
     * orientation setting is 2, and from then on each configuration change shows the lock panel.
     */
    public static boolean orientationLocked = false;

    public static boolean ready = true;

    /**
     * Static accelerometer listener: onResume and the lock button register it, while onPause and
     * the unlock button unregister it.
     */
    static SensorEventListener sensorListener = new OrientationSensorListener();

    /**
     * Its handler field points to orientationHandler while the sensor is registered and is null
     * otherwise, so sensor callbacks reach this activity only while it listens.
     */
    static SensorHolder sensorHolder = new SensorHolder();

    @Override
    public ActivityType getActivityType() {
        return ActivityType.comic;
    }

    private ImageButton lockButton = null, unlockButton = null;

    /**
     * Seek bar row for jumping inside the current section. showControls makes it visible only when
     * the section has more than one page.
     */
    View jumpBar = null;

    private SeekBar jumpSeekBar = null;

    TextView jumpLabel = null;

    private View rotateLayout = null, rotateLeftView = null, rotateRightView = null;

    Handler orientationHandler = new OrientationHandler(ComicActivity.this);

    /**
     * At most one pending hide task: every new schedule cancels the previous timer first.
     */
    Timer  lockTimer     = null;

    private SensorManager sensorManager = null;
    private Sensor        sensor        = null;

    Handler imageHandler = new ImageHandler(this);

    Handler pageHandler = new PageHandler(this);

    Runnable hideRunnable = new HideRunnable(this);

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    /**
     * Builds the views and slide animations, opens the file, applies the stored orientation
     * setting, and optionally opens the chapter list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.main_comic, null);
        setContentView(rootView);

        titleLayout = (ViewGroup) findViewById(R.id.main_comic_titleLayout);
        centerImage = (ImageView) findViewById(R.id.imageView);
        leftImage = (ImageView) findViewById(R.id.imageViewLeft);
        rightImage = (ImageView) findViewById(R.id.imageViewRight);
        adView = (AdView) findViewById(R.id.adView);

        findViewById(R.id.main_comic_topbar_back).setOnClickListener(this);
        findViewById(R.id.main_comic_content).setOnClickListener(this);
        
        lockPanel = findViewById(R.id.comic_lockorientation_panel);
        lockButton = (ImageButton)findViewById(R.id.comic_button_lockorientation);
        lockButton.setOnClickListener(this);
        findViewById(R.id.comic_text_lockorientation).setOnClickListener(this);
        unlockButton = (ImageButton)findViewById(R.id.comic_button_unlockorientation);
        unlockButton.setOnClickListener(this);
        findViewById(R.id.comic_text_unlockorientation).setOnClickListener(this);
        
        jumpBar = findViewById(R.id.jumpbarlayout);
        jumpSeekBar = (SeekBar) findViewById(R.id.jump_seekbar);
        jumpLabel = (TextView) findViewById(R.id.jump_label);
        // The jump buttons route to handleMenuItem ids 1 and 2 in onClick, the same actions as the
        // volume keys.
        findViewById(R.id.jump_next).setOnClickListener(this);
        findViewById(R.id.jump_previous).setOnClickListener(this);
        findViewById(R.id.jump_previous).setOnClickListener(this);
        jumpSeekBar.setOnSeekBarChangeListener(seekBarListener);
        EmojiTextHelper.apply(jumpSeekBar);
        rotateLayout = findViewById(R.id.rotatelayout);
        rotateLeftView = findViewById(R.id.rotate_left);
        rotateRightView = findViewById(R.id.rotate_right);
        rotateLeftView.setOnClickListener(this);
        rotateRightView.setOnClickListener(this);

        // Positions are fractions of the view's own width, so -1 to 0 slides the view in from
        // fully off-screen on the left.
        slideInFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        slideInFromLeft.setDuration(300);
        slideInFromLeft.setFillEnabled(false);
        slideOutToLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        slideOutToLeft.setDuration(300);
        slideOutToLeft.setFillEnabled(false);
        slideOutToRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        slideOutToRight.setDuration(300);
        slideOutToRight.setFillEnabled(false);
        slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        slideInFromRight.setDuration(300);
        slideInFromRight.setFillEnabled(false);

        // Only the two outgoing slides get listeners; the incoming slides run without any.
        slideOutToRight.setAnimationListener(slideOutToRightListener);
        slideOutToLeft.setAnimationListener(slideOutToLeftListener);

        // 0 matches neither the pan condition (greater than 0) nor either pinch limit (3 or -3)
        // until the first fitImage runs.
        zoomState = 0;

        // loadFile runs before settingContent is read here and may call finish on a bad file.
        loadFile();

        settingContent = SettingContent.getInstance();

        screenMode = settingContent.getScreenOrientation();

        setScreen(screenMode);

        // A failing ScreenHelper is only logged, so the reader still opens without the title bar
        // helper.
        try {
            screenHelper = ScreenHelper.create(this);
            screenHelper.setCallback(screenCallback);
            screenHelper.setViews(new View[] { titleLayout });
        } catch (Throwable t) {
            LogUtil.error(t);
        }

        // With the "showdir" extra, ShowDirTask runs 300 ms after creation.
        if (getIntent().getBooleanExtra("showdir", false)) {
            new Handler().postDelayed(new ShowDirTask(this), 300L);
        }

    }

    /**
     * Drops the references to the last target view's drawable and to the loaded page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (targetImage != null) {
            targetImage.setImageDrawable(null);
            targetImage = null;
        }

        pageDrawable = null;

    }

    /**
     * After a rotation the screen size changes, so the current page is refitted. When the
     * orientation is locked, the lock panel also reappears for three seconds.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (orientationLocked) {
            // Setting 2 shows the lock button; any other setting shows the unlock button.
            if (settingContent.getScreenOrientation() == 2) {
                showLockPanel(true);
            } else {
                showLockPanel(false);
            }

            if (lockTimer != null) {
                lockTimer.cancel();
            }
            lockTimer = new Timer();
            lockTimer.schedule(new HideLockTask(this), 3000L);
        }

        // The first configuration change under setting 2 turns the static lock flag on; from then
        // on the panel shows on each later change.
        if (settingContent.getScreenOrientation() == 2) {
            orientationLocked = true;
        }

        fitImage(centerImage);
    }

    /**
     * isLocked true shows only the lock button and its label; false shows only the unlock pair.
     * Both buttons are re-enabled each time.
     */
    private void showLockPanel(boolean isLocked) {
        LogUtil.debug("showLockPanel");
        lockPanel.setVisibility(View.VISIBLE);
        lockPanel.requestFocus();
        if (isLocked) {
            lockButton.setVisibility(View.VISIBLE);
            findViewById(R.id.comic_text_lockorientation).setVisibility(
                    View.VISIBLE);
            lockButton.setEnabled(true);
            unlockButton.setVisibility(View.GONE);
            findViewById(R.id.comic_text_unlockorientation).setVisibility(
                    View.GONE);
        } else {
            unlockButton.setVisibility(View.VISIBLE);
            findViewById(R.id.comic_text_unlockorientation).setVisibility(
                    View.VISIBLE);
            unlockButton.setEnabled(true);
            lockButton.setVisibility(View.GONE);
            findViewById(R.id.comic_text_lockorientation)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Cancels any pending hide timer before hiding the panel, so a task scheduled earlier has
     * nothing left to do.
     */
    void hideLockPanel() {
        if (lockPanel != null) {
            if (lockTimer != null) {
                lockTimer.cancel();
            }
            lockPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Stops accelerometer updates and detaches the handler before pausing. In free mode it then
     * pins the current orientation, so a landscape device gets SCREEN_ORIENTATION_LANDSCAPE and
     * screenMode 1.
     */
    @Override
    protected void onPause() {
        hideWaiting();

        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener, sensor);
            sensorManager = null;
            sensor = null;
        }
        sensorHolder.handler = null;

        super.onPause();

        if (screenMode == 2) {
            switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                screenMode = 0;
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                screenMode = 1;
                break;
            }
        }

    }

    /**
     * Central action switch: 1 is previous page, 2 next page, 8 add bookmark, 5 does nothing, 6
     * the chapter dialog and 7 rotation. It returns true for these ids and false for any other.
     * Menu items, volume keys, jump buttons, taps and flings all use it.
     */
    private boolean handleMenuItem(final int itemId) {
        switch (itemId) {
        case 1:
            // Page requests are ignored while a waiting task is showing.
            if (!isWaiting()) {
                if (pageIndex == 0) {
                    ToastUtil.show(R.string.first_page);
                } else if (pageIndex >= pageCount - 1
                        && adView.getVisibility() == View.VISIBLE) {
                    adView.setVisibility(View.GONE);
                    adView.onHidden();
                    hideControls();
                    fitImage(centerImage);
                } else {
                    showWaiting(new PrevPageTask(this));
                }
            }

            return true;

        case 2:
            if (!isWaiting()) {
                // A visible ad means the reader is already beyond the last page.
                if (adView.getVisibility() == View.VISIBLE) {
                    ToastUtil.show(R.string.last_page);
                } else if (pageIndex >= pageCount - 1) {
                    // At the last page the ad opens only when ready. atLeftEdge is set so a later
                    // fling back counts as an edge fling, and zoomState goes to 0.
                    if (adView.isReady()) {
                        adView.show();
                        hideControls();
                        atLeftEdge = true;
                        zoomState = 0;
                    } else {
                        ToastUtil.show(R.string.last_page);
                    }
                } else {
                    showWaiting(new NextPageTask(this));
                }
            }

            return true;

        case 8:
            // Fraction of the book before this page; for example page index 4 of 10 gives 0.4.
            float progress = 1.0f * (float) pageIndex / (float) pageCount;
            showAddBookmarkView(filePath, currentTitle(),
                    0l, progress, pageIndex);
            return true;

        case 5:
            return true;

        case 6:
            // -1 means the page lies before the first section; it is raised to 0 so the dialog
            // highlights the first chapter.
            int currentIndex = currentSectionIndex();
            if (currentIndex == -1) {
                currentIndex++;
            }

            ChapterSelectCallback chapterSelectCallback = new ChapterSelectCallback(this);

            NdbHelper.showChapterDialog(this, contentTitles, currentIndex,
                    chapterSelectCallback);

            return true;
        case 7:
            // Adds 90 degrees, and a full turn resets to 0 with no matrix; for example 270 becomes
            // 360 and then 0.
            rotation += 90;
            if (rotation % 360 == 0) {
                rotation = 0;
                rotateMatrix = null;
            } else {
                rotateMatrix = new Matrix();
                rotateMatrix.postRotate(rotation);
            }
            LogUtil.debug(Integer.valueOf(rotation));
            centerImage
                    .setImageDrawable(LayerBitmapUtil.transform(centerImage
                            .getDrawable()));
            leftImage.setImageDrawable(LayerBitmapUtil.transform(leftImage
                    .getDrawable()));
            rightImage.setImageDrawable(LayerBitmapUtil.transform(rightImage
                    .getDrawable()));
            return true;

        }

        return false;

    }

    /**
     * Request 1000 with result 1101 carries a "summary" extra. A missing or blank summary adds
     * nothing; otherwise a bookmark is stored at the current page, and any exception is swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

        case 1000:

            if (1101 == resultCode) {
                try {
                    String summary = data.getStringExtra("summary");
                    if (summary == null || summary.trim().length() == 0) {
                        return;
                    }

                    // Same progress formula as menu item 8, so page index 4 of 10 stores 0.4.
                    float progress = 1.0f * (float) pageIndex
                            / (float) pageCount;
                    addBookmark(filePath, summary.trim(),
                            0l, progress, pageIndex);
                } catch (Throwable e) {
                }
            }
            break;
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return handleMenuItem(item.getItemId());
    }

    /**
     * Puts pageDrawable into targetImage, rotated by the current rotation, and tags it with a
     * PageInfo holding the rotated size so fitImage can place it. Without a drawable the view and
     * its tag are cleared, so later swipe checks reload the page.
     */
    void showTargetPage(PageInfo pageInfo) {
        if (pageDrawable != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getRotatedDrawable(pageDrawable, rotation);
            imageWidth = bitmapDrawable.getIntrinsicWidth();
            imageHeight = bitmapDrawable.getIntrinsicHeight();
            pageInfo.width = imageWidth;
            pageInfo.height = imageHeight;
            targetImage.setImageDrawable(bitmapDrawable);
            targetImage.setTag(-1000, pageInfo);
            targetImage.setImageMatrix(imageMatrix);
            fitImage(targetImage);
            return;
        }

        targetImage.setImageDrawable(null);
        targetImage.setTag(-1000, null);
    }

    /**
     * Chooses the view by comparing the loaded page with pageIndex. A lower page goes to leftImage
     * and slides in from the left while the centre slides out right; a higher page mirrors that;
     * the same page replaces the centre in place. For example, with pageIndex 5 a loaded page 4
     * goes left.
     */
    void showLoadedPage(PageInfo pageInfo) {
        if (pageInfo != null) {
            // A page counts as loaded only when its drawable exists and its bitmap has not been
            // recycled.
            if (pageDrawable != null && !BitmapUtil.isRecycled(pageDrawable)) {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                    adView.onHidden();
                }

                // The rotated size replaces the shared imageWidth and imageHeight as well as the
                // PageInfo size that fitImage maps.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getRotatedDrawable(pageDrawable, rotation);
                imageWidth = bitmapDrawable.getIntrinsicWidth();
                imageHeight = bitmapDrawable.getIntrinsicHeight();
                pageInfo.width = imageWidth;
                pageInfo.height = imageHeight;

                if (pageIndex > pageInfo.page) {
                    leftImage.setImageDrawable(bitmapDrawable);
                    leftImage.setImageMatrix(imageMatrix);
                    leftImage.setTag(-1000, pageInfo);
                    fitImage(leftImage);
                    leftImage.setVisibility(View.VISIBLE);
                    leftImage.startAnimation(slideInFromLeft);
                    centerImage.startAnimation(slideOutToRight);
                } else if (pageIndex < pageInfo.page) {
                    rightImage.setImageDrawable(bitmapDrawable);
                    rightImage.setImageMatrix(imageMatrix);
                    rightImage.setTag(-1000, pageInfo);
                    fitImage(rightImage);
                    rightImage.setVisibility(View.VISIBLE);
                    rightImage.startAnimation(slideInFromRight);
                    centerImage.startAnimation(slideOutToLeft);
                } else {
                    centerImage.setImageDrawable(bitmapDrawable);
                    centerImage.setTag(-1000, pageInfo);
                    fitImage(centerImage);
                }

                hideControls();
                // pageIndex changes only after the animations start, because the direction test
                // above compares against the old value.
                pageIndex = pageInfo.page;
                updateTitle();
            } else if (pageInfo.page < 0) {
                ToastUtil.show(R.string.first_page);
            } else if (pageInfo.page >= pageCount) {
                ToastUtil.show(R.string.last_page);
            } else {
                ToastUtil.show(R.string.load_image_fail);
            }
        }
    }

    Animation.AnimationListener slideOutToRightListener = new SlideOutRightListener(this);
    Animation.AnimationListener slideOutToLeftListener = new SlideOutLeftListener(this);

    /**
     * Scales both axes from the first factor to the second around the centre of rootView over 300
     * ms, and keeps the final state after it ends.
     */
    public Animation getScaleAnimation(double inmatdouble1, double inmatdouble2) {


        ScaleAnimation trans = new ScaleAnimation((float)inmatdouble1,(float) inmatdouble2,
        		(float)inmatdouble1,(float) inmatdouble2,rootView.getWidth()/2,rootView.getHeight()/2);
        trans.setFillAfter(true);
        trans.setDuration(300);
        return trans;
    }

    private boolean isFileType(String strStrFileType) {
        return fileExtension.equals(strStrFileType);
    }

    /**
     * Takes the file path from the intent's data URI and branches on its extension to open the
     * document, then sets pageCount, the titles, the section offsets and the start page.
     */
    private void loadFile() {

        Intent intent = getIntent();
        Uri uri = intent.getData();
        filePath = uri == null ? null : uri.getPath();

        if (filePath == null) {
            ToastUtil.show("invalid parameters");
            finish();
            return;
        }

        // For example "/sdcard/Book.CBZ" yields ".cbz"; a path with no dot keeps the current empty
        // extension.
        int dotIndex = filePath.lastIndexOf('.');
        fileExtension = dotIndex >= 0 ? filePath
                .toLowerCase(Locale.getDefault()).substring(dotIndex)
                : fileExtension;


        if (isFileType(".ndb")) {

            ndbDocument = NdbDocument.open(filePath);

            if (!ndbDocument.isValid()) {
                ToastUtil.show(R.string.can_not_open_ndb);
                finish();
                return;
            }

            // An unauthorized .ndb shows an alert and returns before LoadTask is started, without
            // finishing the activity.
            if (!ndbDocument.isAuthorized(this)) {
                NdbHelper.showAlert(this, getString(R.string.ndb_not_authorized));
                return;
            }

            // Start page from the "sectOffset" extra, with -1 when it is absent.
            pageIndex = intent.getIntExtra("sectOffset", -1);
            try {
                ndbDate = PageStore.find(this, filePath);

                // The first time a file is opened, a date record is built with the localized
                // format, saved, and read back, so ndbDate holds the stored record.
                if (ndbDate == null) {
                    if (pageIndex < 0) {
                        pageIndex = 0;
                    }

                    String format = getString(R.string.date_format);
                    ndbDate = ndbDocument.createDate(format);
                    try {
                        String lastDate = PageStore.save(this, ndbDate);
                        ndbDate = PageStore.load(this, lastDate);
                    } catch (Throwable t) {
                        LogUtil.error(t);
                    }
                }
                // A saved bookmark overrides the page from the intent.
                loadPosition();

                // Guards against a missing extra with no bookmark, or a negative stored offset.
                if (pageIndex < 0) {
                    pageIndex = 0;
                }
            } catch (Throwable e) {
                LogUtil.error(e);
            }

            sectionOffsets = ndbDocument.getSectionOffsets();

            List<String> titles = ndbDocument.getSectionTitles();
            if (titles != null) {
                contentTitles = titles.toArray(new String[titles.size()]);
            }

            pageCount = ndbDocument.getPageCount();

            fileName = ndbDocument.getBookInfo().getName();
            if (StringUtils.isEmpty(fileName)) {
                int lastSlashIndex = filePath.lastIndexOf(File.separatorChar);
                fileName = filePath.substring(lastSlashIndex);
            }
        } else if (isFileType(".umd")) {
            umdDocument = com.nd.android.pandareaderlib.parser.umd.UmdDocument
                    .open(filePath);
            if (umdDocument == null) {
                ToastUtil.show(R.string.loading_failed);
                finish();
                return;
            }

            com.nd.android.pandareaderlib.parser.umd.UmdChapterList toc = umdDocument
                    .getChapters();
            int tocCnt = toc.size();
            // A .umd without chapters leaves contentTitles null, so showChapterList reports that
            // there are no contents.
            if (tocCnt > 0) {
                contentTitles = new String[tocCnt];
                for (int i = 0; i < tocCnt; i++) {
                    contentTitles[i] = toc.get(i).getTitle();
                }
            }

            sectionOffsets = umdDocument.getSectionOffsets();

            pageCount = umdDocument.getPageCount();
            fileName = umdDocument.getTitle();
            if (StringUtils.isEmpty(fileName)) {
                int lastSlashIndex = filePath.lastIndexOf(File.separatorChar);
                fileName = filePath.substring(lastSlashIndex);
            }

            // For .umd files only a bookmark sets the start page; otherwise pageIndex keeps its
            // default of 0.
            loadPosition();
        } else if (isFileType(".cbr") || isFileType(".cbz")) {
            archive = ArchiveFactory.open(filePath);
            if (archive == null) {
                ToastUtil.show(R.string.loading_failed);
                finish();
                return;
            }

            // An archive is treated as one section that starts at page 0 and is named after the
            // file.
            contentTitles = new String[1];
            fileName = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
            contentTitles[0] = fileName;

            sectionOffsets = new int[1];
            sectionOffsets[0] = 0;

            imageEntries = new ArrayList<ImageEntry>();
            ArrayList<String> filenameList = archive.getEntryNames();
            int size = filenameList.size();
            for (int i = 0; i < size; i++) {
                String fileName = filenameList.get(i);
                // Only names with an image ending become pages; entry.index remembers the entry's
                // position for IndexedArchive extraction.
                if (DensityUtil.hasFileEnding(fileName,  R.array.fileEndingImage)) {
                    ImageEntry entry = new ImageEntry(this);
                    entry.index = i;
                    entry.name = fileName;
                    imageEntries.add(entry);
                }
            }
            // Page order follows ImageEntryComparator, not the order in which the archive lists
            // its entries.
            Collections.sort(imageEntries, new ImageEntryComparator(this));
            pageCount = imageEntries.size();
            pageIndex = 0;
            loadPosition();
        }

        // Reached after every successful open and also for an unrecognised extension. The failure
        // branches above returned before this point.
        showWaiting(new LoadTask(this));

    }

    /**
     * Replaces pageIndex with the bookmark offset saved for this path and leaves it unchanged when
     * no bookmark exists. The store is opened and closed on each call.
     */
    private void loadPosition() {
        BookmarkStore store = new BookmarkStore();
        store.open();
        if (!store.isAbsent(filePath)) {
            pageIndex = store.getOffset(filePath);
        }
        store.close();
    }

    /**
     * Loads one page into pageDrawable and always posts a PageInfo to pageHandler with the given
     * message code. The PageInfo carries the current size, scale and zoomState, so the receiving
     * code sees a null pageDrawable when loading failed.
     */
    void loadPage(int pageOffset, int msgWhat) {
        pageDrawable = null;
        if (isFileType(".ndb")) {
            com.nd.android.pandareaderlib.parser.ndb.model.PageBlock pageBlock = ndbDocument
                    .getPage(pageOffset);

            if (pageBlock != null) {
                pageDrawable = pageBlock.getDrawable();
            }
        } else if (isFileType(".umd")) {
            pageDrawable = umdDocument.getPage(pageOffset);
        } else if (isFileType(".cbr") || isFileType(".cbz")) {
            // Offsets outside the entry list leave pageDrawable null instead of throwing.
            if (pageOffset >= 0 && pageOffset < imageEntries.size()) {
                String imageName = imageEntries.get(pageOffset).name;
                int fileIndex = imageEntries.get(pageOffset).index;
                // Indexed archives extract by name plus the original entry position; others
                // extract by name alone. Either way the result is a file path that getBitmap
                // decodes with its 640-pixel cap.
                String imageFile = archive instanceof IndexedArchive ? ((IndexedArchive)archive).extract(imageName, fileIndex)
                        : archive.extract(imageName, false);
                if (imageFile != null) {
                    Bitmap bitmap = null;
                    try {
                        long time = System.currentTimeMillis();
                        bitmap = getBitmap(imageFile,
                                -1, -1);
                        LogUtil.error("-- load image time: " + (System.currentTimeMillis() - time) + " --");
                    } catch (Exception e) {
                        LogUtil.error(e);
                    }
                    pageDrawable = BitmapUtil.toDrawable(bitmap);

                }
            }
        }

        PageInfo pi = new PageInfo();
        pi.page = pageOffset;
        pi.height = imageHeight;
        pi.width = imageWidth;
        pi.scale = scale;
        pi.zoomState = zoomState;

        pageHandler.sendMessage(pageHandler.obtainMessage(msgWhat, pi));
    }

    /**
     * Same loading as the two-argument form, but it also records the target view. With
     * Integer.MIN_VALUE the page is placed into that view at once, and the method returns true
     * only when it was shown. Any other code posts the PageInfo and returns false.
     * dispatchTouchEvent uses the immediate form to fill a neighbour during a swipe.
     */
    final boolean loadPage(int pageOffset, ImageView targetImage, int msgWhat) {
        pageDrawable = null;
        if (isFileType(".ndb")) {
            com.nd.android.pandareaderlib.parser.ndb.model.PageBlock pageBlock = ndbDocument
                    .getPage(pageOffset);
            if (pageBlock != null) {
                pageDrawable = pageBlock.getDrawable();
            }
        } else if (isFileType(".umd")) {
            pageDrawable = umdDocument.getPage(pageOffset);
        } else if (isFileType(".cbr") || isFileType(".cbz")) {
            if (pageOffset >= 0 && pageOffset < imageEntries.size()) {
                String imageName = imageEntries.get(pageOffset).name;
                int fileIndex = imageEntries.get(pageOffset).index;
                String imageFile = archive instanceof IndexedArchive ? ((IndexedArchive)archive).extract(imageName, fileIndex) : archive.extract(imageName, false);
                if (imageFile != null) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = getBitmap(imageFile,
                                -1, -1);
                    } catch (Exception e) {
                        LogUtil.error(e);
                    }
                    if (bitmap != null) {
                        pageDrawable = new BitmapDrawable(bitmap);
                    }
                }
            }
        }

        this.targetImage = targetImage;
        PageInfo pi = new PageInfo();
        pi.page = pageOffset;
        pi.height = imageHeight;
        pi.width = imageWidth;
        pi.scale = scale;
        pi.zoomState = zoomState;

        // Integer.MIN_VALUE works as a flag for immediate display, not as a message code.
        if (msgWhat == Integer.MIN_VALUE) {
            if (pageDrawable != null && !BitmapUtil.isRecycled(pageDrawable)) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)getRotatedDrawable(pageDrawable, rotation);
                imageWidth = bitmapDrawable.getIntrinsicWidth();
                imageHeight = bitmapDrawable.getIntrinsicHeight();
                pi.width = imageWidth;
                pi.height = imageHeight;
                targetImage.setImageDrawable(bitmapDrawable);
                targetImage.setTag(-1000, pi);
                targetImage.setImageMatrix(imageMatrix);
                fitImage(targetImage);
                return true;
            }

            // On failure the tag is cleared too, so swipe code that checks the tag's page will try
            // to load it again.
            targetImage.setImageDrawable(null);
            targetImage.setTag(-1000, null);
        } else {
            pageHandler.sendMessage(pageHandler.obtainMessage(msgWhat, pi));
        }
        return false;
    }

    /**
     * Returns the last section whose first page is at or before pageIndex, stopping at the first
     * larger offset. With offsets {0,10,25}, page 12 gives 1 and page 30 gives 2. A first offset
     * above the page, or no offsets, gives -1.
     */
    final int currentSectionIndex() {
        if (sectionOffsets != null) {
            int index = -1;
            for (int i = 0; i < sectionOffsets.length; i++) {
                if (pageIndex >= sectionOffsets[i]) {
                    index = i;
                } else {
                    break;
                }
            }

            return index;
        } else {
            return -1;
        }
    }

    /**
     * Returns null when there is no current section, no title list, or fewer titles than sections.
     */
    private String currentTitle() {
        int currentIndex = currentSectionIndex();
        return currentIndex == -1 || contentTitles == null
                || currentIndex >= contentTitles.length ? null
                : contentTitles[currentIndex];
    }

    /**
     * The title bar shows a title that BookFileHelper derives from the file name after the last
     * separator, not the section title. A failure leaves whatever text was obtained before it.
     */
    final void updateTitle() {
        String txttitle = "";
        try {
            txttitle = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
            txttitle = BookFileHelper.getTitle(txttitle);
        } catch (Exception e) {
            LogUtil.debug(e);
        }
        ((TextView) titleLayout.getChildAt(1)).setText(txttitle);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fullscreen flags change only while the title bar is hidden, so showing controls keeps
        // the system bar state that ScreenHelper chose.
        if (titleLayout == null || titleLayout.getVisibility() != View.VISIBLE) {
            if (settingContent.isFullScreen()) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

                getWindow().setAttributes(lp);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;

                getWindow().setAttributes(lp);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

        // With setting 2 the mode always returns to 2 here, even though onPause pinned it to 0 or
        // 1; both branches do the same.
        if (settingContent.getScreenOrientation() == 2) {
            Configuration conf = getResources().getConfiguration();
            int orientation = conf.orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT
                    && screenMode == 1 || orientation == Configuration.ORIENTATION_LANDSCAPE
                    && screenMode == 0) {
                screenMode = 2;
                setScreen(screenMode);
            } else {
                screenMode = 2;
                setScreen(screenMode);
            }
        } else {
            // Any other setting listens to the accelerometer and routes its events through
            // orientationHandler until onPause.
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            sensorManager.registerListener(sensorListener, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);

            sensorHolder.handler = orientationHandler;
        }
    }

    /**
     * Repaints the root background with the skin colour before the base class handles the skin
     * change.
     */
    @Override
    public void onSkinChanged(boolean notify) {

        if (rootView != null) {
            rootView.setBackgroundColor(getResources().getColor(
                    R.color.common_background));
        }

        super.onSkinChanged(notify);
    }

	/**
	 * Dispatches the top bar, chapter, orientation lock, page jump and rotate buttons.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.main_comic_topbar_back:
			finish();
			break;
		case R.id.main_comic_content:
            showChapterList();
			break;
		case R.id.comic_button_lockorientation:
		case R.id.comic_text_lockorientation:
            // Locking fixes the current orientation (landscape gives 1, otherwise 0), starts
            // accelerometer listening, and shows the unlock button for three seconds.
            int orientation = getResources().getConfiguration().orientation;
            setScreen(orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);

            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            sensorManager.registerListener(sensorListener, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);

            sensorHolder.handler = orientationHandler;
            showLockPanel(false);
            if (lockTimer != null) {
                LogUtil.debug("lock_timer != null");
                lockTimer.cancel();
            }
            lockTimer = new Timer();
            lockTimer.schedule(new LockTimerTask(this), 3000L);
			break;
		case R.id.comic_button_unlockorientation:
		case R.id.comic_text_unlockorientation:
            // Unlocking switches to mode 2, stops sensor listening, and shows the lock button for
            // three seconds.
            setScreen(2);

	           if (sensorManager != null) {
	                sensorManager.unregisterListener(sensorListener, sensor);
	                sensorManager = null;
	                sensor = null;
	                sensorHolder.handler = null;
	            }
	           showLockPanel(true);
               if (lockTimer != null) {
                   lockTimer.cancel();
               }
               lockTimer = new Timer();
               lockTimer.schedule(new UnlockTimerTask(this), 3000L);
			break;
		case R.id.jump_previous:
            handleMenuItem(1);
			break;
		case R.id.jump_next:
			handleMenuItem(2);
			break;
		case R.id.rotate_left:
            rotateImages(true);
			break;
		case R.id.rotate_right:
            rotateImages(false);
			break;
		}
	}

    /**
     * Steps rotation by 90 degrees in the chosen direction and resets it at any multiple of 360;
     * for example -270 minus 90 becomes 0. Each view turns by the step alone, because its drawable
     * already carries the earlier turns.
     */
    private void rotateImages(boolean leftRotate) {
        if (leftRotate) {
            rotation -= 90;
        } else {
            rotation += 90;
        }

        if (Math.abs(rotation) % 360 == 0) {
            rotation = 0;
        }

        if (leftRotate) {
            rotateView(centerImage, -90);
            rotateView(leftImage, -90);
            rotateView(rightImage, -90);
        } else {
            rotateView(centerImage, 90);
            rotateView(leftImage, 90);
            rotateView(rightImage, 90);
        }
    }

    /**
     * Rotates the view's current bitmap, then rebuilds the matrix as a plain scale that fits the
     * screen but never exceeds the previous scale. For example, on a 1080x1920 screen an 1200x800
     * page gives min(0.9, 2.4) = 0.9, and with a previous scale of 0.6 it stays at 0.6.
     */
    private void rotateView(ImageView imageView, int angle) {
        BitmapDrawable drawable = (BitmapDrawable) getRotatedDrawable(
                imageView.getDrawable(), angle);

        // An empty view has a null drawable and is left untouched.
        if (drawable != null) {

            final float displayScale = scale;

            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();

            imageView.setImageDrawable(drawable);

            int[] size = DensityUtil.getScreenSize();

            int displayHeight = size[1];
            int displayWidth = size[0];

            float scaleWidth, scaleHeight;

            Matrix tempMatrix = new Matrix();
            // Starts from identity, so any earlier pan or zoom is discarded and only the fit scale
            // remains.
            imageMatrix.set(tempMatrix);
            scaleWidth = (float) displayWidth / (float) imageWidth;
            scaleHeight = (float) displayHeight / (float) imageHeight;


            scale = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;

            if (scale > displayScale) {
                scale = displayScale;
            }

            imageMatrix.postScale(scale, scale);

            imageView.setImageMatrix(imageMatrix);

            // A fresh tag with the rotated size lets fitImage centre the new shape.
            PageInfo pageInfo = new PageInfo();
            pageInfo.page = pageIndex;
            pageInfo.height = imageHeight;
            pageInfo.width = imageWidth;
            pageInfo.scale = scale;
            pageInfo.zoomState = zoomState;
            imageView.setTag(-1000, pageInfo);

            fitImage(imageView);
        }
    }

    /**
     * Opens the chapter dialog at the current section, or at the first one when the page lies
     * before any section. It does nothing while a waiting task is shown and shows a toast when
     * there are no titles.
     */
    final void showChapterList() {
        if (isWaiting()) {
            return;
        }

        if (contentTitles != null && contentTitles.length != 0) {
            int currentSection = currentSectionIndex();
            if (currentSection == -1) {
                currentSection++;
            }
            ChapterPickCallback chapterPickCallback = new ChapterPickCallback(
                    this);
            NdbHelper.showChapterDialog(this, contentTitles, currentSection,
                    chapterPickCallback);
        } else {
            Toast.makeText(this, R.string.no_contents, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Volume up and down turn pages and the menu key toggles the controls; all three are consumed,
     * and other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
            handleMenuItem(1);
            break;

        case KeyEvent.KEYCODE_VOLUME_DOWN:
            handleMenuItem(2);
            break;

        case KeyEvent.KEYCODE_MENU:
            if (titleLayout.getVisibility() == View.VISIBLE) {
                hideControls();
            } else {
                showControls();
            }

            break;

        default:
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * downPoint is where the gesture started, and every drag offset is measured from it;
     * pinchCenter is the focal point for pinch scaling.
     */
    PointF downPoint = new PointF();
    PointF pinchCenter = new PointF();
    /**
     * Cumulative offsets at the previous move, so a pan applies only what changed since that
     * event.
     */
    private float lastDx = 0f;
    private float lastDy = 0f;
    int imageHeight = 0;
    int imageWidth = 0;

    /**
     * 0 means idle, 1 one finger down, 2 pinching.
     */
    private int touchMode = 0;
    /**
     * True once a neighbour page is being dragged in; ACTION_UP then finishes a page change
     * instead of treating the gesture as a tap.
     */
    private boolean pageSwiping = false;
    private boolean moved = false;
    /**
     * Stays true for the rest of the gesture after a pinch starts, which blocks dragging and tap
     * actions until the next ACTION_DOWN.
     */
    private boolean pinching = false;

    /**
     * Working matrix copied from the centre page at gesture start and applied to neighbours, so
     * they appear at the same zoom. fitImage overwrites it with each result.
     */
    protected Matrix imageMatrix = new Matrix();

    /**
     * Child views get the event first, and only unconsumed events drive paging and zoom. Every
     * event is tracked so TouchHelper can report a fling on ACTION_UP.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        TouchHelper.track(event);
        if (super.dispatchTouchEvent(event)) {
            return true;
        }
        int eventAction = event.getAction();

        switch (eventAction & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            touchMode = 1;
            // Gestures build on the matrix currently displayed, not on a stale copy.
            imageMatrix.set(centerImage.getImageMatrix());

            downPoint.set(event.getX(), event.getY());
            moved = false;
            pinching = false;
            pageSwiping = false;
            lastDx = 0;
            lastDy = 0;
            // The edge flags come from the last fitImage, so starting at an edge arms the fling
            // check on release.
            if (atLeftEdge || atRightEdge) {
                edgeTouched = true;
            }

            return true;

        case MotionEvent.ACTION_POINTER_DOWN:
            pinchDistance = TouchHelper.spacing(event);
            // A pinch starts only when the fingers are more than 5 px apart and no page swipe has
            // begun.
            if (pinchDistance > 5f && touchMode == 1 && !pageSwiping) {
                pinchCenter.set((event.getX(0) + event.getX(1)) / 2,
                        (event.getY(0) + event.getY(1)) / 2);
                pinching = true;
                touchMode = 2;
            }
            moved = false;
            return true;

        case MotionEvent.ACTION_MOVE:
            boolean controllerVisible = jumpBar != null
                    && jumpBar.getVisibility() == View.VISIBLE;
            // While the seek bar is showing, finger movement does nothing.
            if (controllerVisible) {
                return true;
            }
            if (touchMode == 2) {
                if (adView.getVisibility() != View.VISIBLE) {
                    float dist = TouchHelper.spacing(event);
                    if (dist > 5f) {
                        // Incremental scale is the new spacing over the previous one; for example
                        // 200 to 220 px gives 1.1. Each step is clamped to 0.5–2, and steps that
                        // would go beyond zoomState 3 or -3 are skipped.
                        float scale = dist / pinchDistance;

                        if (scale > 1 && zoomState >= 3 || scale < 1
                                && zoomState <= -3) {
                            return true;
                        }

                        if (scale > 2) {
                            scale = 2;
                        } else if (scale < 0.5) {
                            scale = 0.5f;
                        }
                        imageMatrix
                                .postScale(scale, scale, pinchCenter.x, pinchCenter.y);
                        // Storing the new spacing makes the next step relative to this one rather
                        // than to the first touch.
                        pinchDistance = dist;
                        centerImage.setImageMatrix(imageMatrix);
                        fitImage(centerImage);
                    }
                }
            } else if (touchMode == 1) {
                if (pinching) {
                    return true;
                }
                if (!moved) {
                    // A move counts as a drag only after 20 px on either axis, so small jitters
                    // stay taps.
                    if (Math.abs(event.getX() - downPoint.x) > 20
                            || Math.abs(event.getY() - downPoint.y) > 20) {
                        moved = true;
                    }
                }
                if (moved) {
                    float dx = event.getX() - downPoint.x;
                    float dy = event.getY() - downPoint.y;

                    // When zoomed in, the finger pans the page, and fitImage pulls it back if a
                    // gap opens at an edge.
                    if (zoomState > 0) {
                        imageMatrix.postTranslate(dx - lastDx, dy - lastDy);
                        centerImage.setImageMatrix(imageMatrix);
                        fitImage(centerImage);
                    } else if (adView.getVisibility() != View.VISIBLE) {
                        // dx2 is the negated horizontal drag, so dragging right (dx2 < 0) brings
                        // in the previous page.
                        float dx2 = -dx;
                        if (dx2 < 0) {
                            if (pageIndex == 0) {
                                return true;
                            }

                            PageInfo pi = (PageInfo) leftImage
                                    .getTag(-1000);
                            // The previous page is loaded into leftImage only if it does not
                            // already hold it. If loading fails the event is not consumed.
                            if (pi == null || pi.page != pageIndex - 1) {
                                pageSwiping = false;
                                if (loadPage(pageIndex - 1,
                                        leftImage, Integer.MIN_VALUE)) {
                                } else {
                                    return false;
                                }
                                leftImage.setImageMatrix(imageMatrix);
                                fitImage(leftImage);
                                leftImage
                                        .scrollTo(-leftImage.getWidth(), 0);
                            }
                            pageSwiping = true;

                            int[] displaySize = DensityUtil.getScreenSize();

                            // The left page follows the finger. On a 1080 px screen, a 300 px drag
                            // right gives scrollX 780, which shows the page's rightmost 300 px
                            // along the left side.
                            leftImage.scrollTo((int) dx2
                                    + displaySize[0], 0);


                            leftImage.setVisibility(View.VISIBLE);
                            rightImage.setVisibility(View.INVISIBLE);

                            centerImage.scrollTo((int) dx2, 0);
                        } else {
                            // On the last page a forward drag opens the ad when it is ready and
                            // otherwise does nothing; either way no page loads.
                            if (pageIndex >= pageCount - 1) {
                                if (adView.getVisibility() == View.VISIBLE) {
                                    return true;
                                } else if (adView.isReady()) {
                                    adView.show();
                                    hideControls();
                                    atLeftEdge = true;
                                    zoomState = 0;
                                    return true;
                                } else {
                                    return true;
                                }
                            }

                            PageInfo pi = (PageInfo) rightImage.getTag(-1000);

                            if (pi == null || pi.page != (pageIndex + 1)) {
                                pageSwiping = false;
                                if (!loadPage(pageIndex + 1, rightImage,
                                        Integer.MIN_VALUE)) {
                                    return false;
                                }
                                rightImage.setImageMatrix(imageMatrix);
                                fitImage(rightImage);

                                rightImage.scrollTo(-rightImage.getWidth(),
                                        0);
                            }
                            pageSwiping = true;

                            int[] displaySize = DensityUtil.getScreenSize();

                            // Mirror of the left case: a 300 px drag left on 1080 px gives -780,
                            // which shows the next page's leftmost 300 px along the right side.
                            final int scrollx = (int) dx2
                                    - displaySize[0];

                            rightImage.scrollTo(scrollx, 0);

                            rightImage.setVisibility(View.VISIBLE);
                            leftImage.setVisibility(View.INVISIBLE);

                            centerImage.scrollTo((int) dx2, 0);
                        }
                    }

                    // Remembered so the next pan step uses only the new movement.
                    lastDx = dx;
                    lastDy = dy;
                }

                return true;
            }

            return true;

        case MotionEvent.ACTION_POINTER_UP:
            // When a pinch ends the gesture returns to one-finger mode, and loaded neighbours take
            // the new zoom so a following swipe matches it.
            if (touchMode == 2) {
                touchMode = 1;
                imageMatrix.set(centerImage.getImageMatrix());
                if (rightImage.getTag(-1000) != null) {
                    rightImage.setImageMatrix(imageMatrix);
                    fitImage(rightImage);
                }
                if (leftImage.getTag(-1000) != null) {
                    leftImage.setImageMatrix(imageMatrix);
                    fitImage(leftImage);
                }
            }
            return true;

        case MotionEvent.ACTION_UP:
            if (touchMode == 1) {
                touchMode = 0;

                float x = event.getX();

                if (pageSwiping) {
                    // A drag of more than a quarter of the view width completes the page change;
                    // on 1080 px the threshold is 270 px, with rightward drags going back and
                    // leftward drags going forward.
                    if (event.getX() - downPoint.x > centerImage.getWidth() >> 2) {
                        showPrevPage();
                    } else if (Math.abs(event.getX() - downPoint.x) > centerImage.getWidth() >> 2) {
                        showNextPage();
                    } else {
                        // Below the threshold the three view references rotate and pageIndex is
                        // stepped before the opposite page call, which steps it back to the same
                        // value.
                        if (event.getX() - downPoint.x > 0) {
                            if (pageIndex <= 0) {
                                return true;
                            }
                            ImageView tempImage = centerImage;
                            centerImage = leftImage;
                            leftImage = rightImage;
                            rightImage = tempImage;
                            --pageIndex;
                            showNextPage();
                        } else {
                            if (pageIndex >= pageCount) {
                                return true;
                            }
                            ImageView tempImage = centerImage;
                            centerImage = rightImage;
                            rightImage = leftImage;
                            leftImage = tempImage;
                            ++pageIndex;
                            showPrevPage();
                        }
                    }
                    return true;
                } else {

                    // A fling that began at an edge turns the page: left direction at the left
                    // edge goes back, right direction at the right edge goes forward. Any fling
                    // from an edge ends the gesture here.
                    if (edgeTouched && !pinching) {
                        edgeTouched = false;

                        if (TouchHelper.hasFling()) {
                            if (TouchHelper.isDirection(View.FOCUS_LEFT)) {
                                if (atLeftEdge) {
                                    handleMenuItem(1);
                                    TouchHelper.reset();
                                }
                            } else if (TouchHelper
                                    .isDirection(View.FOCUS_RIGHT)) {
                                if (atRightEdge) {
                                    handleMenuItem(2);
                                    TouchHelper.reset();
                                }
                            }

                            return true;
                        }
                    }

                    if (!moved && !pinching) {
                        // A tap in the left quarter goes back, one in the right quarter goes
                        // forward, and the middle toggles the controls. On a 1080 px screen, x <
                        // 270 goes back and x > 810 goes forward.
                        if (x < rootView.getWidth() >> 2) {
                            handleMenuItem(1);
                            TouchHelper.reset();
                        } else if (x > rootView.getWidth()
                                - (rootView.getWidth() >> 2)) {
                            handleMenuItem(2);
                            TouchHelper.reset();
                        } else if (titleLayout.getVisibility() == View.VISIBLE) {
                            hideControls();
                        } else {
                            showControls();
                        }
                    }

                }
            }
            break;
        }

        return false;
    }

    /**
     * Steps back one page. If leftImage already holds that page, message 1662 is posted; otherwise
     * PrevPageLoader runs under the waiting indicator. At page 0 nothing happens.
     */
    private void showPrevPage() {
        if (pageIndex > 0) {
        	--pageIndex;
            PageInfo pi = (PageInfo)leftImage.getTag(-1000);
            if (pi != null && pi.page == pageIndex) {
            	pageHandler.sendEmptyMessage(1662);
            } else {
                showWaiting(new PrevPageLoader(this));
            }
        }
    }

    /**
     * Steps forward one page and runs NextPageLoader when rightImage does not hold that page.
     * Message 1862 is posted in either case.
     */
    private void showNextPage() {
    	++pageIndex;
        PageInfo pi = (PageInfo)rightImage.getTag(-1000);
        if (pi == null || pi.page != pageIndex) {
            showWaiting(new NextPageLoader(this));
        }
        pageHandler.sendEmptyMessage(1862);
    }

    /**
     * Maps the page's corners through the view's matrix to get its on-screen box. On each axis it
     * centres a page smaller than the screen, or closes a gap at an edge of a larger one. It also
     * updates scale, the edge flags and zoomState, and stores them in the tag. A view without a
     * tag is left alone.
     */
    private void fitImage(ImageView imageView) {
        Matrix matrix = imageView.getImageMatrix();
        PageInfo pageInfo = (PageInfo)imageView
                .getTag(-1000);
        if (pageInfo != null) {
            float[] topLeft = new float[] { 0, 0 };
            float[] bottomRight = new float[] { pageInfo.width,
                    pageInfo.height };

            // topLeft and bottomRight become screen coordinates of the scaled page, so their
            // differences are its displayed size.
            matrix.mapPoints(topLeft);
            matrix.mapPoints(bottomRight);

            float scaledHeight = bottomRight[1] - topLeft[1];
            float scaledWidth = bottomRight[0] - topLeft[0];

            float dx = 0f; // horizontal adjustment
            float dy = 0f; // vertical adjustment

            int[] displaySize = DensityUtil.getScreenSize();
            int bitmapHeight = displaySize[1];
            int bitmapWidth = displaySize[0];

            // For example, an 800x1200 page at scale 1 on a 1080x1920 screen gets dy = 360 and dx
            // = 140, which centres it, and both edge flags become true.
            if (scaledHeight < bitmapHeight) {
                dy = (bitmapHeight - scaledHeight) / 2 - topLeft[1];
            } else {
                // A larger page is moved up when its top has left a gap, or down when its bottom
                // has.
                if (topLeft[1] > 0) {
                    dy = -topLeft[1];
                } else if (bottomRight[1] < bitmapHeight) {
                    dy = bitmapHeight - bottomRight[1];
                }
            }

            if (scaledWidth < bitmapWidth) {
                atLeftEdge = true;
                atRightEdge = true;
                dx = (bitmapWidth - scaledWidth) / 2 - topLeft[0];
            } else {
                if (topLeft[0] > 0) {
                    dx = -topLeft[0];
                    atLeftEdge = true;
                    atRightEdge = false;
                } else if (bottomRight[0] < bitmapWidth) {
                    dx = bitmapWidth - bottomRight[0];
                    atRightEdge = true;
                    atLeftEdge = false;
                } else {
                    atLeftEdge = false;
                    atRightEdge = false;
                }
            }

            scale = scaledWidth / pageInfo.width;
            pageInfo.scale = scale;

            pageInfo.rightEdge = atRightEdge;
            pageInfo.leftEdge = atLeftEdge;

            // 1 means the page exceeds the screen on some axis and -1 means it fits. 3 (at least
            // four times the screen on an axis) and -3 (at most a quarter on both axes) are the
            // limits that stop further pinching.
            if (scaledHeight > bitmapHeight || scaledWidth > bitmapWidth) {
                zoomState = 1;
            } else {
                zoomState = -1;
            }

            if (scaledHeight >= (bitmapHeight << 2) || scaledWidth >= (bitmapWidth << 2)) { // enlarged
                                                                       // to
                                                                       // maximum
                zoomState = 3;
            } else {
                if (scaledHeight <= (bitmapHeight >> 2) && scaledWidth <= (bitmapWidth >> 2)) { // reduced
                                                                           // to
                                                                           // maximum
                    zoomState = -3;
                }
            }

            pageInfo.zoomState = zoomState;

            // The shared matrix takes this result, so callers that apply imageMatrix to other
            // views afterwards use the fitted version.
            imageMatrix.set(matrix);
            imageMatrix.postTranslate(dx, dy);

            imageView.setImageMatrix(imageMatrix);
        }
    }

    /**
     * The base finish runs first, then the position is persisted; any error there is only logged.
     */
    @Override
    public void finish() {
        super.finish();

        try {
            if (ndbDate != null) {
                String title = currentTitle();
                // Without a section title the progress label is the 1-based page number, such as
                // "5" for page index 4.
                if (title == null) {
                    title = String.valueOf(pageIndex + 1);
                }

                PageStore.saveProgress(this, ndbDate.getKey(),
                        pageIndex, title);
            }

            // With no pages no bookmark is written, which also avoids dividing by zero below.
            if (pageCount <= 0) {
                return;
            }
            String filePath = this.filePath;
            String chapter = currentTitle();
            int offset = pageIndex;
            // Counts the current page as read; for example page index 4 of 10 stores 50 percent.
            float progress = (float) (offset + 1) / (float) pageCount;

            BookmarkStore store = new BookmarkStore();
            store.open();

            // Deleting by path first keeps at most one bookmark record per file from this step.
            store.deleteByPath(filePath);

            BookmarkRecord record = new BookmarkRecord();
            record.setPath(filePath);
            record.setLocation(0l);
            record.setChapterName(chapter);
            record.setPercent((int) (progress * 100));
            record.setTime(System.currentTimeMillis());
            record.setSectOffset(offset);

            store.insert(record);

            store.close();

        } catch (Throwable t) {
            LogUtil.error(t);
        }
    }

    /**
     * Local pageIndex is the section index and local pageCount is the section's first page, both
     * shadowing the fields. For example, with offsets {0,10,25}, 40 pages and page 12, the section
     * is 1, starting at page 10 with 15 pages; the seek bar then gets max 14, progress 2 and the
     * label "3/15".
     */
    private void showControls() {

        int pageIndex = currentSectionIndex();
        int sectionPages = this.pageCount;
        int pageCount = this.pageCount;
        if (pageIndex != -1) {
            // A negative stored offset is treated as starting at page 0.
            pageCount = sectionOffsets[pageIndex] < 0 ? 0
                    : sectionOffsets[pageIndex];

            // The last section runs to the end of the book; any other section ends at the next
            // offset.
            sectionPages = pageIndex == sectionOffsets.length - 1 ? this.pageCount
                    : sectionOffsets[pageIndex + 1];

            sectionPages = sectionPages - pageCount;
        } else {
            // Before any section the whole book is treated as one range starting at 0.
            pageCount = 0;
        }

        // The seek bar appears only for sections longer than one page; the rotate buttons and
        // title bar always appear.
        if (sectionPages > 1) {
            jumpSeekBar.setMax(sectionPages - 1);
            jumpSeekBar.setProgress(this.pageIndex - pageCount);
            jumpLabel.setText(new StringBuilder(
                    String.valueOf(this.pageIndex - pageCount + 1)).append('/')
                    .append(sectionPages).toString());
            jumpLabel.setVisibility(View.VISIBLE);
            jumpBar.setVisibility(View.VISIBLE);
        }
        rotateLayout.setVisibility(View.VISIBLE);

        if (screenHelper != null) {
            screenHelper.show(settingContent.isFullScreen());
        }
    }

    /**
     * Inflated layout root: its width sets the tap zones and its centre is the pivot for
     * getScaleAnimation.
     */
    private ViewGroup rootView;

    @Override
    public boolean isNeedExcuteFlingExit() {
        return false;
    }

    private ScreenCallback screenCallback = new ScreenCallbackImpl(this);

    /**
     * Hides everything showControls shows; with a helper, the title bar is hidden according to the
     * fullscreen setting.
     */
    final void hideControls() {
        jumpBar.setVisibility(View.GONE);
        jumpLabel.setVisibility(View.GONE);
        rotateLayout.setVisibility(View.GONE);
        if (screenHelper != null) {
            screenHelper.hide(true, settingContent.isFullScreen());
        }
    }

    /**
     * Decodes in two passes: first the size alone, then the pixels with a power-free sample size.
     * It returns null for a missing file or one whose size cannot be read. Errors are logged and
     * also yield null.
     */
    public static Bitmap getBitmap(String path, int w, int h) {
        BufferedInputStream inputStream = null;

        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return bitmap;
            }

            inputStream = new BufferedInputStream(new FileInputStream(file));
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, opt);

            // A reported size of -1 means the bounds pass could not read the image.
            if (opt.outWidth == -1 || opt.outHeight == -1) {
                return bitmap;
            }

            int max = ComicActivity.BITMAP_MAX_PIXEL;

            // A non-positive width or height means no caller limit, leaving only the 640-pixel
            // cap.
            int maxWidth = w > 0 ? Math.min(w, max)
                    : max;
            int maxHeight = h > 0 ? Math.min(h,
                    max) : max;

            opt.inSampleSize = 1;

            if (opt.outWidth > maxWidth || opt.outHeight > maxHeight) {
                // Integer ratios take the larger reduction; for example 2000x3000 against 640
                // gives 3 and 4, so the sample size is 4 and the decode is about 500x750. A side
                // under twice the cap gives ratio 1, so a 1000 px side stays full size.
                final int widthRatio = opt.outWidth / maxWidth;
                final int heightRatio = opt.outHeight / maxHeight;
                opt.inSampleSize = Math.max(widthRatio, heightRatio);
            }

            float dstWidth = (float) Math.floor(opt.outWidth * 1.0F
                    / opt.inSampleSize);
            float dstHeight = (float) Math.floor(opt.outHeight * 1.0F
                    / opt.inSampleSize);

            if (dstWidth > max || dstHeight > max) {
                float max2 = (float) max;
                float ratio2 = Math.max(dstWidth / max2, dstHeight / max2);
                opt.outWidth = (int) Math.floor(dstWidth / ratio2);
                opt.outHeight = (int) Math.floor(dstHeight / ratio2);
            } else {
                opt.outWidth = (int) dstWidth;
                opt.outHeight = (int) dstHeight;
            }

            opt.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel and drops alpha, which halves memory compared with
            // ARGB_8888.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;

            int destWidth = opt.outWidth;
            int destHeight = opt.outHeight;

            opt.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(path, opt);
        } catch (Throwable e) {
            LogUtil.error(e);
            LogUtil.error("Bitmap getBitmap");
        } finally {
            // The stream serves only the bounds pass, because the second decode reads the file by
            // path; it is closed here in every case.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.warn(e);
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns a new filtered bitmap turned by the angle, so width and height swap for 90 or 270
     * degrees. A null input is returned as it is.
     */
    public static Bitmap getRotatedBitmap(Bitmap original, int angle) {
        if (original != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            original = Bitmap.createBitmap(original, 0, 0,
                    original.getWidth(), original.getHeight(), matrix, true);
        }
        return original;
    }

    /**
     * Only bitmap drawables are rotated; null and other drawable types come back unchanged. The
     * new drawable uses the activity's resources, so its density matches the screen.
     */
    public Drawable getRotatedDrawable(Drawable srcDrawable, int angle) {
        Drawable bitmapDrawable = srcDrawable;
        if (srcDrawable != null && srcDrawable instanceof BitmapDrawable) {
            Bitmap originalBitmap = ((BitmapDrawable) srcDrawable).getBitmap();
            originalBitmap = getRotatedBitmap(originalBitmap, angle);
            bitmapDrawable = new BitmapDrawable(getResources(), originalBitmap);
        }
        return bitmapDrawable;
    }

    /**
     * Upper limit in pixels for either side of a page decoded by getBitmap.
     */
    private static final int BITMAP_MAX_PIXEL = 640;
}
