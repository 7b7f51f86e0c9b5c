package com.baidu.shucheng91.zone.style.view.form;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.data.DrawablePullListener;
import com.baidu.shucheng91.common.data.DrawablePullover;

import java.util.ArrayList;

/** The banner pages: one picture per StyleForm1 item, fetched from its address. */
class PageAdapter extends PagerAdapter {
    final StyleWinAdFormView ownerView;
    private final ArrayList<FormEntity.StyleForm> items = new ArrayList<FormEntity.StyleForm>();

    PageAdapter(StyleWinAdFormView ownerView) {
        this.ownerView = ownerView;
    }

    void setItems(ArrayList<FormEntity.StyleForm> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    FormEntity.StyleForm getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(R.drawable.book_cover_default);
        FormEntity.StyleForm form = items.get(position);
        DrawablePullover pullover = ownerView.getDrawablePullover();
        if (form instanceof FormEntity.StyleForm1 && !TextUtils.isEmpty(((FormEntity.StyleForm1) form).img) && pullover != null) {
            pullover.pullDrawable(((FormEntity.StyleForm1) form).img, 0, new DrawablePullListener() {
                @Override
                public void onPulled(Drawable drawable, String url) {
                    if (drawable != null) {
                        image.setImageDrawable(drawable);
                    }
                }
            });
        }
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
