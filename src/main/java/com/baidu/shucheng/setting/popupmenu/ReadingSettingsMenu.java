/*
 * Bottom popup with line spacing and word spacing seek bars that start from the stored AppSettings
 * progress. Each progress change applies the new value to AppSettings and saves it at once, then
 * reports both spacings to the optional SettingChangeListener. The dismiss button closes the menu.
 */
package com.baidu.shucheng.setting.popupmenu;

import com.baidu.shucheng91.R;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.SeekBar;

import com.baidu.shucheng91.menu.AbsPopupMenu;
import com.baidu.shucheng91.menu.MenuItem2;
import com.baidu.shucheng91.setting.AppSettings;

/**
 * Menu to change book settings.
 *
 */
public class ReadingSettingsMenu extends AbsPopupMenu
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private View panel;

    private SettingChangeListener listener;

    private Context context;

    public ReadingSettingsMenu(Context context) {
        super(context, true);
        this.context = context;

        setContentLayout(R.layout.popup_markup_settings);
        findView(R.id.settings_dismiss).setOnClickListener(this);
        panel = findView(R.id.panels);
        initSeekBars();
    }

    /**
     * Progress is set before the listeners are attached, so restoring the stored values does not
     * call onProgressChanged and write the settings back.
     */
    private void initSeekBars() {
        SeekBar seekBarLine = (SeekBar) findView(R.id.seekBar_line);
        SeekBar seekBarWord = (SeekBar) findView(R.id.seekBar_word);
        seekBarLine.setProgress(AppSettings.getInstance().getLineSpacingProgress());
        seekBarLine.setOnSeekBarChangeListener(this);
        seekBarWord.setProgress(AppSettings.getInstance().getWordSpacingProgress());
        seekBarWord.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void animateIn() {
        panel.setVisibility(View.VISIBLE);
        Animation slideEntry = getBottomInAnimation();
        panel.startAnimation(slideEntry);
    }

    @Override
    protected void animateOut() {
        panel.setVisibility(View.GONE);
        Animation slideExit = getBottomOutAnimation();
        panel.startAnimation(slideExit);
    }

    @Override
    public void onItemSelected(MenuItem2 item) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settings_dismiss:
                dismiss();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBar_line:
                AppSettings.getInstance().setLineSpacing(progress);
                AppSettings.getInstance().saveLineSpacing(progress);
                if (listener != null) {
                    // Reports the new line value together with the word spacing currently held by
                    // AppSettings.
                    listener.onSpacingChanged(progress, AppSettings.getInstance().getWordSpacing());
                }
                break;
            case R.id.seekBar_word:
                AppSettings.getInstance().setWordSpacing(progress);
                AppSettings.getInstance().saveWordSpacing(progress);
                if (listener != null) {
                    // Reports the line spacing currently held by AppSettings together with the new
                    // word value.
                    listener.onSpacingChanged(AppSettings.getInstance().getLineSpacing(), progress);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The listener may stay unset, in which case spacing changes are saved but not reported.
     */
    public void setListener(SettingChangeListener listener) {
        this.listener = listener;
    }
}
