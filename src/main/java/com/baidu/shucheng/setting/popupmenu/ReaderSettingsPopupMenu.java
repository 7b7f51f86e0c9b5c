/*
 * This is the reader's settings panel for text size, spacing presets, background colors and font
 * choice. The constructor builds the views once, and each show() rereads text size and night mode
 * from AppSettings and redraws the swatches for that mode. Size buttons are handled here, swatch
 * taps in CircleColorClickListener and spacing radios in PageSpacingListener. The more-color and
 * more-spacing buttons hide this panel and open ColorPickerMenu or ReadingSettingsMenu instead.
 * Changes reach the reader through the SettingChangeListener passed to setListener.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.shucheng.setting.background.BackgroundType;
import com.baidu.shucheng.setting.background.ReaderBackground;
import com.baidu.shucheng.setting.background.ReaderBackgroundManager;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.menu.AbsPopupMenu;
import com.baidu.shucheng91.menu.MenuItem2;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.color.TypefaceActivity;

public class ReaderSettingsPopupMenu extends AbsPopupMenu implements View.OnClickListener {

    private int textSize;

    /**
     * The animated part of the panel; back_panel around it dismisses on tap.
     */
    View panelView;
    private View decreaseButton;

    private View increaseButton;

    private TextView sizeText;

    /**
     * Swatch views in color_group order; updateColorSelection fills them from the day or night
     * background array.
     */
    private CircleColorView[] colorViews;

    /**
     * The one checked swatch, or null when the saved background is not among the current mode's
     * swatches.
     */
    CircleColorView selectedColorView;

    /**
     * Read at construction and again on each show(); it picks which swatches to draw and which
     * mode a selection is stored under.
     */
    boolean nightMode;

    private Context context;

    /**
     * Secondary panels are created on the first tap that needs them and reused afterwards.
     */
    private ReadingSettingsMenu fontMenu;

    private ColorPickerMenu colorMenu;

    /**
     * Package-private so the listener classes can report changes; it stays null until setListener
     * is called.
     */
    SettingChangeListener listener;

    private View.OnClickListener colorClickListener = new CircleColorClickListener(this);

	AppSettings settings = AppSettings.getInstance();

    public ReaderSettingsPopupMenu(Context context) {
        super(context, true);
        this.context = context;

        nightMode = settings.isNightMode();

        inflateContent(R.layout.menu_reader_settings);
        findView(R.id.back_panel).setOnClickListener(this);
        panelView = findView(R.id.p2);
        initViews();
        initRadioGroup();
        initColorViews();
    }

    private void initViews() {
        decreaseButton = findView(R.id.decrease_size);
        increaseButton = findView(R.id.increase_size);

        textSize = settings.getTextSize();
        sizeText = (TextView) findView(R.id.size_text);
        sizeText.setText(Integer.toString(textSize));
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        findView(R.id.font_button).setOnClickListener(this);
    }

    private void initRadioGroup() {
        RadioGroup spacingGroup = (RadioGroup) findView(R.id.spacing_group);

        // Checks the radio child at the saved spacing index, which is the position
        // PageSpacingListener stores for each preset.
        RadioButton button = (RadioButton) spacingGroup.getChildAt(settings.getSpacingIndex());
        button.setChecked(true);

	    spacingGroup.setOnCheckedChangeListener(new PageSpacingListener(this));

        findView(R.id.more_spacing).setOnClickListener(this);
    }

    private void initColorViews() {
        findView(R.id.more_color).setOnClickListener(this);
        LinearLayout colorGroup = (LinearLayout) findView(R.id.color_group);
        // the last child is not a color swatch
        colorViews = new CircleColorView[colorGroup.getChildCount() - 1];
        for (int i = 0; i < colorViews.length; i++) {
            colorViews[i] = (CircleColorView) colorGroup.getChildAt(i);
            colorViews[i].setOnClickListener(colorClickListener);
        }
    }

    /**
     * Clears the old check, then for each background of the current mode paints swatch i, tags it,
     * and checks the one identical (==) to the saved selection. The background array must be no
     * longer than colorViews.
     */
    private void updateColorSelection() {
        if (selectedColorView != null) {
            selectedColorView.setChecked(false);
            selectedColorView = null;
        }
        ReaderBackground selectedColor = ReaderBackgroundManager.getSelected(nightMode);

        ReaderBackground[] colors = pickColors(nightMode);

        for (int i = 0; i < colors.length; i++) {
            final ReaderBackground color = colors[i];
            final CircleColorView colorView = colorViews[i];
            // Color backgrounds paint a solid circle; any other type uses the background's
            // drawable.
            if (color.getType() == BackgroundType.color) {
                colorView.setCircleBackgroundColor(color.getColor());
            } else {
                colorView.setCircleBackgroundDrawable(color.getDrawable());
            }
            colorView.setTag(color);
            if (color == selectedColor) {
                colorView.setChecked(true);
                selectedColorView = colorView;
            }
        }
    }

    @Override
    protected void startShowAnimation() {
        panelView.setVisibility(View.VISIBLE);
        Animation animation = createShowAnimation();
        panelView.startAnimation(animation);
    }

    @Override
    protected void startHideAnimation() {
        panelView.setVisibility(View.GONE);
        Animation animation = createHideAnimation();
        panelView.startAnimation(animation);
    }

    @Override
    public void show() {
        super.show();

        // Text size and night mode are reread on each show because the shared AppSettings may have
        // changed since the last one; 12 and 60 are the same bounds applyTextSize uses.
        textSize = settings.getTextSize();
        sizeText.setText(Integer.toString(textSize));
        decreaseButton.setEnabled(textSize > 12);
        increaseButton.setEnabled(textSize < 60);

        nightMode = settings.isNightMode();
        updateColorSelection();
    }

    @Override
    public void onMenuItemClick(MenuItem2 item) {
        // do nothing
    }

    public void setListener(SettingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_panel:
                dismiss();
                break;
            case R.id.decrease_size:
                // Steps by one; once the size is inside 12 to 60, the disabled buttons stop it
                // from leaving that range.
                applyTextSize(textSize - 1);
                break;
            case R.id.increase_size:
                applyTextSize(textSize + 1);
                break;
            case R.id.more_color:
                // Hides this panel at once so the color picker takes its place.
                hideMenuWithoutAnimation();
                if (colorMenu == null) {
                    colorMenu = new ColorPickerMenu(context);
                    // The picker's choice is forwarded to listener through
                    // BackgroundSelectListener.
                    colorMenu.setListener(new BackgroundSelectListener(
                            this));
                }
                colorMenu.show();
                break;
            case R.id.font_button:
            	// Closes the panel before the font screen opens.
            	dismiss();
            	Intent intent = new Intent(this.context, TypefaceActivity.class);
            	context.startActivity(intent);
                break;
            case R.id.more_spacing:
            	// Index 5 lies past the values 0 to 4 that PageSpacingListener stores for presets.
            	settings.setSpacingIndex(5);
                hideMenuWithoutAnimation();
                if (fontMenu == null) {
                    fontMenu = new ReadingSettingsMenu(
                            context);
                }
                // Passed on every open so the spacing panel reports to the current listener, even
                // if it changed since the panel was created.
                fontMenu.setListener(listener);
                fontMenu.show();
                break;

            default:
                break;
        }
    }

    /**
     * Saves, displays and reports the new size. The buttons are disabled at or beyond 12 and 60;
     * any value between enables both. listener must be set before this runs.
     */
    private void applyTextSize(int newTextSize) {
        textSize = newTextSize;
		settings.setTextSize(textSize);
        if (textSize <= 12) {
            decreaseButton.setEnabled(false);
        } else {
            decreaseButton.setEnabled(true);
        }
        if (textSize >= 60) {
            increaseButton.setEnabled(false);
        } else {
            increaseButton.setEnabled(true);
        }
        sizeText.setText(Integer.toString(textSize));
        listener.onTextSizeChanged(textSize);
    }

    /**
     * Returns the shared background array for the mode; updateColorSelection pairs its entries
     * with colorViews by index.
     */
    private ReaderBackground[] pickColors(boolean night) {
        return night ? ReaderBackground.NIGHT_BACKGROUNDS : ReaderBackground.DAY_BACKGROUNDS;
    }


}
