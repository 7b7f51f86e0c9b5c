package com.baidu.shucheng91.bookread.ndb;

import android.view.MotionEvent;
import android.view.View;

/** The jump panel keeps its touches from the page beneath. */
class JumpTouchListener implements View.OnTouchListener {
    JumpTouchListener(MagazineActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
