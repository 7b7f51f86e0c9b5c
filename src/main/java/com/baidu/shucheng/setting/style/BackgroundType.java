package com.baidu.shucheng.setting.style;

/** The same kinds as the page schemes' (color, drawable, custom). */
public final class BackgroundType extends com.baidu.shucheng.setting.background.BackgroundType {
}
