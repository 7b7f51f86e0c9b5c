package com.baidu.shucheng91.common;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

/** Binds screens to the app's services, starting a service first when asked so it outlives the screen. */
public final class ServiceBinder {
    private static final ServiceBinder INSTANCE = new ServiceBinder();

    public static ServiceBinder getInstance() {
        return INSTANCE;
    }

    public boolean bind(Context context, Class<?> service, Bundle extras, ServiceConnection connection, int flags,
            boolean start) {
        Intent intent = new Intent(context, service);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (start) {
            context.startService(intent);
        }
        return context.bindService(intent, connection, flags);
    }

    /** Ends the service when stop is true. */
    public void stopService(Context context, Class<?> service, boolean stop) {
        if (stop) {
            context.stopService(new Intent(context, service));
        }
    }

    /** Unbinds; stop also ends the service. */
    public void unbind(Context context, Class<?> service, ServiceConnection connection, boolean stop) {
        context.unbindService(connection);
        stopService(context, service, stop);
    }
}
