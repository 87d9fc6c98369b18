/*
 * Turns touches on the person page's top background into clicks on layoutOtherEquipment, but only
 * where the background image has content. Down and move events record the latest position in the
 * fragment. On up, a shift under 5 pixels on each axis counts as a tap. The background drawable is
 * then turned into a bitmap so the pixel under the touch can be tested.
 */
package com.zalbera.rabbit.person;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.zalbera.lib.util.BitmapUtils;
import com.zalbera.rabbit.R;

class TopBgTouchListener implements View.OnTouchListener {
    final PersonFragment fragment;

    TopBgTouchListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //记录按下的位置
                fragment.touchX = event.getX();
                fragment.touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(fragment.touchX - event.getX()) < 5 && Math.abs(fragment.touchY - event.getY()) < 5) {
                    // 滑动距离较小 认为是点击
                    Bitmap bgBitmap = BitmapUtils.drawableToBitmap(fragment.getResources().getDrawable(R.mipmap.frg_person_top_bg));
                    if (null != bgBitmap && event.getX() > 0 && event.getX() < bgBitmap.getWidth() && event.getY() > 0 && event.getY() < bgBitmap.getHeight()) {
                        // getPixel returns a packed ARGB value, and 0 is fully transparent black,
                        // so taps on empty parts of the image are dropped.
                        if (bgBitmap.getPixel((int) event.getX(), (int) event.getY()) != 0) {
                            // 点击区域被画面填充 认为是有效点击 触发点击事件
                            fragment.onClick(fragment.layoutOtherEquipment);
                        }
                    }
                    // A tap returns false whether or not it hit the image, while every other event
                    // falls through and returns true.
                    return false;
                }
                break;
        }
        return true;
    }
}
