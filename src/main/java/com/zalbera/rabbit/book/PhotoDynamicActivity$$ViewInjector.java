/*
 * Binds each view field of PhotoDynamicActivity to the view with the matching id, found through
 * the finder in the given source, and sends clicks on five of those views to the activity's single
 * click method. inject fills the fields and attaches the listeners, and reset sets the same
 * fifteen fields back to null. Any layout used with the activity must therefore contain every id
 * referenced here.
 */
package com.zalbera.rabbit.book;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class PhotoDynamicActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.book.PhotoDynamicActivity> {
  /**
   * With ButterKnife's Finder, findRequiredView fails with an error that carries the description
   * string when the id is not found. A missing id therefore stops injection at that field, not at
   * a later use of a null field.
   */
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.book.PhotoDynamicActivity target, Object source) {
    // Reused for each view that also gets a click listener, so the same reference is both cast
    // into its field and given the listener.
    View view;
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.vp_photo_detail, "field 'viewPager'");
    target.llInfo = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    target.llToolbar = finder.findRequiredView(source, R.id.ll_toolbar, "field 'llToolbar'");
    target.llCommentLike = finder.findRequiredView(source, R.id.ll_comment_like, "field 'llCommentLike'");
    target.tvMsgInfo = (TextView) finder.findRequiredView(source, R.id.tv_msg_info, "field 'tvMsgInfo'");
    view = finder.findRequiredView(source, R.id.tv_opera_like, "field 'tvOperaLike' and method 'click'");
    // The cast must match the widget type in the layout, or a ClassCastException is thrown during
    // injection.
    target.tvOperaLike = (TextView) view;
    // target is final so the anonymous listener can capture it. The listener passes the clicked
    // view on, so click can tell the five sources apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_opera_comment, "field 'tvOperaComment' and method 'click'");
    target.tvOperaComment = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'click'");
    target.tvLike = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'click'");
    target.tvComment = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View p0
        ) {
          target.click(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvSubTitle = (TextView) finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvTrackTitle = (TextView) finder.findRequiredView(source, R.id.tv_track_title, "field 'tvTrackTitle'");
    target.tvTrackInfo = (TextView) finder.findRequiredView(source, R.id.tv_track_info, "field 'tvTrackInfo'");
    view = finder.findRequiredView(source, R.id.ll_track_info, "field 'llTrackInfo' and method 'click'");
    target.llTrackInfo = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View p0
        ) {
          target.click(p0);
        }
      });
    target.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  /**
   * After this, activity code that touches these fields sees null. It must therefore run after
   * their last use, as in the activity's onDestroy.
   */
  public void reset(com.zalbera.rabbit.book.PhotoDynamicActivity target) {
    target.viewPager = null;
    target.llInfo = null;
    target.llToolbar = null;
    target.llCommentLike = null;
    target.tvMsgInfo = null;
    target.tvOperaLike = null;
    target.tvOperaComment = null;
    target.tvLike = null;
    target.tvComment = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvTrackTitle = null;
    target.tvTrackInfo = null;
    target.llTrackInfo = null;
    target.vLine = null;
  }
}
