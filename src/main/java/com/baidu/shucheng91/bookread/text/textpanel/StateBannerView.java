/*
 * Single-line text view showing the time, then the battery percentage when it is known.
 */
package com.baidu.shucheng91.bookread.text.textpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** The banner below the page text: the time and the battery level. */
public class StateBannerView extends TextView {
    public StateBannerView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public StateBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    /** size in pixels. */
    @Override
    public void setTextSize(float size) {
        // Takes raw pixels, not the sp that TextView.setTextSize(float) normally uses.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setState(String time, int battery) {
        // A negative battery, which refreshBanner passes when the level is unknown, leaves only
        // the time; 09:05 with 80 gives "09:05    80%".
        setText(battery >= 0 ? time + "    " + battery + "%" : time);
    }
}
