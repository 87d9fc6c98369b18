/*
 * Forwards a tap on a LoadingButton's text to the button's stored listener, with the button as the
 * view, but only while the spinner is not visible and the text is enabled.
 */
package com.zalbera.rabbit.widget;

import android.view.View;

class LoadingButtonClick implements View.OnClickListener {

    final LoadingButton button;

    LoadingButtonClick(LoadingButton button){
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        if (button.progressBar.getVisibility()!= View.VISIBLE&&button.textView.isEnabled()){
            button.progressBar.setVisibility(View.GONE);
            if (button.clickListener!=null){
                button.clickListener.onClick(button);
            }
        }

    }

}
