package com.zalbera.rabbit.widget;

import android.view.View;

/**
 * Passes a click on a ReplyTextView on to its listener, unless the tap selected the reply name's
 * link, which its span handles.
 */
class WrappedClickListener implements View.OnClickListener {
    final ReplyTextView textView;
    final View.OnClickListener listener;

    WrappedClickListener(ReplyTextView textView, View.OnClickListener listener) {
        this.textView = textView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && textView.getSelectionStart() == -1 && textView.getSelectionEnd() == -1) {
            listener.onClick(v);
        }
    }
}
