/*
 * Main-thread message hub for PlugInDetailActivity: worker threads and callbacks send these codes
 * to show the detail or error page, refresh buttons and progress, toggle the waiting indicator and
 * report the unzip result. REFRESH_STATUS_PRE and REFRESH_PROGRESS_STATUS both end by queuing
 * REFRESH_STATUS, which re-reads the installed state.
 */
package com.baidu.shucheng91.plugin;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.pdf.view.PdfViewActivity;
import com.baidu.shucheng91.common.ResultMessage;

class PlugInHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case REFRESH_STATUS_PRE:
			// msg.obj must be a ResultMessage, as UnzipTask sends; code 0 takes the installed
			// path.
			ResultMessage resultMessage = (ResultMessage)msg.obj;
			if(resultMessage.getCode() == 0){
				ToastUtil.showFormatted(R.string.is_plugin_installed, activity.plugInData.getName());
				String path = activity.getIntent().getStringExtra("file_path");
				int offset = activity.getIntent().getIntExtra("offset", 0);
				// When the intent carries file_path, the PDF opens at the given offset, which
				// defaults to 0, and this screen closes without a status refresh.
				if(!TextUtils.isEmpty(path)){
					PdfViewActivity.open(activity, path, offset);
					activity.finish();
					return;
				}
			}else{
				ToastUtil.showFormatted(R.string.is_plugin_no_install, activity.plugInData.getName());
			}
			activity.handler.sendEmptyMessage(PlugInHandler.REFRESH_STATUS);
			break;
		case REFRESH_STATUS:
			activity.refreshUsedState();
			break;
		case DISPALY_DETAIL:
			activity.showPlugInDetail();
			break;
		case REFRESH_PROGRESS_PRE:
			activity.findViewById(R.id.pdf_plugin_progress_layout).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.pdf_plugin_enable).setVisibility(View.GONE);
			activity.findViewById(R.id.pdf_plugin_disable).setVisibility(View.GONE);
			((ProgressBar)activity.findViewById(R.id.pdf_plugin_progress)).setProgress(msg.arg1);
			break;
		case REFRESH_PROGRESS_STATUS:
			((ProgressBar)activity.findViewById(R.id.pdf_plugin_progress)).setProgress(100);
			activity.handler.sendEmptyMessage(PlugInHandler.REFRESH_STATUS);
			break;
		case DISPALY_ERROR_PAGE:
			activity.showErrorPage();
			break;
		case REFRESH_PROGRESS:
			// Simulates a tap on the enable button, which runs installPlugIn through
			// DetailClickListener.
			activity.findViewById(R.id.pdf_plugin_enable).performClick();
			break;
		case ZIP_START:
			activity.showWaiting(false, 1);
			break;
		case ZIP_FILE:
			activity.hideWaiting();
			break;
		default:
			break;
		}
	}
	static final int DISPALY_DETAIL = 2000;
	static final int DISPALY_ERROR_PAGE = 2100;
	static final int REFRESH_STATUS = 1300;
	static final int REFRESH_STATUS_PRE = 1000;
	static final int ZIP_START = 1100;
	static final int ZIP_FILE = 1200;
	static final int REFRESH_PROGRESS = 1400;
	static final int REFRESH_PROGRESS_PRE = 3000;
	static final int REFRESH_PROGRESS_STATUS = 3100;
	
	final PlugInDetailActivity activity;
	PlugInHandler(PlugInDetailActivity activity){
		this.activity = activity;
	}
}
