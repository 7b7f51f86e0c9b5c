package com.baidu.speechsynthesizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu speech SDK's synthesizer (the SDK is not served). It makes no sound: it
 * takes the text and, on the main looper, reports start, progress through the text (characters
 * spoken, CHARS_PER_TICK every TICK_MS) and finish to the listener, as the SDK does.
 */
public class SpeechSynthesizer {
    public static final int TICK_MS = 100;
    public static final int CHARS_PER_TICK = 5;
    public static final int PLAYER_IDLE = 0;
    public static final int PLAYER_PLAYING = 1;
    public static final int PLAYER_PAUSED = 2;

    private final SpeechSynthesizerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String text;
    private int spoken;
    private int status = PLAYER_IDLE;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (status != PLAYER_PLAYING) {
                return;
            }
            if (spoken == 0) {
                listener.onSpeechStart(SpeechSynthesizer.this);
            }
            spoken = Math.min(text.length(), spoken + CHARS_PER_TICK);
            listener.onBufferProgressChanged(SpeechSynthesizer.this, spoken);
            listener.onSpeechProgressChanged(SpeechSynthesizer.this, spoken);
            if (spoken >= text.length()) {
                status = PLAYER_IDLE;
                listener.onSpeechFinish(SpeechSynthesizer.this);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public SpeechSynthesizer(Context context, String appId, SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public String libVersion() {
        return "stand-in";
    }

    public int initEngine() {
        return 0;
    }

    public int initEngine(boolean isStoreSpeaker) {
        return initEngine();
    }

    /**
     * The parameter is ignored here, unlike the SDK, where it configures the synthesis, so the
     * pace stays CHARS_PER_TICK characters every TICK_MS whatever is set.
     */
    public int setParam(String param, String value) {
        return 0;
    }

    public int synthesize(String text) {
        return 0;
    }

    /** Starts reading text, after any reading in progress is cancelled. */
    public int speak(String text) {
        if (status != PLAYER_IDLE) {
            cancel();
        }
        this.text = text == null ? "" : text;
        spoken = 0;
        status = PLAYER_PLAYING;
        listener.onStartWorking(this);
        handler.post(tick);
        return 0;
    }

    public int pause() {
        if (status == PLAYER_PLAYING) {
            status = PLAYER_PAUSED;
            handler.removeCallbacks(tick);
            listener.onSpeechPause(this);
        }
        return 0;
    }

    public int resume() {
        if (status == PLAYER_PAUSED) {
            status = PLAYER_PLAYING;
            listener.onSpeechResume(this);
            handler.postDelayed(tick, TICK_MS);
        }
        return 0;
    }

    public void releaseSynthesizer() {
        handler.removeCallbacks(tick);
        status = PLAYER_IDLE;
    }

    public int getPlayerStatus() {
        return status;
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        if (status != PLAYER_IDLE) {
            status = PLAYER_IDLE;
            listener.onCancel(this);
        }
    }
}
