package com.baidu.shucheng91.bookread.pdf.view;

/**
 * Told of the reader view's page changes and of taps in its middle.
 */
interface OnReaderListener {

    void onPageChanged(int index);

    void onCenterTap();
}
