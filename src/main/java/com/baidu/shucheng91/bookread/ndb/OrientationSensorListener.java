/*
 * Turns each sensor reading into 0 or 1 and sends it to the handler held in
 * ComicActivity.sensorHolder, but only when the value changes.
 */
package com.baidu.shucheng91.bookread.ndb;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/** Reports each change of the device's way up (0 portrait, 1 landscape) as arg1 of message 0. */
class OrientationSensorListener implements SensorEventListener {
    /**
     * Starting at -1 makes the first reading always count as a change.
     */
    private int lastOrientation = -1;

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = Math.abs(event.values[0]);
        float y = Math.abs(event.values[1]);
        // The larger of |x| and |y| decides. For example, 9 and 2 give 1, 2 and 9 give 0, and
        // equal values give 0.
        int orientation = x > y ? 1 : 0;
        Handler handler = ComicActivity.sensorHolder.handler;
        // lastOrientation moves only when a handler takes the message, so a change seen with no
        // handler is sent once one is set.
        if (orientation != lastOrientation && handler != null) {
            lastOrientation = orientation;
            handler.sendMessage(handler.obtainMessage(0, orientation, 0));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
