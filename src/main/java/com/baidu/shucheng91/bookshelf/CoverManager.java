package com.baidu.shucheng91.bookshelf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.shucheng91.util.DensityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Shelf covers: title drawing, stored cover files and folder covers built from their books' covers. */
public class CoverManager {
	public static final CoverManager generator = new CoverManager();
	/** The same manager, as the pick-a-book screen names it. */
	public static final CoverManager instance = generator;

	private static final int WIDTH = 120, HEIGHT = 160;

	/** Draws the title inside rect, broken into as many lines as fit. */
	public void drawTitle(Canvas canvas, String name, Rect rect, Paint paint) {
		float lineHeight = paint.getTextSize() * 1.2f;
		float y = rect.top + paint.getTextSize();
		int start = 0;
		while (start < name.length() && y <= rect.bottom) {
			int count = paint.breakText(name, start, name.length(), true, rect.width(), null);
			if (count <= 0) {
				break;
			}
			canvas.drawText(name, start, start + count, rect.left, y, paint);
			start += count;
			y += lineHeight;
		}
	}

	/** The default cover of the file's type (BookCoverCache), shown until its own cover is loaded. */
	public Drawable getCoverDrawable(String path) {
		return new BitmapDrawable(DensityUtil.getAppContext().getResources(), BookCoverCache.getInstance().getCover(path, true));
	}

	public String getCoverPath(File file, ArrayList<File> books, boolean empty) {
		return BookFileNames.getCoverPath(file.getAbsolutePath());
	}

	public Bitmap loadBitmap(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/** A folder's cover: the covers of its first four books in a 2x2 grid, saved as the folder's cover file. */
	public Bitmap createCover(File dir, ArrayList<File> books, boolean empty) {
		if (books == null || books.isEmpty()) {
			return null;
		}
		Bitmap cover = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cover);
		canvas.drawColor(Color.LTGRAY);
		int w = WIDTH / 2, h = HEIGHT / 2;
		for (int i = 0; i < books.size() && i < 4; i++) {
			Rect cell = new Rect((i % 2) * w + 2, (i / 2) * h + 2, (i % 2 + 1) * w - 2, (i / 2 + 1) * h - 2);
			Bitmap thumb = ShelfManager.getInstance().loadThumbnail(books.get(i).getAbsolutePath(), false);
			if (thumb != null) {
				canvas.drawBitmap(thumb, null, cell, null);
			} else {
				Paint paint = new Paint();
				paint.setColor(Color.GRAY);
				canvas.drawRect(cell, paint);
			}
		}
		File file = new File(getCoverPath(dir, books, empty));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			// shown without being stored
		}
		return cover;
	}
}
