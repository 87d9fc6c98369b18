/*
 * Binds AchievementPagerFragment's thirteen view fields and clears them again. inject looks up
 * each id in source with findRequiredView, which fails on a missing view, then casts the view to
 * the field's type. The item layout must therefore hold every id with a view of a compatible
 * class. reset nulls the same thirteen fields, matching inject one for one.
 */
package com.zalbera.rabbit.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.person.view.AutoProgress;
import com.facebook.drawee.view.SimpleDraweeView;

public class AchievementPagerFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.person.AchievementPagerFragment> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.person.AchievementPagerFragment target, Object source) {
    View view;
    // Star images in order, first to third; the fragment marks them selected according to the
    // achievement's shown star count.
    view = finder.findRequiredView(source, R.id.iv_achievement_firstStar, "field 'ivAchievementFirstStar'");
    target.ivAchievementFirstStar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_achievement_secondStar, "field 'ivAchievementSecondStar'");
    target.ivAchievementSecondStar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_achievement_thirdStar, "field 'ivAchievementThirdStar'");
    target.ivAchievementThirdStar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_achievement_name, "field 'tvAchievementName'");
    target.tvAchievementName = (TextView) view;
    // Fresco drawee that shows the reward thumbnail; its caption comes from the tv_image_name view
    // below.
    view = finder.findRequiredView(source, R.id.sdv_image, "field 'sdvImage'");
    target.sdvImage = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_image_name, "field 'tvImageName'");
    target.tvImageName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_achievement_progressRatio, "field 'tvAchievementProgressRatio'");
    target.tvAchievementProgressRatio = (TextView) view;
    // The cast needs the layout to declare the custom AutoProgress class for this id, not a plain
    // ProgressBar.
    view = finder.findRequiredView(source, R.id.pg_achievement_progressBar, "field 'pgAchievementProgressBar'");
    target.pgAchievementProgressBar = (AutoProgress) view;
    view = finder.findRequiredView(source, R.id.rl_progressLayout, "field 'rlProgressLayout'");
    target.rlProgressLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_achievement_rule, "field 'tvAchievementRule'");
    target.tvAchievementRule = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hasReach, "field 'tvHasReach'");
    target.tvHasReach = (TextView) view;
    // Claim button and its wrapper layout; the fragment shows the wrapper only when unclaimed
    // points are available.
    view = finder.findRequiredView(source, R.id.tv_achievement_getPoints, "field 'tvAchievementGetPoints'");
    target.tvAchievementGetPoints = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_achievement_pointsGetLayout, "field 'llAchievementPointsGetLayout'");
    target.llAchievementPointsGetLayout = (LinearLayout) view;
  }

  /**
   * Runs through ButterKnife.reset in the fragment's onDestroyView, so no field keeps a destroyed
   * view alive.
   */
  public void reset(com.zalbera.rabbit.person.AchievementPagerFragment target) {
    target.ivAchievementFirstStar = null;
    target.ivAchievementSecondStar = null;
    target.ivAchievementThirdStar = null;
    target.tvAchievementName = null;
    target.sdvImage = null;
    target.tvImageName = null;
    target.tvAchievementProgressRatio = null;
    target.pgAchievementProgressBar = null;
    target.rlProgressLayout = null;
    target.tvAchievementRule = null;
    target.tvHasReach = null;
    target.tvAchievementGetPoints = null;
    target.llAchievementPointsGetLayout = null;
  }
}
