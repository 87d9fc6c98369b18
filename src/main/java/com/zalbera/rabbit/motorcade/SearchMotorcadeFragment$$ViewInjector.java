/*
 * Binds SearchMotorcadeFragment's five view fields to views found by id through ButterKnife's
 * Finder, and routes clicks on the text and image cancel views to the fragment's onClick. inject
 * must run before the fragment touches those fields; reset nulls the same five fields so the
 * fragment keeps no views after its view is gone.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class SearchMotorcadeFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.motorcade.SearchMotorcadeFragment> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.motorcade.SearchMotorcadeFragment target, Object source) {
    View view;
    // findRequiredView fails on a missing id, using the quoted description in its error.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = (android.widget.TextView) view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.etSearch = (android.widget.EditText) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvNearby = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_nearby, "field 'tvNearby'");
    view = finder.findRequiredView(source, R.id.rv_invite_friend, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  public void reset(com.zalbera.rabbit.motorcade.SearchMotorcadeFragment target) {
    target.tvCancel = null;
    target.etSearch = null;
    target.ivCancel = null;
    target.tvNearby = null;
    target.recyclerView = null;
  }
}
