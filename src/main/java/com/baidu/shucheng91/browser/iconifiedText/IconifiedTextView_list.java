/*
 * Horizontal row that shows an icon followed by a text label, built by the constructor that takes
 * an IconifiedTextItem. That constructor creates both child views, sizes the label to fill the
 * width at 60 dp high with up to two lines, and applies the text theme. The setters then update
 * those children in place for recycled rows.
 */
package com.baidu.shucheng91.browser.iconifiedText;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.theme.ThemeManager;

public class IconifiedTextView_list extends LinearLayout {

    private TextView label;

    private ImageView icon;

    public IconifiedTextView_list(Context context, IconifiedTextItem aItem) {

        super(context);

        this.setOrientation(LinearLayout.HORIZONTAL);
    
        this.setGravity(Gravity.CENTER_VERTICAL);

        icon = new ImageView(context);
        icon.setImageDrawable(aItem.getIcon());
        
        addView(icon, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        int itemHeight = DensityUtil.dipToPx(60.0F);

        label = new TextView(context);
        label.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, itemHeight));
        // Copies the label text, so the item's label must not be null.
        final String labelText = new String(aItem.getLabel ());
        label.setText(labelText);
        label.setTextSize(17);
        label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setMaxLines(2);
        ThemeManager.getInstance().applyTextTheme(label, false);
        addView(label);
    }

    /**
     * This and the next constructor create no child views, so the setters below throw on instances
     * built this way.
     */
    public IconifiedTextView_list(Context context, AttributeSet attr) {

        super(context, attr);
    }

    public IconifiedTextView_list(Context context) {

        super(context);

    }

    public void setText(String aLabel) {

        label.setText(aLabel);

    }

    public void setTextSize(int size) {

        label.setTextSize(size);

    }

    public void setColor(int color) {

        // The text theme is applied after the color, so it sees, and may change, the color just
        // set.
        label.setTextColor(color);
        ThemeManager.getInstance().applyTextTheme(label, false);
        
    }

    public void setColor(ColorStateList cl) {

        label.setTextColor(cl);
        ThemeManager.getInstance().applyTextTheme(label, false);
    }

    public void setIcon(Drawable iconImg) {

        icon.setImageDrawable(iconImg);

    }
}
