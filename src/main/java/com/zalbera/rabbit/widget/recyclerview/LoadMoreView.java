/*
 * Wraps an inflated footer layout that holds a progress bar and a text view, and switches it
 * between hidden, shown, loading and error states. The error text also serves as the retry button:
 * setRetryClickListener attaches the listener to it, and LoadMoreHelper supplies one that calls
 * showLoading and asks for more data.
 */
package com.zalbera.rabbit.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbera.rabbit.R;

public class LoadMoreView {

    private View rootView;
    ProgressBar progressBar;
    TextView textView;

    View.OnClickListener clickListener;

    public LoadMoreView(Context context){
        // The layout is inflated without a parent, so explicit layout params make it fill the
        // width and wrap its height.
        rootView = LayoutInflater.from(context).inflate(R.layout.cmm_load_more,null);
        rootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
        progressBar = (ProgressBar)rootView.findViewById(R.id.bottom_progress_bar);
        textView = (TextView)rootView.findViewById(R.id.bottom_txt);
        // The footer starts with only the progress bar visible.
        textView.setVisibility(View.GONE);
    }

    public View getView(){
        return rootView;
    }

    /**
     * hide and show change only the root view and keep whatever progress or text state was last
     * set.
     */
    public void hide(){
        rootView.setVisibility(View.GONE);
    }

    public void show(){
        rootView.setVisibility(View.VISIBLE);
    }

    public void showLoading(){
        rootView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
    }

    /**
     * The message is set before showError so the error row appears with the new text.
     */
    public void showErrorMessage(String msg){
        textView.setText(msg);
        showError();
    }

    public void showError(){
        rootView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
    }

    public void setRetryClickListener(View.OnClickListener listener){
        this.clickListener = listener;
        textView.setOnClickListener(listener);
    }
}
