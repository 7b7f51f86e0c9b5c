/*
 * Exercises the search filter screen under Robolectric: it is opened with a search address and one
 * chosen radio filter, reset and confirm are clicked, and the result intent is checked. oneChoice
 * also builds the filter data that StylePagesTest passes back as a filter result.
 */
package com.baidu.shucheng91.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.netprotocol.NdDataConst;
import com.baidu.netprotocol.NdSearchFilterData;
import com.baidu.shucheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchFilterActivityTest {

    /** Filters of one radio group holding the one choice, chosen. */
    static NdSearchFilterData oneChoice(NdSearchFilterData.SearchFilterInfo choice) {
        // Marks the passed info itself as selected, so the caller's object is changed and reset
        // has a choice to clear.
        choice.isSelected = true;
        NdSearchFilterData.SearchFilter filter = new NdSearchFilterData.SearchFilter();
        filter.selectModel = NdDataConst.SelectModel.RADIO;
        filter.searchFilterInfos = new ArrayList<NdSearchFilterData.SearchFilterInfo>();
        filter.searchFilterInfos.add(choice);
        NdSearchFilterData data = new NdSearchFilterData(null);
        data.searchFilters = new ArrayList<NdSearchFilterData.SearchFilter>();
        data.searchFilters.add(filter);
        return data;
    }

    @Test
    public void resetClearsChoicesAndConfirmReturnsKeywordAndFilters() {
        NdSearchFilterData.SearchFilterInfo info = new NdSearchFilterData.SearchFilterInfo();
        info.name = "done";
        // The keyword the screen returns comes from this address's KeyWord query value, not from a
        // separate extra.
        Intent intent = new Intent().putExtra("url", "http://h/search?KeyWord=tea&pid=3")
                .putExtra("args_filter", oneChoice(info));

        // setup() drives the activity through create, start and resume, so the buttons exist
        // before they are clicked.
        SearchFilterActivity activity = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_reset).performClick();
        activity.findViewById(R.id.btn_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("tea", result.getStringExtra("args_keyword"));
        NdSearchFilterData back = (NdSearchFilterData) result.getSerializableExtra("args_filter");
        // The copy sent back in the result must show the reset, not the chosen state set before
        // launch.
        assertFalse(back.searchFilters.get(0).searchFilterInfos.get(0).isSelected);
    }
}
