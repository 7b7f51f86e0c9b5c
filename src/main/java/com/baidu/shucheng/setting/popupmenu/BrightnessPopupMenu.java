/*
 * This is the reader's brightness panel, with brightness values from 0 to 255, step buttons, auto
 * and manual toggles, and shortcuts to the other settings panels. The listener classes in this
 * package each keep a reference to the panel and call back into getBrightness, saveBrightness and
 * updateBrightness. Those methods read and write either AppSettings or the SavePower profile for
 * the current mode. Each change shows a percentage label, which HideHandler hides one second after
 * the latest change. The reset broadcast receiver registered in initViews stays registered until
 * release is called.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.common.BrightnessUtils;
import com.baidu.shucheng91.common.view.SeekBarUtils;
import com.baidu.shucheng91.menu.AbsPopupMenu;
import com.baidu.shucheng91.menu.MenuItem2;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.power.SavePower;

public class BrightnessPopupMenu extends AbsPopupMenu {
    private AppSettings settings = AppSettings.getInstance();
    private View panel;

    private View minButton;
    private View maxButton;
	
    /**
     * Package-private so the step and seek listeners can move it; its progress is the brightness
     * value itself.
     */
    SeekBar brightnessBar;

    /**
     * The percentage label and its container are shown on each change and hidden by HideHandler,
     * or when a drag ends.
     */
    TextView percentText;
    View percentPanel;

    /**
     * Receives message 1635 to hide the percentage panel; built with Handler's no-argument
     * constructor, so it runs on the looper of the thread that creates the panel.
     */
    private Handler hideHandler = new HideHandler(this);

    private ResetReceiver resetReceiver;

    public BrightnessPopupMenu(TextViewerActivity activity) {
        super(activity);
        // The layout must be inflated before initViews looks up its children.
        inflateContent(R.layout.menu_brightness_adjust);
        initViews(activity);
    }



    private void initViews(final TextViewerActivity activity) {
        panel = findView(R.id.total_panel);
        // The panel starts hidden; startShowAnimation makes it visible.
        panel.setVisibility(View.GONE);
        findView(R.id.brightness_back_panel).setOnClickListener(new DismissClickListener(this));
        minButton = findView(R.id.brightness_minimize);
        brightnessBar = (SeekBar) findView(R.id.brightness_bar);
        brightnessBar
                .setOnSeekBarChangeListener(new BrightnessSeekListener(this, activity));

        minButton.setOnClickListener(new BrightnessDecreaseListener(this, activity));
        maxButton = findView(R.id.brightness_maximize);
        maxButton.setOnClickListener(new BrightnessIncreaseListener(this, activity));
        percentText = (TextView) findView(R.id.percent);

        TextView auto_adjust = (TextView) findView(R.id.auto_adjust);
        auto_adjust.setOnClickListener(new AutoBrightnessClickListener(this, activity));
        auto_adjust.setSelected(AppSettings.getInstance().isAutoBrightness());
        // Runs after both step buttons are found; otherwise setControlsEnabled's null checks would
        // skip them and leave them enabled in auto mode.
        setControlsEnabled(!AppSettings.getInstance().isAutoBrightness());
        percentPanel = findView(R.id.persent_panel);
        int brightness = getBrightness();
        if (brightnessBar != null) {
            // fromUser is false for this call, so BrightnessSeekListener ignores the initial
            // position.
            brightnessBar.setProgress(brightness);
        }

        findView(R.id.font_size).setOnClickListener(
                new FontSizeClickListener(this, activity));
        findView(R.id.font_spacing).setOnClickListener(
                new FontSpacingClickListener(this, activity));
        findView(R.id.book_theme).setOnClickListener(
                new BookThemeClickListener(this, activity));
        View manual_adjust = findView(R.id.manual_adjust);

        manual_adjust.setOnClickListener(new ManualBrightnessClickListener(this, activity));
        // The manual toggle follows the activity's custom-brightness state while the auto toggle
        // follows the AppSettings flag, so the two are set independently.
        manual_adjust.setSelected(activity.isCustomBrightness());

        // On the reset broadcast the panel switches its toggles to auto and disables manual
        // controls, until release() at the reader's destroy.
        resetReceiver = new ResetReceiver(this, manual_adjust, auto_adjust);
        LocalBroadcastManager.getInstance(ApplicationInit.appContext).registerReceiver(
                resetReceiver,
                new IntentFilter("com.baidu.shucheng.ACTION_SETTING_RESET"));

        findView(R.id.Extra_settings).setOnClickListener(new ExtraSettingsClickListener(this, activity));
    }

    /** Stops listening for the reset broadcast; the reader calls it when it is destroyed. */
    public void release() {
        LocalBroadcastManager.getInstance(ApplicationInit.appContext).unregisterReceiver(resetReceiver);
    }

    @Override
    public void onMenuItemClick(MenuItem2 item) {

    }

    @Override
    protected void startShowAnimation() {
        panel.setVisibility(View.VISIBLE);
        Animation anim = createShowAnimation();
        anim.setAnimationListener(new PanelAnimationListener(this, panel));
        panel.startAnimation(anim);
    }

    @Override
    protected void startHideAnimation() {
        panel.setVisibility(View.GONE);
        Animation anim = createHideAnimation();
        anim.setAnimationListener(new PanelAnimationListener(this, panel));
        panel.startAnimation(anim);
    }

    /**
     * In save-power state the value comes from the SavePower profile for the current mode: 0 is
     * day, 1 is night, 3 is power-save and anything else falls back to day. Otherwise
     * AppSettings.getBrightness() supplies it.
     */
    int getBrightness() {
        int brightness = 0;
        if (settings.getSavePowerState() == SavePower.MODE_SAVE_POWER) {
            switch (SavePower.getInstance().getCurrentMode()) {
                case 0:
                    brightness = SavePower.getInstance().getDayBrightness();
                    break;
                case 1:
                    brightness = SavePower.getInstance().getNightBrightness();
                    break;
                case 3:
                    brightness = SavePower.getInstance().getPowerSaveBrightness();
                    break;
                default:
                    brightness = SavePower.getInstance().getDayBrightness();
                    break;
            }
        } else {
            brightness = settings.getBrightness();
        }
        return brightness;
    }

    /**
     * Writes to the same slot getBrightness reads, so both switches must keep the same mode
     * mapping; the SavePower profile is persisted with save() after each write.
     */
    void saveBrightness(int brightness) {
        AppSettings appSettings = AppSettings.getInstance();
        if (appSettings.getSavePowerState() == SavePower.MODE_SAVE_POWER) {
            switch (SavePower.getInstance().getCurrentMode()) {
                case 0:
                    SavePower.getInstance().setDayBrightness(brightness);
                    break;
                case 1:
                    SavePower.getInstance().setNightBrightness(brightness);
                    break;
                case 3:
                    SavePower.getInstance().setPowerSaveBrightness(brightness);
                    break;
                default:
                    SavePower.getInstance().setDayBrightness(brightness);
                    break;
            }
            SavePower.getInstance().save();
        } else {
            appSettings.setBrightness(brightness);
        }
    }

    /**
     * Sets the step buttons' state for the bounds, shows the percentage, applies the value through
     * BrightnessUtils.setBrightness and restarts the hide timer. Example: 128 gives (int)(128 /
     * 255.0 * 100) = 50%, and 255 disables the increase button and shows 100%.
     */
    void updateBrightness(TextViewerActivity context, int brightness) {
        // If the step buttons have not been found yet, the method returns here and nothing,
        // including the brightness itself, is applied.
        if (maxButton == null || minButton == null) {
            return;
        }
        if (brightness <= 0) {
            minButton.setSelected(true);
            minButton.setEnabled(false);
            maxButton.setSelected(false);
            maxButton.setEnabled(true);
        } else if (brightness >= 255) {
            maxButton.setSelected(true);
            maxButton.setEnabled(false);
            minButton.setSelected(false);
            minButton.setEnabled(true);
        } else {
            maxButton.setSelected(false);
            maxButton.setEnabled(true);
            minButton.setSelected(false);
            minButton.setEnabled(true);
        }
        percentPanel.setVisibility(View.VISIBLE);
        percentText
                .setText((int) (((double) brightness) / 255 * 100) + "%");
        BrightnessUtils.setBrightness(context, brightness);
        resetHideTimer();
    }

    /**
     * Removes any pending hide message first, so only one is queued and each change moves the hide
     * to one second after the latest call.
     */
    final void resetHideTimer() {
        if (hideHandler.hasMessages(1635)) {
            hideHandler.removeMessages(1635);
        }
        hideHandler.sendEmptyMessageDelayed(1635, 1000);
    }

    /**
     * Switches the seek bar and both step buttons together; the reset receiver and the initial
     * auto-brightness state use it to lock manual adjustment.
     */
    void setControlsEnabled(boolean enabled) {
        if (this.brightnessBar != null) {
            brightnessBar.setEnabled(enabled);
            SeekBarUtils.updateEnabledState(brightnessBar);
        }
        if (this.maxButton != null) {
            maxButton.setEnabled(enabled);
        }
        if (minButton != null) {
            this.minButton.setEnabled(enabled);
        }
    }
}
