// Stand-in for the QR scanner's viewfinder view: a centred square frame over the (empty) preview.
package cn.hugo.android.scanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private final Paint paint = new Paint();
    private Rect framingRect;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF00FF00);
    }

    /** The frame codes are read in: a square of 3/5 of the shorter side, or null before layout. */
    public Rect getFramingRect() {
        if (framingRect == null && getWidth() > 0) {
            int side = Math.min(getWidth(), getHeight()) * 3 / 5;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        if (frame != null) {
            canvas.drawRect(frame, paint);
        }
    }
}
