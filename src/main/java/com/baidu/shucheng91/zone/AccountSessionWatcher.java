/*
 * Registers itself on the "SESSION" preferences when setListener is called. When the "sessionId"
 * key changes, it reports SessionManager's login state to the listener. Before setListener is
 * called, nothing is registered and no change is heard.
 */
package com.baidu.shucheng91.zone;

import android.content.Context;
import android.content.SharedPreferences;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;


/** Tells its listener when the stored session changes (a sign-in or a sign-out). */
public class AccountSessionWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    public interface Listener {
        void onSessionChanged(boolean loggedIn);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
        // SharedPreferences keeps registered listeners only weakly, so the caller must keep a
        // reference to this watcher for changes to keep arriving.
        ApplicationInit.appContext.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("sessionId".equals(key) && listener != null) {
            listener.onSessionChanged(SessionManager.isLoggedIn());
        }
    }
}
