/*
 * Relays read-aloud player events to the activity and its listen panel. The playing flag turns raw
 * state reports into edges, so only a change from stopped to playing, or back, reaches the panel.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.bookread.text.reader.PlayCallback;

import java.util.concurrent.atomic.AtomicBoolean;

class PlaybackCallbacks implements PlayCallback {
    final TextViewerActivity activity;

    private final AtomicBoolean playing;

    PlaybackCallbacks(TextViewerActivity activity) {
        this.activity = activity;
        playing = new AtomicBoolean(false);
    }

    @Override
    public boolean canPlay() {
        return activity.canPlay();
    }

    @Override
    public void onPrepared() {
        activity.onPlayPrepared();
    }

    @Override
    public void onFinished() {
        activity.onPlayFinished();
    }

    @Override
    public void onStateChanged(int type, int position) {
        // Types 1 and 3 stop and type 2 starts. Example: reports 2, 2, 3, 1 give one onPlayStarted
        // and one onPlayStopped. The flag flips even when no listen panel exists, so a panel
        // attached later hears only the next real change.
        switch (type) {
            case 1:
            case 3:
                if (playing.compareAndSet(true, false) && activity.listenPanel != null) {
                    activity.listenPanel.onPlayStopped();
                }
                break;
            case 2:
                if (playing.compareAndSet(false, true) && activity.listenPanel != null) {
                    activity.listenPanel.onPlayStarted();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositionChanged(int paragraphOffset, int wordOffset) {
        // Position updates are passed on unfiltered whenever a panel exists.
        if (activity.listenPanel != null) {
            activity.listenPanel.onPlayPositionChanged(paragraphOffset, wordOffset);
        }
    }
}
