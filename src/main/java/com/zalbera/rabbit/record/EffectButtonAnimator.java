/*
 * Drives an EffectButton frame loop: each run pulses the button, tracks long-press progress, then
 * reposts the button's pulseTask 15 ms later.
 */
package com.zalbera.rabbit.record;

import android.os.SystemClock;

class EffectButtonAnimator implements Runnable {
    final EffectButton button;

    EffectButtonAnimator(EffectButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.pulse();
        // 处理长按
        if (button.touching) {
            long time = SystemClock.uptimeMillis() - button.touchDownTime;
            if (button.progress < 100) {
                // Progress is the elapsed share of longTouchTime in percent, so 250 ms of 1000
                // gives 25; it stops updating once it reaches 100.
                button.progress = (int) (100L * time / button.longTouchTime);
            }
            if (time > button.longTouchTime) {
                if (button.longPressListener != null) {
                    button.longPressListener.onLongPressed();
                }
                // Clearing touching makes the long press fire once per touch.
                button.touching = false;
            }
        }
        // 循环
        button.handler.postDelayed(button.pulseTask, 15);
    }
}
