package com.melritix.player.baidu;

/** Runs on the player's thread when the synthesizer has read a passage to its end. */
class SpeechFinishCallback implements Runnable {
    final BaiduTtsPlayerListener owner;

    SpeechFinishCallback(BaiduTtsPlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.onPassageFinished();
    }
}
