/*
 * Binds JudgmentDialog's view fields by id from a source and wires its cancel and ensure views to
 * its OnClick method. inject must run before any dialog method touches these fields. reset sets
 * all of them back to null, and they must not be used again until inject runs.
 */
package com.zalbera.rabbit.widget.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class JudgmentDialog$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.widget.common.JudgmentDialog> {
	public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.widget.common.JudgmentDialog target, Object source) {
		View view;
		// findRequiredView fails for an id that is missing from the source; the text argument
		// names the field in that error.
		target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
		view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
		target.tvCancel = (TextView) view;
		// Both buttons share one target method, which tells them apart by view id; the debouncing
		// wrapper filters rapid repeat clicks before forwarding.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		target.viewSeg = (View) finder.findRequiredView(source, R.id.view_seg, "field 'viewSeg'");
		view = (View) finder.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'OnClick'");
		target.tvEnsure = (TextView) view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		target.mototiveCb = (CheckBox) finder.findRequiredView(source, R.id.mototiveCb, "field 'mototiveCb'");
		target.tvCheckTips = (TextView) finder.findRequiredView(source, R.id.tv_check_tips, "field 'tvCheckTips'");
		target.llCheckLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_check_layout, "field 'llCheckLayout'");
	}

	/**
	 * Releases the view references, clearing exactly the eight fields that inject sets.
	 */
	public void reset(com.zalbera.rabbit.widget.common.JudgmentDialog target) {
		target.tvTitle = null;
		target.tvContent = null;
		target.tvCancel = null;
		target.viewSeg = null;
		target.tvEnsure = null;
		target.mototiveCb = null;
		target.tvCheckTips = null;
		target.llCheckLayout = null;
	}
}
