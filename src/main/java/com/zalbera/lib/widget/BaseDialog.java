/*
 * Wraps an android.app.Dialog built from a given content view. initDialog applies the library
 * dialog style and animation, sets the cancel rules, and installs a BaseDialogKeyListener that
 * routes back-key events to keyListener. show and dismiss act only when the dialog and context
 * exist and a host Activity is not finishing. The no-argument constructor, and the four-argument
 * one given a null context, leave dialog null. Methods that check for null then do nothing, while
 * setOnDismissListener, setGravityAndShow and findViewById need initDialog to have run.
 */
package com.zalbera.lib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zalbera.lib.ResourceIds.DialogStyles;

/**
 * Dialog包装类
 */
public class BaseDialog {
	public Context context;
	protected Dialog dialog;
	/**
	 * BaseDialogKeyListener reads this when a key arrives, so it may be assigned after the dialog
	 * is built; while it is null, the back key gets the dialog's own handling.
	 */
	OnDialogKeyListener keyListener;// 监听返回键

	public BaseDialog() {
		super();
	}

	public BaseDialog(Context context,int layout) {
		// Inflating with a null root drops the layout_* attributes of the layout's root view, and
		// the dialog can be cancelled both by the back key and by an outside touch.
		initDialog(context,LayoutInflater.from(context).inflate(layout, null), true, true);
	}
	/**
	 * 
	 * @param context
	 * @param customDecorView
	 * @param cancellable
	 *            返回键是否能够取消该对话框
	 * @param cancelOutSide
	 */
	public BaseDialog(Context context,View customDecorView,boolean cancellable,boolean cancelOutSide){
		if(context!=null){
		initDialog(context, customDecorView, cancellable, cancelOutSide);
		}
	}

	/**
	 * The window spans the full width and wraps its height. Decor padding is removed so the
	 * content reaches the screen edges. cancellable controls cancel by the back key and
	 * cancelOutSide controls cancel on outside touch.
	 */
	protected void initDialog(Context context, View customeDecorView,boolean cancellable,
			boolean cancelOutSide) {
		this.context=context;
		dialog=new Dialog(context,DialogStyles.defaultDialog);
		dialog.setContentView(customeDecorView);
		dialog.getWindow().setWindowAnimations(DialogStyles.defaultDialogAnimation);// 设置显隐动画
		WindowManager.LayoutParams attribute = dialog.getWindow().getAttributes();
		if (attribute == null) {
			attribute = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		} else {
			attribute.width = WindowManager.LayoutParams.MATCH_PARENT;
			attribute.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		// The changed width and height only reach the window once the attributes are set back on
		// it.
		dialog.getWindow().setAttributes(attribute);
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0); // 消除边距
		dialog.setCancelable(cancellable);
		dialog.setCanceledOnTouchOutside(cancelOutSide);// 点空白处是否能够取消该对话框
		dialog.setOnKeyListener(new BaseDialogKeyListener(this));
	}

	public void setAnimations(int animResId) {
		if (dialog != null) {
			dialog.getWindow().setWindowAnimations(animResId);
		}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	public void setGravity(int gravity) {
		if (dialog != null) {
			WindowManager.LayoutParams attribute = dialog.getWindow().getAttributes();
			if (attribute == null) {
				attribute = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			}
			// Only gravity changes, so the width and height set in initDialog are kept.
			attribute.gravity=gravity;
			dialog.getWindow().setAttributes(attribute);
		}
	}

	public void setGravityAndShow(int gravity) {
		WindowManager.LayoutParams attribute = dialog.getWindow().getAttributes();
		if (attribute == null) {
			attribute = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		attribute.gravity = gravity;
		dialog.getWindow().setAttributes(attribute);
		show();
	}
	public void show() {
		// Also skips an Activity that is finishing, so no window is added for an Activity that is
		// going away.
		if (dialog != null && !dialog.isShowing() && context != null) {
			if (context instanceof Activity) {
				if (!((Activity) context).isFinishing()) {
					dialog.show();
				}
			} else {
				dialog.show();
			}
		}
	}

	public void dismiss() {
		if (dialog != null && context != null
				&& (!(context instanceof Activity) || (!((Activity) context).isFinishing()))
				&& dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		return dialog != null ? dialog.isShowing() : false;
	}

	/**
	 * 返回当前视图中包含参数ID的view对象，不存在则返回null<br>
	 * 
	 * @param id
	 *            具体view的id，形式为：R.id.xxx
	 * @return 对应的view
	 */
	public View findViewById(int id) {
		return dialog.findViewById(id);
	}

	public Resources getResources() {
		return context.getResources();
	}

	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * Receives every back-key event, both down and up, because BaseDialogKeyListener forwards each
	 * one and reports it handled, which stops the dialog's own cancel on back.
	 */
	public interface OnDialogKeyListener{
		/**
		 * 按下返回键后自行处理
		 * @param dialog
		 * @param keyCode
		 * @param event
		 */
		public void onKey(DialogInterface dialog, int keyCode, KeyEvent event);
	}
}
