/*
 * Dispatches clicks on the settings rows. Four rows open managed dialogs by id through showDialog.
 * The clear row calls clearCache with two paths taken from the launching intent, then shows either
 * a toast or the cache dialog. The theme row opens the reading-UI settings screen.
 */
package com.baidu.shucheng.setting;

import android.content.Intent;
import android.view.View;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.setting.CacheClearDialog;
import com.baidu.shucheng91.setting.SettingReadUIActivity;

class MainClickListener implements View.OnClickListener {
    
		private final SettingSenior activity;
		
		MainClickListener(SettingSenior activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.title_button1: {
					activity.showDialog(9);
					break;
				}
				case R.id.title_button: {
					activity.showDialog(5);
					break;
				}
				case R.id.title_button2: {
					activity.showDialog(6);
					break;
				}
				case R.id.title_button3: {
					activity.showDialog(10);
					break;
				}
				case R.id.clear: {
					// The row is made unclickable while the cache work runs and is made clickable
					// again after it; refreshSettings also re-enables it.
					v.setClickable(false);
					CacheClearDialog.clearCache(activity.getIntent().getStringExtra("absolutePath"),
						activity.getIntent().getStringExtra("real_path"));
			        // The static totalBytes is read right after clearCache; zero shows the
			        // empty-content toast instead of the dialog.
			        if(CacheClearDialog.totalBytes == 0) {
			        	ToastUtil.showResource(R.string.clear_empty_content);
			        } else {
			        	CacheClearDialog.getInstance().show(activity,
								activity.getIntent().getStringExtra("absolutePath"),
								activity.getIntent().getStringExtra("real_path"));
			        }
					v.setClickable(true);
					break;
				}
				case R.id.title_button_theme:
				{
					Intent intent = new Intent(activity, SettingReadUIActivity.class);
					activity.startActivity(intent);
					break;
				}
			}
		}
	}
