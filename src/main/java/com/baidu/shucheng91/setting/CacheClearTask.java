/*
 * Runs the actual clearing off the UI thread. It signals start, empties the book database and the
 * plugin temp data, then deletes the filtered contents of each scan root while reporting to the
 * dialog's progress callback, and finally signals finish.
 */
package com.baidu.shucheng91.setting;

import android.text.TextUtils;

import com.baidu.netprotocol.NdDataHelper;
import com.baidu.shucheng91.util.file.FileCopyHelper;

import java.io.File;
import java.util.LinkedList;

class CacheClearTask implements Runnable {

	final CacheDialogClickListener owner;

	CacheClearTask(CacheDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.owner.progressCallback != null) {
			owner.owner.progressCallback.onStart();
		}
		owner.owner.clearBookDatabase();
		NdDataHelper.clearPlugInTmp();
		LinkedList<String> targetPaths = CacheClearDialog.getScanRoots();
		while (!targetPaths.isEmpty()) {
			String path = targetPaths.removeFirst();
			if (path == null)
				continue;
			// Rebuilt before each root and dropped after it, so the protected-key lookup in the
			// filter never meets a null map while that root is being deleted.
			CacheClearDialog.buildProtectedPaths();
			FileCopyHelper.deleteFiles(new File(path),
					CacheClearDialog.createFileFilter(path,
							!TextUtils.isEmpty(owner.owner.keepPath) ? owner.owner.keepPath : "",
							!TextUtils.isEmpty(owner.owner.keepDir) ? owner.owner.keepDir : ""),
					owner.owner.progressCallback);
			CacheClearDialog.clearProtectedPaths();
		}
		if (owner.owner.progressCallback != null) 
			owner.owner.progressCallback.onFinish();
	}

}
