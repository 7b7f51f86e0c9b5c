/*
 * Shows a full-screen, untitled guide of swipeable pages in a ViewPager, with the first and last
 * page views inflated up front and the last page's button wired to a touch listener. onCreate sets
 * window flags before super.onCreate, computes layout bounds from two indicator images, then
 * attaches the adapter and page-change listener and sends message 0 to the delay handler to start
 * the sequence. The helper objects receive this activity and reach back through package-level
 * fields and static helpers that clear auto-advance, mark all pages shown and build scale
 * animations. Pausing records the guide as shown, and finishing suppresses the transition
 * animation.
 */
package com.baidu.shucheng91.common.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import baidu.android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.util.DensityUtil;

public class ShelfGuideActivity extends BaseActivity{

    /**
     * Starts true and is cleared only through stopAutoAdvance.
     */
    boolean canAutoAdvance = true;
    /**
     * Set to true only through markAllShown.
     */
    boolean hasShownAll = false;


    /**
     * In onCreate, contentTop is the upper indicator image height plus 6 dp, and contentBottom
     * adds the lower indicator height; for example, a 40 px image with dipToPx(6) returning 12
     * gives 52, and a 30 px lower image gives 82.
     */
    int contentTop;
    int contentBottom;
    int extraOffset;
    int screenWidth;
    int screenHeight;

    LayoutInflater inflater;

    View firstGuideView;
    View lastGuideView;

    ViewPager viewPager;

    int viewNum =2;// view count

    /**
     * Replaced in onCreate by the "tutorials" intent extra, which falls back to this same value
     * when absent; onKeyDown compares against it.
     */
    private int tutorialMode = -11589888;

    private int lastPageIndex = 0;
    private int currentPageIndex = 0;
    private GuideAdapter guideAdapter;

    /**
     * These static helpers let the listener and handler objects change this activity's flags.
     */
    static void stopAutoAdvance(ShelfGuideActivity activity) {
        activity.canAutoAdvance = false;
    }

    static void markAllShown(ShelfGuideActivity activity) {
        activity.hasShownAll = true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Assigned before super.onCreate, so it already holds false while the base class's
    	// onCreate runs.
    	isNeedSkinSwitch = false;
        // requestWindowFeature must come before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.disableFlingExit();
        settingContent = SettingContent.getInstance();
        Intent intent = getIntent();
        tutorialMode = intent.getIntExtra("tutorials", -11589888);

        setContentView(R.layout.layout_shelf_guide);

        ImageSize upIndicatorSize = BitmapUtil.getImageSize(R.drawable.upgrade_five_upline_wait1);
        ImageSize downIndicatorSize = BitmapUtil.getImageSize(R.drawable.upgrade_five_one);
        contentTop = upIndicatorSize.height + DensityUtil.dipToPx(6.0F);
        contentBottom = contentTop + downIndicatorSize.height;


        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        firstGuideView = LayoutInflater.from(this).inflate(
                R.layout.layout_shelf_guide_0, null);

        lastGuideView = LayoutInflater.from(this).inflate(
                R.layout.layout_shelf_guide_2, null);

        if (lastGuideView != null) {
            // The result is used without a null check, so layout_shelf_guide_2 must contain a view
            // with id upgrade_five_one.
            View mScanButton= lastGuideView.findViewById(R.id.upgrade_five_one);
            mScanButton.setOnTouchListener(touchListener);
        }
        
        viewPager = (ViewPager) findViewById(R.id.guid_view_flow);

        guideAdapter = new GuideAdapter(this);

        viewPager.setAdapter(guideAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Message 0 is sent only if the adapter reports pages; delayHandler is already set here
        // because field initializers run before onCreate.
        if (guideAdapter.getPageCount() > 0) {
            viewPager.setCurrentItem(0);
            if(delayHandler != null){
                delayHandler.sendEmptyMessage(0);
            }
        }

        inflater = LayoutInflater.from(this);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Field initializers run at construction, before onCreate, so these objects exist when
     * onCreate attaches them.
     */
    private OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);
    Handler delayHandler = new GuideHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onSkinChanged(boolean isNight) {
    	super.onSkinChanged(isNight);
    }

    
    @Override
    protected void onPause() {
        super.onPause();
        // The guide is marked seen on every pause, not only when the activity finishes.
        CodeGuideSettings.getInstance().markCodeGuideShown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In the default mode back is consumed and does nothing; any other mode gets normal
            // back handling.
            if (tutorialMode == -11589888) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the enter and exit animations are both replaced with
        // R.anim.none.
        overridePendingTransition(R.anim.none, R.anim.none);

    }

    // Scale-in animation; type selects the pivot, duration and whether the end state is kept
    static ScaleAnimation createScaleAnimation(ShelfGuideActivity activity, int step, int type) {
        boolean fillAfter = true;
        ScaleAnimation animation;
        int duration;
        // Types 1 and 2 grow from the bottom-left and top-left corners for 500 ms; type 3 grows
        // from the center for 1000 ms and is the only type that keeps its final scale; any other
        // value grows from the center for 500 ms.
        if (type == 1) {
            animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
            fillAfter = false;
            duration = 500;
        } else if (type == 2) {
            animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            fillAfter = false;
            duration = 500;
        } else if (type == 3) {
            animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            duration = 1000;
        } else {
            animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            fillAfter = false;
            duration = 500;
        }
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // A listener carrying the step is attached only when step is positive.
        if (step > 0) {
            animation.setAnimationListener(new GuideAnimationListener(activity, step));
        }
        return animation;
    }

    static Animation createScaleAlphaAnimation(ShelfGuideActivity activity) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.guide_scale_alpha);
        // This 1300 ms duration replaces the one loaded from the XML resource, and the listener
        // gets step 200.
        animation.setDuration(1300L);
        animation.setAnimationListener(new GuideAnimationListener(activity, 200));
        return animation;
    }

    /**
     * Attached in onCreate to the last page's button.
     */
    private View.OnTouchListener touchListener = new GuideTouchListener(this);
}
