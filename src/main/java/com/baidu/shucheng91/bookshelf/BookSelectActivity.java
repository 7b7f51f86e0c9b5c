/*
 * Shows the files and folders under a root directory as a paged grid of covers and lets the user
 * move into folders and back up. Opening a folder or going up changes currentDir, reloadFiles
 * rebuilds fileList from it, and the pager adapter, page indicator and scroll views are refreshed
 * to match. fillPage cuts fileList into pages of rows times three cells and hands each used cell
 * to bindBookView, which sets its name, download progress, cover and click tag. Covers that are
 * not yet on disk are queued as CoverLoadTask jobs on loadQueue. Static helpers and handler
 * objects read and write the activity's package-private fields directly, so currentDir, fileList,
 * atLibRoot and the mode flags are shared state.
 */
package com.baidu.shucheng91.bookshelf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import baidu.android.support.v4.view.ViewPager;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.BaseActivity;
import com.nd.android.pandareaderlib.parser.ndb.NdbHelper;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.stats.StatsHolder;
import com.baidu.shucheng91.common.widget.CircleFlowIndicator;
import com.baidu.shucheng91.download.DownloadData;
import com.baidu.shucheng91.favorite.BookMarkDao;
import com.baidu.shucheng91.favorite.BookmarkStore;
import com.baidu.shucheng91.util.DensityUtil;
import com.nd.android.pandareaderlib.util.LogUtil;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Several members are static methods that take the activity as an argument; they change its fields
 * as instance methods would.
 */
public class BookSelectActivity extends BaseActivity {

	/**
	 * Not assigned in this class; while it is null or empty, bindBookView gives every cell
	 * progress -1 and an empty key.
	 */
	private ArrayList<DownloadData> downloadList = null;
	/**
	 * Static, so it is shared by all instances: once any instance has resumed,
	 * DensityUtil.onAppResumed is not called again, even for a new instance.
	 */
	private static boolean firstResume = false;
	
	ArrayList<File> fileList;
	File currentDir;
	private TableLayout.LayoutParams rowLayoutParams;
	private ShelfAdapter shelfAdapter;
	private BookMarkDao favoriteManager;
	private StatsHolder statsHolder;
	private BookmarkStore favoriteBooks = new BookmarkStore();
	/**
	 * Value stored in pendingPageIndex when no page is waiting to be shown.
	 */
	private final int NO_PAGE = -1;
	ViewPager viewPager;
	ShelfPagerAdapter pagerAdapter;
	CircleFlowIndicator circleIndicator;
	
	View currentView;
	boolean editMode = false;
	/**
	 * True while currentDir is the root dir. reloadFiles recomputes it from the path, and it
	 * decides the title text, whether download progress is looked up, and whether scrolling can be
	 * locked.
	 */
	boolean atLibRoot = true;
	/**
	 * Holds the helpers built in onCreate; this class only adds to it.
	 */
	private List<Object> trackedObjects = new ArrayList<Object>();
	Animation fadeAnimation = new AlphaAnimation(0, 1.0f);
	EditActionMode actionMode = null;
	/**
	 * Created when first needed by onCreate or reloadFiles, and cleared on each reload. onDestroy
	 * shuts it down and sets it to null, after which loadCover ignores requests until reloadFiles
	 * creates a new queue.
	 */
	LoadQueue loadQueue = null;

	/**
	 * Both stay zero until initGridSize runs, which is why applyRowBackgrounds and updateRowItems
	 * call it when either one is zero.
	 */
	int rowCount;
	int columnCount;
	private FileBrowserHelper fileBrowser;
	Activity activityRef;
	GridHelper gridHelper;
	FilterConfig filterConfig;
	Bundle intentExtras;

	int pendingPageIndex;

	String pendingPath = null;

	boolean hasPendingUpdate = false;

	boolean inSearch = false;
	boolean listMode = false;
	boolean filterMode = false;

	String lastPath = null;

	/**
	 * While true, new cover tasks go to the back of the queue, and onResume posts a delayed
	 * message instead of refreshing. onCreate clears it.
	 */
	private boolean restoring = false;

	/**
	 * Each handler holds this activity; onCreate sends message 0 to handlerPages.
	 */
	private Handler handlerPages = new PagesHandler(this);
	Handler handlerRefresh = new RefreshHandler(this);
	Handler handlerUpdate = new UpdateHandler(this);
	private Handler handlerDelayed = new DelayedHandler(this);
	Handler handlerScroll = new ScrollHandler(this);
	private View.OnClickListener itemClickListener = new ItemClickHandler(this);

