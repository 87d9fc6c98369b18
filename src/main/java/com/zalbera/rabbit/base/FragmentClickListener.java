/*
 * Click listener that passes every click on its view to the fragment's throttleClick method.
 */
package com.zalbera.rabbit.base;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    FragmentClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.throttleClick();
    }
}
