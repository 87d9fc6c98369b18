/*
 * Runs at the end of the nearby-list animation and flips FindFriendFragment between collapsed and
 * expanded. In the expanded state only the inner list scrolls and the toggle reads close. The list
 * is then scrolled to its top, and its layout is refreshed shortly after.
 */
package com.zalbera.rabbit.discover;

import com.zalbera.rabbit.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ViewMoreAnimatorListener extends AnimatorListenerAdapter {
    final FindFriendFragment fragment;

    ViewMoreAnimatorListener(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // nearbyExpanded still holds the state from before the animation, so a true value here
        // means the list is collapsing.
        if (fragment.nearbyExpanded) {
            fragment.nearbyExpanded = false;
            fragment.scrollView.setEnableScrolling(true);
            fragment.rvNearbyFriend.setEnableScroll(false);
            fragment.tvViewMore.setSelected(false);
            fragment.tvViewMore.setText(R.string.frg_find_friend_view_more);
            fragment.setClickListeners(true);

        } else {
            fragment.nearbyExpanded = true;
            fragment.scrollView.setEnableScrolling(false);
            fragment.rvNearbyFriend.setEnableScroll(true);
            fragment.tvViewMore.setSelected(true);
            fragment.tvViewMore.setText(R.string.frg_find_friend_view_close);
            fragment.setClickListeners(false);
        }
        fragment.layoutManager.scrollToPosition(0);
        // The layout refresh runs 80 ms later, through RequestLayoutRunnable on the toggle's
        // queue, after the scroll and state changes above.
        fragment.tvViewMore.postDelayed(new RequestLayoutRunnable(this), 80);
        super.onAnimationEnd(animation);
    }

}
