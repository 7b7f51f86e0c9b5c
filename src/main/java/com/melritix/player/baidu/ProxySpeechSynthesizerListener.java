/*
 * Redeclares ten SpeechSynthesizerListener callbacks as abstract, so a subclass such as
 * BaiduTtsPlayerListener must implement each one explicitly and inherits no behaviour for them.
 * Each callback receives the synthesizer that raised the event. The progress methods also take an
 * int progress value, onError takes an int error code, and onNewDataArrive takes a byte chunk with
 * a flag that marks the last one.
 */
package com.melritix.player.baidu;

import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.speechsynthesizer.SpeechSynthesizerListener;

public abstract class ProxySpeechSynthesizerListener implements SpeechSynthesizerListener {

    @Override
    public abstract void onStartWorking(SpeechSynthesizer speechSynthesizer);

    @Override
    public abstract void onSpeechStart(SpeechSynthesizer speechSynthesizer);

    @Override
    public abstract void onBufferProgressChanged(SpeechSynthesizer speechSynthesizer, int progress);

    @Override
    public abstract void onSpeechProgressChanged(SpeechSynthesizer speechSynthesizer, int progress);

    @Override
    public abstract void onSpeechPause(SpeechSynthesizer speechSynthesizer);

    @Override
    public abstract void onSpeechResume(SpeechSynthesizer speechSynthesizer);

    @Override
    public abstract void onSpeechFinish(SpeechSynthesizer speechSynthesizer);

    @Override
    public abstract void onError(SpeechSynthesizer speechSynthesizer, int errorCode);

    @Override
    public abstract void onCancel(SpeechSynthesizer speechSynthesizer);

    @Override
    public abstract void onNewDataArrive(SpeechSynthesizer speechSynthesizer, byte[] data, boolean isLastData);
}
