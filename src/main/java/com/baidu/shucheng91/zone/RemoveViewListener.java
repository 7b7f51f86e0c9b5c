package com.baidu.shucheng91.zone;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.zone.dragview.DragSortListView;

/** A row swiped away on the edit screen: the channel leaves the list and the order. */
class RemoveViewListener implements DragSortListView.RemoveListener {
    private final PyhEditActivity activity;

    RemoveViewListener(PyhEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(int which) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.draglistview)).getAdapter();
        if (adapter instanceof EditListAdapter) {
            ((EditListAdapter) adapter).remove(which);
        }
    }
}
