/*
 * Base activity for the reader's screens. It ties each screen's lifecycle to shared app state: the
 * ActivityStack, a phone-call listener, power-save brightness with a ModeSetService binding, the
 * skin registry and a screen on/off receiver. It also tracks whether the user is inside or has
 * left the app; leaving stops reading, settles sync and schedules a repeating notification alarm.
 * onResume pushes the activity, marks the app as entered when needed and binds in power-save mode.
 * onPause undoes the binding and runs or defers resumeOrgSet. onDestroy removes the activity and
 * tears down shared pieces once the last one goes. It also offers waiting-dialog helpers, bookmark
 * DAO helpers, orientation setters, fling-to-exit and back-tap throttling; several static fields
 * are shared by every instance.
 */
package com.baidu.shucheng91;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.bookread.BookReadManager;
import com.baidu.shucheng91.bookshelf.SuperBookshelfActivity;
import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.CallbackManager;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.widget.dialog.AlertDialogBuilder;
import com.baidu.shucheng91.download.DownloadData;
import com.baidu.shucheng91.download.DownloadManager;
import com.baidu.shucheng91.favorite.BookMarkAddDiaActivity;
import com.baidu.shucheng91.favorite.BookMarkDao;
import com.baidu.shucheng91.favorite.entity.BookMarkEntity;
import com.baidu.shucheng91.home.HomeManager;
import com.baidu.shucheng91.config.NotificationConfig;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.ModeSet;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.setting.power.SavePower;
import com.baidu.shucheng91.setting.settingservice.ModeSetConnector;
import com.baidu.shucheng91.setting.settingservice.ModeSetService;
import com.baidu.shucheng91.setting.settingservice.SettingServiceCallback;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.FlingExitCallBack;
import com.baidu.shucheng91.util.FlingExitDetector;
import com.baidu.shucheng91.util.WaitingDialog;
import com.baidu.shucheng91.util.resource.ResourceColors;
import com.baidu.shucheng91.util.skin.SkinListener;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.util.skin.SkinRegistry;
import com.baidu.shucheng91.zone.BookStoreActivity;
import com.baidu.shucheng91.zone.ZoneManager;
import com.nd.android.pandareaderlib.parser.ndb.LayerCallback;
import com.nd.android.pandareaderlib.util.LogUtil;
import com.nd.android.pandareaderlib.util.Logger;
import com.nd.android.pandareaderlib.util.ScreenPropertyUtil;

/**
 * Implements SkinListener so SkinRegistry can call onSkinChanged. Subclasses adjust behaviour by
 * overriding getActivityType, finishSpecify, isNeedExcuteFlingExit and the enter and exit
 * animations.
 */
public class BaseActivity extends Activity implements SkinListener {

    /**
     * Result codes of the addBookmark overloads, which return the literals -1, 0 and 1 that match
     * these constants.
     */
    public static final int ADD_BOOKMARK_FAIL = -1;
    public static final int ADD_BOOKMARK_NONE = 0;
    public static final int ADD_BOOKMARK_SUCCESS = 1;

    /**
     * States of mIsFromOtherApplication: FROM_NONE before the first savePreferences, FROM_APP
     * after savePreferences, FROM_OTHER after resetPreferences.
     */
    public static final int FROM_NONE = -1;
    /**
     * Holds the last value passed to setScreen, including values the switch does not recognise.
     */
    protected int screen_set;
    /**
     * Static, so one listener instance serves every activity; it is created lazily in onResume,
     * resumeOrgSet or resetPreferences, whichever runs first.
     */
    protected static TeleListener phoneListeren; // 电话监听
    /**
     * Cleared in onCreate and onResume; set by resetPreferences when a ringing call was seen since
     * the last resume.
     */
    protected boolean isPhoneCallIn;

    public SettingContent settingContent;
    /**
     * Static guard so the screen on/off receiver is registered on the application context only
     * once for all activities.
     */
    private static boolean mIsRegistScreenChangeReiver;
    public static final int FROM_APP = 0;
    public static final int FROM_OTHER = 1;
    /**
     * Static and shared; resetPreferences acts only when moving into FROM_OTHER, so repeated calls
     * after leaving do nothing.
     */
    static int mIsFromOtherApplication = FROM_NONE; // 是否欲运行了其他程序

    // /////////////////////////////////////////////////////////////
    // 变量定义:
    protected ModeSetConnector mc = null;
    /**
     * True between onResume and onPause.
     */
    public boolean isEnable = false;

    /**
     * True only while onResume has registered the battery receiver and bound ModeSetService;
     * onPause uses it to undo both exactly once.
     */
    protected boolean isbind = false;
    protected int batteryRemain = 0; // 电池余量

