package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.common.data.DrawablePullover;

/** A screen's own cover fetcher: obtain() makes one, release() stops and frees it. */
public class CoverLoaderHolder {
    final DrawablePullover pullover = new DrawablePullover();

    public static CoverLoaderHolder obtain() {
        return new CoverLoaderHolder();
    }

    public void release() {
        pullover.cancelAll();
        pullover.destroy();
    }
}
