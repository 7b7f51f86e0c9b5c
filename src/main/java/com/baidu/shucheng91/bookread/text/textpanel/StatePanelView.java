package com.baidu.shucheng91.bookread.text.textpanel;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/** The bar above the page text: the chapter name. */
public class StatePanelView extends TextView {
    public StatePanelView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    /** size in pixels. */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setChapterName(String name) {
        setText(name);
    }
}
