/*
 * Builds a bottom bar in code and lays it over the activity's content, hidden until playback
 * starts. The playback callbacks update its label and follow the position. Its stop button hands
 * control back to the activity's stopListening.
 */
package com.baidu.shucheng91.bookread.text;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.shucheng91.R;

/**
 * The bar shown while the book is read aloud: playing or stopped, and a stop button. The page
 * follows the place being read.
 */
class ListenPanel {
    final TextViewerActivity activity;
    final View view;
    final TextView stateView;
    /**
     * Mirrors whichever of the start or stop callbacks came last.
     */
    boolean playing;

    ListenPanel(TextViewerActivity activity) {
        this.activity = activity;
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(activity.getResources().getColor(R.color.menu_panel_bg));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        stateView = new TextView(activity);
        stateView.setTextColor(activity.getResources().getColor(R.color.menu_text));
        // These padding values are raw pixels, not dp.
        stateView.setPadding(24, 24, 24, 24);
        // Width 0 with weight 1 lets the label take all the space left over, which pushes the stop
        // button to the right end.
        bar.addView(stateView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView stop = new TextView(activity);
        stop.setId(R.id.listen_stop);
        stop.setText(R.string.listen_stop);
        stop.setTextColor(activity.getResources().getColor(R.color.app_theme_color));
        stop.setPadding(24, 24, 24, 24);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListenPanel.this.activity.stopListening();
            }
        });
        bar.addView(stop);
        view = bar;
        // The bar starts gone and only onPlayStarted shows it; onPlayStopped changes the label but
        // leaves the bar on screen.
        view.setVisibility(View.GONE);
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    void onPlayStarted() {
        playing = true;
        stateView.setText(R.string.listen_playing);
        view.setVisibility(View.VISIBLE);
    }

    void onPlayStopped() {
        playing = false;
        stateView.setText(R.string.listen_stopped);
    }

    /** Turns the pages on until the one being read is shown. */
    void onPlayPositionChanged(int paragraphOffset, int wordOffset) {
        // The two offsets are added into one position, so paragraph 1200 plus word 35 shows offset
        // 1235.
        activity.showOffset(paragraphOffset + wordOffset);
    }
}
