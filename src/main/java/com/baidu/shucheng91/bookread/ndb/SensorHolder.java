package com.baidu.shucheng91.bookread.ndb;

import android.os.Handler;

/** The handler of the resumed comic viewer, which the shared sensor listener reports to. */
class SensorHolder {
    Handler handler;
}
