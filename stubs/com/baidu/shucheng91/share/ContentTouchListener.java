package com.baidu.shucheng91.share;

/** Stand-in for the share SDKs' platform names (SDKs not served). */
public enum ContentTouchListener {
    sina,
    tencent
}
