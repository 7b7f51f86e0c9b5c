/*
 * Builds vote-progress rows for the detail-hasten style. A FormEntity bind creates a fresh
 * vertical container and adds a caption header. When the entity's style is DETAIL_HASTEN, it then
 * adds one block of rows for each StyleForm11 in dataItemList. A StyleForm11 bind adds only that
 * one block. Each block sums its children's tickets as the shared progress maximum, and it
 * measures the longest length and ticket strings so all rows in the block share column widths.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.ndaction.ActionCallback;
import com.baidu.shucheng91.zone.style.view.FormView;

public class StyleDetailHastenFormView extends FormView {

	private LinearLayout container;
	
	ActionCallback hastenListener = new StyleDetailHastenActionCallback(this);
	
	public StyleDetailHastenFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StyleDetailHastenFormView(Context context) {
		this(context, null);
	}

	@Override
	public final Enum<?> getFormStyle() {
		return NdDataConst.FormStyle.DETAIL_HASTEN;
	}

	@Override
	public final <E> void bindData(E data, Bundle extra) {
		super.bindData(data, extra);
		
		LinearLayout layout = null;
		if (null != data) {
			if (data instanceof FormEntity) {
				FormEntity form = (FormEntity) data;
                // Dropping the old container makes addHastenTabItem build a new one, so a rebind
                // does not append to the previous rows.
                container = null;
	    		addHastenTabItem(form);
				layout = container;
			} else if (data instanceof FormEntity.StyleForm11) {
				FormEntity.StyleForm11 form = (FormEntity.StyleForm11) data;
				container = new LinearLayout(getContext());
				container.setOrientation(LinearLayout.VERTICAL);
				addHastenItems(form);
				layout = container;
			}
		} 
		setFormContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public final <E> void bindExtra(E data, Bundle extra) {
	}

	private void addHastenTabItem(FormEntity form) {
		if (null == container) {
			container = new LinearLayout(getContext());	
			container.setOrientation(LinearLayout.VERTICAL);
		}

		addChildView(container, tag1(form));

		if (null != form) {	
			// Rows are added only for DETAIL_HASTEN entities, and every dataItemList entry must be
			// a StyleForm11 because each one is cast.
			if (form.style == NdDataConst.FormStyle.DETAIL_HASTEN 
					&& null != form.dataItemList && !form.dataItemList.isEmpty()) {	
				int size = form.dataItemList.size();
				for (int i = 0; i < size; i++) {
					addHastenItems((FormEntity.StyleForm11) form.dataItemList.get(i));
				}
			}
		}
	}
	
	private View tag1(FormEntity form) {
		View view = View.inflate(getContext(), R.layout.layout_comment_caption, null);
		
		View caption = view.findViewById(R.id.caption);
		((TextView) caption).setText(form.caption);

		View tabBtnCaption = view.findViewById(R.id.tabBtnCaption);
		// The tab button is shown only when it has caption text. Its icon's bounds are set before
		// setCompoundDrawables because that method draws using the drawable's existing bounds.
		if (!TextUtils.isEmpty(form.tabButtonCaption)) {
			((TextView) tabBtnCaption).setText(form.tabButtonCaption);
			Drawable drawable = getResources().getDrawable(R.drawable.caption_cuigeng);
			if (null != drawable) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				((TextView) tabBtnCaption).setCompoundDrawables(drawable, null, null, null);
				((TextView) tabBtnCaption).setCompoundDrawablePadding(DensityUtil.dipToPx(1));
			}
			// The listener receives the whole form, not just the caption.
			tabBtnCaption.setOnClickListener(new StyleDetailHastenCaptionClickListener(this, form));
		} else {
			tabBtnCaption.setVisibility(View.GONE);
		}
		
        setViewFlag(tabBtnCaption, 2);
		
		return view;
	}
	
    private void addHastenItems(FormEntity.StyleForm11 form) {
    	if (null != form && null != form.childList && !form.childList.isEmpty()) {
    		String maxMessage = "";
    		String maxTicketMessage = "";
    		int size = form.childList.size();
    		int maxProgress = 0;
    		for (int i = 0; i < size; i++) {
    			FormEntity.StyleForm11.HastenInfo info = form.childList.get(i);
    			// maxProgress is the sum of all tickets, not the largest ticket, so each bar shows
    			// its share of the block total. Tickets 3, 5 and 2 give a maximum of 10, and bars
    			// at 30%, 50% and 20%.
    			maxProgress += info.ticket;
    			if (!TextUtils.isEmpty(info.length)) {
    				// Keeps the longest non-empty length string by character count; ties keep the
    				// earlier entry.
    				if (maxMessage.length() < info.length.length()) {
    					maxMessage = info.length;
        			}
				}
    			// Compares digit counts: tickets 7, 120 and 45 yield "120".
    			if (maxTicketMessage.length() < String.valueOf(info.ticket).length()) {
					maxTicketMessage = String.valueOf(info.ticket);
    			}
    		}
    		for (int i = 0; i < size; i++) {
    			FormEntity.StyleForm11.HastenInfo info = form.childList.get(i);
    			addChildView(container, tag2(info, maxMessage, maxTicketMessage, maxProgress));
    		}
    	}
    }
    
    private View tag2(FormEntity.StyleForm11.HastenInfo info, String maxMessage, String maxTicketMessage, int maxProgress) {
    	// A null info gives a null view, which addChildView then skips.
    	if (null == info) {
			return null;
		}
    	// 计算文字长度
    	Paint paint = new Paint();
    	// Both widths are measured from the block's widest strings, so every row in the block gets
    	// the same column widths.
    	paint.setTextSize(14);
    	float messageWidth = paint.measureText(maxMessage);
    	float ticketWidth = paint.measureText(getContext().getString(R.string.hasten_ticket, maxTicketMessage));
    	
		View view = View.inflate(getContext(), R.layout.layout_hasten_item, null);
		
		View length = view.findViewById(R.id.hasten_length);
		((TextView) length).setText(info.length);
		LinearLayout.LayoutParams lengthParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The length column is the widest length text plus 30, passed through dipToPx.
		lengthParams.width = DensityUtil.dipToPx(messageWidth + 30);
		length.setLayoutParams(lengthParams);
		
		View bar = view.findViewById(R.id.hasten_bar);
		((ProgressBar) bar).setMax(maxProgress);
		((ProgressBar) bar).setProgress(info.ticket);
		
        setViewFlag(bar, 2048);
		
		View message = view.findViewById(R.id.hasten_message);
		((TextView) message).setText(info.message);

		View ticket = view.findViewById(R.id.hasten_ticket);
		((TextView) ticket).setText(getContext().getString(R.string.hasten_ticket, info.ticket));
		LinearLayout.LayoutParams ticketParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The ticket column is sized like the length column, but with 25 added instead of 30.
		ticketParams.width = DensityUtil.dipToPx(25 + ticketWidth);
		ticket.setLayoutParams(ticketParams);

		return view;
    }
    
	/**
	 * A null container or null child is ignored; each child spans the full width.
	 */
	private static void addChildView(LinearLayout container, View child) {
		if (null != container && null != child) {
			container.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
}
