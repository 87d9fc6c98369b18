/*
 * Binds SearchFriendFragment's fields to views in its layout and wires the cancel and clear views
 * to click listeners that call the fragment's onClick. ButterKnife.inject runs inject from
 * onCreateView, and ButterKnife.reset runs reset from onDestroyView.
 */
package com.zalbera.rabbit.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class SearchFriendFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.discover.SearchFriendFragment> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.discover.SearchFriendFragment target, Object source) {
    View view;
    // findRequiredView fails with the description string when the id is missing. The field is
    // assigned before the listener so both use the same view.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = (TextView) view;
    view.setOnClickListener(new SearchCancelClickListener(target));
    target.etSearch = (EditText) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = (ImageView) view;
    view.setOnClickListener(new ClearSearchClickListener(target));
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Nulls all four view fields so the fragment holds no views after its view is destroyed.
   */
  public void reset(com.zalbera.rabbit.discover.SearchFriendFragment target) {
    target.tvCancel = null;
    target.etSearch = null;
    target.ivCancel = null;
    target.recyclerView = null;
  }
}
