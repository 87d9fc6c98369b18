/*
 * When the intro movie finishes playing, stops it on the fragment and then calls finishIntro, in
 * that order.
 */
package com.zalbera.rabbit.start;

import android.media.MediaPlayer;

class IntroMoviesCompletionListener implements MediaPlayer.OnCompletionListener {

    final IntroMoviesFragment fragment;

    IntroMoviesCompletionListener(IntroMoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        fragment.stopMovie();
        fragment.finishIntro();
    }
}
