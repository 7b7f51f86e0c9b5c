/*
 * Grid cell for the shelf that inflates bookshelf_coverstyle_item and offers setters for the cover
 * image, book name, update badge, delete button, shade and a title drawn on generated covers.
 * setWidth must run before setBookName and setDefaultCoverName, because it computes coverWidth and
 * coverTextWidth, which those methods pass on to child views. Until then both values are zero and
 * those children draw nothing. Colors and dp margins are resolved once, by the first instance,
 * into static fields that every later instance reuses. Row and column indexes are only stored for
 * callers to read back, and delete clicks go through CoverDeleteClickListener, which is given this
 * view.
 */
package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;

public class NewBookCoverStyleView extends RelativeLayout {
	private ImageView coverImage = null;
	private BookNameTextView nameView = null;
	private Button deleteButton = null;
	private TextView updateCountView = null;
	OnBookDeleteListener deleteListener = null;
	/**
	 * Null until the first instance runs initViews; its null check also guards the static fields
	 * declared after it.
	 */
	private static Drawable circleDrawable = null;
	private int rowIndex = 0;
	private int columnIndex = 0;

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

	public NewBookCoverStyleView(Context context) {
		super(context);
		initViews();
	}

	public NewBookCoverStyleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public NewBookCoverStyleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.bookshelf_coverstyle_item, this, true);
		coverImage = (ImageView) findViewById(R.id.bookshelf_item_bookcover);
		nameView = (BookNameTextView) findViewById(R.id.bookshelf_item_bookname);
		deleteButton = (Button) findViewById(R.id.bookshelf_item_delete);
		updateCountView = (TextView) findViewById(R.id.bookshelf_item_updatecount);
		defaultCoverNameView = (BookCoverTextView) findViewById(R.id.booshelf_item_defaultcovername);
		shadeView = findViewById(R.id.bookshelf_item_bookcover_shade);
		deleteButton.setOnClickListener(new CoverDeleteClickListener(this));
		// Only the first instance fills the static cache, so every cell shares that instance's
		// resources and its screen-size choice.
		if (circleDrawable == null) {
			circleDrawable = getResources().getDrawable(
					R.drawable.noread_circle_red);
			circleDrawable.setBounds(0, 0, circleDrawable.getMinimumWidth(),
					circleDrawable.getMinimumHeight());
			folderColor = getResources().getColor(
					R.color.bookview_cover_floder_color);
			fileColor = getResources().getColor(
					R.color.bookview_cover_file_color);
			coverSideInset = DensityUtil.dipToPx(13.0f);
			// Index 1 of getScreenSize is compared with 1080; above that value, both title top
			// margins are 4dp larger.
			if (DensityUtil.getScreenSize()[1] > 1080) {
				folderTopMargin = DensityUtil.dipToPx(40f);
				fileTopMargin = DensityUtil.dipToPx(24f);
			} else {
				folderTopMargin = DensityUtil.dipToPx(36f);
				fileTopMargin = DensityUtil.dipToPx(20f);
			}
			textMargin = DensityUtil.dipToPx(16f);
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
		// The side margins equal the textMargin subtracted twice in setWidth, so the title box
		// spans the cell minus those insets.
		defParams.setMargins(textMargin, topMargin, textMargin, 0);
		defaultCoverNameView.setLayoutParams(defParams);
	}

	public final void hideDefaultCoverName() {
		// INVISIBLE keeps the title's space in the layout, unlike GONE.
		defaultCoverNameView.setVisibility(View.INVISIBLE);
	}

	public void setCoverBorderVisible(boolean visible) {
		if (visible)
			shadeView.setVisibility(View.VISIBLE);
		else
			shadeView.setVisibility(View.INVISIBLE);
	}

	public final void enableDeleteButton() {
		deleteButton.setEnabled(true);
	}

	public final void disableDeleteButton() {
		deleteButton.setEnabled(false);
	}

	public void setRowIndex(int index) {
		rowIndex = index;
	}

	public void setColumeIndex(int index) {
		columnIndex = index;
	}

	public final int getRowIndex() {
		return rowIndex;
	}

	public final int getColumnIndex() {
		return columnIndex;
	}

	public void setOnBookDeleteClickListener(OnBookDeleteListener listener) {
		this.deleteListener = listener;
	}

	public void setBookName(String bookName, boolean isRead) {
		nameView.setText(bookName);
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

			// Counts from 1 to 98 are shown as numbers, and 99 or more show as "99+". Only exactly
			// zero hides the badge, so negative counts are shown as numbers.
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
		// For example, a width of 300px with a 39px coverSideInset (13dp at density 3) gives
		// coverWidth 222 and a height of 296 at a 3:4 ratio. A 48px textMargin gives
		// coverTextWidth 204.
		coverWidth = width - coverSideInset * 2;
		coverTextWidth = width - textMargin * 2;
		int height = (int) (coverWidth * 4.0 / 3.0);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				coverWidth, height);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		coverImage.setLayoutParams(params);
		// The cover and its shade share one params object, so the shade lies exactly over the
		// cover.
		shadeView.setLayoutParams(params);
	}

}
