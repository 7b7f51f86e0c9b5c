/*
 * Built for either a picker or a shelf. The shelf constructor passes a null picker and then sets
 * shelf, so exactly one of the two is non-null. The posted check reads the open folder from
 * whichever one is set.
 */
package com.baidu.shucheng91.bookshelf;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.android.pandareaderlib.util.LogUtil;

import java.io.File;

/** Makes a cover off the main thread (a folder's from its books, a book's from its cover file) and shows it if the cell still holds that file. */
class CoverLoadTask implements Runnable {
	final BookSelectActivity activity;
	BookShelfActivity shelf;
	final File file;
	final String ownerPath;
	final ImageView imageView;

	CoverLoadTask(BookSelectActivity activity, File file, String ownerPath, ImageView imageView) {
		this.activity = activity;
		this.file = file;
		this.ownerPath = ownerPath;
		this.imageView = imageView;
	}

	CoverLoadTask(BookShelfActivity shelf, File file, String ownerPath, ImageView imageView) {
		this((BookSelectActivity) null, file, ownerPath, imageView);
		this.shelf = shelf;
	}

	@Override
	public void run() {
		try {
			final Bitmap bitmap = file.isDirectory()
					? CoverManager.generator.createCover(file, BookFileNames.listBooks(file), false)
					: ShelfManager.getInstance().loadThumbnail(file.getAbsolutePath(), false);
			if (bitmap == null) {
				return;
			}
			// The bitmap was made on a worker thread, so it is handed to the view's thread before
			// it is set.
			imageView.post(new Runnable() {
				@Override
				public void run() {
					Object tag = imageView.getTag();
					// The cell may have been reused for another file, or the screen may have moved
					// to another folder, while the load ran. Either mismatch drops the bitmap, so
					// a stale cover never lands in the wrong cell.
					if (tag instanceof ItemTag && file.equals(((ItemTag) tag).getFile())
							&& ownerPath.equals((shelf != null ? shelf.mCurrentFolder : activity.currentDir).getAbsolutePath())) {
						imageView.setImageBitmap(bitmap);
						if (imageView instanceof BookShelfImageView) {
							((BookShelfImageView) imageView).setTextShow(false);
						}
					}
				}
			});
		} catch (Exception e) {
			LogUtil.error(e);
		}
	}
}
