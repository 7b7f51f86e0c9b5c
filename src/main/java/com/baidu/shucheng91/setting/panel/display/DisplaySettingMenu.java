/*
 * A reading display popup with back, auto, mode and settings buttons above a settings panel that
 * shows either a mode panel (radio group plus level bar) or a progress panel (0 to 1000 seek bar
 * and percent label). Views are bound once in the constructor and wired to small listener classes
 * that read the package-private fields here. Each show() resets to the progress panel and pulls
 * mode, level, read position and auto state from the callback and text panel; user changes flow
 * back through the callback.
 */
package com.baidu.shucheng91.setting.panel.display;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.setting.ReadSettingCallback;
import com.baidu.shucheng91.bookread.text.textpanel.TextPanel;
import com.baidu.shucheng91.setting.panel.BaseSettingMenu;

public class DisplaySettingMenu extends BaseSettingMenu {
   private View settingsPanel;
   private ImageView backBtn;
   private ImageView autoBtn;
   private ImageView modeBtn;
   private ImageView settingsBtn;
   private RadioGroup modeGroup;
   private SeekBar levelSeek;
   private SeekBar progressSeek;
   View modePanel;
   View progressPanel;
   TextView progressTextTv;
   /**
    * May be null; each use in this package checks it first and falls back to defaults.
    */
   ReadSettingCallback callback;
   private View closeView;
   private final View.OnClickListener closeListener = new CloseClickListener(this);
   private final RadioGroup.OnCheckedChangeListener modeChangeListener = new ModeCheckListener(this);
   private final SeekBar.OnSeekBarChangeListener brightnessListener = new BrightnessSeekListener(this);
   private final SeekBar.OnSeekBarChangeListener progressListener = new ProgressSeekListener(this);
   private final View.OnClickListener buttonListener = new ButtonClickListener(this);

   public DisplaySettingMenu(Context context, boolean isNightMode, TextPanel textPanel) {
      super(context, isNightMode, textPanel);
      this.setMenuContentView(R.layout.menubar_reader_setting);
      this.initSettings();
      this.bindTopViews();
   }

   private void initSettings() {
   }

   private void bindTopViews() {
      this.closeView = this.findMenuViewById(R.id.vw_close);
      this.closeView.setOnClickListener(this.closeListener);
      this.settingsPanel = this.findMenuViewById(R.id.vw_setting_container);
      // The settings panel starts hidden and is made visible only in onMenuShow.
      this.settingsPanel.setVisibility(8);
      this.bindModeViews();
      this.bindProgressViews();
      this.bindButtons();
   }

   private void bindModeViews() {
      this.modePanel = this.settingsPanel.findViewById(R.id.vs_mode);
      this.modeGroup = (RadioGroup)this.modePanel.findViewById(R.id.rg_content);
      this.modeGroup.setOnCheckedChangeListener(this.modeChangeListener);
      this.levelSeek = (SeekBar)this.modePanel.findViewById(R.id.sk_level);
      this.levelSeek.setOnSeekBarChangeListener(this.brightnessListener);
   }

   /**
    * Inverse of modeToId: rb_time gives 1 and any other id, including rb_size, gives 0.
    */
   final int idToMode(int v) {
      switch(v) {
      case R.id.rb_time:
         return 1;
      case R.id.rb_size:
      default:
         return 0;
      }
   }

   /**
    * Unknown modes fall back to rb_size, so mode 2 checks the same button as mode 0.
    */
   private int modeToId(int mode) {
      switch(mode) {
      case 1:
         return R.id.rb_time;
      case 0:
      default:
         return R.id.rb_size;
      }
   }

   private void bindProgressViews() {
      this.progressPanel = this.settingsPanel.findViewById(R.id.vs_progress);
      this.progressSeek = (SeekBar)this.progressPanel.findViewById(R.id.sk_progress);
      // Progress is kept in tenths of a percent: 1000 means 100.00%, matching
      // ProgressSeekListener's divide by 10 for the label and by 1000 for the seek fraction.
      this.progressSeek.setMax(1000);
      this.progressSeek.setOnSeekBarChangeListener(this.progressListener);
      this.progressTextTv = (TextView)this.progressPanel.findViewById(R.id.tv_progress);
      this.progressTextTv.setText("0.00%");
   }

