/*
 * A text button that draws its own rounded outline in the text color and can pulse the outline and
 * fill a progress bar. setStrokeColor rebuilds one shared GradientDrawable as the background on
 * every call. pulse, run through handler by pulseTask, fades the outline alpha between 100 and 10
 * percent. While progress is nonzero or a long press is active, onTouchEvent takes touches itself
 * instead of passing them to TextView. onDraw then paints a filled bar whose width follows
 * progress as a percent.
 */
package com.zalbera.rabbit.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;

public class EffectButton extends TextView {

    /**
     * The stroke is 2dp rounded to pixels, so density 3 gives (int)(6.5) = 6. The corner radius is
     * 22dp converted by DisplayUtils.
     */
    public EffectButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm= getResources().getDisplayMetrics();
        strokeWidth = (int) (2*dm.density+0.5);
        cornerRadius= DisplayUtils.dp2px(getContext(), 22);
        // Field initializers run before this body, so longTouchTime is already 1500 here and this
        // just stores it again.
        setLongTouchTime(longTouchTime);
        // The first outline uses the text color, and this call creates the background drawable.
        setStrokeColor(getCurrentTextColor());
    }

    public EffectButton(Context context, AttributeSet attrs, int defStyle){
        this(context, attrs, defStyle, 0);
    }

    public EffectButton(Context context, AttributeSet attrs){
        // Uses the platform button style as the default style attribute.
        this(context,attrs, android.R.attr.buttonStyle);
    }


    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class's name to accessibility services in place of TextView.
        event.setClassName(EffectButton.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(EffectButton.class.getName());
    }


    /**
     * Uptime of the first down in effect mode, where 0 means no press is recorded. Repeated downs
     * keep the first time until ACTION_UP sets it back to 0.
     */
    long touchDownTime;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result= true;
        // In effect mode every event is consumed, so TextView's click handling never runs.
        // ACTION_UP resets progress and stops the pulse unless the long press is active.
        if(progress!=0 || longPressed){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    touching=true;
                    if(touchDownTime==0) touchDownTime=SystemClock.uptimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    touching=false;
                    progress=0;
                    touchDownTime=0;
                    if(!longPressed) stopPulse();
                    break;
                default:
                    break;
            }
        }else
            result= super.onTouchEvent(event);
        return result;
    }

    /**
     * 设置长按时间
     *
     * @param time 时间
     */
    public void setLongTouchTime(long time){
        longTouchTime = time;
    }

    public void setOnLongRedListener(LongPressListener listener){
        this.longPressListener=listener;
    }

    /**
     * Clears the flag, cancels pending pulseTask runs on handler, and restores the outline to the
     * current text color.
     */
    private void stopPulse(){
        longPressed=false;
        handler.removeCallbacks(pulseTask);
        setStrokeColor(getCurrentTextColor());
    }

    /**
     * Long-press threshold in milliseconds.
     */
    long longTouchTime=1500;
    boolean touching = false;
    /**
     * Fill progress as a percent of the width; 0 means no bar is drawn and touches are handled
     * normally.
     */
    int progress = 0;
    /* Width of the border */
    private int strokeWidth = 0;
    /* Background radius of the button set in the button background drawable */
    int cornerRadius = 0;
    LongPressListener longPressListener;
    private boolean longPressed;
    /**
     * Outline alpha as a percent, moved by one on each pulse call and kept between 10 and 100.
     */
    private int pulseAlpha = 100;
    private boolean pulseFadingIn = false;
    private Paint backPaint;
    private GradientDrawable shapeDrawable;

    /**
     * A Handler created with no Looper binds to the constructing thread, so posted tasks run on
     * that thread.
     */
    final Handler handler = new Handler();
    Runnable pulseTask = new EffectButtonAnimator(this);

    final void pulse() {
        int buttonColor = getCurrentTextColor();

        int redValue=Color.red(buttonColor);
        int blueValue=Color.blue(buttonColor);
        int greenValue=Color.green(buttonColor);
        // Scales the percent to 0-255: 100 gives 255, and 10 gives 25 after the int cast.
        double pulseAlpha2 = 2.5500000000000003 * pulseAlpha;

        int currentPulseColor = Color.argb((int) pulseAlpha2,redValue, greenValue, blueValue);
        setStrokeColor(currentPulseColor);

        if (pulseFadingIn) {
            pulseAlpha++;
        } else {
            pulseAlpha--;
        }

        // The direction flips only on exact equality, which works because alpha moves by one.
        // Falling from 11 to 10 switches to rising, so the next call draws 10 and then steps to
        // 11.
        if (pulseAlpha == 10) {
            pulseFadingIn = true;
        } else if (pulseAlpha==100) {
            pulseFadingIn = false;
        }

    }

    private void setStrokeColor(int color) {
        // Created once and reused; each call resets the shape, radii and stroke and sets the
        // drawable as the background again.
        if(shapeDrawable==null){
            shapeDrawable= new GradientDrawable(null,null);
        }
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Eight values, an x and a y radius for each of the four corners, all the same.
        shapeDrawable.setCornerRadii(new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius });
        shapeDrawable.setStroke(strokeWidth, color);
        setBackgroundDrawable(shapeDrawable);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar runs from strokeWidth-1 to progress percent of the width minus the stroke. For
        // example, width 200, stroke 6 and progress 50 give a right edge of 194*50/100 = 97.
        int img_width = getWidth() - strokeWidth;
        if (progress > 0) {
            canvas.drawRoundRect(new RectF(strokeWidth - 1, 0, (float) (img_width * progress / 100.0), getHeight()), cornerRadius, cornerRadius,
                    getBackgroudPaint());
        }
    }

    /**
     * Created once with the text color at that moment, so later text-color changes do not reach
     * the bar.
     */
    private Paint getBackgroudPaint() {
        if (backPaint == null) {
            backPaint = new Paint();
            backPaint.setStyle(android.graphics.Paint.Style.FILL);
            backPaint.setColor(getCurrentTextColor());
        }
        return backPaint;
    }

    /**
     * Callback for a completed long press, stored by setOnLongRedListener.
     */
    public interface LongPressListener{
        void onLongPressed();
    }
}
