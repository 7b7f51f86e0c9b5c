/*
 * Opens the first page of the picked section in the comic viewer, using the viewer's
 * sectionOffsets.
 */
package com.baidu.shucheng91.bookread.ndb;

import com.nd.android.pandareaderlib.parser.ndb.LayerCallback;

/** Opens the first page of the section picked in the chapter dialog. */
class ChapterSelectCallback implements LayerCallback<Integer> {
    private final ComicActivity activity;

    ChapterSelectCallback(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Integer section) {
        int[] offsets = activity.sectionOffsets;
        // A null section, missing offsets or an index outside 0..length-1 does nothing.
        if (section != null && offsets != null && section >= 0 && section < offsets.length) {
            // A negative offset is raised to page 0.
            activity.loadPage(Math.max(offsets[section], 0), PageHandler.SHOW_LOADED);
        }
    }
}
