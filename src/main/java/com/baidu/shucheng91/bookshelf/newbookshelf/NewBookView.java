/*
 * Grid cell for a shelf book, inflated from bookshelf_item, with the same setters and width logic
 * as NewBookCoverStyleView but only a Context constructor, whose Context it keeps. setWidth must
 * run before setBookName and setDefaultCoverName, because it computes the widths those methods
 * hand to the name and title views. The static colors and margins are filled once, by the first
 * instance, and then shared. Delete clicks are routed through BookViewDeleteClickListener, which
 * is given this view.
 */
package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;

public class NewBookView extends RelativeLayout {
	/**
	 * With attachToRoot set to true, inflate returns the root, so this field refers to this view
	 * itself.
	 */
	private View itemView = null;
	private ImageView coverImage = null;
	private BookNameTextView nameView = null;
	private Button deleteButton = null;
	private TextView updateCountView = null;
	/**
	 * Assigned by setOnBookDeleteClickListener.
	 */
	OnBookDeleteListener deleteListener = null;
	private static Drawable circleDrawable = null;
	private int rowIndex = 0;
	private int columnIndex = 0;
	private Context context;

	private BookCoverTextView defaultCoverNameView = null;
	private static int folderColor = 0;
	private static int fileColor = 0;
	private static int coverSideInset = 0;
	private static int textMargin = 0;
	private static int folderTopMargin = 0;
	private static int fileTopMargin = 0;
	private int coverTextWidth = 0;
	private int coverWidth = 0;

	private View shadeView = null;

	public NewBookView(Context context) {
		super(context);
		this.context = context;
		itemView = LayoutInflater.from(context).inflate(R.layout.bookshelf_item,
				this, true);
		coverImage = (ImageView) findViewById(R.id.bookshelf_item_bookcover);
		nameView = (BookNameTextView) findViewById(R.id.bookshelf_item_bookname);
		deleteButton = (Button) findViewById(R.id.bookshelf_item_delete);
		updateCountView = (TextView) findViewById(R.id.bookshelf_item_updatecount);
		defaultCoverNameView = (BookCoverTextView) findViewById(R.id.booshelf_item_defaultcovername);
		shadeView = findViewById(R.id.bookshelf_item_bookcover_shade);
		deleteButton.setOnClickListener(new BookViewDeleteClickListener(this));
		// The circle drawable also serves as the marker for whether the static cache below has
		// been filled.
		if (circleDrawable == null) {
			circleDrawable = context.getResources().getDrawable(
					R.drawable.noread_circle_red);
			circleDrawable.setBounds(0, 0, circleDrawable.getMinimumWidth(),
					circleDrawable.getMinimumHeight());
			folderColor = context.getResources().getColor(
					R.color.bookview_cover_floder_color);
			fileColor = context.getResources().getColor(
					R.color.bookview_cover_file_color);
			coverSideInset = DensityUtil.dip2px(context, 13.0f);
			// Screens whose getScreenSize()[1] exceeds 1080 get title top margins 4dp larger: 40dp
			// and 24dp instead of 36dp and 20dp.
			if (DensityUtil.getScreenSize()[1] > 1080) {
				folderTopMargin = DensityUtil.dip2px(context, 40f);
				fileTopMargin = DensityUtil.dipToPx(24f);
			} else {
				folderTopMargin = DensityUtil.dip2px(context, 36f);
				fileTopMargin = DensityUtil.dipToPx(20f);
			}
			textMargin = DensityUtil.dip2px(context, 16f);
		}
	}

	public void setDefaultCoverName(String name, int type) {
		defaultCoverNameView.setVisibility(View.VISIBLE);
		defaultCoverNameView.setText(name);
		defaultCoverNameView.setType(type);
		// coverTextWidth stays zero until setWidth has run, and in that case the title draws
		// nothing.
		defaultCoverNameView.setWidth(coverTextWidth);

		int topMargin = 0;

		// Type 0 uses the folder margin and color; any other type uses the file margin and color.
		if (type == 0) {
			topMargin = folderTopMargin;
			defaultCoverNameView.setTextSize(12f);
			defaultCoverNameView.setTextColor(folderColor);
		} else {
			topMargin = fileTopMargin;
			defaultCoverNameView.setTextSize(13.5f);
			defaultCoverNameView.setTextColor(fileColor);
		}

		RelativeLayout.LayoutParams defParams = (RelativeLayout.LayoutParams) defaultCoverNameView
				.getLayoutParams();
		defParams.width = coverTextWidth;
		// The side margins equal the textMargin subtracted twice in setWidth, so the title fits
		// inside the cell.
		defParams.setMargins(textMargin, topMargin, textMargin, 0);
		defaultCoverNameView.setLayoutParams(defParams);
	}

	public void setCoverBorderVisible(boolean visible) {
		if (visible)
			shadeView.setVisibility(View.VISIBLE);
		else
			shadeView.setVisibility(View.INVISIBLE);
	}

	public void setRowIndex(int index) {
		rowIndex = index;
	}

	public void setColumeIndex(int index) {
		columnIndex = index;
	}


	public void setOnBookDeleteClickListener(OnBookDeleteListener listener) {
		this.deleteListener = listener;
	}

	public void setBookName(String bookName, boolean isRead) {
		nameView.setText(bookName);
		// Passes coverWidth, which stays zero until setWidth runs, leaving the name undrawn.
		nameView.setWidth(coverWidth);
		nameView.setIsRead(isRead);
	}

	public void setCoverImageView(Bitmap drawable) {
		coverImage.setImageBitmap(drawable);
	}

	public void setCoverImageView(Drawable drawable) {
		coverImage.setImageDrawable(drawable);
	}

	public void setCoverImageView(int resId) {
		coverImage.setImageResource(resId);
	}

	public void setIsEdit(boolean edit) {
		deleteButton.setVisibility(edit ? View.VISIBLE : View.INVISIBLE);
	}

	public void setUpdateCount(int updateCount) {
		if (updateCount == 0) {
			updateCountView.setVisibility(View.INVISIBLE);
		} else {
			updateCountView.setVisibility(View.VISIBLE);

			// Counts from 1 to 98 are shown as numbers, and 99 or more show as "99+". Only zero
			// hides the badge.
			if (updateCount < 99) {
				updateCountView.setText(updateCount + "");
			} else {
				updateCountView.setText("99+");
			}
		}
	}

	public void setWidth(int width) {
		// The cell's layout params are replaced with LinearLayout params, which suit a
		// LinearLayout parent.
		setLayoutParams(new LinearLayout.LayoutParams(width,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		// For example, a width of 360px with a 26px inset (13dp at density 2) gives coverWidth 308
		// and a truncated height of 410. A 32px textMargin gives coverTextWidth 296.
		coverWidth = width - coverSideInset * 2;
		coverTextWidth = width - textMargin * 2;
		int height = (int) (coverWidth * 4.0 / 3.0);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				coverWidth, height);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		coverImage.setLayoutParams(params);
		// The shade shares the cover's params object, so it covers exactly the same area.
		shadeView.setLayoutParams(params);
	}

}
