/*
 * Places the scan tip view just below the viewfinder's framing rectangle by setting its top margin
 * to the rect's bottom, then makes it visible and requests a new layout.
 */
package com.zalbera.rabbit.person;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.lib.util.Logger;

class ScanLayoutRunnable implements Runnable {
    final ScanActivity activity;

    ScanLayoutRunnable(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 扫描框没有获取到高度的回调情况，再次请求获取其高度以重绘layout
        Rect realFrame = activity.viewfinderView.getFramingRect();

        // A null rect or a bottom of 0 means the frame has no size yet, so the else branch reposts
        // this same runnable every 16 ms until a bottom is found.
        if (null != realFrame && realFrame.bottom > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.scanTipView.getLayoutParams();
            Logger.error("topMargin = " + params.topMargin + "bottom = " + realFrame.bottom);
            params.topMargin = realFrame.bottom;
            activity.scanTipView.setVisibility(View.VISIBLE);
            activity.scanTipView.requestLayout();
        } else {
            // 没有得到识别框初始高度则:(16ms延迟)
            activity.scanTipView.postDelayed(this, 16L);
        }
    }
}
