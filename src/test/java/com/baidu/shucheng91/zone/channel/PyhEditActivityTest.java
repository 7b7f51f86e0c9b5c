/*
 * Checks the channel edit screen: it opens with three channels passed in the "edit_list" extra and
 * a drag moves one row. Clicking the right_view control must then finish the activity and store
 * each channel's new position in the "PYH_CHANNEL_SORT" preferences, keyed by the channel's id.
 */
package com.baidu.shucheng91.zone.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.zone.PyhEditActivity;
import com.baidu.shucheng91.zone.dragview.DragSortListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PyhEditActivityTest {

    @Test
    public void movedChannelOrderIsSavedOnDone() {
        ArrayList<ChannelItem> list = new ArrayList<ChannelItem>();
        for (String id : new String[] {"a", "b", "c"}) {
            ChannelItem item = new ChannelItem();
            item.idOnly = id;
            item.name = "channel " + id;
            list.add(item);
        }
        PyhEditActivity activity = Robolectric.buildActivity(PyhEditActivity.class,
                new Intent().putExtra("edit_list", list)).setup().get();
        ListView view = (ListView) activity.findViewById(R.id.draglistview);
        assertEquals(3, view.getCount());

        ((DragSortListView.DropListener) view.getAdapter()).drop(0, 2);
        activity.findViewById(R.id.right_view).performClick();

        assertTrue(activity.isFinishing());
        SharedPreferences saved = activity.getSharedPreferences("PYH_CHANNEL_SORT", Context.MODE_PRIVATE);
        // The default 0 never matches an expected position, so a missing key fails the check.
        assertEquals(3, saved.getInt("a", 0));
        assertEquals(1, saved.getInt("b", 0));
        assertEquals(2, saved.getInt("c", 0));
    }
}
