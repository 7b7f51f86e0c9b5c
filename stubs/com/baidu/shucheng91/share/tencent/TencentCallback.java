package com.baidu.shucheng91.share.tencent;

/** Stand-in for the Tencent Weibo SDK's sign-on callback (SDK not served). */
public interface TencentCallback {
}
