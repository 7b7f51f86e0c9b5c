package com.baidu.shucheng91.bookread.text;

import android.content.Context;
import android.widget.TextView;

import com.baidu.netprotocol.RecommendBean;
import com.baidu.shucheng91.R;

/** Books recommended in the book menu: cover and name; a tap goes to the item listener. */
class RecommendPagerAdapter extends MenuTextAdapter<RecommendBean.RecommendData> {

    RecommendPagerAdapter(Context context) {
        super(context);
    }

    @Override
    void bind(TextView view, RecommendBean.RecommendData item) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.book_cover_default, 0, 0);
        view.setTextColor(0xFFEEEEEE);
        view.setText(item.name);
    }
}
