/*
 * A plain mutable holder for a toast's text, placement and duration, filled through setters and
 * passed by ToastHandler to ToastUtil.displayToast.
 */
package com.baidu.shucheng.ui.common;

/** What ToastUtil shows next: text, place and duration. */
class ToastParams {
    private CharSequence text;
    private int gravity;
    private int xOffset;
    private int yOffset;
    /**
     * The margins are floats, while the offsets are ints. Any field that is never set stays 0, and
     * text stays null.
     */
    private float horizontalMargin;
    private float verticalMargin;
    private int duration;

    CharSequence getText() { return text; }
    void setText(CharSequence text) { this.text = text; }
    int getGravity() { return gravity; }
    void setGravity(int gravity) { this.gravity = gravity; }
    int getXOffset() { return xOffset; }
    void setXOffset(int xOffset) { this.xOffset = xOffset; }
    int getYOffset() { return yOffset; }
    void setYOffset(int yOffset) { this.yOffset = yOffset; }
    float getHorizontalMargin() { return horizontalMargin; }
    void setHorizontalMargin(float horizontalMargin) { this.horizontalMargin = horizontalMargin; }
    float getVerticalMargin() { return verticalMargin; }
    void setVerticalMargin(float verticalMargin) { this.verticalMargin = verticalMargin; }
    int getDuration() { return duration; }
    void setDuration(int duration) { this.duration = duration; }
}
