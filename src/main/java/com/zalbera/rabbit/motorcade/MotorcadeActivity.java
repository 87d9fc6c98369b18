/*
 * Hosts the team screens in one container and swaps between the user's team view and team search.
 * Showing search slides the toolbar up out of sight and stretches the container by the same
 * amount; showing the user's teams, at start or on Back from search, slides it back. The create
 * action first asks the server whether a team may be made, then opens the form on status 0, or
 * after an alert on 504. A refresh item with a progress view is shown or hidden through
 * showRefreshMenu and closeRefreshMenu.
 */
package com.zalbera.rabbit.motorcade;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.motorcade.model.CheckTeamCreateModel;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.api.MotorcadeApi;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class MotorcadeActivity extends BaseActivity {
    @InjectView(R.id.fl_fragment)
    FrameLayout fl_fragment;
    
    /**
     * Each fragment is created once and reused, so every replace puts back the same instance.
     */
    private MyMotorcadeFragment myFragment;
    private SearchMotorcadeFragment searchFragment;
    /**
     * True while search is shown, so Back returns to the user's teams instead of leaving.
     */
    private boolean isSearch=false;
    
    /**
     * Container height with the toolbar in place, taken on the first search; it stays 0 until
     * then.
     */
    private int fragmentheight;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_motorcade);
        ButterKnife.inject(this);
        showMyFragment();
    }

    public void showMyFragment() {
        if(myFragment==null)
            myFragment =new MyMotorcadeFragment();
        FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment, myFragment);
        transaction.commit();
        // On the call from onCreate the toolbar is already at 0, so no animation runs and the zero
        // height is never applied.
        moveToolbar(fragmentheight, 0);
        isSearch=false;
    }
    public void showSearchFragment() {
        if(searchFragment==null)
            searchFragment=new SearchMotorcadeFragment();
        FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment, searchFragment);
        transaction.commit();
        // Measured before the toolbar moves, so it is the height without any offset.
        if(fragmentheight==0) {
            fragmentheight = fl_fragment.getHeight();
        }
        moveToolbar(fragmentheight, -mToolbar.getHeight());
        isSearch=true;
    }
    /**
     * Moves the toolbar and container together over 200 ms and grows the container by the distance
     * moved. With height 1000 and a 112-pixel toolbar, translationY -112 gives height 1112. Does
     * nothing if the toolbar is already at the target.
     */
    private void moveToolbar(final int height,int toTranslationY) {
        float srcTranslationY = ViewHelper.getTranslationY(mToolbar);
        if (srcTranslationY != toTranslationY) {
            ValueAnimator animator = ValueAnimator.ofFloat(srcTranslationY, toTranslationY).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float translationY = (Float) animation.getAnimatedValue();
                    ViewHelper.setTranslationY(mToolbar, translationY);
                    ViewHelper.setTranslationY(fl_fragment, translationY);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fl_fragment.getLayoutParams();
                    params.height = (int) (height - translationY);
                    fl_fragment.requestLayout();
                }
            });
            animator.start();
        }
    }
    MenuItem menu_refresh;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_motarcade, menu);
        menu_refresh = menu.findItem(R.id.actionbar_refresh);
        menu_refresh.setActionView(R.layout.cmm_progressbar);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_create:
                // Tagged with toString() so onDestroy can cancel it. Status 0 opens the form at
                // once, 504 opens it after the user confirms the server's message, and any other
                // status does nothing.
                MotorcadeApi.teamCheck(ModelUtils.getToken(), this.toString(), new Response.Listener<WebResult<CheckTeamCreateModel>>() {
                    @Override
                    public void onResponse(WebResult<CheckTeamCreateModel> response) {
                        int status=response.getStatus();
                        switch (status){
                            case 0:
                                openActivity(TeamCreateActivity.class);
                                break;
                            case 504:
                                RtViewUtils.showNCAlert(MotorcadeActivity.this, "" + response.getMessage(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        openActivity(TeamCreateActivity.class);
                                    }
                                });
                                break;
                            
                        }
                    }
                });
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Null-checked because it can be called before the options menu exists.
     */
    public  void showRefreshMenu(){
        if(menu_refresh!=null)
            menu_refresh.setVisible(true);
    }
    public  void closeRefreshMenu(){
        if(menu_refresh!=null)
            menu_refresh.setVisible(false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so no callback runs after it is destroyed.
        ButterKnife.reset(this);
        RabbitRequestManager.cancel(toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from search returns to the user's teams and consumes the key; any other key gets
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isSearch) {
            showMyFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
