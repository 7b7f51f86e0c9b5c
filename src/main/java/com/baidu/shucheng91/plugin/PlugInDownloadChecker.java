/*
 * Worker thread that scans the stored downloads for this plug-in's type 14 task. It posts the
 * task's progress to the handler as REFRESH_PROGRESS_PRE, with arg1 carrying the stored value, not
 * divided by 10 as in onProgress.
 */
package com.baidu.shucheng91.plugin;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.ndb.db.DownloadDbHelper;
import com.baidu.shucheng91.download.DownloadData;

import java.util.ArrayList;

class PlugInDownloadChecker extends Thread {
	@Override
	public void run() {
        ArrayList<DownloadData> downloadDatas = DownloadDbHelper.getDownloadList(ApplicationInit.appContext);
        for (int i=0; i<downloadDatas.size(); i++) {
            DownloadData downloadData = downloadDatas.get(i);
            // Reads activity.plugInData on this thread; refreshUsedState starts the checker only
            // after checking that it is non-null.
            String id = ApplicationInit.appContext.getString(R.string.app_has_not_finished) + "_" + activity.plugInData.getName();
            if(downloadData.getType() == 14 && downloadData.getId().equals(id)){
            	activity.handler.sendMessage(
            			activity.handler.obtainMessage(
            					PlugInHandler.REFRESH_PROGRESS_PRE, downloadData.getProgress(), 0));
            }
        }
	}
	final PlugInDetailActivity activity;
	PlugInDownloadChecker(PlugInDetailActivity activity){
		this.activity = activity;
	}
}
