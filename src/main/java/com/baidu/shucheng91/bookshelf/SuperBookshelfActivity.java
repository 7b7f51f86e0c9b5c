/*
 * An abstract base activity for the main bookshelf, normally hosted inside a ShuCheng activity
 * group that it reaches through getParent. onResume lazily builds an InitChecker and starts page
 * statistics while setup is unfinished, and onPause flushes favorites. Update checks are throttled
 * by a stored last-check time and tied to one UpdateChecker held until onDestroy. Activity results
 * go to the parent's SlideMenuHelper first and reach the subclass's handleActivityResult only when
 * that helper declines them. Subclasses supply edit mode, cover loading and book refresh.
 */
package com.baidu.shucheng91.bookshelf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.PageStatistics;
import com.baidu.shucheng91.UserStateManager;
import com.baidu.shucheng91.bookshelf.newbookshelf.NewBookshelfView;
import com.baidu.shucheng91.common.guide.CodeGuideSettings;
import com.baidu.shucheng91.common.guide.ShelfGuideActivity;
import com.baidu.shucheng91.config.NotificationConfig;
import com.baidu.shucheng91.download.DownloadManager;
import com.baidu.shucheng91.favorite.FavoriteManager;
import com.baidu.shucheng91.home.ShuCheng;
import com.baidu.shucheng91.home.SlideMenuHelper;
import com.baidu.shucheng91.init.InitChecker;
import com.baidu.shucheng91.init.InitCheckerBuilder;
import com.baidu.shucheng91.init.InitCheckerMode;
import com.baidu.shucheng91.update.UpdateChecker;
import com.baidu.shucheng91.update.UpdateListener;
import com.baidu.shucheng91.update.UpdateRules;
import com.nd.android.pandareaderlib.util.LogUtil;
import com.nd.android.pandareaderlib.util.VersionInfo;

/**
 * 主书架父类
 *
 */
public abstract class SuperBookshelfActivity extends BaseActivity {

	/**
	 * Built once, on the first loadNecessaryConfig call.
	 */
	private InitChecker initChecker;
	
	/**
	 * Stops the guide from being launched twice by this instance.
	 */
	private boolean guideShown = false;

	private UpdateChecker updateChecker;
	
	public NewBookshelfView newBookshelf;
	
	public final void setNewBookshelf(NewBookshelfView newBookshelf) {
		this.newBookshelf = newBookshelf;
	}
	
	protected boolean needsRefresh = false;
	
