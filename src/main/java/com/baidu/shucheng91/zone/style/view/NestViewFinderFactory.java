/*
 * Chooses how a pager finds the nested pager under a touch. It converts the touch from screen
 * coordinates into the root view's coordinates. It then walks the page's view tree from the
 * top-most child down and prefers the deepest ViewPager that contains the point.
 */
package com.baidu.shucheng91.zone.style.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** The nested-view finder of a StyleViewPager type: 1 finds the innermost pager under the touch. */
class NestViewFinderFactory {

    static NestViewFinder forType(int type) {
        // Any other type gets null, meaning the pager has no nested-view finder.
        return type == 1 ? new PagerFinder() : null;
    }

    static class PagerFinder implements NestViewFinder {
        @Override
        public ViewGroup findNestView(ViewGroup page, MotionEvent event) {
            int[] loc = new int[2];
            page.getRootView().getLocationOnScreen(loc);
            // Raw screen coordinates minus the root's screen position give the same coordinate
            // space that getGlobalVisibleRect reports.
            return find(page, (int) event.getRawX() - loc[0], (int) event.getRawY() - loc[1]);
        }

        private ViewGroup find(ViewGroup group, int x, int y) {
            Rect rect = new Rect();
            // The loop runs from the last child to the first, so views drawn on top are tried
            // first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.isShown() && child instanceof ViewGroup && child.getGlobalVisibleRect(rect) && rect.contains(x, y)) {
                    // Recursion comes first so that a pager nested inside another pager is
                    // returned rather than the outer one. A shown ViewGroup that is not a pager is
                    // searched but never returned itself.
                    ViewGroup inner = find((ViewGroup) child, x, y);
                    if (inner != null) {
                        return inner;
                    }
                    if (child instanceof android.support.v4.view.ViewPager) {
                        return (ViewGroup) child;
                    }
                }
            }
            return null;
        }
    }
}
