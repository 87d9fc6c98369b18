/*
 * Binds the five child views of an entrepot list row into EntrepotListAdapter.ViewHolder when
 * ButterKnife.inject runs in the holder's constructor. reset sets every bound field back to null
 * so the holder no longer holds those views.
 */
package com.zalbera.rabbit.equipment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class EntrepotListAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<EntrepotListAdapter.ViewHolder> {
	public void inject(ButterKnife.Finder finder, final EntrepotListAdapter.ViewHolder target, Object source) {
		View view;
		// findRequiredView fails if an id is missing from the row layout, and the quoted field
		// name only labels that failure. Each cast assumes the layout declares that view type.
		view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
		target.ivContent = (SimpleDraweeView) view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
		target.tvDate = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
		target.tvCount = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_isuse, "field 'tvIsuse'");
		target.tvIsuse = (TextView) view;
	}

	public void reset(EntrepotListAdapter.ViewHolder target) {
		target.ivContent = null;
		target.tvName = null;
		target.tvDate = null;
		target.tvCount = null;
		target.tvIsuse = null;
	}
}
