/*
 * Screen for adjusting typesetting settings (first-line indent, empty-line handling, paragraph
 * spacing, the four page margins and turn-page mode) with a live preview. Each control writes its
 * value into the AppSettings or SettingContent singleton, then pushes the same value into the
 * TextDemoPanel and redraws it. onCreate sets every control from the stored settings, then stacks
 * the demo panel, state panel and banner inside panelContainer, applies the background and sizes
 * the container with layoutDemoPanel. The TextPanelController runs between onStart and onStop, and
 * its content callback refreshes the preview and banner.
 */
package com.baidu.shucheng91.setting;

import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.bookread.text.textpanel.StateBannerView;
import com.baidu.shucheng91.bookread.text.textpanel.StatePanelView;
import com.baidu.shucheng91.bookread.text.textpanel.TextDemoPanel;
import com.baidu.shucheng91.bookread.text.textpanel.TextDraw;
import com.baidu.shucheng91.bookread.text.textpanel.TextPanelController;
import com.baidu.shucheng91.bookread.text.textpanel.TextPanelListener;
import com.baidu.shucheng91.bookread.text.textpanel.TextPanelLayouts;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.view.OnScaleGearChangeListener;
import com.baidu.shucheng91.common.view.PanelPadding;
import com.baidu.shucheng91.common.view.ScaleBar;
import com.baidu.shucheng91.common.view.ScaleGear;
import com.baidu.shucheng91.util.DensityUtil;
import com.nd.android.pandareaderlib.util.LogUtil;

public class SettingTypeSet extends BaseActivity {
    private ScaleBar indentScaleBar;
    private ScaleBar emptyLineScaleBar;
    private ScaleBar paragraphScaleBar;

    /**
     * Snapshot of the turn-page mode taken in onCreate and onResume. The turn-page buttons change
     * SettingContent directly and never touch this field, so onPause records the mode as it was
     * when the screen became visible.
     */
    private int pageTurnMode;   // 翻页方式

    private TextPanelController textPanelController;
    /**
     * Created late in onCreate, after the seek bars already have their listener, which is why
     * seekBarListener checks it for null.
     */
    TextDemoPanel demoPanel;
    StateBannerView stateBanner;
    private StatePanelView statePanel;

    private RelativeLayout panelContainer;  // 预览控件容器

