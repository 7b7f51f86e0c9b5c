/*
 * List row for a shelf entry, inflated from bookshelf_liststyle_item. Its setters show, hide or
 * fill the cover, name, subtitle, update button and time, folder tag, divider, select check box,
 * and the title drawn on generated covers. Marking a row as a folder also hides the update
 * controls. A later setIsExistUpdate(true) shows them again, so the order of calls decides the
 * final state.
 */
package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;

public class NewBookListStyleView extends LinearLayout {
	private ImageView coverImage;
	private TextView nameView;
	private TextView subtitleView;
	private Button updateButton;
	private TextView updateTimeView;
	private ImageView folderTag;
	private View dividerView;
	private BookCoverTextView defaultCoverNameView = null;

	private int textColor = 0;

	public NewBookListStyleView(Context context) {
		super(context);
		initViews();
	}

	public NewBookListStyleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.bookshelf_liststyle_item, this, true);
		coverImage = (ImageView) findViewById(R.id.bookshelf_item_bookcover);
		nameView = (TextView) findViewById(R.id.bookshelf_item_bookname);
		subtitleView = (TextView) findViewById(R.id.bookshelf_item_subtitle);
		updateButton = (Button) findViewById(R.id.bookshelf_item_update);
		updateTimeView = (TextView) findViewById(R.id.bookshelf_item_update_time);
		folderTag = (ImageView) findViewById(R.id.bookshelf_item_flodertag);
		dividerView = findViewById(R.id.bookshelf_item_divider);
		defaultCoverNameView = (BookCoverTextView) findViewById(R.id.booshelf_item_defaultcovername);

		// Read once per row and used as the title color for every cover type.
		textColor = getResources().getColor(R.color.bookview_cover_file_color);
	}

	public void setDividerVisible(boolean visible) {
		// GONE also removes the divider's space, unlike the INVISIBLE used for the cover shade.
		dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setIsFloder(boolean isFloder) {
		folderTag.setVisibility(isFloder ? View.VISIBLE : View.GONE);
		// Folders lose the update controls; setting false leaves those controls as they were.
		if (isFloder)
			setIsExistUpdate(false);
	}

	public void setIsExistUpdate(boolean isUpdate) {
		updateButton.setVisibility(isUpdate ? View.VISIBLE : View.GONE);
		updateTimeView.setVisibility(isUpdate ? View.VISIBLE : View.GONE);
	}

	/** Shows the row's check box (when selecting books) with the book's checked state. */
	public void setSelStatus(boolean show, boolean selected) {
		// Looked up on every call rather than held in a field.
		CheckBox box = (CheckBox) findViewById(R.id.bookshelf_item_select);
		box.setVisibility(show ? View.VISIBLE : View.GONE);
		// The checked state is applied even while the box is hidden, so it is already correct when
		// the box is shown.
		box.setChecked(selected);
	}

	public void setUpdateTime(String time) {
		updateTimeView.setText(time);
	}

	public void setSubTitle(String subTitle) {
		subtitleView.setText(subTitle);
	}

	public void setBookName(String bookName, boolean isRead) {
		// Clears any compound drawables left on the name view by an earlier use of this row.
		nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		nameView.setText(bookName);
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

	public void setCoverBorderVisible(boolean visible) {
		if (visible)
			findViewById(R.id.bookshelf_item_bookcover_shade).setVisibility(
					View.VISIBLE);
		else
			findViewById(R.id.bookshelf_item_bookcover_shade).setVisibility(
					View.INVISIBLE);
	}

	public void setDefaultCoverName(String name, int type) {
		defaultCoverNameView.setVisibility(View.VISIBLE);
		defaultCoverNameView.setText(name);
		defaultCoverNameView.setType(type);
		// Unlike the grid cells, the list row uses one text size and color for both types; only
		// setType and the top margin depend on type.
		defaultCoverNameView.setTextSize(13.5f);
		defaultCoverNameView.setTextColor(textColor);
		// The title is laid out within 48dp, converted to pixels.
		defaultCoverNameView.setWidth(DensityUtil.dipToPx(48));

		int topMargin = 0;
		// The margin is given in dp, 20 for type 0 and 8 otherwise, and converted to pixels below.
		if(type == 0)
			topMargin = 20;
		else
			topMargin = 8;
		
		// The cast requires the title's parent in the inflated layout to be a FrameLayout.
		FrameLayout.LayoutParams defParams = (FrameLayout.LayoutParams)defaultCoverNameView.getLayoutParams();
		defParams.topMargin = DensityUtil.dipToPx(topMargin);
		defaultCoverNameView.setLayoutParams(defParams);
	}

	public final void hideDefaultCoverName() {
		defaultCoverNameView.setVisibility(View.INVISIBLE);
	}
}
