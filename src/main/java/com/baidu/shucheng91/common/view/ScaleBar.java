/*
 * Builds one equally weighted label per gear and keeps the chosen index in selectedIndex, marking
 * that label through the view selected state so its background can show it. A tap selects and
 * notifies only when it lands on a different gear. setSelected itself never notifies, so code can
 * change the selection silently.
 */
package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.shucheng.R;

/** A row of gears (labelled steps); one is selected, and a tap on another selects it and tells the listener. */
public class ScaleBar extends LinearLayout {
    private ScaleGear[] gears = new ScaleGear[0];
    /**
     * -1 means nothing is selected. The value survives setGears, so a selection made before the
     * gears exist is applied once they are set.
     */
    private int selectedIndex = -1;
    private OnScaleGearChangeListener listener;

    public ScaleBar(Context context) {
        this(context, null);
    }

    public ScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setGears(ScaleGear... gears) {
        this.gears = gears;
        removeAllViews();
        for (int i = 0; i < gears.length; i++) {
            TextView label = new TextView(getContext());
            if (gears[i].getLabel() != null) {
                label.setText(gears[i].getLabel());
            } else {
                // A gear with no text label shows its string resource id instead.
                label.setText(gears[i].getLabelRes());
            }
            label.setGravity(Gravity.CENTER);
            label.setBackgroundResource(R.drawable.setting_check_bg);
            final int index = i;
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index != selectedIndex) {
                        setSelected(index);
                        if (listener != null) {
                            listener.onScaleGearChanged(ScaleBar.this, index);
                        }
                    }
                }
            });
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Reapplies the kept index to the new labels; an index past the new count simply marks
        // nothing.
        setSelected(selectedIndex);
    }

    public void setSelected(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnScaleGearChangeListener(OnScaleGearChangeListener listener) {
        this.listener = listener;
    }
}