	static void useThreeColumns(BookSelectActivity activity) {
		activity.columnCount = 3;
	}

	static void resetPendingPage(BookSelectActivity activity) {
		activity.pendingPageIndex = activity.NO_PAGE;
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.bookshelf;
	}

	@Override
	protected void onDestroy() {
		// After the queue is shut down and set to null, loadCover ignores later requests.
		if (loadQueue != null) {
			loadQueue.shutdown();
			loadQueue = null;
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// The activity closes without an exit animation.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Adds nothing of its own, so currentDir and the mode flags are not put into the bundle.
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		int oldPageCount = 0;

		{
			// Ceiling division gives the page count before the resize: 25 files with 12 cells
			// gives 2 full pages plus 1 partial page, so 3.
			int cc = rowCount * columnCount;
			if (cc > 0)
				oldPageCount = fileList.size() / cc
						+ (fileList.size() % cc > 0 ? 1 : 0);
		}

		// Recomputes rows and columns for the new configuration.
		initGridSize();

		int newPageCount = 0;
		{
			int cc = rowCount * columnCount;
			if (cc > 0 && fileList != null)
				newPageCount = fileList.size() / cc
						+ (fileList.size() % cc > 0 ? 1 : 0);
		}

		// The pager moves only when the page count shrank, and it goes to the new last page. For
		// example, 25 files going from 12 to 15 cells drops from 3 pages to 2, so the pager goes
		// to page 1.
		if (newPageCount > 0 && newPageCount < oldPageCount)
			viewPager.setCurrentItem(newPageCount - 1);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// If finish throws, the error is logged and the key goes to default handling. Every other
		// key code returns true, which marks the event as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				finish();
			} catch (Exception e) {
				LogUtil.error(e);
				return super.onKeyDown(keyCode, event);
			}
		}
		return true;
	}

	/**
	 * Moves currentDir one level up, or straight to the root dir when the parent is the SD path or
	 * the private path. It then reloads the files and shows the page that holds the folder just
	 * left.
	 */
	static void goUpLevel(BookSelectActivity activity) {
		DensityUtil.onEvent(9001193, 2000);
		// Clears search focus, hides the keyboard and restores the scroll offset before the list
		// changes.
		activity.resetScrollPosition();

		String parentPath = activity.currentDir.getParent();
		if (parentPath.equalsIgnoreCase(PathUtils.getSdPath())
				|| parentPath.equalsIgnoreCase(PathUtils.getPrivatePath())) {
			activity.atLibRoot = true;
			activity.showUpLevelButton();
		}

		// The name is taken now, because currentDir is replaced in the next lines.
		String dirName = activity.currentDir.getName();
		if (activity.atLibRoot) {
			activity.currentDir = new File(PathUtils.getRootDir());
		} else {
			activity.currentDir = new File(activity.currentDir.getParent());
		}
		// Also recomputes atLibRoot from the new path.
		activity.reloadFiles();

		// jump to the page that holds the folder just left
		if (!TextUtils.isEmpty(dirName) && activity.fileList != null) {
			for (int i = 0; i < activity.fileList.size(); i++) {
				if (dirName.equalsIgnoreCase(activity.fileList.get(i).getName())) {
					// The page is the match index divided by cells per page, so index 14 with 12
					// cells lands on page 1. The name searched for is that of currentDir before the
					// move.
					int page = i / (activity.columnCount * activity.rowCount);
					activity.viewPager.setCurrentItem(page);
					break;
				}
			}
		}
		activity.viewPager.setOffscreenPageLimit(1);
		activity.pagerAdapter.refresh();
		activity.updateIndicatorVisibility();
		activity.refreshIndicator();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DensityUtil.setupDecorView(getWindow().getDecorView());
		
		// Kept for later use; it is null when the intent carries no extras.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			intentExtras = bundle;
		} else {
			intentExtras = null;
		}
		restoring = false;
		
		setContentView(R.layout.shelf_layout);
		DensityUtil.adjustWindow(getWindow());

		String settingName = "setting";
		SharedPreferences sharedPreferences = getSharedPreferences(settingName, 0);
		// When the flag is false, the activity stack is cleared. onPause always writes the flag
		// back to false.
		boolean isFromBrowser = sharedPreferences.getBoolean("isFromBrowser", false);
		if (!isFromBrowser) {
			ActivityStack.getInstance().clear();
		}
		
		activityRef = this;

		String startPath = PathUtils.getRootDir();
		currentDir = new File(startPath);
		atLibRoot = true;

		// Whether list mode is on comes from the same "setting" preferences.
		listMode = sharedPreferences.getBoolean("isListMode", false);

		circleIndicator = (CircleFlowIndicator) findViewById(R.id.shelf_viewflowindic);

		if (loadQueue == null)
			loadQueue = new LoadQueue();

		// If any step throws, the error is logged and the helpers not yet built stay null. If
		// fileBrowser is null, onResume skips refreshFileList.
		try {
			NdbHelper.init(activityRef);
			fileBrowser = FileBrowserHelper.create(activityRef);
			shelfAdapter = new ShelfAdapter(activityRef);
			favoriteManager = new BookMarkDao();
			statsHolder = new StatsHolder();
			handlerPages.sendEmptyMessage(0);
			
			trackedObjects.add(shelfAdapter);
			trackedObjects.add(favoriteBooks);
			trackedObjects.add(favoriteManager);
			trackedObjects.add(statsHolder);
		} catch (Exception e) {
			LogUtil.error(e);
		}
		
		showUpLevelButton();
		
		// In this screen the sort panel and the select-book display are shown, and the sort button
		// and the complete button are hidden.
		findViewById(R.id.shelf_sort_setting_panel).setVisibility(View.VISIBLE);
		findViewById(R.id.shelf_sort_setting_button).setVisibility(View.GONE);
		findViewById(R.id.shelf_select_book_display).setVisibility(View.VISIBLE);
		findViewById(R.id.shelf_complete_button).setVisibility(View.GONE);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored extras with those of the new intent, or with null.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			intentExtras = bundle;
		} else {
			intentExtras = null;
		}
		overridePendingTransition(R.anim.slide_enter_right, R.anim.slide_exit_left);
	}

	/**
	 * Connects pager page changes and the indicator's flow callback to this activity. It needs
	 * viewPager to be set and does nothing when there is no indicator view.
	 */
	static void initIndicator(BookSelectActivity activity) {
		if (activity.circleIndicator != null) {
			activity.viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(activity));
			activity.circleIndicator.setGetViewFlowListener(new IndicatorFlowListener(activity));
			activity.updateIndicatorVisibility();
		}
	}

	static void initUpLevelButton(BookSelectActivity activity) {
		Button up_btn = (Button) activity.findViewById(R.id.btn_uplevel);
		if (up_btn != null) {
			up_btn.setOnClickListener(new UpLevelClickListener(activity));
		}
	}

	/**
	 * Built once, from the filter, included-folder and list-file string arrays. Later calls keep
	 * the first config.
	 */
	static void initFilterConfig(BookSelectActivity activity) {
		if (activity.filterConfig == null) {
			String[] filters = activity.getResources().getStringArray(R.array.bookShelfFilter);
			String[] includeFolders = activity.getResources().getStringArray(R.array.bookShelfIncludeFolder);
			String[] listFiles = activity.getResources().getStringArray(R.array.list_file);
			activity.filterConfig = new FilterConfig(filters, includeFolders, listFiles);
		}
	}
	
	private View syncPanel;
	/**
	 * Hides the sync panel and shows the up-level button. The views are looked up again on every
	 * call, so it can be run after the views change.
	 */
	final void showUpLevelButton() {

		final Button up_btn = (Button) findViewById(R.id.btn_uplevel);
		syncPanel = findViewById(R.id.panel_btn_sync);
		if (syncPanel != null) {
			syncPanel.setVisibility(View.GONE);
		}
		if (up_btn != null) {
			up_btn.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pagerAdapter != null) {
			if (restoring == false) {
				if (!editMode && !listMode && !inSearch && fileBrowser != null) {
					refreshFileList();
				} else if (inSearch) {
					refreshPages();					
				}
			}
			else {
				// The flag is cleared first, so only one resume is deferred; the handler gets
				// message 0 after 300 ms.
				restoring = false;
				handlerDelayed.sendEmptyMessageDelayed(0, 300);
			}
		}
		if (!firstResume) {
			DensityUtil.onAppResumed();
		}
		firstResume = true;

	}
	
	@Override
	public void onSkinChanged(boolean artModel) {

		
		if (editMode) {
			findViewById(R.id.shelf_complete_button).setBackgroundResource(R.drawable.shelf_topbutton_blue_selector);
		}
		else {
			findViewById(R.id.shelf_complete_button).setBackgroundResource(R.drawable.shelf_menu_selector);
		}
		
		ActivityStack.getInstance();
		Activity topActivity = ActivityStack.getActivity(0);
		if (topActivity == this) {
			showUpLevelButton();
		}
		
		super.onSkinChanged(artModel);
	}

	@Override
	protected void onPause() {
		super.onPause();
		String settingName = "setting";
		getSharedPreferences(settingName, 0).edit().putBoolean("isFromBrowser", false).commit();
		try {
            Activity activity = activityRef;
            boolean isTopActivity = false;
            if (activity != null) {
                ActivityManager.RunningTaskInfo runningTaskInfo = ActivityStack.getTopTask();
                isTopActivity = (runningTaskInfo != null && activity.getComponentName()
                        .equals(runningTaskInfo.topActivity)) ? true : false;
            }
            if (!isTopActivity) {
                finish();
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }

	}

	/**
	 * Rebuilds fileList for currentDir. It creates the cover queue if there is none and clears it
	 * first.
	 */
	final void reloadFiles() {
		if (loadQueue == null) {
			loadQueue = new LoadQueue();
		}
		loadQueue.clear();

		// The comparison ignores case, so a path that differs from the root dir only in letter
		// case still counts as the root.
		atLibRoot = currentDir
				.getAbsolutePath()
				.equalsIgnoreCase(
						PathUtils.getRootDir());

		View labelView = findViewById(R.id.label_top);

		if (labelView != null) {
			// A subfolder shows its own name as the title; the root dir, and any folder during
			// search, show the app name.
			if (!atLibRoot && !inSearch) {
				String dirName = currentDir.getName();
				TextView labelTextView = (TextView) labelView;
				labelTextView.setText(dirName);
			} else {
				TextView labelTextView = (TextView) labelView;
				labelTextView.setText(R.string.app_name);
			}
		}

		File f = currentDir;
		ArrayList<File> result = new ArrayList<File>();
		ArrayList<File> result1 = new ArrayList<File>();
		// .ndl files from the whole subtree go into result first; BookshelfHelper then adds to
		// result and result1, and mergeFiles combines the two.
		collectNdlFiles(currentDir, result);
		BookshelfHelper.collectFiles(f.getAbsolutePath(),
				result, result1);

		BookshelfHelper.mergeFiles(result1, result);

		// fileList becomes a new list object, so refreshFileList can compare it with its earlier
		// copy.
		fileList = result;
	}

	/**
	 * Walks the tree depth-first and adds each file whose path ends in .ndl, in any letter case
	 * under the default locale, so "A.NDL" also matches.
	 */
	private void collectNdlFiles(File dir, ArrayList<File> result) {
		if (dir == null || !dir.exists() || !dir.isDirectory()) {
			return;
		}

		File[] subFiles = dir.listFiles();
		// unreadable directories give no listing
		if (subFiles == null) {
			return;
		}

		for (int i = 0; i < subFiles.length; i++) {
			if (subFiles[i].isDirectory()) {
				collectNdlFiles(subFiles[i], result);
			}
			else if (subFiles[i].getPath().toLowerCase(Locale.getDefault()).endsWith(".ndl")){
				result.add(subFiles[i]);
			}
		}
	}

	/**
	 * Moves focus onto hide_btn so that the search field loses it.
	 */
	final void clearSearchFocus() {
		if (findViewById(R.id.hide_btn) != null) {
			((View) findViewById(R.id.hide_btn)).requestFocus();
			((View) findViewById(R.id.hide_btn)).requestFocusFromTouch();
		}
	}

	/**
	 * Only at the root in plain browsing: locks scrolling of the current page when fileList is
	 * empty and unlocks it otherwise. The scroll view is the page view's grandparent, and any cast
	 * or null error is logged.
	 */
	static void updateScrollState(BookSelectActivity activity) {
		if (activity.atLibRoot && !activity.listMode && !activity.filterMode && !activity.inSearch) {
			try {
				if (activity.fileList.size() == 0) {
					((BookShelfScrollView) activity.pagerAdapter.getPageView(activity.viewPager.getCurrentItem())
							.getParent().getParent()).disableScroll();
				} else {
					((BookShelfScrollView) activity.pagerAdapter.getPageView(activity.viewPager.getCurrentItem())
							.getParent().getParent()).enableScroll();
				}
			} catch (Exception e) {
				LogUtil.error(e);
			}
		}
	}

	/**
	 * After the adapter refresh, a current page that is now past the end is clamped to the last
	 * page. For example, page 3 with 2 pages goes to page 1.
	 */
	final void refreshPages() {
		if (pagerAdapter != null) {
			
			pagerAdapter.refresh();
			int position = viewPager.getCurrentItem();
			if (position >= pagerAdapter.getPageCount()) {
				viewPager.setCurrentItem(pagerAdapter.getPageCount() - 1);
			}

			refreshIndicator();			
		}

		updateIndicatorVisibility();

	}

	/**
	 * Reapplies the background color and logo to each page container and makes each row
	 * transparent.
	 */
	final void applyRowBackgrounds() {
		if (pagerAdapter == null)
			return;

		if (columnCount == 0 || rowCount == 0)
			initGridSize();

		int pageCellCount = rowCount * columnCount;

		for (int i = 0; i < pagerAdapter.getPageCount(); i++) {
			BookShelfTableLayout layout = (BookShelfTableLayout) pagerAdapter
					.getPageView(i);
			if (layout == null)
				continue;

			View each = (View) (layout.getParent().getParent());

			if (each != null) {
				View scroll = each.findViewById(R.id.panel_scrollView);
				scroll.setBackgroundColor(getResources().getColor(
						R.color.common_background));

				View img_logo = each.findViewById(R.id.img_logo);
				img_logo.setBackgroundResource(R.drawable.load_bg);

				if (!(each instanceof ImageView)) {
					each.findViewById(R.id.shelf_tablelayout);
				}
			}

			int firstItemIndexInPage = pageCellCount * i;
			int firstItemIndexInRow = firstItemIndexInPage;

			// firstItemIndexInRow minus firstItemIndexInPage equals j, so the row index is j
			// divided by the column count. With 3 columns, j = 6 gives row 2, and each row is
			// colored once, at its first cell.
			for (int j = 0; j < pageCellCount; j++) {

				LinearLayout rowView = (LinearLayout) layout
						.getChildAt((firstItemIndexInRow - firstItemIndexInPage)
								/ gridHelper.getColumnCount());
				if (j % columnCount == 0 && rowView != null)
					rowView.setBackgroundColor(getResources().getColor(
							R.color.transparent));

				firstItemIndexInRow++;
			}
		}
	}

	/**
	 * Queues a cover task for a cell. Normally it goes to the front, so the newest bound cell
	 * loads first; while restoring, it goes to the back.
	 */
	private void loadCover(String ownerPath, ImageView imageView, File file) {
		if (loadQueue == null)
			return;
		CoverLoadTask coverLoadTask = new CoverLoadTask(this, file, ownerPath,
				imageView);
		if (!restoring)
			loadQueue.addFirst(coverLoadTask);
		else
			loadQueue.addLast(coverLoadTask);
	}
	
	/**
	 * Binds the file at position in fileList to one cell: name, download progress, cover, click
	 * tag and delete button.
	 */
	private void bindBookView(View itemView, int position) {
		
		final File file = fileList.get(position);
		String fileName = file.getName();
		String filePath = file.getAbsolutePath();

		TextView book_name = (TextView) itemView.findViewById(R.id.book_name);
		BookshelfHelper.setBookName(filePath, book_name, gridHelper.getNameStyle());
		
		final BookShelfImageView imageView = (BookShelfImageView) itemView.findViewById(R.id.shelf_cover);
		
		// -1 and an empty key mean that no download matched the file's path.
		int nProgress = -1;
		String strKey = "";
		if (atLibRoot 
				&& downloadList != null
				&& !downloadList.isEmpty()) {
			for (int i = 0; i < downloadList.size(); i++) {
				DownloadData data = downloadList.get(i);
				if (data != null && data.getPath().equalsIgnoreCase(fileList.get(position).getPath())) {
					nProgress = data.getProgress();
					strKey = data.getId();
					break;
				}
			}
		}
		
		imageView.setDownloadProgress(nProgress);
		imageView.setText(fileName);
		imageView.setFilePath(filePath);

		// The cached drawable is shown first; the branches below may replace it or keep it while a
		// load is queued.
		imageView.setImageDrawable(CoverManager.instance.getCoverDrawable(file.getAbsolutePath()));

		boolean showText = false;
		// A file with no cover shows its text. A file whose cover exists on disk shows that
		// bitmap. A file whose cover file is missing queues a load and shows text meanwhile. A
		// folder is always queued.
		if (file.isFile()) {
			if (!BookFileNames.hasCover(filePath)) {
				showText = true;
			} else {
				String strCoverPath = BookFileNames
						.getCoverPath(filePath);
				if (strCoverPath != null
						&& new File(strCoverPath).exists()) {
					imageView.setImageBitmap(CoverManager.generator.loadBitmap(new File(strCoverPath)));
					imageView.setTextShow(false);
				} else {
					loadCover(currentDir.getAbsolutePath(),
							imageView, fileList.get(position));
					showText = true;
				}
			}
		} else {
			imageView.loadCover(true);
			loadCover(currentDir.getAbsolutePath(), imageView,
					fileList.get(position));
		}

		if (showText)
			imageView.setTextShow(true);
		
		if (imageView != null) {
			// An existing ItemTag is updated in place, so a reused cell keeps one tag object that
			// carries the index, file and key.
			Object tag = imageView.getTag();
			if (tag instanceof ItemTag) {
				((ItemTag) tag).setIndex(position);
				((ItemTag) tag).setFile(file);
				((ItemTag) tag).setKey(strKey);
			} else {
				imageView.setTag(new ItemTag(position, file, strKey));
			}	
			imageView.setOnClickListener(itemClickListener);
		}

		final ImageButton btn_delete = (ImageButton) itemView
				.findViewById(R.id.shelf_delete);
		
		if (btn_delete != null) {
			// The delete button is brought to front so it draws above the cover; outside edit mode
			// it takes no space.
			if (editMode) {
				btn_delete.bringToFront();
				btn_delete.setVisibility(View.VISIBLE);				
			} else {
				btn_delete.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clears search focus and the keyboard on the current page, then opens the entry at index if
	 * it is in range and is a folder. Plain files and out-of-range indexes change nothing, and a
	 * folder opens on page 0.
	 */
	static void openFolder(BookSelectActivity activity, int index) {
		View pageView = activity.pagerAdapter.getPageView(activity.viewPager.getCurrentItem());
		if (pageView != null && ((View) pageView.getParent()).findViewById(R.id.search_text) != null) {
			((View) pageView.getParent()).findViewById(R.id.search_text).clearFocus();
			DensityUtil.hideKeyboard(((View) pageView.getParent()).findViewById(R.id.search_text));
			activity.clearSearchFocus();
		}
		if (activity.fileList != null && activity.fileList.size() > index) {
			File file = activity.fileList.get(index);
			if (file != null && file.isDirectory()) {
				activity.atLibRoot = false;
				activity.currentDir = file;
				activity.showUpLevelButton();
				activity.reloadFiles();
				activity.pagerAdapter.refresh();
				activity.viewPager.setCurrentItem(0);
				activity.updateIndicatorVisibility();
				activity.refreshIndicator();
			}
		}
	}

	/**
	 * Built once and shared by every row. The row height is read from gridHelper on the first call
	 * only, so gridHelper must be set by then.
	 */
	final TableLayout.LayoutParams getRowLayoutParams() {
		if (rowLayoutParams == null) {
			rowLayoutParams = new TableLayout.LayoutParams(
					TableLayout.LayoutParams.MATCH_PARENT, gridHelper.getRowHeight());
			rowLayoutParams.weight = 1;

			rowLayoutParams.leftMargin = DensityUtil.dipToPx(10.0F);
			rowLayoutParams.rightMargin = DensityUtil.dipToPx(10.0F);
		}
		return rowLayoutParams;
	}

	/**
	 * Fills one page's table layout with rows of three cells, binding files from index page ×
	 * cells onward. Existing cells are reused when the page already has full rows.
	 */
	static void fillPage(BookSelectActivity activity, Context context, BookShelfTableLayout layout, int page,
			GridHelper helper) {
		if (layout != null) {
			layout.setLibRoot(activity.atLibRoot);
		}
		helper.getColumnCount();
		int rows = helper.getRowCount();
		// For example, 4 rows give 12 cells per page.
		int pageCellCount = rows * 3;
		int itemCount = 0;

		// step back to the last page that still has items
		for (; page > 0 && activity.fileList.size() <= pageCellCount * page; page--) {
		}
		if (activity.fileList.size() > pageCellCount * page) {
			itemCount = activity.fileList.size() - pageCellCount * page;
		}
		if (itemCount > pageCellCount) {
			itemCount = pageCellCount;
		}

		// existing rows can be reused only when every cell is already built
		boolean reusable;
		if (layout.getChildCount() == rows) {
			reusable = true;
			outer: for (int i = 0; i < rows; i++) {
				ViewGroup row = (ViewGroup) layout.getChildAt(i);
				if (row.getChildCount() != 3) {
					reusable = false;
					break;
				}
				for (int j = 0; j < 3; j++) {
					if (((ViewGroup) row.getChildAt(j)).getChildCount() == 0) {
						reusable = false;
						break outer;
					}
				}
			}
		} else {
			reusable = false;
		}

		// Unused cells become INVISIBLE rather than GONE, so they keep their space and the grid
		// does not shift. Clearing the tag drops the old file from the cell.
		if (reusable) {
			ViewGroup rowView = null;
			for (int i = 0; i < pageCellCount; i++) {
				int column = i % 3;
				if (column == 0) {
					rowView = (ViewGroup) layout.getChildAt(i / 3);
					rowView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
				}
				View itemView = rowView.getChildAt(column);
				if (i < itemCount) {
					activity.bindBookView(itemView, pageCellCount * page + i);
					itemView.setVisibility(View.VISIBLE);
				} else {
					itemView.setTag(null);
					itemView.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			// Starts a new row at every third cell and adds it to the layout right away; the
			// following cells join the same row object.
			LinearLayout rowView = null;
			for (int i = 0; i < pageCellCount; i++) {
				if (i % 3 == 0) {
					rowView = new LinearLayout(context);
					rowView.setOrientation(LinearLayout.HORIZONTAL);
					rowView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
				}
				View itemView = View.inflate(context, R.layout.shelf_book_layout, null);
				if (i < itemCount) {
					itemView.setVisibility(View.VISIBLE);
					activity.bindBookView(itemView, pageCellCount * page + i);
				} else {
					itemView.setTag(null);
					itemView.setVisibility(View.INVISIBLE);
				}
				// One params object with weight 1 is shared by all cells, so the cells in a row
				// get equal widths.
				if (activity.itemLayoutParams == null) {
					activity.itemLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					activity.itemLayoutParams.weight = 1.0F;
				}
				itemView.setLayoutParams(activity.itemLayoutParams);
				if (rowView != null) {
					rowView.addView(itemView);
				}
				if (i % 3 == 0 && rowView != null) {
					layout.addView(rowView, activity.getRowLayoutParams());
				}
			}
			// Pads a short last row with empty layouts up to three children.
			if (rowView != null && rowView.getChildCount() > 0 && rowView.getChildCount() < 3) {
				int childCount = rowView.getChildCount();
				for (int i = 0; i < 3 - childCount; i++) {
					rowView.addView(new LinearLayout(activity), activity.getRowLayoutParams());
				}
			}
			// Adds empty rows until the layout has rows children, so every page has the same
			// height.
			if (layout.getChildCount() < rows) {
				int childCount = layout.getChildCount();
				for (int i = 0; i < rows - childCount; i++) {
					LinearLayout emptyRow = new LinearLayout(context);
					emptyRow.setOrientation(LinearLayout.HORIZONTAL);
					emptyRow.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
					layout.addView(emptyRow, activity.getRowLayoutParams());
				}
			}
		}

		// Records the grid size and the used cell count on the layout.
		layout.setColCount(3);
		layout.setRowCount(rows);
		layout.setItemCount(itemCount);
		// Only when the grandparent is a BookShelfScrollView: gives it the show-top listener and
		// the search and scroll distances from dimensions.
		if (layout.getParent().getParent() instanceof BookShelfScrollView) {
			((BookShelfScrollView) layout.getParent().getParent()).setShowTopListener(activity.showTopListener);
			BookShelfScrollView scrollView = (BookShelfScrollView) layout.getParent().getParent();
			scrollView.setSearchDistance(DensityUtil.getDimensionPixel(R.dimen.shelf_search_distance));
			BookShelfScrollView scrollView1 = (BookShelfScrollView) layout.getParent().getParent();
			scrollView1.setScrollDistance(DensityUtil.getDimensionPixel(R.dimen.shelf_scroll_distance));
		}
		if (activity.editMode) {
			activity.updateRowItems(layout, page);
		}
	}

	/**
	 * Shared by every cell that fillPage creates; made on first use.
	 */
	LinearLayout.LayoutParams itemLayoutParams = null;

	/**
	 * Creates a new GridHelper on each call and copies its column and row counts.
	 */
	final void initGridSize() {
		gridHelper = new GridHelper(this);
		columnCount = gridHelper.getColumnCount();
		rowCount = gridHelper.getRowCount();
	}

	/**
	 * In edit mode, locks scrolling, raises the drag layer and gives the layout the draw view;
	 * otherwise, unlocks scrolling.
	 */
	private void updateRowItems(BookShelfTableLayout layout, int page) {

		if (layout == null)
			return;
		
		if (editMode) {
			((BookShelfScrollView)layout.getParent().getParent()).disableScroll();
			findViewById(R.id.layout_drag).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_drag).bringToFront();
			layout.setDrawView((ImageView)findViewById(R.id.draw_view));
		}
		else {
			((BookShelfScrollView)layout.getParent().getParent()).enableScroll();
		}
		((BookShelfScrollView)layout.getParent().getParent()).setEditWindowShow(editMode);

		for (int i = 0; i < layout.getChildCount(); i++) {
			LinearLayout vg = (LinearLayout) layout.getChildAt(i);
			for (int j = 0; j < vg.getChildCount(); j++) {

				if (columnCount == 0 || rowCount == 0)
					initGridSize();
				// The index is cells per page × page + columns × row + column. For example, a 4×3
				// grid, page 1, row 2, column 1 gives 12 + 6 + 1 = 19. The loop stops at the first
				// index past the list.
				int itemIndex = rowCount * columnCount * page + columnCount * i + j;
				if (itemIndex >= fileList.size())
					return;
				View itemView = vg.getChildAt(j);
				if (!editMode) {
					ImageButton btn_delete = (ImageButton) itemView
							.findViewById(R.id.shelf_delete);
					if (btn_delete != null)
						btn_delete.setVisibility(View.GONE);
				}
			}
		}
	}

	final void refreshFileList() {
		// The copy is taken because reloadFiles replaces fileList. List.equals then compares the
		// two lists file by file, in order.
		ArrayList<File> oldFileList = new ArrayList<File>();
		if (fileList != null)
			oldFileList.addAll(fileList);

		reloadFiles();
		if (!oldFileList.equals(fileList)) {
			refreshPages();
		} else {
			// The same files in the same order only get their backgrounds reapplied; any change
			// rebuilds the pages.
			applyRowBackgrounds();
		}
	}

	/**
	 * Updates visibility and marks the indicator's parent for a new layout on the next pass.
	 */
	final void refreshIndicator() {
		if (circleIndicator != null) {
			updateIndicatorVisibility();
			View view = (View) circleIndicator.getParent();
			view.forceLayout();
		}
	}

	static void hideSoftInput(BookSelectActivity activity) {
		// When nothing has focus, getCurrentFocus returns null and the NullPointerException is
		// caught here.
		try {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			// no focused window to hide the keyboard from
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only in list mode with an action mode present.
		if (listMode)
			if (actionMode != null)
				EditActionMode.refresh();
	}

	/**
	 * Clears search focus and the keyboard, then scrolls the current page's grandparent to
	 * shelf_scroll_distance. It returns true only when it scrolled; it returns false when the page
	 * is already there, has no view, or is not a BookShelfTableLayout.
	 */
	final boolean resetScrollPosition() {
		View currentView = pagerAdapter.getPageView(viewPager
				.getCurrentItem());
		if (currentView != null) {
			View view = (View) currentView.getParent();
			if (view.findViewById(R.id.search_text) != null) {
				view.findViewById(R.id.search_text).clearFocus();
				DensityUtil.hideKeyboard(view.findViewById(R.id.search_text));
			}
			clearSearchFocus();
			
			if (currentView instanceof BookShelfTableLayout) {
				if (((View) currentView.getParent().getParent()).getScrollY() != DensityUtil
						.getDimensionPixel(R.dimen.shelf_scroll_distance)) {

					((View) currentView.getParent().getParent()).scrollTo(0,
							DensityUtil.getDimensionPixel(R.dimen.shelf_scroll_distance));
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Hidden when there is no adapter or exactly one page; any other page count shows it.
	 */
	final void updateIndicatorVisibility() {
		if (circleIndicator != null) {
			if (pagerAdapter != null && pagerAdapter.getPageCount() != 1) {
				circleIndicator.setVisibility(View.VISIBLE);
			} else {
				circleIndicator.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * fillPage passes this listener to each page's scroll view.
	 */
	ShowTopListener showTopListener = new TopListener(this);

}
