/*
 * Sends a debounced click to SearchFriendFragment.onClick. The injector sets it on R.id.tv_cancel,
 * for which onClick swaps back to the previous fragment.
 */
package com.zalbera.rabbit.discover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 final class SearchCancelClickListener extends DebouncingOnClickListener {
     final SearchFriendFragment fragment;

     SearchCancelClickListener(SearchFriendFragment fragment) {
         this.fragment = fragment;
     }

     @Override
     public void doClick(View v) {
         fragment.onClick(v);
     }
 }
