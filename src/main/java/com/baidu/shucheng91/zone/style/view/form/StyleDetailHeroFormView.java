/*
 * Hosts a nested form view that styleViewBuilder picks from the hero area type of the first entry
 * in a DETAIL_HERO FormEntity. The child is given this view's settings and listeners, is bound
 * with the same entity and becomes the content. setOnStyleViewMoreListener and bindExtra are
 * forwarded to it. When no child can be built, the content is null.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.OnStyleViewMoreListener;

public class StyleDetailHeroFormView extends FormView {
	
	private FormEntity formEntity;
	/**
	 * Child built on the latest bind, or null; it is replaced on every bindData.
	 */
	private FormView heroView;

	public StyleDetailHeroFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StyleDetailHeroFormView(Context context) {
		super(context);
	}

	@Override
	public final Enum<?> getFormStyle() {
		return NdDataConst.FormStyle.DETAIL_HERO;
	}
	
	@Override
	public void setOnStyleViewMoreListener(OnStyleViewMoreListener listener) {
		super.setOnStyleViewMoreListener(listener);
		// Forwards only when a child already exists. A child built later receives the listener
		// during bindData instead.
		if (null != heroView) {
			heroView.setOnStyleViewMoreListener(listener);
		}
	}

	@Override
	public final <E> void bindData(E data, Bundle extra) {
		super.bindData(data, extra);
		
		FormView formView = null;
		if (null != data && data instanceof FormEntity) {
			this.formEntity = (FormEntity) data;
			FormEntity formEntity = this.formEntity;
			if (null != formEntity && formEntity.style == NdDataConst.FormStyle.DETAIL_HERO
					&& null != formEntity.dataItemList && !formEntity.dataItemList.isEmpty()) {
				FormEntity.StyleForm form = formEntity.dataItemList.get(0);
				// A child is built only with a builder and a StyleForm10 first entry; any other
				// entry leaves the content null.
				if (null != styleViewBuilder && null != form && form instanceof FormEntity.StyleForm10) {
					FormEntity.StyleForm10 form10 = (FormEntity.StyleForm10) form;
					formView = styleViewBuilder.build(getContext(), formEntity, form10.heroAreaType);
					if (null != formView) {
						// All of this view's state is copied before bindForm so that the child
						// binds with the same settings and listeners.
						formView.setHasNext(hasNext);
						formView.setModelCode(modelCode);
						formView.setOnlyOne(onlyOne);
						formView.setStyleDrawableObserver(styleDrawableObserver);
						formView.setDrawablePullover(drawablePullover);
						formView.setStyleView(getStyleView());
						formView.setOnStyleLayoutMoreListener(onStyleLayoutMoreListener);
						formView.setOnStyleViewMoreListener(onStyleViewMoreListener);
						formView.setStyleExtra(styleExtra);
						formView.setOnStyleClickListener(onStyleClickListener);
						formView.setFormActionListener(formActionListener);
						formView.bindForm(formEntity, extra);
						setViewFlag(formView, 128);
					}
				}
			}
		}
		// Assigned even when null, so a rebind that builds no child drops the previous one.
		this.heroView = formView;
		setFormContentView(heroView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public final <E> void bindExtra(E data, Bundle extra) {
		// The child binds the same extra after this view does.
		super.bindExtra(data, extra);
		if (null != heroView) {
			heroView.bindExtra(data, extra);
		}
	}
	
	@Override
	public final void onRelease() {
		super.onRelease();
	}
}
