/*
 * Starts playback on the fragment's videoView as soon as the MediaPlayer reports that the video is
 * prepared.
 */
package com.zalbera.rabbit.start;

import android.media.MediaPlayer;

class IntroMoviesPreparedListener implements MediaPlayer.OnPreparedListener {

    final IntroMoviesFragment fragment;

    IntroMoviesPreparedListener(IntroMoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        fragment.videoView.start();
    }
}
