package com.baidu.shucheng91.zone.style.view;

import android.view.MotionEvent;
import android.view.ViewGroup;

/** Finds, inside a page, the nested pager a touch falls on, which then takes the drag. */
public interface NestViewFinder {
    ViewGroup findNestView(ViewGroup page, MotionEvent event);
}
