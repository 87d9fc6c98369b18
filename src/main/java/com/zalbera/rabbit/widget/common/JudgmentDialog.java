/*
 * Confirmation dialog with a title, content text, an optional checkbox row and cancel and ensure
 * buttons. The Context constructor inflates the layout through BaseDialog and binds the views.
 * Each button click dismisses the dialog before it reports to the ActionListener. The checkbox row
 * keeps its layout visibility until setCheckListener shows it or hideCheckLayout hides it.
 */
package com.zalbera.rabbit.widget.common;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.lib.widget.BaseDialog;
import com.zalbera.rabbit.R;

public class JudgmentDialog extends BaseDialog {
	
	@InjectView(R.id.mototiveCb)
	CheckBox mototiveCb;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_content)
	TextView tvContent;
	@InjectView(R.id.tv_cancel)
	TextView tvCancel;
	@InjectView(R.id.view_seg)
	View viewSeg;
	@InjectView(R.id.tv_ensure)
	TextView tvEnsure;
	@InjectView(R.id.tv_check_tips)
	TextView tvCheckTips;
	@InjectView(R.id.ll_check_layout)  
	LinearLayout llCheckLayout;  
	
	
	/**
	 * Leaves every view field null, so the methods below need the Context constructor.
	 */
	public JudgmentDialog() {}
	
	public JudgmentDialog(Context context) {
		super(context,R.layout.dlg_judgment);
		// Must follow the super call so that the dialog from BaseDialog exists to bind against.
		bindViews();
	}
	
	//操作返回
	private ActionListener listener;
	
	public interface ActionListener {
		void onCancel(View v);
		void onEnsure(View v);
	}
	public void setActionListener(ActionListener  listener) {
		this.listener=listener;
	}
	
	//初始化控件
	private void bindViews(){
		ButterKnife.inject(this, getDialog());
	}
	
	public void setCheckListener(CheckChangedListener checkchangelistener) {
		llCheckLayout.setVisibility(View.VISIBLE);
		// Shows the row and attaches the listener together; a later call replaces the earlier
		// listener.
		mototiveCb.setOnCheckedChangeListener(new JudgmentDialogCheckListener(this,checkchangelistener));
		
	}
	
	public interface CheckChangedListener {
		void onCheckChanged(boolean isChecked);
	}
	
	//隐藏勾选框
	public void hideCheckLayout(){
		llCheckLayout.setVisibility(View.GONE);
	}
	
	/**
	 * The separator and the cancel button always change visibility together, here and in
	 * showCancelButton.
	 */
	public void hideCancelButton() {
		viewSeg.setVisibility(View.GONE);
		tvCancel.setVisibility(View.GONE);
	}
	
	public void showCancelButton() {
		viewSeg.setVisibility(View.VISIBLE);
		tvCancel.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置 title、content 和勾选提示的显示内容，为null的不修改
	 */
	public void setTexts(String title, String content, String checkTips) {
		if (title != null) {
			tvTitle.setText(title);
		}
		if (content != null) {
			tvContent.setText(content);
		}
		if (checkTips != null) {
			tvCheckTips.setText(checkTips);
		}
	}
	
	@OnClick({ R.id.tv_cancel, R.id.tv_ensure })
	public void OnClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_ensure:
		// Dismisses before the callback, so the dialog closes even when no listener is set; ids
		// other than these two do nothing.
		dismiss();
			if (listener != null) {
				listener.onEnsure(v);
			}
			break;
			
		case R.id.tv_cancel:
			dismiss();
			if (listener!=null) {
				listener.onCancel(v);
			}
			break;
		}
	}
	
}
