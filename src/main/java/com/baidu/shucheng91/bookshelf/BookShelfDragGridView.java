/*
 * A GridView subclass that stores three listener types and a folder-opening flag, each set by its
 * own setter. Both touch hooks always return GridView's own result. onTouchEvent also resets the
 * folder flag whenever a close-folder listener is registered.
 */
package com.baidu.shucheng91.bookshelf;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class BookShelfDragGridView extends GridView {
    private RefreshListener refreshListener;
    private CloseFolderListener closeFolderListener;
    private MoveOutFileListener moveOutFileListener;
    /**
     * Not read or written by any method below.
     */
    private Rect rect = new Rect();
    private boolean folderOpenning = false;

    public interface RefreshListener {}

    public interface CloseFolderListener {}

    public interface MoveOutFileListener {}

    public BookShelfDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The ACTION_UP branch only copies the refresh listener into a local and does not change
        // the event's outcome. The value returned below comes from GridView in every case.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (refreshListener != null) {
                    RefreshListener listener = refreshListener;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (refreshListener != null) {
                    RefreshListener listener = refreshListener;
                }
                break;
            default:
                break;
        }
        // The flag is cleared on any touch action, not only ACTION_UP, but only while a
        // close-folder listener is set. With no listener it stays true until
        // setFolderOpenningState is called again.
        if (folderOpenning && closeFolderListener != null) {
            CloseFolderListener listener = closeFolderListener;
            folderOpenning = false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新回调
     */

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setCloseFolderListener(CloseFolderListener listener) {
        closeFolderListener = listener;
    }

    /**
     * Only onTouchEvent reads this flag and resets it.
     */
    public void setFolderOpenningState(boolean flag) {
        folderOpenning = flag;
    }

    public void setMoveOutFileListener(MoveOutFileListener listener) {
        moveOutFileListener = listener;
    }
}