    /**
     * Subclasses set this false to stay out of SkinRegistry in onResume and onPause.
     */
    protected boolean isNeedSkinSwitch = true;

    /**
     * Set in onCreate and cleared by savePreferences.
     */
    protected boolean isCreated = false;
    /**
     * Read by onResume: the bookshelf activity triggers savePreferences when this equals 1.
     */
    protected int mainCreateCount = 0;

    /**
     * Skin name last applied to this activity; null until onSkinChanged first runs.
     */
    protected String mSkinName;

    /**
     * Set by setScreen for a recognised orientation; onDestroy skips ScreenPropertyUtil.restore
     * when it is true.
     */
    public boolean keepProperties = false;
    /**
     * While true, dispatchKeyEvent and dispatchTouchEvent swallow every event. showWaiting with
     * isInterupt sets it and hideWaiting clears it.
     */
    protected boolean isInteruptOperation = false; // 是否拦截按键和触摸事件
    /**
     * Static, so the tap throttle in canClickBack is shared across all activities.
     */
    private static long lastClickTime;

    /**
     * When false, touches go straight to the view hierarchy without passing through the fling
     * detector.
     */
    private boolean isFilingExitEnable = true;

    protected String skin;
    /**
     * Static; updated on every back-key dispatch and by canKeyBack.
     */
    private static long lastBackTime;
    private final long click_interval_time = 300;

    /**
     * Default type; subclasses return their own so onCreate, onResume and onPause can choose
     * per-type behaviour.
     */
    public ActivityType getActivityType() {
        return ActivityType.other;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset before anything else so a call seen by an earlier activity does not carry into
        // this one.
        isPhoneCallIn = false;
        super.onCreate(savedInstanceState);
        // Forces fontScale to 1.0 so the system font-size setting does not scale this app's text.
        requestDefaultScaledDensity();
        // Built before any touch can arrive, because dispatchTouchEvent uses it unguarded.
        // callBack is a field initialiser, so it already exists here.
        flingExitDetector = new FlingExitDetector(this, callBack);
        isCreated = true;


        // Image viewers release the shared SettingContent; the next statement then fetches the
        // instance again.
        if (ActivityType.view_image.equals(getActivityType())) {
            SettingContent.release(); // 在没有使用到SettingContent的activity中，释放settingContent
        }

        settingContent = SettingContent.getInstance();

        // Restores the ModeSet saved under "systemSet" in onSaveInstanceState; on a fresh start
        // SavePower.getSystemModeSet() is called instead.
        if (savedInstanceState != null) {
            ModeSet modeSet = savedInstanceState.getParcelable("systemSet");
            SavePower.setSystemModeSet(modeSet);
        } else {
            SavePower.getSystemModeSet();
        }
        // Because of the static guard, only the first activity created actually registers.
        registScreenChangeReceiver();
        // For the reading screen types, another live activity matched by ActivityFinder is
        // finished, unless the match is this activity itself.
        if (ActivityType.text_view.equals(getActivityType()) || ActivityType.magazine.equals(getActivityType())
                || ActivityType.magazine_online.equals(getActivityType())
                || ActivityType.comic.equals(getActivityType()) || ActivityType.cartoon_online.equals(getActivityType())) {
            ActivityStack.getInstance();
            BaseActivity activity = (BaseActivity) ActivityStack
                    .findActivity(new ActivityFinder(this));

            if (activity != null && activity != this) {
                activity.finish();
            }
        }
        // Slides in from the right while the previous screen holds.
        enterAnimation();
        
    }

    protected void enterAnimation() {
        overridePendingTransition(R.anim.in_from_right, R.anim.hold);
    }

