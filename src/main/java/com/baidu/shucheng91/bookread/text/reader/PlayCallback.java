package com.baidu.shucheng91.bookread.text.reader;

/** What the read-aloud player tells the reader. */
public interface PlayCallback {
    boolean canPlay();

    void onPrepared();

    void onFinished();

    /** type 2 playing; 1 paused and 3 stopped; position is the text offset being read. */
    void onStateChanged(int type, int position);

    /** Where reading has got to: the paragraph's start and the offset inside it. */
    void onPositionChanged(int paragraphOffset, int wordOffset);
}
