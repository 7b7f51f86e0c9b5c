/*
 * Serves two readers. With a ComicActivity, dragging updates the page label and letting go loads
 * the page at the section start plus the progress. With a MagazineActivity, dragging moves the
 * gallery, sets the title label and records jumpPage, and letting go does nothing here. Whether
 * magazine is null picks the path.
 */
package com.baidu.shucheng91.bookread.ndb;

import android.widget.SeekBar;

/** The jump bar moves within the current section: the label follows it, letting go opens that page. */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ComicActivity activity;

    private final MagazineActivity magazine;

    private final android.widget.Gallery gallery;

    SeekBarListener(ComicActivity activity) {
        this.activity = activity;
        this.magazine = null;
        this.gallery = null;
    }

    /** The magazine's jump panel: the thumb strip and the page title follow the bar. */
    SeekBarListener(MagazineActivity magazine, android.widget.Gallery gallery, SeekBar seekBar) {
        this.activity = null;
        this.magazine = magazine;
        this.gallery = gallery;
    }

    /**
     * Gives the page index where the current section begins. When currentSectionIndex returns -1
     * there is no section and the result is 0, and a negative offset is raised to 0.
     */
    private int sectionStart() {
        int section = activity.currentSectionIndex();
        return section == -1 ? 0 : Math.max(activity.sectionOffsets[section], 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (magazine != null) {
            if (fromUser) {
                gallery.setSelection(progress);
                ((android.widget.TextView) magazine.findViewById(com.baidu.shucheng.R.id.Seekbar_Status))
                        .setText(magazine.document.getPageTitle(progress));
                magazine.jumpPage = progress;
            }
            return;
        }
        if (fromUser) {
            // Progress counts from zero, so both numbers add one: progress 0 with max 9 shows
            // 1/10.
            activity.jumpLabel.setText((progress + 1) + "/" + (seekBar.getMax() + 1));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (magazine != null) {
            return;
        }
        int page = sectionStart() + seekBar.getProgress();
        // Letting go on the page already shown loads nothing.
        if (page != activity.pageIndex) {
            activity.loadPage(page, PageHandler.SHOW_LOADED);
        }
    }
}