    /**
     * Played after super.finish in finish(boolean), sliding out to the right.
     */
    protected void exitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.out_to_right);
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON; the request is ignored when there is no window.
     */
    protected final void requestScreenOn(boolean on) {
        if (on) {
            Window window = getWindow();
            if (null != window) {
                window.addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            Window window = getWindow();
            if (null != window) {
                window.clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    protected final void requestDefaultScaledDensity() {
        Resources res = getResources();
        // Works on a copy of the current configuration, with only fontScale changed, before
        // handing it to updateConfiguration.
        Configuration cfg = new Configuration(res.getConfiguration());
        cfg.fontScale = 1.0f;
        res.updateConfiguration(cfg, res.getDisplayMetrics());
    }

    private FlingExitDetector flingExitDetector;

    private FlingExitCallBack callBack = new FlingExitListener(this);

    /**
     * Returns true when the fling was consumed. A subclass can refuse it through
     * isNeedExcuteFlingExit, which makes this return false, or take it over through finishSpecify.
     * In landscape the orientation is restored first and DelayedFinishTask is posted 150 ms later;
     * in portrait finish(true) runs at once.
     */
    public boolean onFlingExitExcute() {
        boolean isNeedExcuteFlingExit = isNeedExcuteFlingExit();
        if (isNeedExcuteFlingExit) {
            if (finishSpecify()) {
                return true;
            }
            // 需要先还原屏幕方向时，延迟0.15s再退出
            if (DensityUtil.isLandscape(this)) {
                DensityUtil.restoreOrientation(this);
                if (mHandler != null) {
                    mHandler.postDelayed(new DelayedFinishTask(this), 150);
                }
            } else {
                DensityUtil.restoreOrientation(this);
                finish(true);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Hook for subclasses: returning true means they handled the fling exit themselves, and the
     * default finish is skipped.
     */
    protected boolean finishSpecify() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the activity as active until onPause clears the flag.
        isEnable = true;
        ActivityStack.getInstance();
        // Pushed on every resume; onDestroy removes it, and supposeExitShuCheng counts what
        // remains.
        ActivityStack.push(this);

        if (null == phoneListeren) {
            phoneListeren = new TeleListener();
        }
        // Clears the shared flag so only calls that ring after this resume count as interruptions.
        phoneListeren.reSet();
        isPhoneCallIn = false;
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListeren, PhoneStateListener.LISTEN_CALL_STATE);

        // Marks the app as entered when the bookshelf activity's count is 1, or when the state is
        // not FROM_APP. For example, after resetPreferences set FROM_OTHER, the next resume calls
        // savePreferences, which switches back to FROM_APP and tells SyncManager the app is in the
        // foreground.
        if ((isMainActivity() && mainCreateCount == 1)
                || mIsFromOtherApplication != FROM_APP) {
            savePreferences();
        }
        // Cancels the repeating notification that resetPreferences scheduled when the user left.
        HomeManager.cancelRepeatNotification();

        if (ActivityType.view_image.equals(getActivityType())) {
            SettingContent.release(); // 在没有使用到SettingContent的activity中，释放settingContent
        }

        // Fetches the shared settings again if the field is null.
        if (null == settingContent) {
            settingContent = SettingContent.getInstance();
        }

        Logger.debug("$$  *** is battery low: " + (SettingContent.getPowerMode() == SavePower.MODE_POWER_SAVE));
        // The battery watch and the ModeSetService binding happen only when the saved mode equals
        // SavePower.MODE_POWER_SAVE, and only for SuperViewerActivity while brightness doesn't follow the system.
        // isbind records this so onPause can undo it.
        if (SettingContent.getPowerMode() == SavePower.MODE_POWER_SAVE) {
            // In power-save mode the power-save brightness is applied for every activity type,
            // before the narrower binding check.
            SavePower.applyBrightness(this, SavePower.getInstance().getPowerSaveBrightness());
            if ((!AppSettings.getInstance().isSystemBrightness()) && (((Activity) this) instanceof SuperViewerActivity)) {
                Intent intent = new Intent(this, ModeSetService.class);
                isbind = true;
                // The receiver is registered and the service bound together, so onPause can
                // release both under the same isbind flag.
                registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                bindService(intent, conn, Activity.BIND_AUTO_CREATE);
            }
        }
        // Restarts the reader manager, which resetPreferences stops when the user leaves.
        if (!BookReadManager.isStarted()) {
            BookReadManager.start();
        }
        // Only top-level activities with skin switching enabled register. Registration happens
        // before the change check, and onPause unregisters under the same condition.
        if (!isChildActivity() && isNeedSkinSwitch && getParent() == null) {
            SkinRegistry.getInstance().register(this);
            // the skin changed while this screen was away (or before it opened)
            if (isSkinChanged()) {
                onSkinChanged(true);
            }
        }
    }

    /**
     * Records the current skin name first, so isSkinChanged stays false until the skin changes
     * again, then applies the skin to this activity.
     */
    @Override
    public void onSkinChanged(boolean skinFlag) {
        notifySkinChanged();
        SkinManager.getInstance().applySkin(this);
    }

    /**
     * Compares the recorded skin name with the current one through SkinManager.
     */
    public boolean isSkinChanged() {
        return SkinManager.isChanged(mSkinName);
    }

    public void notifySkinChanged() {
        mSkinName = SkinManager.getInstance().getSkinName();
    }

    /**
     * True when the parent activity is an AbstractActivityGroup.
     */
    public boolean isInShuChengActivityGroup() {
        return isInShuChengActivityGroup(getParent());
    }

    public boolean isInShuChengActivityGroup(Activity parent) {
        return parent != null && parent instanceof AbstractActivityGroup;
    }

    /**
     * Saves the system ModeSet under "systemSet"; onCreate reads it back when the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        ModeSet tmpModeSet = SavePower.getSystemModeSet();
        outState.putParcelable("systemSet", tmpModeSet);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    /**
     * Static, so the value is shared by all activities; it starts at 30.
     */
    private static int systemScreenLight = 30; // 系统亮度

    public int getSystemScreenLight() {
        return systemScreenLight;
    }

    public void setSystemScreenLight(int systemScreenLight) {
        BaseActivity.systemScreenLight = systemScreenLight;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public boolean isEnable() {
        return isEnable;
    }

    /**
     * The isbind parameter shadows the field. Callers pass the value onPause read before it
     * cleared the field, so a deferred call still knows whether this pause followed a binding.
     */
    final void resumeOrgSet(boolean isbind) {
        if (null == phoneListeren) {
            phoneListeren = new TeleListener();
        }
        // Treats the app as left when no activity of it is in front, when the screen is off, or
        // when a call rang since the last resume.
        if (!ActivityStack.isAppForeground() || DensityUtil.isScreenOff() || phoneListeren.isInterrupted()) {
            resetPreferences();
        }

        // When a binding existed and no activity of the app is in front, the system brightness
        // settings are restored through SavePower.
        if (isbind) {
            if (!ActivityStack.isAppForeground()) {
                SavePower.getInstance();
                SavePower.restoreSystemSettings(this);
            }

        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so isEnable reads false from here on.
        isEnable = false;
        super.onPause();
        // Every type except the bookshelf dismisses its waiting dialog on pause.
        if (ActivityType.bookshelf != getActivityType()) {
            hideWaiting();
        }

        // Below SDK 19 resumeOrgSet runs at once. From SDK 19 on, a ResetHandler message holding
        // this activity and the current isbind is sent 500 ms later instead.
        if (Build.VERSION.SDK_INT < 19) {
            resumeOrgSet(isbind);
        } else {
            ResetHandler resetHandler = new ResetHandler(this);
            Message message = resetHandler.obtainMessage(0, new ResetMessage(this, isbind));
            resetHandler.sendMessageDelayed(message, 500);
        }

        // Undoes the onResume binding. The flag is cleared first, so a second pause does not
        // unbind or unregister again.
        if (isbind) {
            isbind = false;
            unbindService(conn);
            unregisterReceiver(mBatInfoReceiver);
        }

        // Only intents carrying the CODE_ON_CALLBACK extra set to true clear the shared
        // CallbackManager callback.
        if (getIntent().getBooleanExtra("CODE_ON_CALLBACK", false)) {
            CallbackManager.getInstance().setCallback(null);
        }

        // Same condition as the registration in onResume, so registration and unregistration stay
        // paired.
        if (!isChildActivity() && isNeedSkinSwitch && getParent() == null) {
            SkinRegistry.getInstance().unregister();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Settings are saved on every destroy, not only when the app exits.
        super.onDestroy();
        SettingContent.getInstance();
        SettingContent.save();

        ActivityStack.getInstance();
        // Removed before supposeExitShuCheng runs, so the stack count reflects only the activities
        // still left.
        ActivityStack.removeActivity(this);

        // setScreen sets keepProperties only for a recognised orientation value; in that case
        // ScreenPropertyUtil.restore is skipped here.
        if (!keepProperties) {
            // Screen properties are restored unless setScreen fixed an orientation for this
            // activity.
            ScreenPropertyUtil.restore(this);
        }

        // Only the last activity out runs ZoneManager.release(), marks the app as left with its alarm,
        // and drops the screen receiver.
        if (supposeExitShuCheng()) {
            ZoneManager.release();
            resetPreferences();
            unregistScreenChangeReceiver();
        }

        // Drops this activity's ResourceColors registration on every destroy.
        ResourceColors.unregister(this);
    }

    /**
     * Inside a ShuCheng group where ActivityGroupHelper.canGoBack accepts this activity, the group closes
     * it; BookStoreActivity is excluded. Otherwise it is a normal finish with the slide-out
     * animation.
     */
    public void finish(boolean immediately) {
        if (getParent() != null && getParent() instanceof AbstractActivityGroup
                && ActivityGroupHelper.canGoBack(this)
                && !(this instanceof BookStoreActivity)) {
            ActivityGroupHelper.goBack(this, immediately);
        } else {
            super.finish();
            exitAnimation();
        }
        Logger.debug("$$  finish activity: " + getClass().getSimpleName());
    }

    @Override
    public void finish() {
        finish(false);
    }

    /**
     * Finishes directly, with no group navigation and no exit animation.
     */
    public void finishBySuper() {
        super.finish();
    }

    /**
     * Registered either by the power-save path in onResume or by startBatteryListener.
     */
    private BroadcastReceiver mBatInfoReceiver = new BatteryInfoReceiver(this);

    SettingServiceCallback client = new SettingServiceClient(this);

    /**
     * Registers the battery receiver outside the power-save path; any exception from registration
     * is dropped.
     */
    public void startBatteryListener() {
        try {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(mBatInfoReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing when a waiting dialog is already showing.
     */
    public void showWaiting(int resourceId) {
        if (isWaiting()) {
            return;
        }
        getWaiting().show(resourceId);
    }

    /**
     * Unlike the other overloads, this one calls show even if the dialog is already visible.
     */
    public void showWaiting(final Runnable onCancel) {
        getWaiting().show(onCancel);
    }

    protected ServiceConnection conn = new BoundServiceConnection(this); // 绑定服务相关

    private WaitingDialog waiting;

    /**
     * Creates the dialog lazily, one per activity; isWaiting also goes through here, so a simple
     * check creates it too.
     */
    public WaitingDialog getWaiting() {
        if (null == waiting) {
            waiting = new WaitingDialog(this);
        }
        return waiting;
    }

    public void showWaiting(boolean cancelAble, int resourceId) {
        if (isWaiting()) {
            return;
        }
        getWaiting().setCancelable(cancelAble).show(resourceId);
    }

    public void showWaiting(boolean cancelAble, boolean blockKey, int resourceId) {
        if (isWaiting()) {
            return;
        }
        getWaiting().setCancelable(cancelAble).setBlockKeys(blockKey).show(resourceId);
    }

    /**
     * The interception flag is set even when the dialog is already showing and the method returns
     * early.
     */
    public void showWaiting(boolean cancelAble, int resourceId, boolean isInterupt) {
        isInteruptOperation = isInterupt;
        if (isWaiting()) {
            return;
        }
        getWaiting().setCancelable(cancelAble).show(resourceId);
    }

    /**
     * Shows without the isWaiting guard; the message is set first and mustShow is passed as the
     * cancelable flag.
     */
    public void showWaiting(int resourceId, boolean mustShow) {
        getWaiting().setMessage(resourceId).setCancelable(mustShow).show(0);
    }

    public static final int DIALOG_DOWNLOAD_END = 44410;

    /**
     * Event interception is cleared only when a dialog was actually showing.
     */
    public void hideWaiting() {
        if (isWaiting()) {
            getWaiting().dismiss();
            isInteruptOperation = false;
        }
    }

    //判断等待框是否处于开启状态
    public boolean isWaiting() {
        return getWaiting().isShowing();
    }

    public void setMustShowWaiting(boolean isMustShow) {
        getWaiting().setMustShow(isMustShow);
    }

    /**
     * Marks the app as entered: state becomes FROM_APP, isCreated is cleared, and SyncManager is
     * told the app is in the foreground.
     */
    public void savePreferences() {
        Logger.info("$$ **** savePreferences ****");
        isCreated = false;
        mIsFromOtherApplication = BaseActivity.FROM_APP;

        SyncManager.setForeground(true);
    }

    /**
     * 标记离开程序，处理同步并设置重复通知
     */
    public void resetPreferences() {
        Logger.info("$$ **** resetPreferences ****");
        // Acts only on the first move into FROM_OTHER, so the stop, sync and alarm steps run once
        // per departure.
        if (mIsFromOtherApplication != FROM_OTHER) {
            mIsFromOtherApplication = FROM_OTHER;

            if (null == phoneListeren) {
                phoneListeren = new TeleListener();
            }
            // Records that a ringing call was part of why the user left.
            if (phoneListeren.isInterrupted()) {
                isPhoneCallIn = true; // 记录被来电打断
            }

            BookReadManager.stop();
            // State 2 leads to cancelling the current sync. Otherwise a sync starts only when
            // auto-sync is on and something is pending.
            if (SyncManager.getState() == 2) {
                SyncManager.cancelSync();
            } else if (SyncManager.getConfig().isAutoSync() && SyncManager.getPendingCount() > 0) {
                SyncManager.sync();
            }

            SyncManager.setForeground(false);

            // Lite mode leaves without scheduling the repeat notification.
            if (!UserStateManager.getInstance().isLiteMode()) {
                // Default repeat interval is 3 days: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
                // NotificationConfig's interval replaces it in its test mode.
                long time = 3 * 24 * 60 * 60 * 1000l;
                if (NotificationConfig.getInstance().isTestEnabled()) {
                    time = NotificationConfig.getInstance().getTestInterval();
                }
                AlarmManager alarmManager;
                Intent intent = new Intent("com.baidu.shucheng91.RepeatNotificationReceiver.RepeatNotification");
                intent.putExtra("notification_flag", 1);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending broadcast, so
                // each departure replaces the earlier one rather than adding another.
                PendingIntent sender = PendingIntent.getBroadcast(ApplicationInit.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                alarmManager = (AlarmManager) (ApplicationInit.appContext.getSystemService(ALARM_SERVICE));
                // The first alarm fires one interval from now, then repeats at that interval. For
                // example, leaving at time T with the default gives T+259,200,000 ms, then every
                // further 259,200,000 ms.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, time, sender);
            }
        }
    }

    /**
     * 添加书签
     *
     * @param args      传递参数
     * @param requestId 请求码
     */
    protected void addBookmark(String args, int requestId) {
        // Opens BookMarkAddDiaActivity with the default summary under "defaultSummary"; the result
        // comes back with requestId.
        Intent intent = new Intent(getBaseContext(), BookMarkAddDiaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("defaultSummary", args);
        intent.putExtras(bundle);

        startActivityForResult(intent, requestId);
    }

    protected void showAddBookmarkView(String path, String title,
                                       long progress, float precent, int position) {
        // Same dialog with no layer callback.
        showAddBookmarkView(path, title, progress, precent, position, null);
    }

    protected void showAddBookmarkView(final String path, final String title,
                                       final long progress, final float precent, final int position,
                                       final LayerCallback<Integer> layerCallback) {
        // Builds a dialog holding one centred EditText; BookmarkConfirmListener receives the field
        // together with the path and position values.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.add_book_mark);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(DensityUtil.dipToPx(5f), DensityUtil.dipToPx(10f),
                DensityUtil.dipToPx(5f), DensityUtil.dipToPx(10f));
        EditText editText = new EditText(this);
        editText.setBackgroundResource(R.drawable.search_word);
        editText.setTextColor(getResources().getColor(
                R.color.common_red));
        editText.setTextSize(18);
        editText.setGravity(Gravity.CENTER);
        editText.setMaxLines(3);
        SkinManager.getInstance().applySkin(editText, false);
        layout.addView(editText);
        builder.setView(layout);
        builder.setPositiveButton(R.string.common_btn_confirm,
                new BookmarkConfirmListener(this, editText, path, progress, precent, position, layerCallback));
        builder.setNegativeButton(R.string.cancel,
                new BookmarkCancelListener(this));
        builder.show();

        // The title is filled in after show, with the cursor at its end; the skin is applied again
        // once the text is present.
        if (!TextUtils.isEmpty(title)) {
            editText.setText(title);
            editText.setSelection(title.length());
        }
        SkinManager.getInstance().applySkin(editText, false);
    }

    /**
     * Returns ADD_BOOKMARK_SUCCESS, ADD_BOOKMARK_NONE when one already exists, or
     * ADD_BOOKMARK_FAIL on a failed insert or any exception. The DAO is closed in finally on every
     * path. The charset argument is the key passed to setBookId and to the duplicate check.
     */
    protected int addBookmark(String charset, String desc, long clsId,
                              float pos, int type) {
        int result = 0;
        BookMarkDao bookMarkDao = new BookMarkDao();
        try {
            bookMarkDao.open();
            BookMarkEntity bookMarkEntity = new BookMarkEntity();
            bookMarkEntity.setChapterId(clsId);
            bookMarkEntity.setTitle(desc);
            // Stored as a whole percentage, truncated: pos 0.456 gives 45.
            bookMarkEntity.setPercent((int) (pos * 100f));
            bookMarkEntity.setTime(System.currentTimeMillis());
            bookMarkEntity.setType(type);
            bookMarkEntity.setMarkType(type);
            bookMarkEntity.setBookId(charset);


            // The duplicate check uses the charset key and the type. If a bookmark already exists,
            // result stays 0.
            if (!bookMarkDao.isAbsent(charset, type)) {
                ToastUtil.show(R.string.textBrowser_label_bookMarkExistAlready);
            } else if (bookMarkDao.insert(bookMarkEntity)) {
                ToastUtil.show(
                        R.string.textBrowser_label_addSuccess);
                result = 1;
            } else {
                ToastUtil.show(R.string.textBrowser_label_addFail);
                result = -1;
            }
        } catch (Exception e) {
            LogUtil.error(e);
            return -1;
        } finally {
            bookMarkDao.close();
        }

        return result;
    }

    /**
     * 向书签表中添加一条记录
     *
     * @param bookId       图书id
     * @param title        标题
     * @param chapterId    当前章节id
     * @param postion      阅读进度
     * @param bookMarkType 书签类型
     * @param pageIndex    页码
     * @return 1 添加成功，0 书签已存在，-1 添加失败
     */
    public static int addBookmark(String bookId, String title, long chapterId,
                           float postion, int bookMarkType, int pageIndex) {
        int result = 0;
        BookMarkDao bookMarkDao = new BookMarkDao();
        try {
            bookMarkDao.open();
            BookMarkEntity bookMarkEntity = new BookMarkEntity();
            bookMarkEntity.setChapterId(chapterId);
            bookMarkEntity.setTitle(title);
            bookMarkEntity.setPercent((int) (postion * 100f));
            bookMarkEntity.setTime(System.currentTimeMillis());
            bookMarkEntity.setType(bookMarkType);
            bookMarkEntity.setMarkType(bookMarkType);
            // Unlike the instance overload, this one stores the page index too.
            bookMarkEntity.setPageIndex(pageIndex);
            bookMarkEntity.setBookId(bookId);

            // The duplicate check looks only at bookId and type, not at chapterId or pageIndex.
            if (!bookMarkDao.isAbsent(bookId, bookMarkType)) {
                ToastUtil.show(R.string.textBrowser_label_bookMarkExistAlready);
            } else if (bookMarkDao.insert(bookMarkEntity)) {
                ToastUtil.show(
                        R.string.textBrowser_label_addSuccess);
                result = 1;
            } else {
                ToastUtil.show(R.string.textBrowser_label_addFail);
                result = -1;
            }
        } catch (Exception e) {
            LogUtil.error(e);
            return -1;
        } finally {
            bookMarkDao.close();
        }
        return result;
    }

    /**
     * 判断是否有此书签
     */
    protected static boolean hasBookMark(String bookId, long chapterId, int pageIndex) {
        boolean result = false;
        BookMarkDao bookMarkDao = new BookMarkDao();
        try {
            bookMarkDao.open();

            result = bookMarkDao.exists(bookId, chapterId, pageIndex);
            if (result == true) {  //该书签存在
                return result;
            }
        } catch (Exception e) {
            LogUtil.error(e);
            return result;
        } finally {
            bookMarkDao.close();
        }

        return result;
    }

    /**
     * 删除书签列表
     */
    protected static boolean delectBookMark(String chatperId, int pageIndex,
                                     String bookId, long sciptionSize, int type, int pagerSize) {
        BookMarkDao bookMarkDao = new BookMarkDao();
        try {
            bookMarkDao.open();
            return bookMarkDao.delete(chatperId, pageIndex, bookId, sciptionSize,
                    type, pagerSize);
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            bookMarkDao.close();
        }
        return false;
    }

    /**
     * 0 means portrait, 1 landscape and 2 unspecified. Any other value leaves the orientation
     * alone and keepProperties false, so onDestroy will restore screen properties. The value is
     * still stored, and saved when isSave is true. The method always returns false.
     */
    protected boolean setScreen(int value, boolean isSave) {
        keepProperties = false;
        switch (value) {
            case 0: // 竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                keepProperties = true;
                break;
            case 1: // 横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                keepProperties = true;
                break;
            case 2: // 自动
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                keepProperties = true;
                break;
            default:
                break;
        }
        this.screen_set = value;

        if (isSave) {
            SettingContent.getInstance().setScreenOrientation(value);
        }
        return false;
    }

    /**
     * Same as the two-argument form, except that the value is always saved to SettingContent.
     */
    protected boolean setScreen(int value) {
        keepProperties = false;

        switch (value) {
            case 0: // 竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                keepProperties = true;
                break;
            case 1: // 横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                keepProperties = true;
                break;
            case 2: // 自动
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                keepProperties = true;
                break;
            default:
                break;
        }
        this.screen_set = value;

        SettingContent.getInstance().setScreenOrientation(screen_set);
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////////////

    protected Handler slHandler = new SlHandlerImpl(this); // 亮度处理Handler

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While a waiting dialog intercepts, every key is consumed here.
        if (isInteruptOperation) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back key events, down and up alike, stamp the shared time that canKeyBack compares
            // against.
            lastBackTime = System.currentTimeMillis();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Turns the fling detector off for this activity; nothing in this class turns it back on.
     */
    public void disableFlingExit() {
        isFilingExitEnable = false;
    }

    /**
     * Default allows fling-to-exit; subclasses return false to refuse it.
     */
    public boolean isNeedExcuteFlingExit() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isInteruptOperation) {
            return true;
        }

        if (!isFilingExitEnable) {
            return super.dispatchTouchEvent(ev);
        }
        // The detector sees each touch first; when it reports the touch as consumed, the view
        // hierarchy never receives it.
        boolean b = flingExitDetector.onTouchEvent(ev);
        if (b) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs the 150 ms delayed finish after a landscape fling exit.
     */
    private Handler mHandler = new Handler();

    /**
     * 判断是否应该退出树城
     */
    public boolean supposeExitShuCheng() {
        // True when no activities remain in the stack, or when at most one remains,
        // no other live activity is found (ExitCheck), and this is not the bookshelf.
        boolean isShuChengGo = (ActivityStack.getInstance().getActivityCount() == 0);

        if (!isShuChengGo) {
            if (ActivityStack.getInstance().getActivityCount() <= 1) {
                ActivityStack.getInstance();
                if (ActivityStack.findActivity(new ExitCheck(this)) == null && !isMainActivity()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The bookshelf counts as the main activity.
     */
    public boolean isMainActivity() {
        return this instanceof SuperBookshelfActivity;
    }

    /**
     * True when hosted inside a parent activity such as an activity group.
     */
    public boolean isChildActivity() {
        return getParent() != null;
    }

    public Activity getParentOrSelfActivity() {
        if (isChildActivity()) {
            return getParent();
        } else {
            return this;
        }
    }

    /**
     * Each instance builds its own receiver, but only the first one registered is kept in the
     * static field.
     */
    private final BroadcastReceiver screenChangeReceiver = new ScreenChangeReceiver(this);

    // The receiver instance registered on the application context, shared by all activities.
    private static BroadcastReceiver sScreenChangeReceiver;

    /**
     * Unregisters the receiver saved in the static field, whichever activity calls; errors are
     * only logged, and the guard is reset so a later registration can happen.
     */
    public void unregistScreenChangeReceiver() {
        if (mIsRegistScreenChangeReiver) {
            try {
                getApplicationContext().unregisterReceiver(sScreenChangeReceiver);
            } catch (Throwable e) {
                Logger.debug(e);
            }
            sScreenChangeReceiver = null;
            mIsRegistScreenChangeReiver = false;
        }
    }

    public void registScreenChangeReceiver() {
        if (!mIsRegistScreenChangeReiver) {
            // The flag is set before the attempt, so a registration that throws is not retried by
            // later activities.
            mIsRegistScreenChangeReiver = true;
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                getApplicationContext().registerReceiver(screenChangeReceiver, intentFilter);
                sScreenChangeReceiver = screenChangeReceiver;
            } catch (Throwable e) {
                Logger.debug(e);
            }
        }
    }

    /**
     * With data, shows a scrollable dialog built from DownloadManager.getEndMessage using the name
     * and path; with null, shows only a toast.
     */
    public void onDownloadComplete(DownloadData data) {
        if (null != data) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.title_download_end);
            ScrollView scrollView = new ScrollView(this);
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.common_black));
            textView.setTextSize(20);
            textView.setPadding(10, 10, 10, 10);
            textView.setText(DownloadManager.getEndMessage(data.getName(), data.getPath()));
            textView.setScrollContainer(true);
            scrollView.addView(textView);

            builder.setView(scrollView);
            builder.setPositiveButton(R.string.btn_yes_download_end,
                    new DownloadYesListener(this, data));
            builder.setNegativeButton(R.string.btn_no_download_end,
                    new DownloadNoListener(this));
            builder.show();
        } else {
            ToastUtil.show(R.string.title_download_end);
        }

    }

    public boolean canClickBack() {
        // Uses the default 300 ms gap.
        return canClickBack(300);
    }

    /**
     * The shared timestamp is updated even when a tap is rejected. Taps at 0, 200 and 450 ms are
     * all rejected after the first, since each gap (200, then 250) is 300 or less.
     */
    public boolean canClickBack(long intervalTime) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean check = (currentTimeMillis - lastClickTime) > intervalTime;
        lastClickTime = currentTimeMillis;
        return check;
    }

    public boolean canKeyBack(long intervalTime) {
        // Same rule as canClickBack, but the timestamp is also written by every back-key dispatch.
        long currentTimeMillis = System.currentTimeMillis();
        boolean check = (currentTimeMillis - lastBackTime) > intervalTime;
        lastBackTime = currentTimeMillis;
        return check;
    }

    /**
     * Latches an interruption once the phone rings and keeps it until reSet; going off-hook or
     * idle does not clear it. resumeOrgSet and resetPreferences read the flag.
     */
    public static class TeleListener extends PhoneStateListener {

        private boolean isInterrupted = false; // 电话打断标识

        public boolean isInterrupted() {
            return isInterrupted;
        }

        /**
         * Called by onResume so only calls after the latest resume count.
         */
        public void reSet() {
            this.isInterrupted = false;
        }

        @Override
        public void onCallStateChanged(int state, String str) {
            super.onCallStateChanged(state, str);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: // 来电
                    // A ringing call sets the interruption flag.
                    isInterrupted = true;
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK: // 通话
                    break;

                case TelephonyManager.CALL_STATE_IDLE: // 通话结束
                    break;

                default:
                    break;
            }
        }
    }
}