    /**
     * When the controller reports a content change, the preview recomputes its content, the banner
     * is refreshed through the static TextDemoPanel helper, and only then is the panel redrawn.
     */
    private TextPanelListener panelListener = new TextPanelListener() {
        @Override
        public void onContentChanged(TextPanelController panelController) {
            demoPanel.onContentChanged();
            TextDemoPanel.refreshBanner(stateBanner);
            demoPanel.invalidate();
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Dispatches on the id of the gear bar that changed. Each branch stores the value in
     * AppSettings before updating the preview, so the setting persists even if the preview ignores
     * it. An unknown id returns before the redraw.
     */
    private OnScaleGearChangeListener scaleGearListener = new OnScaleGearChangeListener() {
        public void onScaleGearChanged(View v, int index) {
            switch (v.getId()) {
                case R.id.scale_indent:
                    int indentValue;
                    // For indent, the gear index is the stored value itself (0, 1 or 2); any other
                    // index falls back to 0.
                    switch (index) {
                        case 0:
                        default:
                            indentValue = 0;
                            break;
                        case 1:
                            indentValue = 1;
                            break;
                        case 2:
                            indentValue = 2;
                            break;
                    }
                    AppSettings.getInstance().setFirstLineIndent(indentValue);
                    demoPanel.setIndentChar(indentValue);
                    break;
                case R.id.scale_empty:
                    int emptyMode;
                    switch (index) {
                        case 0:
                        default:
                            emptyMode = 0;
                            break;
                        case 1:
                            emptyMode = 1;
                            break;
                        case 2:
                            emptyMode = 2;
                            break;
                    }
                    AppSettings.getInstance().setEmptyLineMode(emptyMode);
                    demoPanel.setEmptyLineMode(emptyMode);
                    break;
                case R.id.scale_paragrah_distance:
                    float paragraphSpacing;
                    // Index maps to 1.0 plus 0.5 per step, e.g. index 3 gives 2.5. Out-of-range
                    // indexes give 1.0, matching the gears built in onCreate and
                    // paragraphDistanceToIndex.
                    switch (index) {
                        case 1:
                            paragraphSpacing = 1.5f;
                            break;
                        case 2:
                            paragraphSpacing = 2.0f;
                            break;
                        case 3:
                            paragraphSpacing = 2.5f;
                            break;
                        case 4:
                            paragraphSpacing = 3.0f;
                            break;
                        case 0:
                        default:
                            paragraphSpacing = 1.0f;
                            break;
                    }
                    AppSettings.getInstance().setParagraphDistance(paragraphSpacing);
                    demoPanel.setParagraphSpacing(paragraphSpacing);
                    break;
                default:
                    return;
            }
            demoPanel.invalidate();
        }
    };

    /**
     * Fires for both user drags and programmatic changes, since fromUser is not checked. The
     * progress value is stored as the margin and shown on the matching label; unknown seek bars
     * return early without touching the preview.
     */
    protected SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekbar_padding_top:
                    AppSettings.getInstance().setTopPadding(progress);
                    updatePaddingLabel(R.id.label_padding_top, progress);
                    break;
                case R.id.seekbar_padding_bottom:
                    AppSettings.getInstance().setBottomPadding(progress);
                    updatePaddingLabel(R.id.label_padding_bottom, progress);
                    break;
                case R.id.seekbar_padding_left:
                    AppSettings.getInstance().setLeftPadding(progress);
                    updatePaddingLabel(R.id.label_padding_left, progress);
                    break;
                case R.id.seekbar_padding_right:
                    AppSettings.getInstance().setRightPadding(progress);
                    updatePaddingLabel(R.id.label_padding_right, progress);
                    break;
                default:
                    return;
            }
            // Null during onCreate until the demo panel exists, so margin changes before then are
            // stored but not previewed.
            if (demoPanel != null) {
                demoPanel.applyPadding();
                demoPanel.invalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Mode 1 is left-right and mode 2 is up-down. The setting is written first because
     * updateTurnPageButtons, layoutDemoPanel and updateStatePanelVisibility all read the mode back
     * from SettingContent. Ids other than the two buttons do nothing.
     */
    protected View.OnClickListener turnPageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_turn_page_lr:
                    SettingContent.getInstance().setTurnPageMode(1);
                    updateTurnPageButtons();
                    layoutDemoPanel();
                    updateStatePanelVisibility();
                    // Left-right paging draws the page margins and reapplies them, using draw mode
                    // 1.
                    demoPanel.setDrawPaddingEnable(true);
                    demoPanel.applyPadding();
                    demoPanel.setDrawMode(1);
                    demoPanel.invalidate();
                    break;
                case R.id.btn_turn_page_ud:
                    SettingContent.getInstance().setTurnPageMode(2);
                    updateTurnPageButtons();
                    layoutDemoPanel();
                    updateStatePanelVisibility();
                    // Up-down paging turns margin drawing off and uses draw mode 17, without
                    // reapplying padding.
                    demoPanel.setDrawPaddingEnable(false);
                    demoPanel.setDrawMode(17);
                    demoPanel.invalidate();
                    break;
            }
        }
    };
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // finish falls through into the default return, so the method ends here either
                // way.
                case R.id.common_back:
                    finish();
                default:
                    return;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.typeset_layout);
        // Initial snapshot for onPause; refreshed again in onResume.
        pageTurnMode = SettingContent.getInstance().getTurnPageMode();
        
        this.textPanelController = new TextPanelController(this);
        this.textPanelController.setListener(this.panelListener);

        ((TextView) findViewById(R.id.name_label)).setText(R.string.typeset_setting);
        findViewById(R.id.common_back).setOnClickListener(this.backClickListener);
        findViewById(R.id.common_back).setBackgroundResource(R.drawable.btn_topbar_back_selector);
        
        panelContainer = (RelativeLayout) findViewById(R.id.panel_textdemo);

        indentScaleBar = (ScaleBar) findViewById(R.id.scale_indent);
        indentScaleBar.setGears(
                new ScaleGear(R.string.empty_line_process_disable, 0),
                new ScaleGear(R.string.indent_one_char, 1),
                new ScaleGear(R.string.indent_two_char, 2));
        // The stored indent is converted to a gear index, with unknown values selecting the first
        // gear.
        indentScaleBar.setSelected(indentOptionToIndex(AppSettings.getInstance().getFirstLineIndent()));
        indentScaleBar.setOnScaleGearChangeListener(this.scaleGearListener);
        emptyLineScaleBar = (ScaleBar) findViewById(R.id.scale_empty);
        emptyLineScaleBar.setGears(
                new ScaleGear(R.string.empty_line_process_disable, 0),
                new ScaleGear(R.string.empty_line_process_one_line, 1),
                new ScaleGear(R.string.empty_line_process_no_line, 2));
        emptyLineScaleBar.setSelected(emptyLineOptionToIndex(AppSettings.getInstance().getEmptyLineMode()));
        emptyLineScaleBar.setOnScaleGearChangeListener(this.scaleGearListener);
        paragraphScaleBar = (ScaleBar) findViewById(R.id.scale_paragrah_distance);
        // Gear values run from 1.0 to 3.0 in 0.5 steps, the same table used by scaleGearListener
        // and paragraphDistanceToIndex.
        paragraphScaleBar.setGears(
                new ScaleGear(R.string.paragraph_distance1, Float.valueOf(1.0f)),
                new ScaleGear(R.string.paragraph_distance2, Float.valueOf(1.5f)),
                new ScaleGear(R.string.paragraph_distance3, Float.valueOf(2.0f)),
                new ScaleGear(R.string.paragraph_distance4, Float.valueOf(2.5f)),
                new ScaleGear(R.string.paragraph_distance5, Float.valueOf(3.0f)));
        paragraphScaleBar.setSelected(paragraphDistanceToIndex(AppSettings.getInstance().getParagraphDistance()));
        paragraphScaleBar.setOnScaleGearChangeListener(this.scaleGearListener);

        ((SeekBar) findViewById(R.id.seekbar_padding_top)).setProgress(AppSettings.getInstance().getTopPadding());
        ((SeekBar) findViewById(R.id.seekbar_padding_bottom)).setProgress(AppSettings.getInstance().getBottomPadding());
        ((SeekBar) findViewById(R.id.seekbar_padding_left)).setProgress(AppSettings.getInstance().getLeftPadding());
        ((SeekBar) findViewById(R.id.seekbar_padding_right)).setProgress(AppSettings.getInstance().getRightPadding());
        ((SeekBar) findViewById(R.id.seekbar_padding_top)).setOnSeekBarChangeListener(this.seekBarListener);
        ((SeekBar) findViewById(R.id.seekbar_padding_bottom)).setOnSeekBarChangeListener(this.seekBarListener);
        ((SeekBar) findViewById(R.id.seekbar_padding_left)).setOnSeekBarChangeListener(this.seekBarListener);
        ((SeekBar) findViewById(R.id.seekbar_padding_right)).setOnSeekBarChangeListener(this.seekBarListener);
        // The seek bars got their progress before the listener was attached, so the listener never
        // ran for the initial values. The labels must therefore be filled here explicitly.
        updatePaddingLabel(R.id.label_padding_top, AppSettings.getInstance().getTopPadding());
        updatePaddingLabel(R.id.label_padding_bottom, AppSettings.getInstance().getBottomPadding());
        updatePaddingLabel(R.id.label_padding_left, AppSettings.getInstance().getLeftPadding());
        updatePaddingLabel(R.id.label_padding_right, AppSettings.getInstance().getRightPadding());

        ((Button) findViewById(R.id.btn_turn_page_lr)).setOnClickListener(this.turnPageClickListener);
        ((Button) findViewById(R.id.btn_turn_page_ud)).setOnClickListener(this.turnPageClickListener);
        // Button selection reflects the stored mode; the listener only updates it on later clicks.
        updateTurnPageButtons();

        // The preview always starts in draw mode 1, but margin drawing is enabled only when the
        // stored mode is 1. Text size is the stored offset plus 12, the same base that
        // layoutDemoPanel uses for line height.
        demoPanel = new TextDemoPanel(this);
        demoPanel.setPadding(5, 20, 5, 0);
        demoPanel.setDrawMode(1);
        demoPanel.init();
        demoPanel.setDrawPaddingEnable(SettingContent.getInstance().getTurnPageMode() == 1);
        demoPanel.setTextsize(SettingContent.getInstance().getTextSizeOffset() + 12);
        demoPanel.setParagraphData(getResources().getString(R.string.demo_paragraph_1),
                getResources().getString(R.string.demo_paragraph_2));
        demoPanel.invalidate();
        // Both dimensions MATCH_PARENT; rule 10 is RelativeLayout.ALIGN_PARENT_TOP. The preview is
        // added first, so the state panel and banner added later draw above it.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(-1, -1);
        lp1.addRule(10);
        panelContainer.addView(demoPanel, lp1);

        PanelPadding padding = TextPanelLayouts.getStatePanelPadding();
        statePanel = new StatePanelView(this);
        statePanel.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        statePanel.setColor(SettingContent.getInstance().getTextColor());
        statePanel.setTextSize(getResources().getDimension(R.dimen.state_text_size));
        statePanel.setChapterName(getResources().getString(R.string.app_name));
        // Full width, wrap-content height, pinned to the top over the preview.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-1, -2);
        lp2.addRule(10);
        panelContainer.addView(statePanel, lp2);

        PanelPadding bannerPadding = TextPanelLayouts.getBannerPadding();
        this.stateBanner = new StateBannerView(this);
        this.stateBanner.setPadding(bannerPadding.left, bannerPadding.top, bannerPadding.right, bannerPadding.bottom);
        this.stateBanner.setColor(SettingContent.getInstance().getTextColor());
        this.stateBanner.setTextSize(getResources().getDimension(R.dimen.state_text_size));
        // Rule 12 is ALIGN_PARENT_BOTTOM, so the banner sits at the foot of the container.
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(-1, -2);
        lp3.addRule(12);
        panelContainer.addView(this.stateBanner, lp3);
        
        SettingContent sc = SettingContent.getInstance();
        // Background type 2 means a solid color. Otherwise a BitmapDrawable's bitmap is wrapped in
        // a new drawable tiled in both directions. Any other drawable, or a null bitmap, leaves
        // the container background unchanged.
        if (sc.getBackgroundType() == 2) {
            panelContainer.setBackgroundColor(sc.getBackgroundColor());
        } else if (sc.getBackgroundDrawable(this) != null && (sc.getBackgroundDrawable(this) instanceof BitmapDrawable)) {
            Bitmap bitmap = ((BitmapDrawable) sc.getBackgroundDrawable(this)).getBitmap();
            if (bitmap != null) {
                BitmapDrawable tiledDrawable = new BitmapDrawable(bitmap);
                tiledDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                panelContainer.setBackgroundDrawable(tiledDrawable);
            }
        }
        
        // Runs after all views are added because layoutDemoPanel and the visibility helpers return
        // early while their views are null.
        layoutDemoPanel();
        updateStatePanelVisibility();
        updateBannerVisibility();
    }

    /**
     * The controller runs only while the activity is visible; onStop stops it again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (this.textPanelController != null) {
            this.textPanelController.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.textPanelController != null) {
            this.textPanelController.stop();
        }
    }

    /**
     * Refresh the snapshot in case another screen changed the mode while this one was in the
     * background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageTurnMode = SettingContent.getInstance().getTurnPageMode();
    }

    /**
     * Recolors panel_content rather than the preview container. If getBackgroundDrawable throws,
     * the error is logged and the code falls back to the solid background color as if no drawable
     * existed. Tiling and dithering are set on the returned drawable itself, not on a copy made
     * here. super runs last, after the back button background is reset.
     */
    @Override
    public void onSkinChanged(boolean force) {
        Drawable drawable = null;
        try {
            drawable = SettingContent.getInstance().getBackgroundDrawable(this);
        } catch (Throwable th) {
            LogUtil.error(th);
        }
        if (drawable != null) {
            if (SettingContent.getInstance().useUntiledBackground()) {
                findViewById(R.id.panel_content).setBackgroundDrawable(drawable);
            } else {
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bitmapDrawable.setDither(true);
                    findViewById(R.id.panel_content).setBackgroundDrawable(bitmapDrawable);
                } else {
                    findViewById(R.id.panel_content).setBackgroundDrawable(drawable);
                }
            }
        } else {
            findViewById(R.id.panel_content).setBackgroundColor(SettingContent.getInstance().getBackgroundColor());
        }
        findViewById(R.id.common_back).setBackgroundResource(R.drawable.btn_topbar_back_selector);
        super.onSkinChanged(force);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the snapshot from onCreate or onResume, not necessarily the mode chosen on this
        // screen.
        SettingContent.getInstance().setLastTurnPageMode(pageTurnMode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放背景图片
        if (panelContainer != null) {
            // The container is detached from its drawable before the bitmap behind it is recycled,
            // so the view no longer refers to the recycled bitmap. The tiled drawable built in
            // onCreate wraps that same bitmap.
            panelContainer.setBackgroundDrawable((Drawable) null);
            BitmapUtil.recycle(SettingContent.getInstance().getBackgroundDrawable(this));
        }
    }

    /**
     * Only mode 1 selects the left-right button; every other mode, including 0, selects up-down.
     */
    protected final void updateTurnPageButtons() {
        if (SettingContent.getInstance().getTurnPageMode() == 1) {
            ((Button) findViewById(R.id.btn_turn_page_lr)).setSelected(true);
            ((Button) findViewById(R.id.btn_turn_page_ud)).setSelected(false);
        } else {
            ((Button) findViewById(R.id.btn_turn_page_lr)).setSelected(false);
            ((Button) findViewById(R.id.btn_turn_page_ud)).setSelected(true);
        }
    }

    /**
     * Prefixes the value with the margin name for the given label id, e.g. top with 12 shows the
     * top caption followed by 12. An unknown id leaves the prefix empty, so only the number is
     * shown.
     */
    protected final void updatePaddingLabel(int labelId, int value) {
        String label = "";
        switch (labelId) {
            case R.id.label_padding_top:
                label = getString(R.string.margin_setting_top);
                break;
            case R.id.label_padding_bottom:
                label = getString(R.string.margin_setting_bottom);
                break;
            case R.id.label_padding_left:
                label = getString(R.string.margin_setting_left);
                break;
            case R.id.label_padding_right:
                label = getString(R.string.margin_setting_right);
                break;
        }
        ((TextView) findViewById(labelId)).setText(label + value);
    }

    @Override
    public boolean isNeedExcuteFlingExit() {
        return false;
    }

    // 预览区域高度按行高对齐
    final void layoutDemoPanel() {
        // Makes the preview a whole number of text lines tall, plus the screen's leftover
        // remainder. Example: with base 100, content 320, line height 24 and line space 6, the
        // grid is 30 and lineCount = 220/30 + 1 = 8, giving 240. A 1280 screen gives
        // activityHeight 1180; in mode 1, lineSpace 6 adds 4, making 1184. 1184 % 30 = 14, so
        // panelHeight = 14 + 240 + 100 = 354.
        if (panelContainer == null || demoPanel == null) {
            return;
        }
        int detailHeight = (int) (ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_read_detail_height) + 0.5f);
        // Mode 0 is the only mode that skips the line-space adjustment and shortens the preview
        // inside the container.
        boolean transpage = SettingContent.getInstance().getTurnPageMode() == 0;
        int baseHeight = TextDraw.topBarHeight + detailHeight + TextDraw.bottomBarHeight;
        int contentHeight = (int) (DensityUtil.applyDimension(1, 160.0f) + 0.5d);
        int lineHeight = (int) (DensityUtil.applyDimension(2, SettingContent.getInstance().getTextSizeOffset() + 12) + 0.5f);
        int lineSpace = SettingContent.getInstance().getLineSpace();
        int bestGridHeight = lineHeight + lineSpace;
        int activityHeight = getResources().getDisplayMetrics().heightPixels - baseHeight;
        int bestLineSpaceResult = lineSpace;
        // Outside mode 0, line spaces above 2 add their excess over 2 to the height used for the
        // remainder, which shifts plusHeight.
        if (!transpage && lineSpace > 2) {
            bestLineSpaceResult -= 2;
            activityHeight += bestLineSpaceResult;
        }
        int lineCount = ((contentHeight - baseHeight) / bestGridHeight) + 1;
        int plusHeight = activityHeight % bestGridHeight;
        int bestLineSpace = bestGridHeight * lineCount;
        int panelHeight = plusHeight + bestLineSpace + baseHeight;
        ViewGroup.LayoutParams lp_container = panelContainer.getLayoutParams();
        lp_container.height = panelHeight;
        panelContainer.setLayoutParams(lp_container);
        // In mode 0 the preview excludes the detail and bottom-bar heights; otherwise it fills the
        // whole container height.
        RelativeLayout.LayoutParams lp_demo = new RelativeLayout.LayoutParams(-1, transpage ? panelHeight - detailHeight - TextDraw.bottomBarHeight : panelHeight);
        lp_demo.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        demoPanel.setLayoutParams(lp_demo);
    }

    final void updateStatePanelVisibility() {
        if (statePanel != null) {
            // The state panel shows only in left-right mode (1) when the setting allows it. 0 is
            // View.VISIBLE and 8 is View.GONE.
            boolean visible = SettingContent.getInstance().getTurnPageMode() == 1 && SettingContent.getInstance().isStatePanelVisible();
            statePanel.setVisibility(visible ? 0 : 8);
        }
    }

    final void updateBannerVisibility() {
        if (stateBanner != null) {
            // Depends only on the banner setting, not on the turn-page mode, and is called only
            // from onCreate.
            stateBanner.setVisibility(SettingContent.getInstance().isStateBannerVisible() ? 0 : 8);
        }
    }

    /**
     * Identity for 0 through 2; any other stored value selects the first gear.
     */
    private static int indentOptionToIndex(int option) {
        switch (option) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    private static int paragraphDistanceToIndex(float distance) {
        // Scales by ten and truncates before matching, e.g. 1.5 gives 15 and index 1. Values
        // between steps, such as 1.75, give 17, fall to the default and select index 0.
        switch ((int) (10.0f * distance)) {
            case 10:
                return 0;
            case 15:
                return 1;
            case 20:
                return 2;
            case 25:
                return 3;
            case 30:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Same identity mapping as the indent helper, with unknown modes selecting the first gear.
     */
    private static int emptyLineOptionToIndex(int option) {
        switch (option) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }
}