   private void bindButtons() {
      this.backBtn = (ImageView)this.findMenuViewById(R.id.iv_back);
      this.autoBtn = (ImageView)this.findMenuViewById(R.id.iv_auto);
      this.modeBtn = (ImageView)this.findMenuViewById(R.id.iv_mode);
      this.settingsBtn = (ImageView)this.findMenuViewById(R.id.iv_settings);
      this.autoBtn.setImageResource(R.drawable.btn_read_setting_auto);
      this.backBtn.setOnClickListener(this.buttonListener);
      this.autoBtn.setOnClickListener(this.buttonListener);
      this.modeBtn.setOnClickListener(this.buttonListener);
      this.settingsBtn.setOnClickListener(this.buttonListener);
   }

   public void setCallback(ReadSettingCallback callback) {
      this.callback = callback;
   }

   /**
    * Pushes callback state into the widgets without echoing it back: the mode and level listeners
    * are removed while check and setProgress run, since RadioGroup.check fires onCheckedChanged
    * and would otherwise call setMode with the value just read.
    */
   private void syncWithCallback() {
      int selectedId = this.modeToId(this.callback != null?this.callback.getMode():0);
      this.modeGroup.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
      this.modeGroup.check(selectedId);
      this.modeGroup.setOnCheckedChangeListener(this.modeChangeListener);
      int maxLevel = this.callback != null?this.callback.getMaxLevel():0;
      int level = this.callback != null?this.callback.getLevel():0;
      this.levelSeek.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)null);
      this.levelSeek.setMax(maxLevel);
      this.levelSeek.setProgress(level);
      this.levelSeek.setOnSeekBarChangeListener(this.brightnessListener);
      float percent = this.textPanel != null?this.textPanel.getReadPercent():0.0F;
      // The progress listener stays attached, so its onProgressChanged refreshes the percent label
      // to the new position.
      this.setProgressScaled(percent, 10);
      // Without a callback the state defaults to 3, which shows the auto icon.
      int autoMode = this.callback != null?this.callback.getAutoState():3;
      this.updateToggleIcon(autoMode);
   }

   public void clickConfirm() {
      if(this.settingsBtn != null) {
         this.settingsBtn.performClick();
      }

   }

   /**
    * State 1 shows the manual icon and dismisses the menu; 0, 2 and 3 show the auto icon; any
    * other value leaves the icon unchanged.
    */
   public void updateToggleIcon(int mode) {
      switch(mode) {
      case 1:
         this.autoBtn.setImageResource(R.drawable.btn_read_setting_manual);
         this.dismiss();
         return;
      case 0:
      case 2:
      case 3:
         this.autoBtn.setImageResource(R.drawable.btn_read_setting_auto);
         return;
      default:
      }
   }

   /**
    * Rounds scale10x times percent, e.g. 45.67 with scale 10 gives 456.7, rounded to 457.
    */
   public void setProgressScaled(float percent, int scale10x) {
      this.progressSeek.setProgress(Math.round((float)scale10x * percent));
   }

   @Override
   public void show() {
      // The menu always opens on the progress panel, even if the mode panel was showing when it
      // was last hidden.
      this.modePanel.setVisibility(8);
      this.progressPanel.setVisibility(0);
      this.syncWithCallback();
      super.show();
   }

   @Override
   protected void onMenuShow() {
      this.settingsPanel.setVisibility(0);
      Animation in = this.getShowAnimation();
      in.setAnimationListener(new MenuAnimationListener(this, this.settingsPanel));
      this.settingsPanel.startAnimation(in);
   }

   @Override
   protected void onMenuHide() {
      this.settingsPanel.setVisibility(8);
      Animation out = this.getHideAnimation();
      out.setAnimationListener(new MenuAnimationListener(this, this.settingsPanel));
      this.settingsPanel.startAnimation(out);
   }
}
