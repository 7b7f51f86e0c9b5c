package com.baidu.shucheng91.share;

/** A share-success dialog waiting to be shown, and its message (null: the default text). */
public final class ShareSuccessState {
    public static boolean isPending;
    public static String pendingMessage;

    private ShareSuccessState() {
    }
}
