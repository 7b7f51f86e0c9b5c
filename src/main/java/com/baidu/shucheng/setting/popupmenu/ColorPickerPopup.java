/*
 * A bottom popup for choosing a custom colour. Touches on the HSV field and slider drags go to
 * ColorPickerView, which reports to changeListener; taps on the recent-colour swatches hand their
 * colour to that same listener as hue, saturation and value. applyHsv shows a colour in the field
 * and preview and saves it at once as the custom text or background colour for the mode given by
 * setMode. On hiding, the last colour joins the recent row unless it is already there.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.baidu.shucheng.setting.style.ColorStyleStore;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.menu.AbsPopupMenu;

/**
 * Picks the custom colour: an HSV field with a brightness slider, and the recently used colours.
 * The colour is kept as the custom text colour (colour tab) or background (drawable tab).
 */
public class ColorPickerPopup extends AbsPopupMenu implements SeekBar.OnSeekBarChangeListener {
    OnIndexChangedListener indexListener;
    private final ColorPickerView pickerView;
    private final View panel;
    private final View preview;
    private final LinearLayout recentRow;
    private final BoundedIntQueue recentColors;
    private final OnColorChangedListener changeListener = new ColorPickerChangeListener(this);
    private boolean nightMode;
    private boolean colorTab = true;
    private int color = Color.BLACK;

    public ColorPickerPopup(Context context, boolean fullScreen, OnIndexChangedListener listener) {
        super(context, fullScreen);
        indexListener = listener;
        setContentLayout(R.layout.popup_color_picker);
        panel = findView(R.id.color_picker_panel);
        findView(R.id.color_picker_dismiss).setOnClickListener(new PopupDismissListener(this));
        preview = findView(R.id.color_picker_preview);
        pickerView = (ColorPickerView) findView(R.id.color_picker_view);
        pickerView.setOnColorChangedListener(changeListener);
        ((SeekBar) findView(R.id.color_picker_brightness)).setOnSeekBarChangeListener(this);
        recentRow = (LinearLayout) findView(R.id.color_picker_recent);
        // Sized to the number of swatches in the recent row, one colour per swatch shown by
        // refreshRecent.
        recentColors = new BoundedIntQueue(recentRow.getChildCount());
        for (int i = 0; i < recentRow.getChildCount(); i++) {
            final int index = i;
            recentRow.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    float[] hsv = new float[3];
                    Color.colorToHSV(((CircleColorView) v).getCircleBackgroundColor(), hsv);
                    // Passes the swatch's index, its value (hsv[2]) and its hue and saturation as
                    // a point, the same shape ColorPickerView reports, where a free pick uses
                    // index -1.
                    changeListener.onColorChanged(index, hsv[2], new PointF(hsv[0], hsv[1]));
                }
            });
        }
        refreshRecent();
    }

    public void setListener(OnIndexChangedListener listener) {
        indexListener = listener;
    }

    /** Which colour the picks replace: the day or night one, text (colour tab) or background. */
    public void setMode(boolean night, boolean colorTab) {
        this.nightMode = night;
        this.colorTab = colorTab;
    }

    /**
     * Checks only the swatch at index; -1, as used when the popup opens, unchecks them all.
     */
    void selectIndex(int index) {
        for (int i = 0; i < recentRow.getChildCount(); i++) {
            ((CircleColorView) recentRow.getChildAt(i)).setChecked(i == index);
        }
    }

    void applyHsv(float[] hsv) {
        color = Color.HSVToColor(hsv);
        pickerView.setSelection(hsv[0], hsv[1]);
        preview.setBackgroundColor(color);
        // Saved on every call, not only when the popup closes; nightMode and colorTab from setMode
        // choose whether the day or night text or background colour is replaced.
        ColorStyleStore.saveCustomColor(color, nightMode, colorTab);
    }

    /**
     * Fills swatches from the front in the queue's iteration order and hides the rest as
     * INVISIBLE, so the row keeps its layout width.
     */
    private void refreshRecent() {
        int i = 0;
        for (Object recent : recentColors) {
            CircleColorView view = (CircleColorView) recentRow.getChildAt(i++);
            view.setCircleBackgroundColor((Integer) recent);
            view.setVisibility(View.VISIBLE);
        }
        for (; i < recentRow.getChildCount(); i++) {
            recentRow.getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideMenuWithoutAnimation() {
        // The isShowing check keeps a second hide from adding again, and contains keeps a colour
        // from appearing twice in the row.
        if (isShowing() && !recentColors.contains(color)) {
            recentColors.addBounded(color);
            refreshRecent();
        }
        super.hideMenuWithoutAnimation();
    }

    @Override
    protected void animateIn() {
        selectIndex(-1);
        panel.setVisibility(View.VISIBLE);
        panel.startAnimation(getBottomInAnimation());
    }

    @Override
    protected void animateOut() {
        // The panel is marked GONE before sliding out; PanelAnimationListener closes the window
        // when the slide ends, if the menu is still hiding.
        panel.setVisibility(View.GONE);
        Animation out = getBottomOutAnimation();
        out.setAnimationListener(new PanelAnimationListener(this, panel));
        panel.startAnimation(out);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the field's brightness, as a fraction of the slider's maximum,
        // e.g. 128 of 255 gives about 0.5; setBrightness then reports the new colour.
        if (fromUser) {
            pickerView.setBrightness(progress / (float) seekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
