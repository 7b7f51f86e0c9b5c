package com.baidu.shucheng91.zone.ndaction;

/** Receives the result of a data action on the main thread; action is null when the read failed. */
public interface ActionCallback {

    boolean onAction(int frameCount, ActionEntity action);
}
