/*
 * Base fragment for the app's screens. It reports Umeng page start and end events only while the
 * page is resumed and, inside a ViewPager, visible, tracked jointly by setUserVisibleHint,
 * onViewCreated, onResume and onPause. It lays an error or empty layout over its view and keeps
 * one reusable progress dialog. onDestroyView cancels requests and tasks tagged with this
 * fragment's toString and dismisses that dialog.
 */
package com.zalbera.rabbit.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.task.TaskPool;

public abstract class BaseFragment extends Fragment {
    /**
     * Simple class name of the concrete fragment, set at the start of onCreate; it is null before
     * then.
     */
    protected String tag;

    /**
     * Called at each lifecycle step with the step's name, but its body is empty, so these calls
     * have no effect.
     */
    private void logLifecycle(String msg) {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        logLifecycle("setArguments");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        tag = getClass().getSimpleName();
        super.onCreate(savedInstanceState);
        logLifecycle("onCreate");
        // Every subclass takes part in the options menu.
        setHasOptionsMenu(true);
    }

    public ActionBar getActionBar() {
        // Gives null when there is no host activity or the host is not an AppCompatActivity,
        // because isInstance is false for null.
        if (AppCompatActivity.class.isInstance(getActivity())) {
            return ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        return null;
    }

    /**
     * Does nothing without an AppCompat action bar.
     */
    public void setTitle2(String title) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setTitleRes(@StringRes int resId) {
        setTitle2(getString(resId));
    }

    public void onPageStart() {
        // The simple class name is the page name; onPageEnd sends the same name so the two events
        // pair up.
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    /**
     * Last visibility hint seen. It is compared in setUserVisibleHint so that a repeated equal
     * hint sends nothing.
     */
    public boolean userVisible;
    /**
     * True between onResume and onPause; visibility changes send page events only while this is
     * set.
     */
    private boolean resumed;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logLifecycle("setUserVisibleHint");
        // A hint equal to the stored one returns early. Example: while resumed, hints true, true
        // give a single onPageStart.
        if (userVisible != isVisibleToUser) {
            userVisible = isVisibleToUser;
        } else {
            return;
        }
        // When not resumed, only the flag changes; onResume later starts the page if userVisible
        // is still true.
        if (resumed) {
            if (isVisibleToUser) {
                onPageStart();
            } else {
                onPageEnd();
            }
        }
    }


    /**
     * True when the view's parent at onViewCreated is a ViewPager. Then onResume and onPause send
     * page events only for the visible page.
     */
    private boolean inViewPager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("onViewCreated");

        if (ViewPager.class.isInstance(view.getParent())) {
            inViewPager = true;
        } else {
            inViewPager = false;
        }
    }

    private ViewStub errorViewStub;
    private View errorView;

    public void showErrorMessage(String message) {
        // Shows an error without a link over the main background color; this needs an attached
        // activity.
        showError(message, null, null, getActivity().getResources().getColor(R.color.cmm_main_back));
    }

