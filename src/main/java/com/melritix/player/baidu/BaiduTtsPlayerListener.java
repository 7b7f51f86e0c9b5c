/*
 * Receives the Baidu synthesizer's callbacks and passes the playback ones on to the BaiduTtsPlayer
 * given at construction. Speech start and finish reach the player as SpeechStartCallback and
 * SpeechFinishCallback objects built around this listener, while pause and resume are plain
 * notifications. Every other event, including errors and cancellation, is only logged at error
 * level under the BaiduTtsPlayer tag, and incoming audio data is ignored.
 */
package com.melritix.player.baidu;

import android.util.Log;

import com.baidu.speechsynthesizer.SpeechSynthesizer;

/**
 * 百度合成器监听器
 */
class BaiduTtsPlayerListener extends ProxySpeechSynthesizerListener {

    /**
     * 合成播放器
     */
    final BaiduTtsPlayer player;

    /**
     * 初始化
     *
     * @param baiduTtsPlayer 合成播放器
     */
    BaiduTtsPlayerListener(BaiduTtsPlayer baiduTtsPlayer) {
        // The player is fixed for the listener's lifetime, and the start, pause, resume and finish
        // callbacks all dereference it, so a null player fails on the first of those events.
        player = baiduTtsPlayer;
    }

    @Override
    public void onStartWorking(SpeechSynthesizer speechSynthesizer) {
        Log.e("BaiduTtsPlayer", "onStartWorking");
    }

    @Override
    public void onSpeechStart(SpeechSynthesizer speechSynthesizer) {
        Log.e("BaiduTtsPlayer", "onSpeechStart");
        // A new callback object wrapping this listener is made for each start event, not reused.
        player.notifySpeechStart(new SpeechStartCallback(this));
    }

    @Override
    public void onBufferProgressChanged(SpeechSynthesizer speechSynthesizer, int progress) {
        Log.e("BaiduTtsPlayer", "onBufferProgressChanged -> progress: " + progress + ".");
    }

    @Override
    public void onSpeechProgressChanged(SpeechSynthesizer speechSynthesizer, int progress) {
        Log.e("BaiduTtsPlayer", "onSpeechProgressChanged -> progress: " + progress + ".");
    }

    @Override
    public void onSpeechPause(SpeechSynthesizer speechSynthesizer) {
        Log.e("BaiduTtsPlayer", "onSpeechPause");
        player.notifyPause();
    }

    @Override
    public void onSpeechResume(SpeechSynthesizer speechSynthesizer) {
        Log.e("BaiduTtsPlayer", "onSpeechResume");
        player.notifyResume();
    }

    @Override
    public void onSpeechFinish(SpeechSynthesizer speechSynthesizer) {
        Log.e("BaiduTtsPlayer", "onSpeechFinish");
        player.notifySpeechFinish(new SpeechFinishCallback(this));
    }

    /**
     * The error is only logged and the player is not told, so this path sends it no finish or
     * other notification.
     */
    @Override
    public void onError(SpeechSynthesizer speechSynthesizer, int errorCode) {
        Log.e("BaiduTtsPlayer", "onError - errorCode = " + errorCode);
    }

    @Override
    public void onCancel(SpeechSynthesizer speechSynthesizer) {
        Log.e("BaiduTtsPlayer", "onCancel");
    }

    /**
     * Synthesized audio chunks are dropped, including the final one flagged by isLastData.
     */
    @Override
    public void onNewDataArrive(SpeechSynthesizer speechSynthesizer, byte[] data, boolean isLastData) {
        /* do nothing */
    }
}
