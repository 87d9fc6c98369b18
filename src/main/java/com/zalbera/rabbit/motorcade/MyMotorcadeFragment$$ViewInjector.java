/*
 * Looks up the five views of MyMotorcadeFragment in source by id and casts each into its target
 * field. Clicks on the search box and on the two frame layouts go through a debouncing listener to
 * target.onClick. reset sets the same five fields back to null, so the fragment keeps no views
 * after teardown.
 */
package com.zalbera.rabbit.motorcade;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbera.rabbit.R;

public class MyMotorcadeFragment$$ViewInjector implements ButterKnife.Injector<MyMotorcadeFragment> {
  public void inject(ButterKnife.Finder finder, final MyMotorcadeFragment target, Object source) {
    View view;
    // The description string names the field and method that need this id, and findRequiredView
    // uses it in its error when the view is absent.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = (EditText) view;
    // DebouncingOnClickListener passes a click on to doClick only while no other click is being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.click_all, "field 'clickAll' and method 'onClick'");
    target.clickAll = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivStar = (ImageView) finder.findRequiredView(source, R.id.iv_star, "field 'ivStar'");
    view = finder.findRequiredView(source, R.id.click_invitation, "field 'clickInvitation' and method 'onClick'");
    target.clickInvitation = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.rv_invite_friend, "field 'recyclerView'");
  }

  public void reset(MyMotorcadeFragment target) {
    target.etSearch = null;
    target.clickAll = null;
    target.ivStar = null;
    target.clickInvitation = null;
    target.recyclerView = null;
  }
}
