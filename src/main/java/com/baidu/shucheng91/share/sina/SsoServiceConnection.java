package com.baidu.shucheng91.share.sina;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** The Weibo client's sign-on service. Its interface is the client's, so this side falls back to the web page. */
class SsoServiceConnection implements ServiceConnection {
    final SinaAuthorizer authorizer;

    SsoServiceConnection(SinaAuthorizer authorizer) {
        this.authorizer = authorizer;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (!authorizer.startSsoActivity(authorizer.activity, SinaAuthConfig.appKey, new String[0],
                authorizer.requestCode) && authorizer.authConfig != null) {
            authorizer.authConfig.authorizeViaWeb(authorizer.activity, authorizer.listener);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
