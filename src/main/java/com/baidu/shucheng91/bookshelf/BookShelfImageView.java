/*
 * An ImageView that draws a book cover with overlays. These are a title with a known file
 * extension removed, a download-progress mask, a badge on online .ndl books, and a mask with a
 * centred checkmark when the cover is pressed or selected. A folder gets none of these overlays,
 * whether it is flagged with setFolder or its filePath names an existing directory. loadCover and
 * refreshCover build the image through CoverManager.generator, using the book list from
 * BookFileNames.listBooks. Touch handling sets the pressed state, redraws, and posts a delayed
 * message to a CoverHandler bound to this view.
 */
package com.baidu.shucheng91.bookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class BookShelfImageView extends ImageView {

	/**
	 * Loaded once, when the class is first used, from ApplicationInit.appContext. That context must
	 * already be set by then.
	 */
	private static final String[] listFileExtensions = ApplicationInit.appContext.getResources().getStringArray(R.array.book_shelf_extension);

	private Paint textPaint;

	private Paint maskPaint;

	private String text;

	private String filePath;

	private boolean textShow = true;

	/**
	 * Package-private. It is set on ACTION_DOWN or by setEffect, and cleared on move or up. onDraw
	 * draws the full mask from it only while touchEffectEnable is true.
	 */
	boolean pressed = false;

	private boolean touchEffectEnable = true;

	/**
	 * Receives message 0 200 ms after each ACTION_DOWN.
	 */
	private Handler handler = new CoverHandler(this);

	/**
	 * A value of -1 means no download. 0 to 100 is a percentage, and setDownloadProgress only lets
	 * it rise or be reset to -1.
	 */
	private int downloadProgress = -1;
	
	/**
	 * setSelected stores the flag here instead of calling the View implementation, so the view's
	 * own selected state is untouched. onDraw reads this field.
	 */
	private boolean selected = false;

	private boolean folder = false;

	public BookShelfImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookShelfImageView(Context context, AttributeSet attrs,int i) {
		super(context, attrs, i);
	}

	public BookShelfImageView(Context context) {
		super(context);
	}
	
	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		boolean isFolder = folder;
		// The directory check touches the file system on every draw.
		if (filePath != null) {
			File file = new File(filePath);
			if (file.exists() && file.isDirectory()) {
				isFolder = true;
			}
		}

		if (!isFolder) {
			if (textShow) {
				drawText(canvas, text);
			}

			// Progress p gives a proportion of (100 - p) * 0.01. For p = 30 that is 0.7, so the
			// mask covers the bottom 70%. At p = 100 nothing is covered, and values above 100 fall
			// through to the .ndl badge check.
			if (downloadProgress != -1 && downloadProgress <= 100) {
				drawMask(canvas, (100 - downloadProgress) * 0.01f);
			} else if (filePath != null && filePath.toLowerCase(Locale.getDefault()).endsWith(".ndl")) {
				if (BookshelfUtil.isOnlineBook(filePath,false)) {
					// Drawn at the bottom-right corner, offset by the badge's own size.
					Bitmap bitmap = ((BitmapDrawable)ApplicationInit.appContext.getResources().getDrawable(R.drawable.online_flg)).getBitmap();
					canvas.drawBitmap(bitmap, getWidth() - bitmap.getWidth(), getHeight() - bitmap.getHeight(), null);
				}
			}

			// 100.0F is above drawMask's 99.9999 threshold, so the whole cover is shaded.
			if ((touchEffectEnable && pressed) || selected) {
				drawMask(canvas, 100.0F);
			}
			
			if (selected) {
				Bitmap bitmap = ((BitmapDrawable)ApplicationInit.appContext.getResources().getDrawable(R.drawable.edit_book_cover_selected)).getBitmap();
				// Centred. For a 120-pixel-wide view and a 40-pixel-wide bitmap, x = (120 - 40) /
				// 2 = 40.
				canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2, null);
			}
		}
	}

	private void drawMask(Canvas canvas, float proportion) {
		if (maskPaint == null) {
			maskPaint = new Paint();
			maskPaint.setColor(ApplicationInit.appContext.getResources().getColor(R.color.alpha_gray));
		}

		// For a fraction, the top edge drops by height * (1 - proportion). With height 200 and
		// proportion 0.7, top = 60, so the bottom 140 pixels are shaded.
		Rect rect = new Rect(0, 0, getWidth(), getHeight());
		if (proportion < 99.9999f)
			rect.top = (int) (rect.top + rect.height() * (1 - proportion));
		canvas.drawRect(rect, maskPaint);
	}

	private void drawText(Canvas canvas, String name) {
		// Both the text field and the argument must be non-empty. onDraw passes the field itself.
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(name)) return;
		
		// 46 is the character '.'. The part from the last dot is cut only when the lower-cased
		// name ends with one of the configured extension strings, and only the first match counts.
		if (name.lastIndexOf(46) != -1) {
			for (String exetension : listFileExtensions) {
				if (name.toLowerCase(Locale.getDefault()).endsWith(exetension)) {
					name = name.substring(0, name.lastIndexOf(46));
					break;
				}
			}
		}

		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setColor(Color.BLACK);
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(DensityUtil.spToPx(12.0F));
		}
		int bookWidth = getWidth();
		int bookHeight = getHeight();
		Rect rect = new Rect(0, 0, 0, 0);
		// For a view 100 wide and 140 high: titleWidth = 70, left = 16, right = 86, top = 36 plus
		// 3dp. Bottom is 70 plus 6dp, so it follows the width, not the height.
		int titleWidth = (int) (bookWidth * 0.7); // 书名宽度占封面比例
		rect.left = (bookWidth - titleWidth) / 2 + 1;
		rect.right = rect.left + titleWidth;
		rect.top = (int) (bookHeight * 0.26);

		rect.bottom = titleWidth;

		rect.top += DensityUtil.dipToPx(3.0F);
		rect.bottom += DensityUtil.dipToPx(6.0F);

		CoverManager.generator.drawTitle(canvas, name, rect, textPaint);
	}



	/**
	 * With empty true, the generator's stored cover is shown if that file exists, and the
	 * placeholder otherwise. This branch needs a non-null filePath, since new File(null) throws
	 * NullPointerException. With empty false, the books under filePath are listed, and a cover is
	 * generated only if there is at least one.
	 */
	public final void loadCover(boolean empty) {
		if (empty) {
			String path = CoverManager.generator.getCoverPath(new File(filePath), null, empty);

			Bitmap bitmap = null;
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if (file.exists()) {
					bitmap = CoverManager.generator.loadBitmap(file);
				}
			}
			if (bitmap == null) setImageResource(R.drawable.shelf_book_empty_cover);
			else setImageBitmap(bitmap);
		} else {
			if (!TextUtils.isEmpty(filePath)) {
				boolean isEmpty = false;
				ArrayList<File> list = BookFileNames.listBooks(new File(filePath));
				// A null list and an empty list are both treated as empty.
				if (list == null || list.size() <= 0 || list.size() == 0) {
					isEmpty = true;
				}
				if (isEmpty) setImageResource(R.drawable.shelf_book_empty_cover);
				else {
					Bitmap bitmap = CoverManager.generator.createCover(new File(filePath), list, empty);
					if (bitmap == null) setImageResource(R.drawable.shelf_book_empty_cover);
					else setImageBitmap(bitmap);
				}
			}
		}
	}

	/**
	 * An empty listing deletes the stored cover file and shows the placeholder. Otherwise the
	 * cover is regenerated with createCover, and the bitmap it returns is not set on this view
	 * here.
	 */
	public final void refreshCover() {
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			boolean isEmpty = false;

			ArrayList<File> list = BookFileNames.listBooks(file);
			if (list == null || list.size() <= 0 || list.size() == 0) {
				isEmpty = true;
			}

			if (isEmpty) {
				String path = CoverManager.generator.getCoverPath(file, list,true);
				if (!TextUtils.isEmpty(path)) {
					File fileCover = new File(path);
					if (fileCover.exists()) {
						fileCover.delete();
					}
				}
				setImageResource(R.drawable.shelf_book_empty_cover);
				return;
			}
			CoverManager.generator.createCover(new File(filePath), list, false);
		}
	}

	public void setTextViewMargin(int margin) {
	}

	public void setText(String string) {
		text = string;
	}

	/**
	 * Setting a path clears the folder flag, so setFolder must be called after setFilePath.
	 */
	public void setFilePath(String path) {
		filePath = path;
		folder = false;
	}

	/** Marks the cover as a folder's: drawn without title, progress or badges. */
	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	public void setTextShow(Boolean textShow) {
		this.textShow = textShow;
	}

	/**
	 * Reads only the file system and ignores the folder flag. A null path gives false.
	 */
	public final boolean isFolder() {
		return filePath != null ? new File(filePath).isDirectory() : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking removes the pointer index, so multi-touch actions compare correctly.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			invalidate();
			// The message is not removed on move or up, so CoverHandler receives it even after a
			// short tap.
			handler.sendMessageDelayed(handler.obtainMessage(0), 200);
			break;
		case MotionEvent.ACTION_MOVE:
			// The guard means repeated moves trigger only one redraw.
			if (pressed) {
				pressed = false;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			invalidate();
			break;
		default:
			break;
		}

		// The event still goes to ImageView, so click and long-click handling work as usual.
		return super.onTouchEvent(event);
	}

	/**
	 * Does not invalidate, so the change shows on the next draw.
	 */
	public void setEffect(boolean b) {
		pressed = b;
	}

	public void setTouchEffectEnable(boolean b) {
		touchEffectEnable = b;
	}

	public final int getDownloadProgress() {
		return downloadProgress;
	}

	public void setDownloadProgress(int downloadProgress) {
		// From 40, a value of 30 is ignored and 50 is accepted. A value of -1 always resets.
		if (downloadProgress > this.downloadProgress || downloadProgress == -1) {
			this.downloadProgress = downloadProgress;
		}
	}

}
