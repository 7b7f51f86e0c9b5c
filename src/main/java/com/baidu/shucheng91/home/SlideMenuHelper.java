/*
 * Drives the home's left menu through two shared pieces of state: newestVersion, set by
 * onUpdateChecked and shown by refreshState, and personalData, filled by the profile pull in
 * refreshData. The constructor finds the views, wires the update button, then fills the name and
 * update line and applies the skin. A click on that button replaces any checker with a new one
 * whose result comes back through onUpdateChecked, the same entry other update checks use, which
 * also fans the result out to registered listeners. destroy drops the listeners and the checker.
 */
package com.baidu.shucheng91.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.update.UpdateChecker;
import com.baidu.shucheng91.update.UpdateListener;
import com.baidu.shucheng91.zone.personal.MetaDetailHelper;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

import java.util.ArrayList;
import java.util.List;

/** The home's left menu: who is signed in, and the update check with its outcome. */
public class SlideMenuHelper implements View.OnClickListener {
    private final Activity activity;
    private final DataPullover pullover;
    private final View menu;
    private final TextView nameView;
    private final TextView updateInfo;
    private final List<UpdateListener> listeners = new ArrayList<UpdateListener>();
    private UpdateChecker checker;
    private NdPersonalData personalData;
    private String newestVersion;

    public SlideMenuHelper(Activity activity, DataPullover pullover, View menu) {
        this.activity = activity;
        this.pullover = pullover;
        this.menu = menu;
        nameView = (TextView) menu.findViewById(R.id.slide_menu_name);
        updateInfo = (TextView) menu.findViewById(R.id.slide_menu_update_info);
        menu.findViewById(R.id.slide_menu_update).setOnClickListener(this);
        // The views must be looked up first, because update writes to nameView and updateInfo.
        update();
        applySkin();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.slide_menu_update && activity != null) {
            // The earlier checker is destroyed before the field is replaced, so destroy later only
            // has one checker to release.
            if (checker != null) {
                checker.destroy();
            }
            checker = UpdateChecker.create(activity, true, false);
            // create can return null; then no check starts and the menu keeps its current update
            // line.
            if (checker != null) {
                checker.addListener(new UpdateListener() {
                    @Override
                    public void onUpdateChecked(boolean hasUpdate, String version) {
                        SlideMenuHelper.this.onUpdateChecked(hasUpdate, version);
                    }
                });
                checker.startCheck();
            }
        }
    }

    public void addUpdateListener(UpdateListener listener) {
        // Null and already-registered listeners (by equals) are ignored, so each is told at most
        // once per result.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** A check ended (the menu's own or the shelf's): the menu shows it and tells its listeners. */
    void onUpdateChecked(boolean hasUpdate, String version) {
        // For example (true, "5.2") keeps "5.2" and shows the update line; (false, "5.2") drops
        // the version and hides the line.
        newestVersion = hasUpdate ? version : null;
        refreshState();
        // Iterating a copy lets a listener add listeners during the callback without a
        // ConcurrentModificationException.
        for (UpdateListener listener : new ArrayList<UpdateListener>(listeners)) {
            listener.onUpdateChecked(hasUpdate, version);
        }
    }

    /** The signed-in account's name (then its profile from the server), or the guest line. */
    public void refreshData() {
        String name = SessionManager.getAccountName();
        // No account name counts as signed out: the guest text shows, the cached profile is
        // dropped and no pull is made.
        if (name == null) {
            nameView.setText(R.string.home_menu_guest);
            personalData = null;
            return;
        }
        nameView.setText(name);
        // Without a pullover only the account name is shown and personalData stays as it was.
        if (pullover != null) {
            pullover.pull(DataType.QT, 1001, MetaDetailHelper.getUrl(1001, null, null), NdPersonalData.class, null,
                    DataPullover.createKey(DataType.QT, 1001, null, null, NdPersonalData.class),
                    new PullListener<NdPersonalData>() {
                        @Override
                        public void onPulled(int id, NdPersonalData data, PullRequest request) {
                            // Stored even when null, so a pull that returns nothing clears the
                            // cached profile.
                            personalData = data;
                            // The nickname replaces the account name only when it is present and
                            // non-empty.
                            if (data != null && data.nickName != null && data.nickName.length() > 0) {
                                nameView.setText(data.nickName);
                            }
                        }

                        @Override
                        public void onError(int id, int what, PullRequest request) {
                        }
                    }, true);
        }
    }

    public void refreshState() {
        if (newestVersion != null) {
            updateInfo.setText(menu.getContext().getString(R.string.home_update_found, newestVersion));
            updateInfo.setVisibility(View.VISIBLE);
        } else {
            updateInfo.setVisibility(View.GONE);
        }
    }

    public void update() {
        refreshData();
        refreshState();
    }

    public NdPersonalData getPersonalData() {
        return personalData;
    }

    /** The menu starts no screen for a result, so none is its. */
    public boolean handleActivityResult(int requestCode, Intent data) {
        return false;
    }

    public void applySkin() {
        // In night mode the menu is drawn at 80% opacity, otherwise fully opaque.
        menu.setAlpha(SettingContent.getInstance().isNightMode() ? 0.8f : 1f);
    }

    public void onNewIntent() {
        refreshData();
    }

    public void destroy() {
        listeners.clear();
        if (checker != null) {
            checker.destroy();
            checker = null;
        }
    }
}