	protected Handler handler = new BookshelfHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		loadNecessaryConfig();
	}

	public void onShelfVisible() {}

	public void onShelfHidden() {}

	public void refreshParent() {
		// Requires the parent to be a ShuCheng: any other parent throws ClassCastException, and a
		// null parent throws NullPointerException.
		ShuCheng sc = (ShuCheng) getParent();
		sc.reinitialize();
	}

	public void onShelfReady() {}

	public View getIgnoredView() {
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		FavoriteManager.getInstance().flush();
	}

	public final void addUpdateListener(UpdateListener listener) {
		// Listeners added before checkForUpdates has created a checker are dropped.
		if (updateChecker != null) updateChecker.addListener(listener);
	}
	
	public final void addSlideMenuListener(UpdateListener listener) {
		Activity activity = getParent();
		SlideMenuHelper helper = ((ShuCheng)activity).getSlideMenuHelper();
		if (helper != null) {
			helper.addUpdateListener(listener);
		}
	}
	
	/**
	 * 检查升级
	 */
	public final synchronized void checkForUpdates() {
		// Runs only when the user state is 0, and at most once per checker. If
		// UpdateChecker.create returns null, a later call tries again.
		if (UserStateManager.getInstance().getState() != 0) return;
		if (updateChecker != null) return;
		updateChecker = UpdateChecker.create(this, false, true);
		if (updateChecker != null) {
			long nowCheckTime = System.currentTimeMillis();
			boolean set = false;
			// The default interval is 86400000 ms (24 h), or 48 h when DownloadManager is
			// disabled, and the test interval overrides both. A last check 30 h ago on the default
			// interval starts a new check.
			long time = 86400000L;
			if (NotificationConfig.getInstance().isTestEnabled()) {
				time = NotificationConfig.getInstance().getTestInterval();
			} else if (!DownloadManager.isEnabled()){
				time = 172800000L;
			}
			if (!UpdateRules.isCheckDisabled() && nowCheckTime - ApplicationInit.appContext.getSharedPreferences("setting", 0)
					.getLong("lastCheckTime", 0L) > time) {
				set = true;
			}
			if (set) {
				// The time is saved before startCheck, so the next attempt waits a full interval
				// whatever the check's outcome.
				UpdateRules.saveLastCheckTime(nowCheckTime);
				updateChecker.startCheck();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateChecker != null) {
			updateChecker.destroy();
			updateChecker = null;
		}
		newBookshelf = null;
	}
	
	protected final void dispatchGroupAction(int action) {
		Activity activity = getParent();
		// Action 0 toggles the slide menu and 2 the secondary menu. Other values do nothing, as
		// does a parent outside the ShuCheng group.
		if (isInShuChengActivityGroup(activity)) {
			switch (action) {
			case 0:
				((ShuCheng)activity).toggleSlideMenu();
				break;
			case 2:
				((ShuCheng)activity).toggleSecondaryMenu();
				break;
			default:
				break;
			}
		}
	}
	
	public final void showGuideIfNeeded() {
		if (!guideShown && UserStateManager.getInstance().isGuideEnabled()) {
			if (CodeGuideSettings.getInstance().isEnabled()) {
				try {
					// Blocks the calling thread for 800 ms before the guide opens.
					Thread.sleep(800L);
				} catch (InterruptedException e) {
					LogUtil.error(e);
				}
				Intent intent = new Intent(this, ShelfGuideActivity.class);
				// Started from the parent with request code 1220, so the result is delivered to
				// the parent activity.
				getParent().startActivityForResult(intent, 1220);
				overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
				guideShown = true;
			}
		}
	}

	/**
	 * 先交给SlideMenuHelper处理，未处理时再交给子类
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getParent();
		SlideMenuHelper helper = null; 
		if (activity != null && activity instanceof ShuCheng) {
			helper = ((ShuCheng) activity).getSlideMenuHelper();
		}
		if (helper == null || !helper.handleActivityResult(requestCode, data)) {
			handleActivityResult(requestCode, resultCode, data);
		}
	}

	public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void setEditMode(boolean editMode);

	public final void updateStartupMode() {
		// Mode 2 becomes mode 1 and the shelf-type logic is skipped. needsRefresh is cleared on
		// both paths.
		if (BookshelfUtil.getShelfMode() == 2) {
			BookshelfUtil.setShelfMode(1);
		} else {
			if (this.needsRefresh || BookshelfUtil.needsShelfTypeUpdate()) {
				int shelfType = 0;
				if (TextUtils.isEmpty(VersionInfo.versionName)) {
					shelfType = 1;
				} else {
					int index = 0;
					// Only one digit is read, after an optional leading 'v'. "v4.2" gives 4, which
					// is below 5, so the type becomes 2. "5.0" gives 5, so nothing changes. A
					// non-digit there throws NumberFormatException.
					if (VersionInfo.versionName.substring(0, 1).equalsIgnoreCase("v")) {
						index = 1;
					}
					int curVersion = Integer.parseInt(VersionInfo.versionName.subSequence(index, index + 1).toString());
					if (curVersion < 5) {
						shelfType = 2;
					}
				}
				// This condition forces type 1 whatever the version gave.
				if (BookshelfUtil.needsShelfTypeUpdate()) {
					shelfType = 1;
				}
				if (shelfType != 0) {
					BookshelfUtil.setShelfType(shelfType);
				}
			}
		}
		this.needsRefresh = false;
	}

	public abstract void onCoverLoaded(boolean success, Bitmap bmp, boolean isGetCoverLable);

	public abstract void refreshBooks();

	public final synchronized void loadNecessaryConfig() {
		if (initChecker == null) {
			InitCheckerBuilder builder = new InitCheckerBuilder(this);
			builder.setMode(InitCheckerMode.NECESSARY);
			initChecker = builder.build();
		}
		// Statistics start while setup is not done or the necessary-config checker has not
		// finished.
		if (!UserStateManager.getInstance().isSetupDone() || !initChecker.isFinished()) {
			PageStatistics.prepare(this);
			PageStatistics.start(this);
		}
	}
	
	public final boolean isParentPageShowing() {
		Activity activity = getParent();
		if (isInShuChengActivityGroup(activity)) {
			// Returns false whenever the parent is outside the ShuCheng group.
			return ((ShuCheng)activity).isSlideMenuOpen();
		}
		return false;
	}
	
	@Override
	protected void enterAnimation() {
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void exitAnimation() {
		overridePendingTransition(0, 0);
	}
}
