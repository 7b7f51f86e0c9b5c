package com.baidu.shucheng91.bookread.ndb;

import android.widget.SeekBar;

/** The jump bar moves within the current section: the label follows it, letting go opens that page. */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ComicActivity activity;

    SeekBarListener(ComicActivity activity) {
        this.activity = activity;
    }

    private int sectionStart() {
        int section = activity.currentSectionIndex();
        return section == -1 ? 0 : Math.max(activity.sectionOffsets[section], 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.jumpLabel.setText((progress + 1) + "/" + (seekBar.getMax() + 1));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int page = sectionStart() + seekBar.getProgress();
        if (page != activity.pageIndex) {
            activity.loadPage(page, PageHandler.SHOW_LOADED);
        }
    }
}
