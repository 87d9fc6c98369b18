package com.zalbera.rabbit.base;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.person.ImagesDetailActivity;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.EmptyViewPopup;
import com.zalbera.rabbit.widget.ErrorTipPopup;

/**
 * Base of the app's screens: the toolbar (R.id.common_toolbar) as action bar, back handling,
 * one progress dialog under the names the screens use, toasts, tips and the load-failed view.
 */
public class BaseActivity extends AppCompatActivity {
    /** The running application. */
    protected Application appState;
    protected Toolbar mToolbar;

    private ProgressDialog progressDialog;
    private EmptyViewPopup emptyViewPopup;
    private Handler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = getApplication();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initToolbar();
    }

    private void initToolbar() {
        View view = findViewById(R.id.common_toolbar);
        if (view instanceof Toolbar) {
            mToolbar = (Toolbar) view;
            setSupportActionBar(mToolbar);
            initActionBar();
        }
    }

    public void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setToolbarTitle(@StringRes int resId) {
        setToolbarTitle(getString(resId));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    protected void onBack() {
        super.onBackPressed();
    }

    protected void onViewClick(View view) {
    }

    public void setActivityFlag(boolean flag) {
    }

    public View getRootView() {
        return findViewById(android.R.id.content);
    }

    public View getContentRoot() {
        return getRootView();
    }

    /** The view the layout was set with, inside the window's content frame. */
    public View initBaseDialogWindow() {
        return ((ViewGroup) getRootView()).getChildAt(0);
    }

    public Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void launchActivity(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void openActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        UiHelper.showToast(msg);
    }

    /** Slides a tip out under the given view. */
    public void showViewTip(View view, String msg) {
        if (isFinishing()) {
            return;
        }
        ErrorTipPopup popup = new ErrorTipPopup(this);
        popup.setTipText(msg);
        popup.showAsDropDown(view);
    }

    // One progress dialog, shown and hidden under the names the screens call.
    public void showProgress(String msg) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", msg);
            progressDialog.setCancelable(true);
        } else {
            progressDialog.setMessage(msg);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void showProgress(@StringRes int resId) {
        showProgress(getString(resId));
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideProgress() {
        dismissProgress();
    }

    public void showProgressDialog(String msg) {
        showProgress(msg);
    }

    public void dismissProgressDialog() {
        dismissProgress();
    }

    public void showLoading(@StringRes int resId) {
        showProgress(resId);
    }

    public void showLoadingDialog(@StringRes int resId) {
        showProgress(resId);
    }

    public void hideLoading() {
        dismissProgress();
    }

    public void dismissLoading() {
        dismissProgress();
    }

    public void dismissLoadingDialog() {
        dismissProgress();
    }

    public static void showMenuLoading(boolean loading) {
    }

    public static void setLoading(boolean loading) {
        showMenuLoading(loading);
    }

    public static void showLoading(boolean loading) {
        showMenuLoading(loading);
    }

    /** Shows the retry view for a failed first load; a tap on it calls retryLoad(). */
    public void showLoadFailedView() {
        showError(getString(R.string.cmm_net_error_layout_tips));
    }

    public void showError(String msg) {
        if (isFinishing()) {
            return;
        }
        if (emptyViewPopup == null) {
            emptyViewPopup = new EmptyViewPopup(this);
            emptyViewPopup.setRetryListener(new ActivityRetryCallback(this));
        }
        emptyViewPopup.setTipText(msg);
        if (!emptyViewPopup.isShowing()) {
            emptyViewPopup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    void retryLoad() {
        onRetry();
    }

    public void onRetry() {
        startLoading();
    }

    /** Loads the screen's data again; screens that can reload override it. */
    public void startLoading() {
    }

    /** A load has ended: the progress goes. */
    public void stopLoading() {
        dismissProgress();
    }

    /** Opens the zoom preview of an image from where the view shows it. */
    public static void previewImage(Context context, String url, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ImagesDetailActivity.start(context, url, location[0], location[1], view.getWidth(), view.getHeight());
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        if (emptyViewPopup != null && emptyViewPopup.isShowing()) {
            emptyViewPopup.dismiss();
        }
        super.onDestroy();
    }
}
