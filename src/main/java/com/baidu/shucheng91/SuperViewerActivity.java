package com.baidu.shucheng91;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import com.baidu.shucheng91.favorite.BookMarkAddDiaActivity;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.util.skin.SkinManager;

/** Base of the book viewers: screen handling from NewSuperViewerActivity plus bookmarks. */
public abstract class SuperViewerActivity extends NewSuperViewerActivity {

    protected AppSettings settings = AppSettings.getInstance();

    public SettingContent settingContent;

    /** The orientation setting last applied (AppSettings.getScreenOrientation). */
    protected int screenOrientation;

    /** Whether the base may record the reading position; viewers that save their own turn it off. */
    protected boolean recordEnabled = true;

    private boolean titleBarEnabled = true;

    private boolean menuEnabled = true;

    private boolean orientationEnabled;

    /** Call before onCreate: false hides the window title. */
    protected void setTitleBarEnabled(boolean enabled) {
        titleBarEnabled = enabled;
    }

    protected void setMenuEnabled(boolean enabled) {
        menuEnabled = enabled;
    }

    /** True lets applyScreenOrientation turn the screen. */
    protected void setOrientationEnabled(boolean enabled) {
        orientationEnabled = enabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!titleBarEnabled) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        settingContent = SettingContent.getInstance();
    }

    public void onSkinChanged(boolean skinFlag) {
        SkinManager.getInstance().applySkin(this);
    }

    /** The waiting box, its message from the string resource (0: the default one). */
    public void showWaiting(int resourceId) {
        if (resourceId != 0) {
            getWaiting().setMessage(resourceId);
        }
        getWaiting().show(0);
    }

    /** Whether a fling may close the viewer; viewers with a menu answer for it. */
    public boolean isNeedExcuteFlingExit() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return menuEnabled && super.onCreateOptionsMenu(menu);
    }

    /** 0 follows the sensor, 1 portrait, 2 landscape. */
    protected void applyScreenOrientation(int orientation) {
        screenOrientation = orientation;
        if (orientationEnabled) {
            setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : orientation == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public ActivityType getActivityType() {
        return ActivityType.other;
    }

    /** Asks for a bookmark summary (BookMarkAddDiaActivity); the result comes back as "summary". */
    protected void addBookmark(String defaultSummary, int requestId) {
        Intent intent = new Intent(getBaseContext(), BookMarkAddDiaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("defaultSummary", defaultSummary);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestId);
    }

    /**
     * Adds a bookmark; position is the read share (0-1), kept in hundredths of a percent truncated.
     * Returns 1 when added, 0 when the book already has one of this type, -1 on failure.
     */
    public int addFavorite(String bookId, String title, long chapterId, float position, int type, int pageIndex) {
        return BaseActivity.addBookmark(bookId, title, chapterId, position, type, pageIndex);
    }

    public boolean hasFavorite(String bookId, long chapterId, int pageIndex) {
        return BaseActivity.hasBookMark(bookId, chapterId, pageIndex);
    }

    public boolean removeFavorite(String bookId, int pageIndex, String title, long chapterId, int type, int pageCount) {
        return BaseActivity.delectBookMark(bookId, pageIndex, title, chapterId, type, pageCount);
    }
}
