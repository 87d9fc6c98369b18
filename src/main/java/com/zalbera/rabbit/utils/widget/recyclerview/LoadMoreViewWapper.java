/*
 * Builds the footer row shown at the end of a paged list: it inflates one layout holding a
 * progress bar and a hint text, and switches the footer between hidden, spinning and text states.
 * Each show method makes the whole footer visible and turns on exactly one of the spinner or the
 * text. hide only hides the outer view, so the inner spinner or text state is kept for the next
 * show.
 */
package com.zalbera.rabbit.utils.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbera.rabbit.R;

/**
 * 加载更多
 * <p/>
 */
public class LoadMoreViewWapper {
    /**
     * 加载更多View
     */
    private View mainView;

    ProgressBar progressBar; //进度条

    TextView tv_txt; //提示文字

    View.OnClickListener textOnClick;

    public LoadMoreViewWapper(Context ctx) {
        // Inflated with a null parent, so the layout root's own layout params are not applied; the
        // next lines set match-parent width and wrap-content height instead.
        mainView = LayoutInflater.from(ctx).inflate(R.layout.cmm_load_more, null);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainView.setLayoutParams(layoutParams);
        progressBar = (ProgressBar) mainView.findViewById(R.id.bottom_progress_bar);
        tv_txt = (TextView) mainView.findViewById(R.id.bottom_txt);
        // The hint text starts hidden; it only appears after one of the showText calls.
        tv_txt.setVisibility(View.GONE);//默认情况下不显示文字
    }

    /**
     * 获得加载更多View
     *
     * @return View
     */
    public View getLoadMoreView() {
        return mainView;
    }

    /**
     * 隐藏加载更多
     */
    public void hide() {
        mainView.setVisibility(View.GONE);
    }

    /**
     * 显示加载更多
     */
    public void show() {
        mainView.setVisibility(View.VISIBLE);
    }


    /**
     * 显示进度条
     */
    public void showProgressBar() {
        mainView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tv_txt.setVisibility(View.GONE);
    }

    /**
     * 显示文字提示
     */
    public void showText(String txt) {
        // Both text overloads set the text first and then share showText() for the visibility
        // switch.
        tv_txt.setText(txt);
        showText();
    }


    /**
     * 显示文字
     */
    public void showText() {
        mainView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tv_txt.setVisibility(View.VISIBLE);
    }

    public void showText(int resId) {
        tv_txt.setText(resId);
        showText();
    }

    public View.OnClickListener getTextOnClick() {
        return textOnClick;
    }

    /**
     * 设置文字的监听器,showText()默认无监听器，可以使用该方法来动态修改文字和监听器
     *
     * @param textOnClick
     */
    public void setTextOnClick(View.OnClickListener textOnClick) {
        // The listener is stored and also attached to the text view at once, so it is already
        // active the next time the text is shown.
        this.textOnClick = textOnClick;
        tv_txt.setOnClickListener(textOnClick);
    }
}
