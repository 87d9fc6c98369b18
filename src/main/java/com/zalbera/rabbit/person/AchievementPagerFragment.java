/*
 * Renders one achievement page: stars, name, percentage progress, reward thumbnail, and either a
 * claim-points section or the achievement rule. onCreateView inflates and injects the views, then
 * stores the Achievement and user id from its arguments in a per-page AchievementList presenter.
 * onViewCreated then calls bindAchievement, which reads everything back from that presenter. The
 * claim section appears only for the signed-in user's own achievement with a reached star,
 * positive points and pointsGet of 0. requestPointsGrant sends a claim through the presenter with
 * listeners bound to this fragment.
 */
package com.zalbera.rabbit.person;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.webEntity.person.AchievementThumb;
import com.zalbera.rabbit.person.achievement.AchievementList;
import com.zalbera.rabbit.person.model.Achievement;
import com.zalbera.rabbit.person.view.AutoProgress;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class AchievementPagerFragment extends BaseFragment {
    @InjectView(R.id.iv_achievement_firstStar)
    ImageView ivAchievementFirstStar;
    @InjectView(R.id.iv_achievement_secondStar)
    ImageView ivAchievementSecondStar;
    @InjectView(R.id.iv_achievement_thirdStar)
    ImageView ivAchievementThirdStar;
    @InjectView(R.id.tv_achievement_name)
    TextView tvAchievementName;
    @InjectView(R.id.sdv_image)
    SimpleDraweeView sdvImage;
    @InjectView(R.id.tv_image_name)
    TextView tvImageName;

    @InjectView(R.id.tv_achievement_progressRatio)
    TextView tvAchievementProgressRatio;
    @InjectView(R.id.pg_achievement_progressBar)
    AutoProgress pgAchievementProgressBar;
    @InjectView(R.id.rl_progressLayout)
    RelativeLayout rlProgressLayout;
    @InjectView(R.id.tv_achievement_rule)
    TextView tvAchievementRule;

    @InjectView(R.id.tv_hasReach)
    TextView tvHasReach;

    @InjectView(R.id.tv_achievement_getPoints)
    TextView tvAchievementGetPoints;
    @InjectView(R.id.ll_achievement_pointsGetLayout)
    LinearLayout llAchievementPointsGetLayout;

    /**
     * A separate presenter from the parent fragment's; it holds only this page's achievement and
     * user id.
     */
    AchievementList presenter;

    /**
     * A null achievement leaves the fragment with no arguments, so the presenter gets no data and
     * bindAchievement draws nothing.
     */
    public static AchievementPagerFragment newInstance(Achievement achievement, String userId) {
        AchievementPagerFragment fragment = new AchievementPagerFragment();
        if (null != achievement) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(Achievement.class.getSimpleName(), achievement);
            bundle.putString("user_id", userId);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_achievement, container, false);
        ButterKnife.inject(this, view);
        Bundle bundle = getArguments();
        // Created before the bundle check so bindAchievement can always call getData, even when
        // there are no arguments.
        presenter = new AchievementList(toString());
        if (null != bundle) {
            Achievement achievement = bundle.getParcelable(Achievement.class.getSimpleName());
            // Hands the achievement to the presenter; bindAchievement reads it back through getData.
            presenter.setData(achievement);
            String userId = bundle.getString("user_id");
            presenter.setUserId(userId);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindAchievement();
    }

    final void bindAchievement() {
        // With no achievement every view keeps its layout default, including star states, texts
        // and visibility.
        if (null != presenter.getData()) {
            updateStars(presenter.getData(), ivAchievementFirstStar, ivAchievementSecondStar, ivAchievementThirdStar);
            tvAchievementName.setText(presenter.getData().getName());
            // 设置进度条显示
            pgAchievementProgressBar.setMax(100);
            // Progress is treated as a percentage of 100 and truncated by the cast, e.g. 67.9
            // shows as 67.
            pgAchievementProgressBar.setProgress((int) presenter.getData().getProgress());
            // Only full completion, with three stars both reached and shown, replaces the
            // percentage text with the reached message.
            if (3 == presenter.getData().getReachStar() && 3 == presenter.getData().getShowStar()) {
                tvAchievementProgressRatio.setText(R.string.act_achievement_hasReach1);
            } else {
                tvAchievementProgressRatio.setText(getResources().getString(R.string.act_achievement_progressRatio, (int) presenter.getData().getProgress()));
            }
            // Points arrive as a string; null, empty or non-numeric values throw inside parseInt
            // and leave points at 0, which keeps the claim section hidden.
            int points = 0;
            try {
                points = Integer.parseInt(presenter.getData().getPoints());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Other users' pages always show the rule; only the signed-in user's own page can
            // offer a claim.
            if (RabbitDb.getCurrentUserId().equals(presenter.getUserId())) {
                // E.g. reachStar 2, points "50" and pointsGet 0 show the claim section; pointsGet
                // 1 or reachStar 0 show the rule. reachStar above 0 with points 0 and pointsGet 0
                // matches neither branch, so both views keep their layout visibility.
                if (presenter.getData().getReachStar() > 0 && points > 0 && presenter.getData().getPointsGet() == 0) {
                    llAchievementPointsGetLayout.setVisibility(View.VISIBLE);
                    tvAchievementRule.setVisibility(View.GONE);
                    tvAchievementGetPoints.setOnClickListener(new AchievementClickListener(this));
                } else if ((presenter.getData().getReachStar() > 0 && presenter.getData().getPointsGet() == 1) ||
                        presenter.getData().getReachStar() == 0) {
                    llAchievementPointsGetLayout.setVisibility(View.GONE);
                    tvAchievementRule.setVisibility(View.VISIBLE);
                    tvAchievementRule.setText(presenter.getData().getRule());
                }
            } else {
                llAchievementPointsGetLayout.setVisibility(View.GONE);
                tvAchievementRule.setVisibility(View.VISIBLE);
                tvAchievementRule.setText(presenter.getData().getRule());
            }
        }
    }

    /**
     * Marks the first N stars selected for showStar N from 1 to 3; any other value, 0 included,
     * clears all three. It then picks the reward thumbnail.
     */
    private void updateStars(Achievement achievement, ImageView firstStar, ImageView secondStar, ImageView thirdStar) {
        switch (achievement.getShowStar()) {
            case 1:
                firstStar.setSelected(true);
                secondStar.setSelected(false);
                thirdStar.setSelected(false);
                break;
            case 2:
                firstStar.setSelected(true);
                secondStar.setSelected(true);
                thirdStar.setSelected(false);
                break;
            case 3:
                firstStar.setSelected(true);
                secondStar.setSelected(true);
                thirdStar.setSelected(true);
                break;
            default:
                firstStar.setSelected(false);
                secondStar.setSelected(false);
                thirdStar.setSelected(false);
                break;
        }
        // Uses thumbnail showStar-1 when a star is shown, else index 0; e.g. showStar 2 takes the
        // second entry, so the list needs at least showStar entries.
        if (null != achievement.getThumbArr()) {
            if (achievement.getShowStar() > 0){
                showThumb(achievement.getThumbArr().get(achievement.getShowStar()-1));
            }else {
                showThumb(achievement.getThumbArr().get(0));
            }
        }
    }

    /**
     * A null thumb skips both the image and its caption, leaving the previous content in place.
     */
    private void showThumb(AchievementThumb achievementThumb) {
        if (null != achievementThumb) {
            loadThumbImage(sdvImage, achievementThumb.getThumb());
            tvImageName.setText(getResources().getString(R.string.frg_achievement_reward_name, achievementThumb.getDescription()));
        }
    }

    /**
     * A null or empty url leaves the drawee unchanged. Otherwise the image is decoded at the
     * reward width and height, and setOldController hands Fresco the current controller so it can
     * be reused.
     */
    private void loadThumbImage(SimpleDraweeView sdv, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new ResizeOptions((int) getResources().getDimension(R.dimen.item_achievement_reward_width), (int) getResources().getDimension(R.dimen.item_achievement_reward_height)))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(sdv.getController()).setImageRequest(imageRequest).build();
            sdv.setController(controller);
        }
    }


    /**
     * Sends the claim through the presenter; success goes to AchievementGetListener and failure to
     * AchievementErrorListener, each given this fragment.
     */
    final void requestPointsGrant() {
        presenter.claimReward(new AchievementGetListener(this), new AchievementErrorListener(this));
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views so none outlives this view; a later onCreateView injects fresh
        // ones.
        ButterKnife.reset(this);
    }

}
