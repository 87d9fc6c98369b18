/*
 * Copies fourteen views of the find-friend layout into FindFriendFragment fields by resource id,
 * and clears all fourteen on reset. It also attaches a click listener to the view-more text, built
 * around the target fragment. Each lookup is required, so a layout missing any id fails during
 * injection, with the quoted field description in the error.
 */
package com.zalbera.rabbit.discover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.EnableScrollRecyclerView;
import com.zalbera.rabbit.widget.EnableScrollView;

public class FindFriendFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.discover.FindFriendFragment> {
  /**
   * Each findRequiredView call throws with its description string if the id is absent, before the
   * cast is attempted.
   */
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.discover.FindFriendFragment target, Object source) {
    target.layoutScan = (RelativeLayout) finder.findRequiredView(source, R.id.layout_scan, "field 'layoutScan'");
    target.tvWeibo = (TextView) finder.findRequiredView(source, R.id.tv_weibo, "field 'tvWeibo'");
    target.tvContacts = (TextView) finder.findRequiredView(source, R.id.tv_contacts, "field 'tvContacts'");
    target.tvWeixin = (TextView) finder.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin'");
    target.tvQq = (TextView) finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.rvNearbyFriend = (EnableScrollRecyclerView) finder.findRequiredView(source, R.id.rv_nearby_friend, "field 'rvNearbyFriend'");
    View view;
    // This lookup does two things: it stores the view in tvViewMore and takes the click listener,
    // which is why the description names both the field and onClick.
    view = finder.findRequiredView(source, R.id.tv_view_more, "field 'tvViewMore' and method 'onClick'");
    target.tvViewMore = (TextView) view;
    // The listener holds the target fragment; no other view gets a listener here, since the
    // remaining click wiring is done by setClickListeners.
    view.setOnClickListener(
      new FindFriendClickListener(target)
    );
    target.llNearbyFriend = (LinearLayout) finder.findRequiredView(source, R.id.ll_nearby_friend, "field 'llNearbyFriend'");
    target.llRecommendFriend = (LinearLayout) finder.findRequiredView(source, R.id.ll_recommend_friend, "field 'llRecommendFriend'");
    target.scrollView = (EnableScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.llContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.tvSearchHint = (TextView) finder.findRequiredView(source, R.id.tv_search_hint, "field 'tvSearchHint'");
    target.rlNearby = (RelativeLayout) finder.findRequiredView(source, R.id.rl_nearby, "field 'rlNearby'");
    target.flSearch = (FrameLayout) finder.findRequiredView(source, R.id.fl_search, "field 'flSearch'");
  }

  /**
   * Releases every bound view. Afterwards, null checks such as the one on llNearbyFriend in
   * bindFriends stop any late binding.
   */
  public void reset(com.zalbera.rabbit.discover.FindFriendFragment target) {
    target.layoutScan = null;
    target.tvWeibo = null;
    target.tvContacts = null;
    target.tvWeixin = null;
    target.tvQq = null;
    target.rvNearbyFriend = null;
    target.tvViewMore = null;
    target.llNearbyFriend = null;
    target.llRecommendFriend = null;
    target.scrollView = null;
    target.llContainer = null;
    target.tvSearchHint = null;
    target.rlNearby = null;
    target.flSearch = null;
  }
}
