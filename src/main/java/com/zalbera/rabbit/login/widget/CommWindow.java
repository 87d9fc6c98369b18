/*
 * Popup built from board_common with up to three option rows and a cancel button. Every click
 * closes the popup first. Button 1 then reports position 1 to the listener, button 2 reports 2,
 * button 0 reports 3, and cancel reports nothing.
 */
package com.zalbera.rabbit.login.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.AnimatedPopupWindow;

public class CommWindow extends AnimatedPopupWindow {

    @InjectView(R.id.board_common_text_0) TextView text0;
    @InjectView(R.id.board_common_text_1) TextView text1;
    @InjectView(R.id.board_common_text_2) TextView text2;
    @InjectView(R.id.board_common_btn_0) LinearLayout board_0;
    @InjectView(R.id.board_line) View board_line;

    /**
     * May be null; clicks then only close the popup.
     */
    OnButtonClickListener clickListener = null;

    public CommWindow(Activity activity, String text_1, String text_2, ImageView image, OnButtonClickListener listener) {
        super(activity);
        inflateContent(R.layout.board_common);
        clickListener = listener;

        // text1 is changed only when both the view and the text are non-null. text2 receives
        // text_2 even when that text is null.
        if(text1 != null && text_1 != null){
            text1.setText(text_1);
        }
        if(text2 != null){
            text2.setText(text_2);
        }

        // image only decides whether the first row is shown. When it is null, that row and its
        // divider are hidden and text0 is left unset.
        if(image == null){
            board_0.setVisibility(View.GONE);
            board_line.setVisibility(View.GONE);
        }else{
            text0.setText("查看大图");
        }
    }

    @OnClick({R.id.board_common_btn_0, R.id.board_common_btn_1, R.id.board_common_btn_2, R.id.board_common_cancle_btn})
    public void onClick(View view){
        switch (view.getId()){
            // Button 0 reports position 3, not 0; listeners tell rows apart by these numbers.
            case R.id.board_common_btn_0:
                dismiss();
                if(clickListener != null)
                    clickListener.onButtonClick(3);
                break;
            case R.id.board_common_btn_1:
                dismiss();
                if(clickListener != null)
                    clickListener.onButtonClick(1);
                break;
            case R.id.board_common_btn_2:
                dismiss();
                if(clickListener != null)
                    clickListener.onButtonClick(2);
                break;
            case R.id.board_common_cancle_btn:
                dismiss();
                break;
        }
    }

    public interface OnButtonClickListener{
        public void onButtonClick(int position);
    }
}
