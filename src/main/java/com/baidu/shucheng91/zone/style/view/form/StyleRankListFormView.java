/*
 * Builds a ranking list from server form data. A whole FormEntity of style RANK_LIST becomes a
 * vertical LinearLayout with one row per StyleForm18 item. A single StyleForm becomes one row,
 * with its position read from the bundle's "data_index". createItemView inflates one layout for
 * position 0 and another for every later position. It then fills the cover, the "toread" link, the
 * category, the rank badge, the title and the introduction, and finally hands the row to
 * bindFormItem. findViewAt hit-tests by walking down from listContainer.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.FormEntity.StyleForm;
import com.baidu.netprotocol.FormEntity.StyleForm18;
import com.baidu.netprotocol.NdDataConst.FormStyle;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.view.CoverStyle;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.StyleBookCoverView;

/**
 * 排行榜列表
 * 
 */
public class StyleRankListFormView extends FormView {

	/**
	 * Vertical holder for the rows built by the last full-entity bind; findViewAt starts its
	 * search here.
	 */
	private LinearLayout listContainer;

	public StyleRankListFormView(Context context) {
		super(context);
	}

	public StyleRankListFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Enum<?> getFormStyle() {
		return FormStyle.RANK_LIST;
	}

	@Override
	public final <E> void bindData(E data, Bundle bundle) {
		super.bindData(data, bundle);
		View view = null;
		if (data != null) {
			if (data instanceof FormEntity) {
				FormEntity entity = (FormEntity) data;
				// 每次都重新创建列表容器
				listContainer = null;
				if (null == listContainer) {
					listContainer = new LinearLayout(getContext());
					listContainer.setOrientation(LinearLayout.VERTICAL);
				}
				// An entity of another style, or one with a null or empty item list, still
				// produces an empty container rather than a null view.
				if (entity != null && entity.style == FormStyle.RANK_LIST 
						&& null != entity.dataItemList
						&& !entity.dataItemList.isEmpty()) {
					int len = entity.dataItemList.size();
					FormEntity.StyleForm styleForm;
					// The loop index i, not the count of rows added, is passed as the position. If
					// item 1 is not a StyleForm18, item 2 still gets rank "3" and the blue badge.
					for (int i = 0; i < len; i++) {
						styleForm = entity.dataItemList.get(i);
						if (styleForm != null 
								&& styleForm instanceof FormEntity.StyleForm18) {
							View itemView = createItemView((FormEntity.StyleForm18) styleForm, i);
							if (listContainer != null && itemView != null) {
								listContainer.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							}
						}
					}
				}
				view = listContainer;
			} else if (data instanceof FormEntity.StyleForm){
				FormEntity.StyleForm styleForm = (FormEntity.StyleForm)data;
				// Only the single-item path reads positions from the bundle, so the bundle must be
				// non-null here.
				int index = bundle.getInt("data_index");
				bundle.getInt("data_size");
				if (styleForm != null) {
					view = createItemView((FormEntity.StyleForm18) styleForm, index);
				}
			}
		}
		// When data is null or of neither type, view stays null and that null is what gets set as
		// the content.
		setFormContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public final <E> void refreshData(E data, Bundle bundle) {
	}

	@Override
	public final View findViewAt(int x, int y) {
		// Each step subtracts the current view's left and top so that the coordinates become local
		// to its children. For example, x=100 inside a child at left 20 becomes 80.
		View v = super.findChildAt(listContainer, x, y);
		while (v != null && v instanceof ViewGroup) {
			x -= v.getLeft();
			y -= v.getTop();
			v = super.findChildAt(v, x, y);
		}
		return v;
	}

    private View createItemView(FormEntity.StyleForm18 data, int position) {
        View itemView = null;
        if(null != data) {
	        // The first-place layout shows a cover and an optional "read" link, and takes its
	        // category from subTitle with no click target. Later rows take their category from
	        // rightInfo, linked to rightHref.
	        if(position == 0) { // 第一名样式
	        	itemView = View.inflate(getContext(), R.layout.style_rank_list_topone, null);
	            String pic = data.img;
	            // 图片
	            if (itemView != null) {
	                StyleBookCoverView coverView = (StyleBookCoverView) itemView
	                        .findViewById(R.id.cover);
	                coverView.setCoverStyle(CoverStyle.DEFAULT);
	                coverView.setDrawablePullover(drawablePullover);
	                coverView.setMainImageUrl(pic);
	                coverView.setIsNeedImageSelector(false);
	            }
	            // 看过
	            if (itemView != null) {
	            	String read = data.rightInfo;
	            	String readLink = data.rightHref;
	            	TextView view = (TextView)itemView.findViewById(R.id.toread);
	            	if(null != view && !TextUtils.isEmpty(read)) {
	            		view.setText(Html.fromHtml(read));
	            		view.setVisibility(View.VISIBLE);
	            		// The link text shows even without an href; only the click listener
	            		// depends on rightHref being non-empty.
	            		if(!TextUtils.isEmpty(readLink)) {
	            			view.setOnClickListener(new HrefClickListener(this, readLink, view));
	            		}
	            	}
	            }
	            // 分类
	            bindCategoryLink(itemView, data.subTitle, null);
	        } else {
	        	itemView = View.inflate(getContext(), R.layout.style_rank_list_other, null);
	            bindCategoryLink(itemView, data.rightInfo, data.rightHref);
	        }
            
            // 排序, 是否有顺序
            boolean hasSort = data.hasSort;
            if(null != itemView && hasSort) {
            	TextView view = (TextView)itemView.findViewById(R.id.sort);
            	if(null != view) {
            		// The badge shows the 1-based rank, so position 4 shows "5". Positions 0, 1
            		// and 2 get red, yellow and blue backgrounds, and every later position gets
            		// gray.
            		view.setText((position + 1) + "");
            		view.setVisibility(View.VISIBLE);
            		if(position == 0) {
            			view.setBackgroundResource(R.drawable.icon_sort_red);
            		} else if(position == 1) {
            			view.setBackgroundResource(R.drawable.icon_sort_yellow);
            		} else if(position == 2) {
            			view.setBackgroundResource(R.drawable.icon_sort_blue);
            		} else {
            			view.setBackgroundResource(R.drawable.icon_sort_gray);
            		}
            	}
            }
            
            // 标题
            String title = data.title;
            if (itemView != null) {
                TextView view = (TextView) itemView.findViewById(R.id.title);
                if (view != null) {
                    view.setText(title);
                }
            }
            // 简介
            String desc = data.introduce;
            if (itemView != null) {
                TextView view = (TextView) itemView.findViewById(R.id.introduce);
                if (view != null) {
                    // The introduction is parsed as HTML, so markup in introduce is rendered
                    // rather than shown literally.
                    view.setText(Html.fromHtml(desc));
                }
            }
            bindFormItem(itemView, FormStyle.RANK_LIST, data);
        }
        return itemView;
    }

    /**
     * Shows the category text only when it is non-empty. A click listener is attached only when
     * objHref is also non-empty.
     */
    private void bindCategoryLink(View itemView, String category, String objHref) {
    	if(null != itemView) {
    		TextView view = (TextView)itemView.findViewById(R.id.cate);
    		if(!TextUtils.isEmpty(category)) {
    			view.setText(Html.fromHtml(category));
    			view.setVisibility(View.VISIBLE);
    			if(!TextUtils.isEmpty(objHref)) {
    				view.setOnClickListener(new CategoryClickListener(this, objHref, view));
    			}
    		}
    	}
    }

}
