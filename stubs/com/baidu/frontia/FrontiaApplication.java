package com.baidu.frontia;

import android.app.Application;

/** Stand-in for the Baidu Frontia SDK's application base class (the SDK is not served). */
public class FrontiaApplication extends Application {
}
