/*
 * Binds FriendSearchActivity's views and handlers for ButterKnife: inject looks up each id in
 * source through the finder, stores the title, list and error layout in the target's fields, and
 * forwards list item clicks and clicks on four other views to the target's onItemClick and click.
 * reset clears the three stored fields but leaves the listeners attached to their views.
 */
package com.zalbera.rabbit.friend;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbera.rabbit.R;

public class FriendSearchActivity$$ViewInjector implements ButterKnife.Injector<FriendSearchActivity> {
  public void inject(ButterKnife.Finder finder, final FriendSearchActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field or
    // method in that failure.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.friend_list, "field 'friendList' and method 'onItemClick'");
    target.friendList = (ListView) view;
    ((AdapterView<?>)view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick( p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = view;
    view = finder.findRequiredView(source, R.id.weibo, "method 'click'");
    // DebouncingOnClickListener ignores further clicks until its re-enable is posted back to the
    // main thread, so a fast double tap reaches click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // All four clickable views share the one click method, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.contacts, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.email, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_edit, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  public void reset(FriendSearchActivity target) {
    target.title = null;
    target.friendList = null;
    target.errorLayout = null;
  }
}
