/*
 * Callback that draws onto the chart canvas before the lines.
 */
package lecho.lib.hellocharts.renderer;

import android.graphics.Canvas;

public interface OnDrawBeforeListener {
    public void onDrawBefore(Canvas canvas);
}
