/*
 * Builds one chapter row in code: a price label pinned to the right edge and a name label that
 * fills the space to its left. Both labels are vertically centred. The two setters fill these
 * labels after construction.
 */
package com.baidu.shucheng91.zone.novelzone;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.shucheng91.util.resource.ResourceColors;

public class BookChapterVipItem extends RelativeLayout {
	
	private TextView chapterNameView;
	private TextView chapterPriceView;

	
	public BookChapterVipItem(Context context) {
		super(context);
		
		setGravity(Gravity.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The price view is laid out first because the name view's LEFT_OF rule below refers to it
		// by id.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		chapterPriceView = new TextView(context);
		chapterPriceView.setTextColor(ResourceColors.getColor("list_text_color"));
		chapterPriceView.setTextSize(17);
		addView(chapterPriceView, params);
		// The id 8691 must match the LEFT_OF rule on the name view, which keeps a long name from
		// running under the price.
		chapterPriceView.setId(8691);
		
		params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// 成一条直线
		params.addRule(RelativeLayout.LEFT_OF, 8691);
		
		chapterNameView = new TextView(context);
		chapterNameView.setGravity(Gravity.CENTER_VERTICAL);
		chapterNameView.setTextColor(ResourceColors.getColor("list_text_color"));
		chapterNameView.setTextSize(17);
		chapterNameView.setMaxLines(2);
		chapterNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		chapterNameView.setWidth((int) (270));
		addView(chapterNameView, params);
	}
	
	/**
	 * A null name is ignored, so the label keeps whatever text it had before.
	 */
	public void setChapterName(String chapterName) {
		if (chapterName != null)
			chapterNameView.setText(chapterName);
	}
	
	/**
	 * A null price likewise leaves the previous price text in place.
	 */
	public void setChapterPrice(String chapterPrice) {
		if (chapterPrice != null)
			chapterPriceView.setText(chapterPrice);
	}

}
