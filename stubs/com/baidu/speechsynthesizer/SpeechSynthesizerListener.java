package com.baidu.speechsynthesizer;

/** Stand-in for the Baidu speech SDK's synthesizer listener (the SDK is not served). */
public interface SpeechSynthesizerListener {
    void onStartWorking(SpeechSynthesizer speechSynthesizer);

    void onSpeechStart(SpeechSynthesizer speechSynthesizer);

    void onBufferProgressChanged(SpeechSynthesizer speechSynthesizer, int progress);

    void onSpeechProgressChanged(SpeechSynthesizer speechSynthesizer, int progress);

    void onSpeechPause(SpeechSynthesizer speechSynthesizer);

    void onSpeechResume(SpeechSynthesizer speechSynthesizer);

    void onSpeechFinish(SpeechSynthesizer speechSynthesizer);

    void onError(SpeechSynthesizer speechSynthesizer, int errorCode);

    void onCancel(SpeechSynthesizer speechSynthesizer);

    void onNewDataArrive(SpeechSynthesizer speechSynthesizer, byte[] data, boolean isLastData);
}
