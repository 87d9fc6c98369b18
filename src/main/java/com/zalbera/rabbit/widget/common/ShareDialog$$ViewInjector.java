/*
 * Binds ShareDialog's seven views by id and gives each the same kind of click handler, so every
 * click ends in ShareDialog.OnClick, which branches on the view id. Only tvWechatMoment is public;
 * the other fields are package-visible, so assigning them requires this class to be in the same
 * package.
 */
package com.zalbera.rabbit.widget.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class ShareDialog$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.widget.common.ShareDialog> {
	public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.widget.common.ShareDialog target, Object source) {
		View view;
		// Each view is looked up, stored in its field, then given a debouncing listener; a missing
		// id makes findRequiredView fail with the quoted description.
		view = (View) finder.findRequiredView(source, R.id.tv_wechat_moment, "field 'tvWechatMoment' and method 'OnClick'");
		target.tvWechatMoment = (TextView) view;
		// Only clicks that pass the debounce reach doClick, which forwards the clicked view so
		// that OnClick can read its id.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'OnClick'");
		target.tvWechat = (TextView) view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_weibo, "field 'tvWeibo' and method 'OnClick'");
		target.tvWeibo = (TextView) view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_qzone, "field 'tvQzone' and method 'OnClick'");
		target.tvQzone = (TextView) view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'OnClick'");
		target.tvQq = (TextView) view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'OnClick'");
		target.tvCopy = (TextView) view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		// The close view uses the same handler; OnClick has no case for it but still dismisses the
		// dialog.
		view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'OnClick'");
		target.ivClose = (ImageView) view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
	}

	/**
	 * Clears the seven fields set by inject; the click listeners already attached to the views
	 * stay on them.
	 */
	public void reset(com.zalbera.rabbit.widget.common.ShareDialog target) {
		target.tvWechatMoment = null;
		target.tvWechat = null;
		target.tvWeibo = null;
		target.tvQzone = null;
		target.tvQq = null;
		target.tvCopy = null;
		target.ivClose = null;
	}
}
