/*
 * Screen that installs or removes a plug-in. It takes the plug-in data from the intent or starts a
 * loader thread, then shows the detail panel or an error page through PlugInHandler messages. An
 * install uses an already downloaded file when one exists and otherwise queues a download with
 * task type 14. PlugInDownloadCallback then reports progress and completion, and onDownloadUpdate
 * unpacks or installs the result. The handler is the channel through which worker threads and
 * callbacks update these views on the main thread.
 */
package com.baidu.shucheng91.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.netprotocol.PlugInBean;
import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng.ui.frame.BaseActivity;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.ndb.db.DownloadDbHelper;
import com.baidu.shucheng91.common.ServiceBinder;
import com.baidu.shucheng91.download.DownloadCallback;
import com.baidu.shucheng91.download.DownloadData;
import com.baidu.shucheng91.download.DownloadManagerService;
import com.baidu.shucheng91.download.DownloadRecord;
import com.baidu.shucheng91.download.DownloadServiceConnection;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.theme.ThemeManager;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.nd.android.pandareaderlib.util.Logger;
import com.nd.android.pandareaderlib.util.file.PathUtils;

import java.io.File;

public class PlugInDetailActivity extends BaseActivity {
	/**
	 * Null until it is loaded from the intent or by the info loader; refreshUsedState returns
	 * early while it is null.
	 */
	PlugInBean.PlugInData plugInData;
	ErrorPageView errorPage = null;
	DownloadRecord downloadRecord = null;
	private boolean installAtOnce;
	private boolean serviceBound;
	private DownloadServiceConnection serviceConnection;
	private BalanceCallback retryListener = new PlugInStatusListener(this);
	Intent intent;
	private OnClickListener clickListener = new DetailClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plughintdetail);
		// The DISPALY_DETAIL message that loadIntentData may post is handled only after onCreate
		// returns, so initViews hiding both panels does not undo showPlugInDetail.
		loadIntentData();
		initViews();
	}
	@Override
	public ActivityType getActivityType() {
		return ActivityType.plugin_detail;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The used state is re-read on every resume once the detail panel is visible, which picks
		// up an apk the system installer added or removed while the screen was paused.
		if(findViewById(R.id.tb_pdf_plugin) != null && findViewById(R.id.tb_pdf_plugin).getVisibility() == View.VISIBLE){
			refreshUsedState();
		}
		// A new connection is bound on each resume and unbound in onPause, so the download service
		// is bound only while this screen is in front.
		serviceConnection = new DownloadServiceConnectionImpl(this);
		serviceBound = ServiceBinder.getInstance().bind(getApplicationContext(),
                 DownloadManagerService.class, null, serviceConnection, Context.BIND_AUTO_CREATE, true);
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (serviceBound) {
			ServiceBinder.getInstance().unbind(getApplicationContext(),
					DownloadManagerService.class, serviceConnection,
					!DownloadDbHelper.hasRunningTask());
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	DownloadCallback downloadListener = new PlugInDownloadCallback(this);

	private void loadIntentData(){
		intent = getIntent();
		// Both extras default to true, so an intent without them installs at once and fetches the
		// plug-in info itself.
		installAtOnce = intent.getBooleanExtra("install_at_once", true);
		if(!intent.getBooleanExtra("need_get_info", true)){
			plugInData = (PlugInBean.PlugInData) getIntent().getSerializableExtra("data");
			// 2000 is PlugInHandler.DISPALY_DETAIL, so the detail panel is shown once the queued
			// message runs.
			handler.sendEmptyMessage(2000);
			return;
		}
		try {
			PlugInInfoLoader infoLoader = new PlugInInfoLoader(this);
			infoLoader.start();
		} catch (Exception e) {
			Logger.warn(e);
		}
	}
	private void initViews(){
		findViewById(R.id.tb_pdf_plugin).setVisibility(View.GONE);
		findViewById(R.id.error_layout).setVisibility(View.GONE);
		((TextView)findViewById(R.id.title_text)).setText(R.string.bdpdf_install_insttxt);
		findViewById(R.id.title_back).setOnClickListener(clickListener);
	}
	final void showPlugInDetail(){
		findViewById(R.id.tb_pdf_plugin).setVisibility(View.VISIBLE);
		findViewById(R.id.error_layout).setVisibility(View.GONE);
		((TextView)findViewById(R.id.title_text)).setText(plugInData.getName());
		
		try {
			PluginManager.loadIcon(plugInData, (ImageView) findViewById(R.id.pdf_plugin_icon));
		} catch (Exception e) {
			Logger.debug("try catch exception.");
		}
		
		((TextView)findViewById(R.id.pdf_plugin_name)).setText(plugInData.getName());
		((TextView)findViewById(R.id.pdf_plugin_size)).setText(plugInData.getSize());
		((TextView)findViewById(R.id.pdf_plugin_description)).setText(plugInData.getRemark());
		findViewById(R.id.pdf_plugin_enable).setOnClickListener(clickListener);
		findViewById(R.id.pdf_plugin_disable).setOnClickListener(clickListener);
		findViewById(R.id.pdf_plugin_progress).setOnClickListener(clickListener);
		refreshUsedState();
	}
	final void showErrorPage(){
		findViewById(R.id.tb_pdf_plugin).setVisibility(View.GONE);
		LinearLayout errorPageLayout = (LinearLayout) findViewById(R.id.error_layout);
		errorPageLayout.setVisibility(View.VISIBLE);
		errorPage = ErrorPageView.create(
				this, errorPageLayout, retryListener);
		errorPage.show();
	}
	
	final void refreshUsedState(){
		if(plugInData == null){
			return;
		}
		// The used flag is recomputed from PluginManager rather than taken from the loaded data;
		// the enable and disable buttons are always shown as opposites of it.
		boolean usedState = PluginManager.isInstalled(plugInData);
		plugInData.setUsed(usedState);
		findViewById(R.id.pdf_plugin_enable).setVisibility(plugInData.isUsed() ? View.GONE : View.VISIBLE);
		findViewById(R.id.pdf_plugin_disable).setVisibility(plugInData.isUsed() ? View.VISIBLE : View.GONE);
		findViewById(R.id.pdf_plugin_icon_mask).setSelected(plugInData.isUsed());
		findViewById(R.id.pdf_plugin_used).setSelected(plugInData.isUsed());
		((TextView)findViewById(R.id.pdf_plugin_used)).setText(plugInData.isUsed() ? R.string.is_plugin_used : R.string.is_plugin_no_used);
		findViewById(R.id.pdf_plugin_progress_layout).setVisibility(View.GONE);
		try {
			// The checker reads the download list off the main thread and posts any stored
			// progress for this plug-in back through the handler.
			PlugInDownloadChecker t = new PlugInDownloadChecker(this);
			t.start();
		} catch (Exception e) {
			Logger.warn(e);
		}
		// installAtOnce is cleared before scheduling, so the delayed REFRESH_PROGRESS click on
		// enable, and with it installPlugIn, fires at most once per activity.
		if(installAtOnce){
			installAtOnce = false;
			handler.sendEmptyMessageDelayed(PlugInHandler.REFRESH_PROGRESS, 300L);
		}
	}
	
	final void installPlugIn(){
		findViewById(R.id.pdf_plugin_enable).setVisibility(View.GONE);
		findViewById(R.id.pdf_plugin_progress_layout).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.pdf_plugin_progress_text)).setText("");
		// For types 1 and 3 an existing file is installed directly and the method returns; a
		// missing file, like any other type, breaks out of the switch to the download below.
		File plugInLibrary = null;
		// type 1 is a native library, type 3 an apk
		switch (plugInData.getType()) {
		case 1:
			String fileName = System.mapLibraryName(plugInData.getPackageName());
			// The library is looked up under /download/ by its platform library name, e.g. package
			// "foo" maps to libfoo.so on Android.
			plugInLibrary = new File(PathUtils.getAvailablePath("/download/" + fileName, 20971520L));
			if(!plugInLibrary.exists() || !plugInLibrary.isFile()){break;}
			try {
				PlugInLibInstaller t = new PlugInLibInstaller(this, plugInLibrary, fileName);
				t.start();
			} catch (Exception e) {
				Logger.warn(e);
			}
			return;
		case 3:
			plugInLibrary = new File(PluginManager.getApkPath());
			if(!plugInLibrary.exists() || !plugInLibrary.isFile()){break;}
			DensityUtil.installApk(ApplicationInit.appContext, plugInLibrary.getAbsolutePath());
			return;
		default:
			break;
		}
		((TextView)findViewById(R.id.pdf_plugin_progress_text)).setText(R.string.is_plugin_downloading_status);
		DownloadData downloadData = new DownloadData();
		downloadData.setDownloadUrl(plugInData.getDownloadUrl());
		downloadData.setName(plugInData.getName());
		// Task type 14 is what PlugInDownloadCallback and PlugInDownloadChecker filter on, so they
		// react only to this download.
		downloadData.setType(14);
		NdActionDispatcher.startDownload(this, false, downloadData);
	}
	final void uninstallPlugIn(){
		findViewById(R.id.pdf_plugin_disable).setVisibility(View.GONE);
		findViewById(R.id.pdf_plugin_progress_layout).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.pdf_plugin_progress_text)).setText(R.string.is_plugin_disabling_status);
		
		// Type 1 deletes the library file and queues REFRESH_STATUS right away; type 3 hands
		// removal to the system uninstaller and queues no refresh here.
		switch (plugInData.getType()) {
		case 1:
			((ProgressBar)findViewById(R.id.pdf_plugin_progress)).setProgress(100);
			libraryFileName = System.mapLibraryName(plugInData.getPackageName());
			File libraryFile = new File(PluginManager.libraryPath + libraryFileName);
			if(libraryFile.exists()){
				libraryFile.delete();
				((ProgressBar)findViewById(R.id.pdf_plugin_progress)).setProgress(0);
			}
			ThemeManager.getInstance().applyTheme(findViewById(R.id.pdf_plugin_progress), false);
			handler.sendEmptyMessage(PlugInHandler.REFRESH_STATUS);
			break;
		case 3:
			((ProgressBar)findViewById(R.id.pdf_plugin_progress)).setProgress(100);
			DensityUtil.uninstallApk(this, plugInData.getPackageName());
			break;
		default:
			break;
		}
	}
	/**
	 * Field initialisers run when the activity is constructed, so the handler exists before
	 * onCreate posts to it, and since it is built on the main thread it delivers messages there.
	 */
	Handler handler = new PlugInHandler(this);
	
	private String libraryFileName;

	/**
	 * Called by PlugInDownloadCallback.onFinished for the finished plug-in download; type 1 is
	 * unpacked on a worker thread, and type 3 is moved to the apk path and installed.
	 */
	public void onDownloadUpdate(DownloadData downloadData) {
		switch (plugInData.getType()) {
		case 1:
			(new UnzipTask(this, downloadData)).start();
			break;
		case 3:
			File plugInFile = new File(downloadData.getPath());
			if(!plugInFile.exists() || !plugInFile.isFile()){break;}
			File plugInToFile = new File(PluginManager.getApkPath());
			// Moving the file to PluginManager.getApkPath lets a later installPlugIn find the apk
			// without downloading it again.
			plugInFile.renameTo(plugInToFile);
			DensityUtil.installApk(ApplicationInit.appContext, plugInToFile.getAbsolutePath());
			break;
		default:
			break;
		}
	}
}
