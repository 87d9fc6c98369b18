/*
 * Debounced tap listener that forwards to IntroMoviesFragment.click, the same target as
 * IntroMoviesClickListener, so both views share one handler.
 */
package com.zalbera.rabbit.start;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IntroMoviesTapListener extends DebouncingOnClickListener {

    final IntroMoviesFragment fragment;

    IntroMoviesTapListener(IntroMoviesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.click(v);
    }
}
