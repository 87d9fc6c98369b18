/*
 * Click listener that runs a supplied listener first. Then, if the clicked view is a TextView, it
 * reports that view's current text to the ReplyTextView's replyClickListener. Each step is skipped
 * when its listener is null.
 */
package com.zalbera.rabbit.widget;

import android.view.View;
import android.widget.TextView;

class ReplyClickListener implements View.OnClickListener {
	final ReplyTextView replyView;
	final View.OnClickListener delegate;

	ReplyClickListener(ReplyTextView replyView, View.OnClickListener suppliedClickListener) {
		this.replyView = replyView;
		delegate = suppliedClickListener;
	}

	@Override
	public void onClick(View v) {
		if (delegate != null) {
			delegate.onClick(v);
		}

		if (replyView.replyClickListener != null && v instanceof TextView) {
			replyView.replyClickListener.onReplyClick(v, ((TextView) v).getText().toString());
		}
	}
}
