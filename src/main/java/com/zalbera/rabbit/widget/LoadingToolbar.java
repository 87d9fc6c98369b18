/*
 * Inflates a layout holding a support toolbar, a progress bar and a fail button into this frame,
 * and looks each one up by id into a private field.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalbera.rabbit.R;

public class LoadingToolbar extends FrameLayout {

	private Toolbar toolbar;
	private ProgressBar progressBar;
	private View failButton;

	public LoadingToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public LoadingToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LoadingToolbar(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Every constructor calls this after super, so the child views exist as soon as the view is
	 * built; an id missing from the layout leaves its field null.
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.cmm_loading_toolbar, this);
		toolbar = (Toolbar) findViewById(R.id.common_toolbar);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		failButton = findViewById(R.id.btn_fail);
	}

	
}
