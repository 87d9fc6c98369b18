/*
 * When run, stops the intro movie on its fragment without calling finishIntro.
 */
package com.zalbera.rabbit.start;

class IntroMoviesSkipRunnable implements Runnable {

    final IntroMoviesFragment fragment;

    IntroMoviesSkipRunnable(IntroMoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stopMovie();
    }
}
