/*
 * Shows a user's medal page: a header with cover image, avatar and name from the launch intent,
 * and below it a strip of image tabs over a pager of medal categories. initModel copies the intent
 * extras into headerPage, initViews draws the header, and loadData requests the achievements with
 * this activity as both listeners. Success and failure both end in bindResult, which reads
 * headerPage's data, fills placeholders for anything missing, builds the pager and custom tabs,
 * and draws the first tab as selected through updateTabs.
 */
package com.zalbera.rabbit.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.AchiAndMedalResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.ChallengeCate;
import com.zalbera.rabbit.person.achievement.HeaderPage;
import com.zalbera.rabbit.person.adapter.MyMedalListPagerAdapter;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shizhefei.view.viewpager.IndexViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyMedalListActivity extends BaseActivity implements Response.ErrorListener, Response.Listener {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.sdv_myMedalImg)
    SimpleDraweeView sdvMyMedalImg;
    @InjectView(R.id.hiv_headView)
    HexagonImageView hivHeadView;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.rl_headerView)
    RelativeLayout rlHeaderView;
    @InjectView(R.id.tl_tabLayout)
    TabLayout tlTabLayout;
    @InjectView(R.id.ivp_viewpager)
    IndexViewPager ivpViewpager;

    /**
     * Shared model for the screen: it holds the intent values, issues the request and holds the
     * data that bindResult reads.
     */
    private HeaderPage headerPage;

    @Override
    public void onResponse(Object response) {
        onMedalLoaded((WebResult<AchiAndMedalResult>) response);
    }

    public static void start(Context context, String userId, String userName, int headerRes, String avatar) {
        Intent intent = new Intent();
        intent.putExtra(HeaderPage.USER_ID_KEY, userId);
        intent.putExtra(HeaderPage.HEADER_RES_KEY, headerRes);
        intent.putExtra(HeaderPage.USER_AVATAR_KEY, avatar);
        intent.putExtra(HeaderPage.USER_NAME_KEY, userName);
        intent.setClass(context, MyMedalListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_my_medal_list);
        ButterKnife.inject(this);
        initModel();
        initViews();
        loadData();
    }

    private void initModel() {
        headerPage = new HeaderPage(this.toString());
        Intent intent = getIntent();
        if (intent != null) {
            headerPage.setUserId(intent.getStringExtra(HeaderPage.USER_ID_KEY));
            // A Fresco resource URI; when the extra is absent, the ID part becomes 0.
            headerPage.setHeaderImage("res:///" + intent.getIntExtra(HeaderPage.HEADER_RES_KEY, 0));
            headerPage.setAvatar(intent.getStringExtra(HeaderPage.USER_AVATAR_KEY));
            headerPage.setNickname(intent.getStringExtra(HeaderPage.USER_NAME_KEY));
        }
    }

    private void initViews() {
        updateHeader();
        // Both header images are requested at their layout-param sizes.
        UiHelper.loadImage(sdvMyMedalImg, headerPage.getHeaderImage(), sdvMyMedalImg.getLayoutParams().width, sdvMyMedalImg.getLayoutParams().height);
        ivBack.setOnClickListener(new MedalListCloseListener(this));
    }

    private void updateHeader() {
        // An empty nickname leaves the name text unchanged, while the avatar is reloaded on every
        // call.
        if (!TextUtils.isEmpty(headerPage.getNickname())) {
            tvName.setText(headerPage.getNickname());
        }
        UiHelper.loadImage(hivHeadView, headerPage.getAvatar(), hivHeadView.getLayoutParams().width,hivHeadView.getLayoutParams().height);
    }

    /**
     * One image view per tab in category order, appended in bindResult; updateTabs reads entry i
     * for category i, so it must hold at least as many entries as there are categories.
     */
    List<SimpleDraweeView> tabImages = new ArrayList<>();

    /**
     * position is the selected tab index. A null category is replaced by a local placeholder, not
     * written back to the list, whose topCateId counts down from the list size: with two null
     * entries, index 0 gets "2" and index 1 gets "1". Missing thumbnails fall back to bundled
     * images only for ids "1" and "2"; other ids keep their empty value.
     */
    void updateTabs(int position) {
        if (headerPage.getData() != null && headerPage.getData().getCateList() != null) {
            for (int i = 0; i < headerPage.getData().getCateList().size(); i++) {
                ChallengeCate cate = headerPage.getData().getCateList().get(i);
                if (cate == null) {
                    cate = new ChallengeCate();
                    cate.topCateId = String.valueOf(headerPage.getData().getCateList().size() - i);
                }
                if (cate != null) {
                    if (TextUtils.isEmpty(cate.thumb)) {
                        if ("2".equals(cate.topCateId)) {
                            cate.thumb = "res:///" + R.mipmap.medal_top_cate_2;
                        } else if ("1".equals(cate.topCateId)) {
                            cate.thumb = "res:///" + R.mipmap.medal_top_cate_1;
                        }
                    }
                    if (TextUtils.isEmpty(cate.thumbSelected)) {
                        if ("2".equals(cate.topCateId)) {
                            cate.thumbSelected = "res:///" + R.mipmap.medal_top_cate_2_selected;
                        } else if ("1".equals(cate.topCateId)) {
                            cate.thumbSelected = "res:///" + R.mipmap.medal_top_cate_1_selected;
                        }
                    }
                    if (tabImages != null && tabImages.get(i) != null) {
                        // The selected tab shows thumbSelected scaled with FIT_XY; every other tab
                        // shows thumb with FIT_START.
                        if (i == position) {
                            UiHelper.loadImage(tabImages.get(i), cate.thumbSelected, tabImages.get(i).getLayoutParams().width, tabImages.get(i).getHeight());
                            tabImages.get(i).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                            Logger.error("updateTab thumbSelected resId: " + cate.thumbSelected);
                        } else {
                            UiHelper.loadImage(tabImages.get(i), cate.thumb, tabImages.get(i).getLayoutParams().width, tabImages.get(i).getHeight());
                            tabImages.get(i).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
                            Logger.error("updateTab thumb resId: " + cate.thumb);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests page 0 of achievements; the loading dialog is dismissed in onMedalLoaded or
     * onErrorResponse.
     */
    private void loadData() {
        showLoadingDialog(R.string.loading);
        headerPage.loadAchievements(0, this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields through the generated injector's reset.
        ButterKnife.reset(this);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        showToast(NetErrorMessages.getErrorMessage(volleyError, this));
        dismissLoadingDialog();
        // bindResult still runs after a failure, so the tabs are built from placeholder data
        // instead of staying empty.
        bindResult();
    }

    /**
     * The response object is not read. bindResult works from headerPage.getData().
     */
    public void onMedalLoaded(WebResult<AchiAndMedalResult> result) {
        dismissLoadingDialog();
        bindResult();
    }

    /**
     * Ensures data exists, then prefers the server's user name and avatar over the intent values
     * when userInfo is present. With no category list, two null entries are added, so updateTabs
     * then draws two tabs from placeholders.
     */
    private void bindResult() {
        if (headerPage.getData() == null) {
            headerPage.setData(new AchiAndMedalResult());
        }
        if (headerPage.getData() != null) {
            if (headerPage.getData().getUserInfo() != null) {
                headerPage.setNickname(headerPage.getData().getUserInfo().username);
                headerPage.setAvatar(headerPage.getData().getUserInfo().avatar);
                updateHeader();
            }
            if (headerPage.getData().getCateList() == null) {
                headerPage.getData().setCateList(new ArrayList<ChallengeCate>(2));
                headerPage.getData().getCateList().add(null);
                headerPage.getData().getCateList().add(null);
            }
            ivpViewpager.setAdapter(new MyMedalListPagerAdapter(getSupportFragmentManager(), headerPage.getData()));
            // setupWithViewPager creates one tab per adapter page, so getTabAt(i) below relies on
            // the adapter having a page for each category.
            tlTabLayout.setupWithViewPager(ivpViewpager);
            //有数据才设置
            List<ChallengeCate> cates = headerPage.getData().getCateList();
            // Each tab image is half the screen width, with height width / ASPECT_RATIO: on a 1080
            // px wide screen it is 540 px wide, and with a ratio of 2.0 it would be 270 px tall.
            // The strip itself spans the full width at that height.
            int imageWidth = DisplayUtils.getScreenWidth(this) / 2;
            int imageHeight = (int) (imageWidth / HeaderPage.ASPECT_RATIO);
            // The cast expects the tab layout to sit in a FrameLayout; when it has no params yet,
            // new ones are created.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tlTabLayout.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(DisplayUtils.getScreenWidth(this), imageHeight);
            } else {
                params.width = DisplayUtils.getScreenWidth(this);
                params.height = imageHeight;
            }
            tlTabLayout.setLayoutParams(params);
            if (cates != null) {
                LayoutInflater inflater = LayoutInflater.from(this);
                for (int i = 0; i < headerPage.getData().getCateList().size(); i++) {
                    // Inflated with no parent; the tab takes the view over once it is set as its
                    // custom view.
                    View customView = inflater.inflate((R.layout.tab_medal_type), null);
                    SimpleDraweeView imageView = (SimpleDraweeView) customView.findViewById(R.id.iv_image);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
                    tabImages.add((SimpleDraweeView) customView.findViewById(R.id.iv_image));
                    tlTabLayout.getTabAt(i).setCustomView(customView);
                }
                // Fixed mode keeps the tabs sharing the full width; TabSelectedListener is built
                // with this activity to handle later selections.
                tlTabLayout.setTabMode(TabLayout.MODE_FIXED);
                tlTabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
                updateTabs(0);
            }
        }
    }
}
