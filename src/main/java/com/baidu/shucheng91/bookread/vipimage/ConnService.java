/*
 * Gives each bind a new binder that reloads the power-saving state into its shared holder or saves
 * a string pair in private preferences.
 */
package com.baidu.shucheng91.bookread.vipimage;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.baidu.shucheng91.setting.power.SavePower;

/** The app's service bound by the image viewer while it shows. */
public class ConnService extends Service {

    private class Connector extends Binder implements RemoteService {
        @Override
        public void update() {
            SavePower.getStateHolder().setState(SavePower.readState(ConnService.this));
        }

        @Override
        public void send(String key, String value) {
            // apply saves asynchronously: the value reads back at once, and the disk write follows
            // later.
            getSharedPreferences("vip_image", MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Connector();
    }
}
