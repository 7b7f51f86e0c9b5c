/*
 * Keeps the jump panel in step with the thumb gallery. The selected thumb sets the slider, shows
 * that page's title and is stored as jumpPage.
 */
package com.baidu.shucheng91.bookread.ndb;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.shucheng.R;

/** The thumb picked in the jump panel: the slider and the page title follow it. */
class JumpSeekListener implements AdapterView.OnItemSelectedListener {
    private final MagazineActivity activity;
    private final SeekBar seekBar;

    JumpSeekListener(MagazineActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The slider value equals the thumb index, so slider and gallery stay on the same page.
        seekBar.setProgress(position);
        ((TextView) activity.findViewById(R.id.Seekbar_Status)).setText(activity.document.getPageTitle(position));
        // GalleryTouchListener compares against jumpPage to skip a thumb that is already picked.
        activity.jumpPage = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
