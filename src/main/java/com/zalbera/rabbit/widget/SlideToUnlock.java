/*
 * A slide-to-unlock control made of a label over a seek bar. The thumb comes from the view's
 * attributes, or from an icon when none is given. init inflates the layout and pads the label by
 * the thumb's width so the text starts to the right of the thumb. It then attaches
 * SlideTouchListener and SlideSeekBarListener, both built with this view. In edit mode nothing is
 * inflated.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalbera.rabbit.R;

public class SlideToUnlock extends RelativeLayout {

    TextView label;
    private SeekBar seekBar;

    /**
     * Width of the thumb drawable in pixels, used as the label's left padding.
     */
    int labelPadding;

    UnlockListener unlockListener;

    public SlideToUnlock(Context context) {
        super(context);
        init(context, null);
    }

    public SlideToUnlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SlideToUnlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setOnUnlockListener(UnlockListener listener) {
        this.unlockListener = listener;
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor the children and listeners are skipped, leaving an empty layout.
        if (isInEditMode()) return;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.slidetounlock_it, this, true);

        label = (TextView) findViewById(R.id.slider_label);

        seekBar = (SeekBar) findViewById(R.id.slider_seekbar);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView);
        // The indices are positions in the SlideToUnlockView attribute array: 0 for the label
        // text, 1 for the thumb.
        String labelText = typedArray.getString(0);

        Drawable thumbDrawable = typedArray.getDrawable(1);

        if (thumbDrawable == null) {
            thumbDrawable = getResources().getDrawable(R.mipmap.icon_lock);
        }

        // Recycled only after both values are read.
        typedArray.recycle();

        labelPadding = thumbDrawable.getIntrinsicWidth();

        if (labelText != null) {
            label.setText(labelText);
        }

        label.setPadding(labelPadding, 0, 0, 0);

        // The offset is saved before setThumb and restored after it, because setThumb resets the
        // offset from the new drawable's width.
        int thumbOffset = seekBar.getThumbOffset();

        seekBar.setThumb(thumbDrawable);

        seekBar.setThumbOffset(thumbOffset);

        seekBar.setOnTouchListener(new SlideTouchListener(this));

        seekBar.setOnSeekBarChangeListener(new SlideSeekBarListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode()) {
            return;
        }
    }

    public interface UnlockListener {
        void onUnlock();
    }
}
