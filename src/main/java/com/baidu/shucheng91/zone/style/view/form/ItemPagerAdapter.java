/*
 * Splits the hero items into ViewPager pages built on demand: getCount rounds the item count up to
 * whole pages, instantiateItem builds one vertical page of rows with two equal-width cells each,
 * and destroyItem removes it again. Each page view is its own key object, which isViewFromObject
 * compares by identity.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.netprotocol.FormEntity;
import com.baidu.shucheng91.zone.style.view.HintStyle;
import com.baidu.shucheng91.zone.style.view.StyleHeroView;

import java.util.ArrayList;

/** Pages of the more-heroes form: up to 2 * rowCol heroes a page, two to a row. */
class ItemPagerAdapter extends PagerAdapter {
    final HeroAreaMoreFormView formView;
    private final int size;
    private final int perPage;
    private final ArrayList<FormEntity.StyleForm> items;

    ItemPagerAdapter(HeroAreaMoreFormView formView, int size, int rowCol, ArrayList<FormEntity.StyleForm> items) {
        this.formView = formView;
        // Caps size at the list length so items.get never runs past the end; size 10 with 7 items
        // gives 7.
        this.size = Math.min(size, items.size());
        // Two heroes a row times rowCol rows; rowCol 3 gives 6 heroes a page.
        this.perPage = rowCol << 1;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Ceiling division: 7 items at 6 a page gives (7 + 5) / 6 = 2 pages; a size of 0 gives 0
        // pages.
        return (size + perPage - 1) / perPage;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        // The last page may be short: with 7 items at 6 a page, page 1 covers only index 6.
        int end = Math.min(size, (position + 1) * perPage);
        for (int i = position * perPage; i < end; i++) {
            // A new row starts at the first item and after every second cell, so each row holds at
            // most two heroes.
            if (row == null || row.getChildCount() == 2) {
                row = new LinearLayout(container.getContext());
                // Height 0 with weight 1 makes all rows of a page share its height equally.
                page.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            }
            View hero = null;
            FormEntity.StyleForm form = items.get(i);
            if (form instanceof FormEntity.StyleForm10) {
                FormEntity.StyleForm10 s10 = (FormEntity.StyleForm10) form;
                StyleHeroView heroView = new StyleHeroView(container.getContext());
                heroView.setDrawablePullover(formView.getDrawablePullover());
                heroView.setStyle(HintStyle.fromStar(s10.heroStar));
                heroView.setHint(s10.heroStar);
                heroView.setAvatarUrl(s10.img);
                // An avatar tap handler is set only when the item carries a user link.
                if (!TextUtils.isEmpty(s10.userNameHref)) {
                    heroView.setOnAvatarClickListener(new AvatarClickListener(formView, s10));
                }
                heroView.setUserAccount(s10.userAccount);
                heroView.setStatInfo(s10.statInfo);
                heroView.setLevel(s10.heroLevelImg, 0);
                hero = heroView;
            }
            // Items that are not StyleForm10 still fill a cell with a blank view, keeping the
            // two-column grid aligned.
            row.addView(hero != null ? hero : new View(container.getContext()),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
