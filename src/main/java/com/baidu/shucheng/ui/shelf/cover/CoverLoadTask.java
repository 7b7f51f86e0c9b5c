/*
 * Runs on the loader's scan queue to fetch one book's cover in the background and report back
 * through the owner's main-thread handler. Folders, and files ShelfManager marks excluded or
 * invalid, get an immediate ThumbnailMessage (folders are rescanned first via scanPath). A book
 * file is opened, its URL is downloaded to the path BookFileNames gives, and the same message is
 * posted only when the result code is 0. Any Throwable is logged, so a failure posts nothing.
 */
package com.baidu.shucheng.ui.shelf.cover;

import android.view.View;

import com.baidu.shucheng91.bookread.book.BookDocument;
import com.baidu.shucheng91.bookread.book.BookReaderHelper;
import com.baidu.shucheng91.bookshelf.BookFileNames;
import com.baidu.shucheng91.bookshelf.ShelfManager;
import com.baidu.shucheng91.download.DownloadConfig;
import com.baidu.shucheng91.download.DownloadHelper;
import com.nd.android.pandareaderlib.util.Logger;

import java.io.File;

class CoverLoadTask implements Runnable {
	final ShelfBookLoader owner;
	final File file;
	final BookItem book;
	final View view;
	final CoverCallback callback;
	
	CoverLoadTask(ShelfBookLoader owner, File file, BookItem book, View view,CoverCallback callback) {
		this.owner = owner;
		this.file = file;
		this.book = book;
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			// A null file does nothing, so no message is posted for this book.
			if (file != null) {
				// 文件夹，非图书类型文件
				if (file.isDirectory() || ShelfManager.getInstance().isExcluded(file.getAbsolutePath()) || ShelfManager.getInstance().isInvalid(file.getAbsolutePath())) {
					if (file.isDirectory()) {
						owner.scanPath(file.getAbsolutePath());
					}
					// The message bundles the book, view and callback for the handler; 0 is the
					// only message code this task sends.
					ThumbnailMessage msg = new ThumbnailMessage(owner);
					msg.book = book;
					msg.view = view;
					msg.callback = callback;
					owner.handler.sendMessage(owner.handler.obtainMessage(0, msg));
					Thread.sleep(10);
				} else {
					BookDocument doc = BookReaderHelper.openDocument(file.getAbsolutePath());
					if(doc != null){
						String url = doc.getUrl();
						if (DownloadHelper.isAvailable()) {
							// Only result code 0 counts as success; any other code, or a null
							// document, ends the task without a message.
							if (DownloadHelper.getInstance(DownloadConfig.get).download(url,
									BookFileNames.getDownloadPath(file
											.getAbsolutePath()), true, -1)
									.getResultCode() == 0) {
								ThumbnailMessage msg = new ThumbnailMessage(owner);
								msg.book = book;
								msg.view = view;
								msg.callback = callback;
								owner.handler.sendMessage(owner.handler.obtainMessage(0, msg));
								Thread.sleep(10);
							}
						}
					}
					
				}
			}
		} catch (Throwable e) {
			Logger.error(e);
		}
	}
}
