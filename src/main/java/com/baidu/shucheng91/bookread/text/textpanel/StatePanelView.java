package com.baidu.shucheng91.bookread.text.textpanel;

import android.content.Context;
import android.util.AttributeSet;

/** The bar above the page text: the chapter name (one line, sized and coloured as the banner below). */
public class StatePanelView extends StateBannerView {
    public StatePanelView(Context context) {
        super(context);
    }

    public StatePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChapterName(String name) {
        setText(name);
    }
}
