/*
 * Two-option bottom menu for a QR code screen. The constructor builds and immediately shows a
 * CommWindow, and its button callback either reports a save through OnSaveListener or opens
 * ScanActivity after a 250 ms delay.
 */
package com.zalbera.rabbit.person.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.zalbera.rabbit.login.widget.CommWindow;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.task.TaskPool;

public class QrCodeMenuWindow implements CommWindow.OnButtonClickListener {
    Activity activity;
    private OnSaveListener saveListener;

    public QrCodeMenuWindow(Activity activity) {
        this.activity = activity;
        CommWindow window = new CommWindow(this.activity, "保存图片", "扫描二维码", null, this);
        // Anchors to the first child of the activity's content frame, so the activity must already
        // have set its content view.
        window.showAtLocation(((ViewGroup) this.activity.findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onButtonClick(int selection) {
        switch (selection) {
            case 1:
                //保存
                if (null != saveListener) {
                    saveListener.onSaveSuccess();
                } else {
                    UiHelper.showToast("保存失败");
                }
                break;
            case 2:
                //跳转至scanactivity
                TaskPool.getMainHandler().postDelayed(new ScanActivityLauncher(this), 250);
                break;
        }
    }

    /**
     * The menu is already showing when this can be called, but the listener applies to any later
     * tap.
     */
    public void setSaveListener(OnSaveListener listener) {
        this.saveListener = listener;
    }

    public interface OnSaveListener {
        void onSaveSuccess();
    }
}
