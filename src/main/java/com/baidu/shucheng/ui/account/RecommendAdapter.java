package com.baidu.shucheng.ui.account;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.netprotocol.SlideRecommandBean;
import com.baidu.shucheng91.R;

import java.util.List;

/**
 * 推荐位项适配器
 *
 */
public class RecommendAdapter extends BaseAdapter {

    final SignInFragment fragment;

    private List<SlideRecommandBean.RecommandEntry> entries;

    public RecommendAdapter(SignInFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does not notify the list, so callers call notifyDataSetChanged() after replacing the
     * entries. Null gives zero rows.
     */
    public void setEntries(List<SlideRecommandBean.RecommandEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries != null ? entries.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return entries != null ? entries.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 获取推荐项视图
     *
     * @param position    视图所在位置
     * @param convertView 转化视图
     * @param parent      父视图容器
     * @return 视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the dot and the title weight below are set in both branches.
        if (convertView == null) {
            convertView = View.inflate(fragment.activity, R.layout.sign_in_recommend_item, null);
        }
        if (entries != null && position < entries.size()) {
            SlideRecommandBean.RecommandEntry entry = entries.get(position);
            if (entry != null) {
                ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
                Drawable drawable = fragment.recommendHelper.getIcon(entry);
                if (drawable != null) {
                    imageView.setBackgroundDrawable(drawable);
                }
                TextView title = (TextView) convertView.findViewById(R.id.title);
                title.setText(Html.fromHtml(entry.getTitle()));
                TextView content = (TextView) convertView.findViewById(R.id.content);
                content.setText(Html.fromHtml(entry.getContent()));
                // A read entry has no dot, so its title gets weight 0 and wraps its text. An
                // unread entry gets its weight from ContentWidthLayoutListener once the title has
                // been measured.
                if (fragment.recommendHelper.isRead(entry)) {
                    fragment.setViewVisibility(convertView.findViewById(R.id.dot), View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                            title.getLayoutParams();
                    layoutParams.weight = 0.0f;
                    title.setLayoutParams(layoutParams);
                } else {
                    fragment.setViewVisibility(convertView.findViewById(R.id.dot), View.VISIBLE);
                    title.getViewTreeObserver().addOnGlobalLayoutListener(new
                            ContentWidthLayoutListener(this, title));
                }
                // Only the last row hides its oval view.
                if (position == entries.size() - 1) {
                    convertView.findViewById(R.id.oval).setVisibility(View.GONE);
                }
                // The click listener reads the entry back from this tag.
                convertView.setTag(entry);
            }
        }
        return convertView;
    }
}