    /**
     * Inflates the error layout from a ViewStub and fills in the message and the optional link. An
     * error view shown before is only made visible again, keeping its old text.
     */
    public void showError(String message, String goToMessage, View.OnClickListener onClickListener, int bgColor) {
        errorViewStub = (ViewStub) getView().findViewById(R.id.vs_error_layout);
        View shownError = getView().findViewById(R.id.viewstub_inflate);
        // When the stub was added to the parent, the inflated view is a sibling of the fragment
        // view, so findViewById on getView misses it and the remembered errorView is used instead.
        if (shownError == null && errorView != null && getView().getParent() != null
                && errorView.getParent() == getView().getParent()) {
            shownError = errorView;
        }
        // An inflated ViewStub replaces itself in the hierarchy, so no stub but an existing view
        // means the error was already inflated.
        if (errorViewStub == null && shownError != null) {
            shownError.setVisibility(View.VISIBLE);
            return;
        }
        // There is neither a stub in the layout nor an earlier error view, so a stub that fills
        // its container is created.
        if (errorViewStub == null) {
            errorViewStub = new ViewStub(getActivity());
            android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            errorViewStub.setLayoutParams(params);
            Logger.info("getView=" + getView() + ",getView.getParent=" + getView().getParent());
            ViewGroup parent = (ViewGroup) getView().getParent();
            ViewGroup rootGroup = (ViewGroup) getView();
            // The parent is tried before the fragment's own root. A LinearLayout gets the stub at
            // index 0 so the error comes first.
            if (parent instanceof LinearLayout) {
                ((LinearLayout) parent).addView(errorViewStub, 0);
            } else if (parent instanceof RelativeLayout) {
                ((RelativeLayout) parent).addView(errorViewStub);
            } else if (rootGroup instanceof LinearLayout) {
                ((LinearLayout) rootGroup).addView(errorViewStub, 0);
            } else if (rootGroup instanceof RelativeLayout) {
                ((RelativeLayout) rootGroup).addView(errorViewStub);
            } else {
                // Neither container is a LinearLayout or a RelativeLayout, so no error is shown.
                return;
            }
        }

        if (errorViewStub != null) {
            // The inflated view takes the id viewstub_inflate, which the lookup at the top uses to
            // find it on later calls.
            errorViewStub.setInflatedId(R.id.viewstub_inflate);
            errorViewStub.setLayoutResource(R.layout.cmm_error_layout);
            errorView = errorViewStub.inflate();
            errorView.setBackgroundColor(bgColor);
            ((TextView) errorView.findViewById(R.id.tv_error_tips)).setText(message);
            final TextView gotoTxt = ((TextView) errorView.findViewById(R.id.tv_error_goto));
            // An empty link text hides the link. Otherwise the click listener goes on the link
            // only, and the error view's own listener is cleared.
            if (TextUtils.isEmpty(goToMessage)) {
                gotoTxt.setVisibility(View.GONE);
            } else {
                gotoTxt.setVisibility(View.VISIBLE);
                gotoTxt.setText(goToMessage);
                errorView.setOnClickListener(null);
                gotoTxt.setOnClickListener(onClickListener);
            }

        }

    }


    /**
     * Inflated once and reused; later calls change only its text, image, click handling and
     * visibility.
     */
    protected View emptyView;
    private TextView emptyText;
    private ImageView emptyImage;

    public View showEmpty(String msg, @DrawableRes int resId) {

        return showEmptyView(msg, resId, false);
    }

