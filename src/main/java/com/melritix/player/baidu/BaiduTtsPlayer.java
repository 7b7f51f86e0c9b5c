/*
 * Reads text aloud passage by passage. play stores the text and the start offset, and speakNext
 * skips whitespace, cuts the next sentence with sentenceEnd, reports where it sits in its
 * paragraph and speaks it. Start and finish callbacks arrive posted to the main thread.
 * onPassageFinished moves position to passageEnd and calls speakNext again, so the loop runs until
 * the text ends or stop clears playing, which every callback checks.
 */
package com.melritix.player.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.shucheng91.bookread.text.reader.PlayCallback;

/**
 * Reads a book's text aloud one sentence at a time through the Baidu synthesizer. The callback
 * hears the state (2 playing, 1 paused, 3 stopped) and each sentence's place as
 * (paragraph start, offset in the paragraph).
 */
public class BaiduTtsPlayer {
    public static final int STATE_PAUSED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_STOPPED = 3;

    private final PlayCallback callback;
    private final ProxySpeechSynthesizer synthesizer;
    /**
     * Every listener notification is posted here, so callbacks and field changes happen on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String text;
    private int position;
    private int passageEnd;
    private boolean playing;

    public BaiduTtsPlayer(Context context, PlayCallback callback) {
        this.callback = callback;
        synthesizer = new ProxySpeechSynthesizer(context, "shucheng_reader", new BaiduTtsPlayerListener(this));
        synthesizer.initEngine();
        callback.onPrepared();
    }

    /** Reads text from the offset from on; false when the reader may not play now. */
    public boolean play(String text, int from) {
        if (!callback.canPlay()) {
            return false;
        }
        synthesizer.cancel();
        this.text = text;
        // A negative offset starts at 0; an offset at or past the end makes speakNext report
        // stopped and finished at once.
        position = Math.max(0, from);
        playing = true;
        speakNext();
        return true;
    }

    public void stop() {
        // Only a running read reports STATE_STOPPED, so a second stop, or a release after the text
        // ended, reports nothing.
        if (playing) {
            playing = false;
            synthesizer.cancel();
            callback.onStateChanged(STATE_STOPPED, position);
        }
    }

    public void release() {
        stop();
        synthesizer.releaseSynthesizer();
    }

    private void speakNext() {
        while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
            position++;
        }
        if (position >= text.length()) {
            playing = false;
            callback.onStateChanged(STATE_STOPPED, position);
            callback.onFinished();
            return;
        }
        passageEnd = sentenceEnd(position);
        // With no newline before position, lastIndexOf returns -1, giving 0; for "ab\ncd" at
        // position 3, the newline at 2 gives paragraph 3 and offset 0.
        int paragraph = text.lastIndexOf('\n', position - 1) + 1;
        callback.onPositionChanged(paragraph, position - paragraph);
        synthesizer.speak(text.substring(position, passageEnd));
    }

    private int sentenceEnd(int from) {
        for (int i = from; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                return i;
            }
            // A '.' ends a sentence only before whitespace or the end of the text, so "3.5" stays
            // whole while "Hi. Yes" ends at 3; a newline ends a sentence without being spoken.
            if ("。！？!?；;".indexOf(c) >= 0 || (c == '.' && (i + 1 == text.length()
                    || Character.isWhitespace(text.charAt(i + 1))))) {
                return i + 1;
            }
        }
        return text.length();
    }

    void notifySpeechStart(Runnable r) {
        handler.post(r);
    }

    void notifySpeechFinish(Runnable r) {
        handler.post(r);
    }

    void notifyPause() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStateChanged(STATE_PAUSED, position);
            }
        });
    }

    void notifyResume() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStateChanged(STATE_PLAYING, position);
            }
        });
    }

    void onPassageStarted() {
        if (playing) {
            callback.onStateChanged(STATE_PLAYING, position);
        }
    }

    void onPassageFinished() {
        if (playing) {
            position = passageEnd;
            speakNext();
        }
    }
}
