/*
 * Binds the logo and background image views of a brand row into
 * ProductEntrepotGridAdapter.ViewHolder, failing if either id is missing from the layout. reset
 * clears both fields.
 */
package com.zalbera.rabbit.equipment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ProductEntrepotGridAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<ProductEntrepotGridAdapter.ViewHolder> {
	public void inject(ButterKnife.Finder finder, final ProductEntrepotGridAdapter.ViewHolder target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
		target.ivContent = (SimpleDraweeView) view;
		view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
		target.ivBg = (SimpleDraweeView) view;
	}

	public void reset(ProductEntrepotGridAdapter.ViewHolder target) {
		target.ivContent = null;
		target.ivBg = null;
	}
}
