/*
 * Turns a Chronometer into a countdown label. startCountdown stores the remaining seconds and
 * starts the chronometer. On each tick, CountdownTickListener decrements remainingSeconds and
 * calls updateCountdownText. When the count reaches zero, the listener stops the view and notifies
 * completeListener. The view is not clickable from start until stop.
 */
package com.zalbera.rabbit.login.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 计时器
 *
 */
@SuppressLint({"ViewConstructor", "SimpleDateFormat"})
public class Anticlockwise extends Chronometer {
    /**
     * 计时侦听器(Interface used for listen to the time is over)
     */
    interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    // Package-private so that CountdownTickListener can read, decrement and reset it.
    long remainingSeconds;
    private long initialSeconds;
    private SimpleDateFormat timeFormat;
    OnTimeCompleteListener completeListener;

    // Field initializers run before the constructor bodies, so this listener already exists when
    // it is registered.
    OnChronometerTickListener tickListener = new CountdownTickListener(this);

    public Anticlockwise(Context context, AttributeSet attrs) {

        super(context, attrs);
        // The pattern "ss" shows only the seconds field, 00 to 59. The default count of 60 is
        // decremented to 59 before its first display.
        timeFormat = new SimpleDateFormat("ss");
        setOnChronometerTickListener(tickListener);
        setText("发送验证码");
    }

    public Anticlockwise(Context context) {

        super(context);
        timeFormat = new SimpleDateFormat("ss");
        setOnChronometerTickListener(tickListener);
        setText("发送验证码");
    }

    @Override
    public void start() {

        super.start();
        // While the countdown runs, taps on the view are ignored until stop restores clickability.
        setClickable(false);
    }

    @Override
    public void stop() {

        super.stop();
        setClickable(true);
    }

    /**
     * 设置时间显示格式
     */
    public void setTimeFormat(String format) {

        timeFormat = new SimpleDateFormat(format);
    }

    /**
     * 设置时间结束侦听器
     */
    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {

        this.completeListener = listener;
    }


    public void startCountdown(long time) {

        // The time is given in seconds; every tick removes one.
        remainingSeconds = time;
        initialSeconds = time;
        start();
    }

    public void startDefaultCountdown() {

        startCountdown(60);
    }

    /**
     * 时间显示函数(根据秒数来显示)
     */
    final void updateCountdownText() {
        // The seconds are turned into a Date measured in milliseconds. For example, 42 becomes new
        // Date(42000), which formats as "42" under "ss", followed by the fixed suffix.
        setText(timeFormat.format(new Date(remainingSeconds * 1000))+ "s后重发");
    }

}
