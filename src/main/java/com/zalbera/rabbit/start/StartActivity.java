/*
 * Launch screen that picks which start fragments go into one container, then moves on to
 * RabbitActivity once two gates open. Step events from GuideFragment and StartFragment reach
 * StartStepHandler: step 1 removes the guide, and step 2 shows the intro movies or opens the first
 * gate. The second gate opens when RabbitApplication reports it is initialized, either already on
 * resume or later through StartAppListener. Listeners are attached in onResume and detached in
 * onPause, and every creation sends a token request.
 */
package com.zalbera.rabbit.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.RabbitActivity;
import com.zalbera.rabbit.application.InitCallback;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.net.api.TokenApi;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PrefsStore;

public class StartActivity extends AppCompatActivity {

	private IntroMoviesFragment introFragment;
	private GuideFragment guideFragment;
	private StartFragment startFragment;

	/**
	 * Gates checked by enterMainIfReady: showIntroFragment sets the first and application init
	 * sets the second. Both must be true before the screen is left.
	 */
	private boolean firstGateDone = false;
	private boolean secondGateDone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		logState("onCreate");
		setContentView(R.layout.frg_blank);

		// After recreation the fragment manager already holds the fragments, so only the
		// references are restored, by tag.
		if (savedInstanceState != null) {
			introFragment = (IntroMoviesFragment) getSupportFragmentManager()
					.findFragmentByTag("intro");
			guideFragment = (GuideFragment) getSupportFragmentManager()
					.findFragmentByTag("guide");
			startFragment = (StartFragment) getSupportFragmentManager()
					.findFragmentByTag("start");
		} else if (PrefsStore.isFirstLaunch()) {
			introFragment = new IntroMoviesFragment();
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(R.id.blank, introFragment, "intro");
			ft.commitAllowingStateLoss();
			// 插入引导界面
			guideFragment = new GuideFragment();
			// The guide is added after the intro in the same container, so it is drawn above the
			// intro until removeGuide takes it out.
			FragmentTransaction ftg = getSupportFragmentManager()
					.beginTransaction();
			ftg.add(R.id.blank, guideFragment, "guide");
			ftg.commitAllowingStateLoss();
		} else {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			// A non-zero activity_clear extra starts with the intro movies instead of
			// StartFragment.
			int clear = getIntent().getIntExtra("activity_clear", 0);
			if (clear != 0) {
				introFragment = new IntroMoviesFragment();
				ft.add(R.id.blank, introFragment, "intro");
				ft.commitAllowingStateLoss();
			} else {
				startFragment = new StartFragment();
				ft.add(R.id.blank, startFragment, "start");
				ft.commitAllowingStateLoss();
			}
		}
		TokenApi.getToken(tokenListener);
	}

	private Response.Listener<WebResult<Token>> tokenListener = new TokenResponseListener(
			this);

	private void initApplication() {
		RabbitApplication application = (RabbitApplication) getApplication();
		application.setInitListener(appListener);
		// Reassigned from the application on each resume, which overwrites any earlier value.
		secondGateDone = application.isInitialized();
		if (secondGateDone) {
			enterMainIfReady(false, true);
		}
	}

	/**
	 * Does nothing once the guide is gone. Otherwise it removes the guide and clears the
	 * first-launch flag so the guide is not shown again.
	 */
	final void removeGuide() {
		if (guideFragment != null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.remove(guideFragment);
			ft.commitAllowingStateLoss();
			guideFragment = null;
			PrefsStore.setFirstLaunch(false);
		}
	}

	/**
	 * With an empty rtId the intro movies replace whatever is in the container; otherwise the
	 * first gate opens. Example: the application is already initialized on resume, then step 2
	 * arrives with a stored rtId, so both gates are true and RabbitActivity starts.
	 */
	final void showIntroFragment() {
		if (PrefsStore.isRtIdEmpty()) {
			introFragment = new IntroMoviesFragment();
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.blank, introFragment, "intro");
			ft.commitAllowingStateLoss();
		} else {
			enterMainIfReady(true, false);
		}
	}

	/**
	 * Each flag only ever turns true here; passing false leaves it unchanged. The screen finishes
	 * after starting RabbitActivity.
	 */
	final void enterMainIfReady(boolean first, boolean second) {
		if (first)
			firstGateDone = true;
		if (second)
			secondGateDone = true;
		if (secondGateDone && firstGateDone) {
			startActivity(new Intent(getApplicationContext(),
					RabbitActivity.class));
			finish();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState,
			PersistableBundle outPersistentState) {
		RabbitApplication application = (RabbitApplication) getApplication();
		application.setInitListener(null);
		super.onSaveInstanceState(outState, outPersistentState);
		logState("onSaveInstanceState");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Back handling works normally again once state has been restored.
		stateSaved = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		logState("onResume");
		initApplication();
		// setStepListener replays the fragment's current step, so a step reached while paused is
		// handled now.
		if (guideFragment != null) {
			guideFragment.setStepListener(stepListener);
		}
		if (startFragment != null) {
			startFragment.setStepListener(stepListener);
		}
	}

	@Override
	protected void onPause() {
		// Listeners are detached before pausing so that fragment steps and application init do not
		// act on a paused activity.
		if (guideFragment != null) {
			guideFragment.setStepListener(null);
		}
		if (startFragment != null) {
			startFragment.setStepListener(null);
		}
		super.onPause();
		logState("onPause");
		RabbitApplication application = (RabbitApplication) getApplication();
		application.setInitListener(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		logState("onDestroy");
		ButterKnife.reset(this);
	}

	private boolean stateSaved = false;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		stateSaved = true;
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		// After onSaveInstanceState the activity just finishes, instead of running the default
		// back handling that works on the fragment manager.
		if (stateSaved) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	private void logState(String methodName) {
	}

	private StartStepListener stepListener = new StartStepHandler(this);
	private InitCallback appListener = new StartAppListener(this);
}
