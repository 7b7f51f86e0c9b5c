package com.baidu.shucheng.ui.frame;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

/** Base of the pages of the home pagers. */
public class BaseFragment extends Fragment {
    /** The host activity while attached, else null. */
    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /** Called when the page's visibility in its pager changes; reload when shown. */
    public void loadData(boolean reload) {
    }

    /** Lets the page consume a touch before the activity dispatches it. */
    public boolean onInterceptTouch(MotionEvent ev) {
        return false;
    }
}
