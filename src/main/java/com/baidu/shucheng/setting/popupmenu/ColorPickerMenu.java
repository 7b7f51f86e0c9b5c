/*
 * Bottom popup that shows preset reading color styles as circles in two rows, with a color tab and
 * a drawable tab for day or night mode. The circle views are collected once from the layout rows.
 * Each show or tab switch reruns refreshColors, which tags the circles with presets, checks the
 * stored selection and places the custom slot right after the presets. Taps go to
 * ColorCircleClickListener, which saves and reports the style. A long press on the custom slot
 * opens ColorPickerPopup, whose dismissal calls showBase to reopen this menu without resetting its
 * tab.
 */
package com.baidu.shucheng.setting.popupmenu;

import com.baidu.shucheng91.R;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.shucheng91.menu.AbsPopupMenu;
import com.baidu.shucheng91.menu.MenuItem2;
import com.baidu.shucheng91.setting.AppSettings;

/**
 * Menu to show color picker tabs.
 *
 *
 */
public class ColorPickerMenu extends AbsPopupMenu
        implements View.OnClickListener {
    /**
     * Setting shown in the custom color slot.
     */
    com.baidu.shucheng.setting.style.ColorStyle colorSettings;
    /**
     * Kept for resource lookups when styling the tabs and for building the custom color popup.
     */
    Context context;

    /**
     * Whether the menu is showing in night mode.
     */
    boolean isNightMode;
    /**
     * True to show color settings, false to show drawable settings.
     */
    boolean isColorTab;

    /**
     * Callback to set colors.
     */
    OnColorSelectedListener listener;
    /**
     * Shared by every circle, and also called directly by the long-click handler so that a long
     * press selects the slot first.
     */
    View.OnClickListener clickListener;
    /**
     * Popup for picking a custom color.
     */
    ColorPickerPopup colorPopup;

    /**
     * Attached only to the current custom slot; refreshColors moves it whenever the slot's index
     * changes.
     */
    private View.OnLongClickListener longClickListener;

    /**
     * Panel that slides in from the bottom and out to the bottom.
     */
    private View panel;
    /**
     * Tab to show color settings.
     */
    private TextView colorTab;
    /**
     * Tab to show drawable settings.
     */
    private TextView drawableTab;

    /**
     * First row of circles; its children take the lowest indices in colorViews.
     */
    private LinearLayout colorRow;
    /**
     * Second row of circles, hidden by refreshColors when there are fewer than five presets.
     */
    private LinearLayout drawableRow;

    /**
     * Circles from both rows in order, first row then second, so one flat index addresses slots
     * across rows.
     */
    private CircleColorView[] colorViews;

    /**
     * The circle that is currently checked, or null; ColorCircleClickListener reads and replaces
     * it.
     */
    CircleColorView selectedView;
    /**
     * The custom slot, which is the circle placed right after the last preset.
     */
    private CircleColorView customView;

    /**
     * Both listeners are created before buildColorViews, which attaches clickListener to every
     * circle. Night mode is read here and read again in show, so a later mode change is picked up.
     */
    public ColorPickerMenu(Context context) {
        super(context, true);
        colorSettings = com.baidu.shucheng.setting.style.ColorStyle.create();
        clickListener = new ColorCircleClickListener(this);
        longClickListener = new ColorCircleLongClickListener(this);

        this.context = context;
        this.isColorTab = true;
        this.isNightMode = AppSettings.getInstance().isNightMode();

        setContentLayout(R.layout.popup_markup_color_picker);
        panel = findView(R.id.markup_panel);
        findView(R.id.tab_dismiss).setOnClickListener(this);
        colorTab = (TextView) findView(R.id.tab_group_color);
        drawableTab = (TextView) findView(R.id.tab_group_drawable);
        colorTab.setOnClickListener(this);
        drawableTab.setOnClickListener(this);

        colorRow = (LinearLayout) findView(R.id.markup_color_row);
        drawableRow = (LinearLayout) findView(R.id.markup_drawable_row);
        buildColorViews();
    }

    /**
     * Every child of both rows must be a CircleColorView, because each one is cast. Example: 5
     * children in the first row and 5 in the second give indices 0-4 and 5-9.
     */
    private void buildColorViews() {
        final int firstCount = colorRow.getChildCount();
        final int secondCount = drawableRow.getChildCount();
        this.colorViews = new CircleColorView[firstCount + secondCount];

        for (int i = 0; i < firstCount; i++) {
            this.colorViews[i] = (CircleColorView) colorRow.getChildAt(i);
            this.colorViews[i].setOnClickListener(this.clickListener);
        }
        for (int i = 0; i < secondCount; i++) {
            this.colorViews[firstCount + i] =
                    (CircleColorView) drawableRow.getChildAt(i);
            this.colorViews[firstCount + i].setOnClickListener(this.clickListener);
        }
    }

    /**
     * Rebinds every circle for the current mode and tab: preset i goes to slot i and the custom
     * slot takes the next index. Example: with three presets, slots 0-2 show presets, slot 3 is
     * custom, slot 4 becomes GONE, slots from 5 on become INVISIBLE, and the second row is hidden
     * because 3 < 5.
     */
    private void refreshColors() {
        // Clearing the old check first keeps at most one circle checked after the rebind.
        if (selectedView != null) {
            selectedView.setChecked(false);
            selectedView = null;
        }

        int index = 0;
        final com.baidu.shucheng.setting.style.ColorStyle selectedColor = selectedColorForMode();
        com.baidu.shucheng.setting.style.ColorStyle[] colors = colorsForMode();
        // The presets plus the custom slot must fit in colorViews, or the index runs past the end
        // of the array.
        for (com.baidu.shucheng.setting.style.ColorStyle setting : colors) {
            final CircleColorView view = this.colorViews[index++];
            applyColor(view, setting);
            view.setTag(setting);
            view.setVisibility(View.VISIBLE);

            // The match is by reference, so the stored selection must be the same instance that is
            // held in the preset array.
            if (setting == selectedColor) {
                view.setChecked(true);
                selectedView = view;
            }
        }

        // Add custom color settings slot in day and night, default and drawable tab
        if (customView != null) {
            // The previous custom slot may now hold a preset, so its long-click handler is removed
            // before the slot moves.
            customView.setOnLongClickListener(null);
        }
        customView = this.colorViews[index++];
        customView.setOnLongClickListener(longClickListener);
        customView.setCircleBackgroundDrawable(R.drawable.ic_custom_color);
        customView.setVisibility(View.VISIBLE);
        // When the stored selection's type is 3, the custom slot is checked instead of a preset.
        if (selectedColor.getType() == 3) {
            customView.setChecked(true);
            selectedView = customView;
        }

        // The custom slot is tagged with the shared colorSettings object, so tapping it saves and
        // reports that object. Its colors are reset for the active tab on every refresh.
        customView.setTag(colorSettings);
        if (isColorTab) {
            colorSettings.setBackgroundColor(0);
            colorSettings.setForegroundColor(Color.BLACK);
        } else {
            colorSettings.setBackgroundColor(Color.BLACK);
            colorSettings.setForegroundColor(0);
        }

        // Unused slots below index five collapse with GONE, while slots from index five on stay
        // INVISIBLE and keep their space in the row.
        for (; index < 5; index++) {
            this.colorViews[index].setVisibility(View.GONE);
        }
        for (; index < this.colorViews.length; index++) {
            this.colorViews[index].setVisibility(View.INVISIBLE);
        }

        if (colors.length < 5) {
            drawableRow.setVisibility(View.GONE);
        } else {
            drawableRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the color tab, a preset shows its display color, or its display drawable when its
     * background type is not color. On the drawable tab it shows its secondary display color.
     */
    private void applyColor(CircleColorView view, com.baidu.shucheng.setting.style.ColorStyle setting) {
        if (isColorTab) {
            if (setting.getBackgroundType() == com.baidu.shucheng.setting.style.BackgroundType.color) {
                view.setCircleBackgroundColor(setting.getDisplayColor());
            } else {
                view.setCircleBackgroundDrawable(setting.getDisplayDrawable());
            }
        } else {
            view.setCircleBackgroundColor(setting.getSecondaryDisplayColor());
        }
    }

    /**
     * Chooses one of four preset arrays by night mode and active tab.
     */
    private com.baidu.shucheng.setting.style.ColorStyle[] colorsForMode() {
        return this.isNightMode
                ? (isColorTab ? com.baidu.shucheng.setting.style.ColorStyle.NIGHT_COLOR_PRESETS : com.baidu.shucheng.setting.style.ColorStyle.NIGHT_DRAWABLE_PRESETS)
                : (isColorTab ? com.baidu.shucheng.setting.style.ColorStyle.DAY_COLOR_PRESETS : com.baidu.shucheng.setting.style.ColorStyle.DAY_DRAWABLE_PRESETS);
    }

    /**
     * Reads the stored selection for the active tab and mode. It is the read side of the
     * saveSelectedStyle call made when a circle is tapped.
     */
    private com.baidu.shucheng.setting.style.ColorStyle selectedColorForMode() {
        return isColorTab
                ? com.baidu.shucheng.setting.style.ColorStyleStore.getSelectedColorStyle(this.isNightMode)
                : com.baidu.shucheng.setting.style.ColorStyleStore.getSelectedDrawableStyle(this.isNightMode);
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        this.isNightMode = AppSettings.getInstance().isNightMode();
        this.isColorTab = true;
        this.refreshColors();
        this.highlightTab(colorTab);
        this.dimTab(drawableTab);
    }

    @Override
    protected void animateIn() {
        panel.setVisibility(View.VISIBLE);
        Animation westEntry = getBottomInAnimation();
        panel.startAnimation(westEntry);
    }

    @Override
    protected void animateOut() {
        panel.setVisibility(View.GONE);
        Animation eastExit = getBottomOutAnimation();
        panel.startAnimation(eastExit);
    }

    @Override
    public void onItemSelected(MenuItem2 item) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_dismiss:
                dismiss();
                break;
            case R.id.tab_group_color:
                if (!isColorTab) {
                    isColorTab = true;
                    highlightTab(colorTab);
                    dimTab(drawableTab);
                    refreshColors();
                }
                break;
            case R.id.tab_group_drawable:
                if (isColorTab) {
                    isColorTab = false;
                    highlightTab(drawableTab);
                    dimTab(colorTab);
                    refreshColors();
                }
                break;
        }
    }

    private void highlightTab(TextView tab) {
        // The active tab uses the app theme color.
        tab.setTextColor(context.getResources().getColor(R.color.app_theme_color));
    }

    private void dimTab(TextView tab) {
        // The inactive tab uses a color state list, so it follows its pressed state.
        tab.setTextColor(context.getResources().getColorStateList(R.color.text_menu_button));
    }

    /**
     * Shows the menu through the base class only and keeps the current tab and circles. It is used
     * when the custom color popup closes.
     */
    void showBase() {
        super.show();
    }
}
