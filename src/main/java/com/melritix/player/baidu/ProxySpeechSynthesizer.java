/*
 * Subclasses the Baidu SpeechSynthesizer and overrides its operations with bodies that only call
 * the superclass, so arguments and the base class's int status codes pass through unchanged. The
 * constructor hands the context, app id and listener straight to the base class, so synthesizer
 * events go to whatever listener is supplied, such as a ProxySpeechSynthesizerListener subclass.
 */
package com.melritix.player.baidu;

import android.content.Context;

import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.speechsynthesizer.SpeechSynthesizerListener;

/**
 * 合成器
 */
public class ProxySpeechSynthesizer extends SpeechSynthesizer {

    public ProxySpeechSynthesizer(Context context, String appId, SpeechSynthesizerListener listener) {
        super(context, appId, listener);
    }

    @Override
    public String libVersion() {
        return super.libVersion();
    }

    @Override
    public int initEngine() {
        return super.initEngine();
    }

    @Override
    public int initEngine(boolean isStoreSpeaker) {
        return super.initEngine(isStoreSpeaker);
    }

    @Override
    public int setParam(String param, String value) {
        return super.setParam(param, value);
    }

    @Override
    public int synthesize(String text) {
        return super.synthesize(text);
    }

    @Override
    public int speak(String text) {
        return super.speak(text);
    }

    @Override
    public int pause() {
        return super.pause();
    }

    @Override
    public int resume() {
        return super.resume();
    }

    /**
     * Nothing here stops later calls after release; they go to the base class like any other.
     */
    @Override
    public void releaseSynthesizer() {
        super.releaseSynthesizer();
    }

    @Override
    public int getPlayerStatus() {
        return super.getPlayerStatus();
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