    /**
     * Gives null without an activity, or on first use when the fragment view is missing or is not
     * a ViewGroup. Otherwise it gives the shown empty view.
     */
    public View showEmptyView(String msg, @DrawableRes int resId, boolean click) {
        if (getActivity() == null) {
            return null;
        }
        if (emptyView == null) {
            // Inflated without a parent; the layout params are supplied when it is added below.
            emptyView = View.inflate(getActivity(), R.layout.cmm_empty_layout, null);
            View v = getView();
            if (v != null) {
                if (v instanceof ViewGroup) {
                    // In a LinearLayout the view goes at position 0 with the full screen height;
                    // any other ViewGroup gets a view that matches its size.
                    if (v instanceof LinearLayout) {
                        if (getContext() != null) {
                            int height = DisplayUtils.getScreenHeight(getContext());
                            ((ViewGroup) v).addView(emptyView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                        }
                    } else {
                        ((ViewGroup) v).addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
            emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
            emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        }
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // With click true, a FragmentClickListener wrapping this fragment handles taps. Otherwise
        // any earlier listener is removed so that a reused view does not keep it.
        if (click) {
            emptyView.setOnClickListener(new FragmentClickListener(this));
        } else {
            emptyView.setOnClickListener(null);
        }
        // An empty msg, or a resId of -1, keeps the text or image from the layout or from a
        // previous call.
        if (!TextUtils.isEmpty(msg)) {
            emptyText.setText(msg);
        }
        if (resId != -1) {
            emptyImage.setImageResource(resId);
        }
        return emptyView;
    }

    /**
     * Only a visible empty view is hidden; a missing, gone or INVISIBLE view is left as it is.
     */
    public void hideEmpty() {
        if (emptyView != null) {
            if (emptyView.getVisibility() == View.GONE) {
                return;
            } else if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public boolean isEmptyShowing() {
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("onResume");
        resumed = true;
        // Outside a ViewPager every resume starts the page; inside one, only the page the user
        // sees does.
        if (!inViewPager) {
            onPageStart();
        } else if (userVisible) {
            onPageStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("onPause");
        resumed = false;
        // Mirrors onResume, so each page start reported there is matched by an end here.
        if (!inViewPager) {
            onPageEnd();
        } else if (userVisible) {
            onPageEnd();
        }
    }

    /**
     * True between onAttach and onDetach.
     */
    public boolean attached;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifecycle("onDestroyView");
        // Reset so that a recreated view does not inherit the old hint; the next true hint then
        // counts as a change.
        userVisible = false;
        // Only requests and tasks registered under this fragment's toString are cancelled here.
        RequestManager.cancelRequestsFor(this.toString());
        TaskPool.cancel(this.toString());
        dismissProgress();
        onViewRecycle(getView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle("onDestroy");
    }

    /**
     * Hook called at the end of onDestroyView; empty here.
     */
    protected void onViewRecycle(View v) {

    }

    public void onPageEnd() {
        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public void openActivity(Activity activity, Class<?> mClass) {
        openActivityWithBundle(activity, mClass, null);
    }

    protected void openActivityWithBundle(Activity activity, Class<?> mClass, Bundle bundle) {
        // The activity argument only builds the intent; the fragment itself starts it.
        Intent intent = new Intent(activity, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Activity activity, Class<?> mClass, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult with requestCode.
        startActivityForResult(intent, requestCode);
    }

    public void openFragment(Fragment fragment) {
        // Shows the given fragment inside a SupportFragmentActivity started from the host.
        SupportFragmentActivity.start(getActivity(), fragment);
    }

    /**
     * 把标志传给宿主 BaseActivity
     */
    protected void setActivityFlag(boolean aFlag) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            BaseActivity act = (BaseActivity) getActivity();
            act.setActivityFlag(aFlag);
        }
    }

    /**
     * 用于fragment处理intent
     */
    public void handleIntent(Intent intent) {

    }

    public boolean isLazyLoad() {
        return false;
    }

    public String getPageTitle(Context context) {
        return null;
    }

    /**
     * One dialog per fragment, created by the first showProgress and reused after that.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logLifecycle("onAttach");
        attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logLifecycle("onDetach");
        attached = false;
    }

    protected void showProgressRes(@StringRes int stringRes) {
        showProgress(getString(stringRes));
    }


    public void showProgress(String msg) {
      // Does nothing when the fragment is not added. The first call creates a cancelable dialog
      // with an empty title; later calls change the message and show the dialog again if it is
      // hidden.
      if (isAdded()){
          if (progressDialog != null) {
              progressDialog.setMessage(msg);
              if (!progressDialog.isShowing()) {
                  progressDialog.show();
              }
          } else {
              progressDialog = ProgressDialog.show(getActivity(), "", msg);
              progressDialog.setCancelable(true);
          }
      }
    }

    public void dismissProgress() {
        // The dialog is dismissed even if the fragment is no longer added.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String toastMsg) {
        // Delegates to the host when it is a BaseActivity; with any other host, or none, the
        // message is dropped.
        FragmentActivity act = getActivity();
        if (act != null) {
            Class<BaseActivity> activityClass = BaseActivity.class;
            if (activityClass.isInstance(act)) {
                ((BaseActivity) act).showToast(toastMsg);
            }
        }

    }

    public void showViewTip(final View view, String msg) {
        // Like showToast, this works only when the host is a BaseActivity.
        FragmentActivity act = getActivity();
        if (act != null) {
            Class<BaseActivity> activityClass = BaseActivity.class;
            if (activityClass.isInstance(act)) {
                ((BaseActivity) act).showViewTip(view, msg);
            }
        }
    }

    public void showNetError() {
        // A tappable empty view with the network-error image; taps go through
        // FragmentClickListener.
        showEmptyView("无法连接，请点击刷新", R.mipmap.cmm_net_error_retry, true);
    }

    /**
     * Starts at construction time, so a call within the first second after creation also counts as
     * too fast.
     */
    private long lastClickTime = System.currentTimeMillis();

    //节流阀,防止快速点击
    public void throttleClick() {
        // The empty view is hidden only when more than 1000 ms passed since the previous call.
        // Every call resets the timer, so taps 600 ms apart never get through.
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            hideEmpty();
            lastClickTime = System.currentTimeMillis();
        } else {
            lastClickTime = System.currentTimeMillis();
        }
    }
}
