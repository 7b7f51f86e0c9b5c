package com.melritix.player.baidu;

/** Runs on the player's thread when the synthesizer starts reading a passage. */
class SpeechStartCallback implements Runnable {
    final BaiduTtsPlayerListener owner;

    SpeechStartCallback(BaiduTtsPlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.onPassageStarted();
    }
}
