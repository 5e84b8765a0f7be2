/*
 * Abstract countdown whose subclasses receive the framework CountDownTimer's tick and finish
 * callbacks. These are forwarded from one inner timer created per instance.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.os.CountDownTimer;

/**
 * android.os.CountDownTimer's shape: onTick every countDownInterval ms until millisInFuture has
 * passed, then onFinish.
 */
public abstract class MyCountDownTimer {
    private final CountDownTimer timer;

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        // The inner timer is built once in the constructor and reused, so calling start after
        // cancel runs the full countdown again.
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Forwards to the subclass; MyCountDownTimer.this avoids calling the anonymous
                // timer's own onTick.
                MyCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                MyCountDownTimer.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
