/*
 * Lays out list items as pager pages. Each page is a horizontal row of up to rowCol cells, each
 * with a cover image above a single-line title, and tapping a cover passes its item to the form
 * view's click handling. When recordCount is positive, only the first recordCount items are paged.
 * Calling setData and then refresh rebuilds every page, because each page reports itself as gone.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.shucheng91.zone.style.view.StyleBookCoverView;

import java.util.ArrayList;

/** Pages of the top-image form: rowCol covers with their titles on each page, at most recordCount items. */
class TopImgPagerAdapter extends PagerAdapter {
    final StyleTopImgFormView formView;
    private int recordCount;
    private int rowCol;
    private ArrayList<FormEntity.StyleForm> items;

    TopImgPagerAdapter(StyleTopImgFormView formView, int recordCount, int rowCol, ArrayList<FormEntity.StyleForm> items) {
        this.formView = formView;
        setData(recordCount, rowCol, items);
    }

    void setData(int recordCount, int rowCol, ArrayList<FormEntity.StyleForm> items) {
        this.recordCount = recordCount;
        // A rowCol of zero or less is taken as one, which keeps the page-count division from
        // dividing by zero.
        this.rowCol = rowCol > 0 ? rowCol : 1;
        // A null list becomes an empty one, giving zero pages.
        this.items = items != null ? items : new ArrayList<FormEntity.StyleForm>();
    }

    /** Counts the pages again and redraws them. */
    void refresh() {
        notifyDataSetChanged();
    }

    int getPageCount() {
        return getCount();
    }

    private int itemCount() {
        // recordCount caps the items only when positive; e.g. 10 items with recordCount 6 page 6
        // items, and with recordCount 0 all 10.
        return recordCount > 0 ? Math.min(recordCount, items.size()) : items.size();
    }

    @Override
    public int getCount() {
        // Ceiling division: 7 items with rowCol 3 give (7 + 2) / 3 = 3 pages, the last holding one
        // cell.
        return (itemCount() + rowCol - 1) / rowCol;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
        // so new data always shows.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(container.getContext());
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        // Page p covers items from p*rowCol up to the smaller of the next page's start and the
        // item count; with 7 items and rowCol 3, page 2 holds only item 6.
        int end = Math.min(itemCount(), (position + 1) * rowCol);
        for (int i = position * rowCol; i < end; i++) {
            final FormEntity.StyleForm form = items.get(i);
            LinearLayout cell = new LinearLayout(container.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            StyleBookCoverView cover = new StyleBookCoverView(container.getContext());
            cover.setDrawablePullover(formView.getDrawablePullover());
            TextView title = new TextView(container.getContext());
            title.setSingleLine(true);
            title.setGravity(Gravity.CENTER);
            // Only StyleForm4 entries set an image and title; other item types give a blank cover
            // and an empty title that still take their slot.
            if (form instanceof FormEntity.StyleForm4) {
                FormEntity.StyleForm4 s4 = (FormEntity.StyleForm4) form;
                cover.setMainImageUrl(s4.img);
                title.setText(TextUtils.isEmpty(s4.title) ? "" : s4.title);
            }
            cell.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            cell.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    formView.performFormClick(v, form);
                }
            });
            // Zero width with weight 1 gives each cell an equal share of the page width, so a last
            // page with fewer cells spreads them wider.
            page.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
