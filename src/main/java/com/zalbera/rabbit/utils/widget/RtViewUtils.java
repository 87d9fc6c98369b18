/*
 * Static helpers for toasts, confirmation alerts and one shared progress dialog. Toasts use the
 * application instance, so they need no activity context; alerts take the caller's context. A
 * static weak reference tracks the progress dialog. showProDialog cancels the previous dialog
 * before showing a new one, and cancleProDialog cancels the current one. The weak reference does
 * not keep the dialog reachable.
 */
package com.zalbera.rabbit.utils.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.Toast;

import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.lib.util.DisplayUtils;

import java.lang.ref.WeakReference;

/**
 * 描述 : view相关utils
 */
public class RtViewUtils {

    /**
     * This holds the last progress dialog shown. get() returns null once the dialog is collected,
     * and both dialog methods check for that.
     */
    private static WeakReference<Dialog> dialogWeakReference;

    /**
     * toast
     *
     * @param title
     */
    public static void showToast(String title) {
        Toast.makeText(RabbitApplication.getInstance(), title, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int id) {
        Toast.makeText(RabbitApplication.getInstance(), RabbitApplication.getInstance().getString(id), Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示居中toast
     *
     * @param title
     */
    public static void showCenterToast(String title) {
        Toast toast = Toast.makeText(RabbitApplication.getInstance(), title, Toast.LENGTH_LONG);
        // The toast is centred, then moved down by 100 dp converted to pixels, and shown for the
        // long duration.
        toast.setGravity(Gravity.CENTER, 0, DisplayUtils.dp2px(RabbitApplication.getInstance(), 100.0F));
        toast.show();
    }

    /**
     * 提示单选alert
     *
     * @param context
     * @param content
     * @param listener
     */
    public static void showSingleChoiceAlert(Context context, String content, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(content)
                .setIcon(null)
                .setPositiveButton("确定", listener)
                .create();
        // The back key can close this alert without calling the listener.
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * 提示双选alert
     *
     * @param context
     * @param content
     * @param listener
     */
    public static void showAlert(Context context, String content, DialogInterface.OnClickListener listener) {
        showAlert(context, content, listener, null);
    }

    public static void showAlert(Context context, String content, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancellistener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(content)
                .setIcon(null)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", cancellistener)
                .create();
        // The back key cannot close this alert, so the user must press a button. A null cancel
        // listener just closes the dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 提示 非取消 可确定alert
     *
     * @param context
     * @param content
     * @param listener
     */
    public static void showNCAlert(Context context, String content, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(content)
                .setIcon(null)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .create();
        // This behaves like showAlert with no cancel listener: the cancel button only closes the
        // dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 进度框
     *
     * @param context
     * @param message
     */
    public static void showProDialog(Context context, String message) {
        // The previous dialog is cancelled before the reference is replaced; otherwise it would
        // stay open with nothing left pointing at it.
        if (dialogWeakReference != null && dialogWeakReference.get() != null) {
            Dialog dialog = dialogWeakReference.get();
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
        Dialog progressDialog = ProgressDialog.show(context, "", message);
        // The back key may cancel the dialog. The reference is kept anyway, and the isShowing
        // checks cover that case.
        progressDialog.setCancelable(true);
        dialogWeakReference = new WeakReference<>(progressDialog);
    }

    /**
     * 取消 进度框
     */
    public static void cancleProDialog() {
        // Nothing happens when no dialog was shown, it was collected, or it is already closed.
        if (dialogWeakReference != null && dialogWeakReference.get() != null) {
            Dialog dialog = dialogWeakReference.get();
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }

}
