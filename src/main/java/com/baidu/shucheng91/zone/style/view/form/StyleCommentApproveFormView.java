/*
 * Comment-approve form view. When it is bound with a FormEntity, its content is an empty vertical
 * LinearLayout and the parent StyleView's driver is hidden. The container is created once and
 * reused on later binds. Any other data binds null content instead.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.StyleView;

public class StyleCommentApproveFormView extends FormView {	
	
	/**
	 * Created lazily on the first FormEntity bind and reused afterwards; this class adds no
	 * children to it.
	 */
	private LinearLayout container;
	
	public StyleCommentApproveFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StyleCommentApproveFormView(Context context) {
		this(context, null);
	}

	@Override
	public final Enum<?> getFormStyle() {
		return NdDataConst.FormStyle.COMMENT_APPROVE;
	}
	
	@Override
	public final <E> void bindData(E data, Bundle extra) {
		super.bindData(data, extra);
		
		LinearLayout layout = null;
		if (null != data && data instanceof FormEntity) {
			if (null == container) {
				container = new LinearLayout(getContext());	
				container.setOrientation(LinearLayout.VERTICAL);
			}
			StyleView styleView = getStyleView();
			if (null != styleView) {
				// Hidden on every FormEntity bind, but only when the view is attached to a
				// StyleView.
				styleView.setDriverVisibility(View.GONE);
			}
			layout = container;
		}
		setFormContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Extra data is ignored for this style.
	 */
	@Override
	public final <E> void bindExtra(E data, Bundle extra) {
	}
}
