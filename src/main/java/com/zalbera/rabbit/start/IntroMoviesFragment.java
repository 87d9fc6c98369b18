package com.zalbera.rabbit.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.login.CommonLoginActivity;
import com.zalbera.rabbit.login.RegisterActivity;

/**
 * Intro movie shown to a rider who is not signed in. Skipping it or letting it end shows the
 * entries to log in and to register, which lead on to the main screen.
 */
public class IntroMoviesFragment extends Fragment {

	VideoView videoView;
	View skipView;
	View entryLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_intro_movies, container, false);
		videoView = (VideoView) view.findViewById(R.id.video_view);
		skipView = view.findViewById(R.id.tv_skip);
		entryLayout = view.findViewById(R.id.ll_entry);
		IntroMoviesClickListener clickListener = new IntroMoviesClickListener(this);
		skipView.setOnClickListener(clickListener);
		view.findViewById(R.id.btn_login).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_register).setOnClickListener(clickListener);
		videoView.setOnClickListener(new IntroMoviesTapListener(this));
		videoView.setOnPreparedListener(new IntroMoviesPreparedListener(this));
		videoView.setOnCompletionListener(new IntroMoviesCompletionListener(this));
		videoView.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/"
				+ R.raw.intro_movie));
		return view;
	}

	/**
	 * Skip and a tap on the movie end it at once. The entries open login or registration; the
	 * movie behind them is stopped once the click is handled.
	 */
	void click(View view) {
		int id = view.getId();
		if (id == R.id.btn_login) {
			startActivity(new Intent(getActivity(), CommonLoginActivity.class));
			videoView.post(new IntroMoviesSkipRunnable(this));
		} else if (id == R.id.btn_register) {
			startActivity(new Intent(getActivity(), RegisterActivity.class));
			videoView.post(new IntroMoviesSkipRunnable(this));
		} else {
			stopMovie();
		}
		finishIntro();
	}

	void stopMovie() {
		if (videoView.isPlaying()) {
			videoView.stopPlayback();
		}
	}

	/** The movie is over: the skip goes and the entries show. */
	void finishIntro() {
		skipView.setVisibility(View.GONE);
		entryLayout.setVisibility(View.VISIBLE);
	}
}
