/*
 * Opens a bottom menu with "save image" and "scan QR code" entries as soon as it is constructed,
 * and acts as that menu's click callback. Entry 1 delegates to the save listener, and entry 2
 * starts ScanActivity after a short delay. The listener is set after construction, so
 * setOnSaveBitmapListner must be called before the user taps.
 */
package com.zalbera.rabbit.person.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;

import com.zalbera.rabbit.login.widget.CommWindow;
import com.zalbera.rabbit.person.ScanActivity;
import com.zalbera.rabbit.utils.thread.ExecutorUtils;
import com.zalbera.rabbit.utils.widget.RtViewUtils;

public class QcodeWindow implements CommWindow.CommWindowListener{
    private Activity mContext;
    private OnSaveBitmapListener listener;
    
    public QcodeWindow(Activity context) {
        mContext = context;
        CommWindow menuWindow = new CommWindow(mContext,"保存图片", "扫描二维码", null, this);
        // The menu is anchored to the first child of the activity's content root and pinned to the
        // bottom of the screen.
        menuWindow.showAtLocation(((ViewGroup)mContext.findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM, 0, 0);
    }
    
    @Override
    public void onClick(int position) {
        switch (position) {
            case 1://保存图片
                // With no listener registered, a "save failed" toast is shown instead of saving.
                if(listener!=null) listener.onSaveBitmap();
                else RtViewUtils.showToast("保存失败");
                break;
            case 2://扫描二维码
                // The scan screen is launched 250 ms later through the main-thread handler rather
                // than directly inside the click.
                ExecutorUtils.mainHandler().postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext,ScanActivity.class);
                        mContext.startActivity(intent);
                    }
                }, 250);
                break;
        }
    }
    
    public void setOnSaveBitmapListner(OnSaveBitmapListener listner) {
        this.listener = listner;
    }
    
    public interface OnSaveBitmapListener{
        public void onSaveBitmap();
    }

}
