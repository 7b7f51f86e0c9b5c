package com.baidu.shucheng91.zone.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows are moved by a long press and a drag (the adapter, when a DropListener, moves
 * the data), or removed by a long press and a sideways swipe over half the width.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private RemoveListener removeListener;
    private boolean dragEnabled;
    private float floatAlpha = 1f;
    private float dragScrollStart;
    private int dragFrom = INVALID_POSITION;
    private View dragView;
    private float downX;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!dragEnabled) {
                    return false;
                }
                dragFrom = position;
                dragView = view;
                view.setAlpha(floatAlpha);
                return true;
            }
        });
    }

    public void setRemoveViewListener(RemoveListener listener) {
        removeListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setFloatAlpha(float alpha) {
        floatAlpha = alpha;
    }

    /** The part of the height, at the top and at the bottom, where a drag scrolls the list. */
    public void setDragScrollStart(float heightFraction) {
        dragScrollStart = heightFraction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            float edge = getHeight() * dragScrollStart;
            if (ev.getY() < edge) {
                smoothScrollBy(-getHeight() / 10, 0);
            } else if (ev.getY() > getHeight() - edge) {
                smoothScrollBy(getHeight() / 10, 0);
            }
            break;
        case MotionEvent.ACTION_UP:
            int from = dragFrom;
            endDrag();
            if (Math.abs(ev.getX() - downX) > getWidth() / 2f) {
                if (removeListener != null) {
                    removeListener.remove(from);
                }
            } else {
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to != INVALID_POSITION && to != from && getAdapter() instanceof DropListener) {
                    ((DropListener) getAdapter()).drop(from, to);
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            endDrag();
            break;
        }
        return true;
    }

    private void endDrag() {
        if (dragView != null) {
            dragView.setAlpha(1f);
        }
        dragView = null;
        dragFrom = INVALID_POSITION;
    }
}
