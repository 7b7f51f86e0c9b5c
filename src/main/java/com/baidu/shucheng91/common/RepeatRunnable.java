package com.baidu.shucheng91.common;

/**
 * Reports a repeat and runs again after the interval while the button stays pressed.
 */
class RepeatRunnable implements Runnable {

    final RepeatingImageButton button;

    RepeatRunnable(RepeatingImageButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.notifyRepeat(false);
        if (button.isPressed()) {
            button.postDelayed(this, button.repeatInterval);
        }
    }
}
