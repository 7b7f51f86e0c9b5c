/*
 * Click handler for the plug-in detail screen: disable uninstalls, enable and the progress bar
 * both start an install, and the title back button finishes the activity.
 */
package com.baidu.shucheng91.plugin;

import android.view.View;

import com.baidu.shucheng91.R;

class DetailClickListener implements View.OnClickListener {
	final PlugInDetailActivity activity;

	DetailClickListener(PlugInDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pdf_plugin_disable:
			activity.uninstallPlugIn();
			break;
		case R.id.pdf_plugin_enable:
		case R.id.pdf_plugin_progress:
			activity.installPlugIn();
			break;
		case R.id.title_back:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
