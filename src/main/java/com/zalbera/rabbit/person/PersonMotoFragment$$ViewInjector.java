/*
 * Binds each view of the fragment's layout to the matching field of a PersonMotoFragment and wires
 * three of those views to its click method, while reset clears the same fields again. inject needs
 * source to already hold the inflated layout, and reset belongs after the views are gone so the
 * fragment stops holding them. Both methods list the same sixteen fields, so a field added to one
 * has to be added to the other.
 */
package com.zalbera.rabbit.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbera.rabbit.R;
import com.facebook.drawee.view.SimpleDraweeView;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class PersonMotoFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.person.PersonMotoFragment> {
  /**
   * Each id is looked up in source with findRequiredView; the quoted text names the field, and any
   * bound method, for the error reported when that id is absent from the layout.
   */
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.person.PersonMotoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_person_team_content, "field 'teamContent'");
    // No cast here because teamContent is declared as a plain View in the fragment.
    target.teamContent = view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.moto_name, "field 'motoName' and method 'click'");
    target.motoName = (TextView) view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, then forwards the view to target.click, which tells the callers apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.week_distance, "field 'weekDistance'");
    target.weekDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.week_time, "field 'weekTime'");
    target.weekTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.week_climb, "field 'weekClimb'");
    target.weekClimb = (TextView) view;
    view = finder.findRequiredView(source, R.id.person_chart, "field 'personChart'");
    target.personChart = (ComboLineColumnChartView) view;
    view = finder.findRequiredView(source, R.id.moto_rank_1, "field 'motoRank1'");
    target.motoRank1 = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_ranking_1, "field 'tvRanking1'");
    target.tvRanking1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.moto_rank_2, "field 'motoRank2'");
    target.motoRank2 = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_ranking_2, "field 'tvRanking2'");
    target.tvRanking2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.moto_rank_3, "field 'motoRank3'");
    target.motoRank3 = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_ranking_3, "field 'tvRanking3'");
    target.tvRanking3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rank_view, "field 'rankView' and method 'click'");
    target.rankView = (RelativeLayout) view;
    // rankView forwards to the same click method as motoName, so one switch in the fragment
    // handles both.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.frg_person_moto_more, "field 'motoMore'");
    target.motoMore = (TextView) view;
    view = finder.findRequiredView(source, R.id.moto_name_sub, "field 'motoNameSub' and method 'click'");
    target.motoNameSub = (ImageView) view;
    // motoNameSub is the third view routed to click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned, in the same order; the click listeners stay on the
   * views themselves.
   */
  public void reset(com.zalbera.rabbit.person.PersonMotoFragment target) {
    target.teamContent = null;
    target.progressBar = null;
    target.motoName = null;
    target.weekDistance = null;
    target.weekTime = null;
    target.weekClimb = null;
    target.personChart = null;
    target.motoRank1 = null;
    target.tvRanking1 = null;
    target.motoRank2 = null;
    target.tvRanking2 = null;
    target.motoRank3 = null;
    target.tvRanking3 = null;
    target.rankView = null;
    target.motoMore = null;
    target.motoNameSub = null;
  }
}
