package com.baidu.shucheng91.bookread.state;

/** Progress of loading a book's content. */
public interface ReadStateCallback {
    void onLoadStart();

    void onLoading();

    void onLoadEnd();
}
