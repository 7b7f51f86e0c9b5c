package com.baidu.shucheng91.zone.purchase;

/** Four paddings in pixels, handed to the purchase dialog's sections. */
class Padding {
    final int left;
    final int top;
    final int right;
    final int bottom;

    Padding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
