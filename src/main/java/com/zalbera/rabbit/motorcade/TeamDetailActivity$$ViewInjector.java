package com.zalbera.rabbit.motorcade;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbera.rabbit.R;

public class TeamDetailActivity$$ViewInjector implements ButterKnife.Injector<TeamDetailActivity> {
  public void inject(ButterKnife.Finder finder, final TeamDetailActivity target, Object source) {
    target.ivLogo = (SimpleDraweeView) finder.findRequiredView(source, R.id.iv_team_logo, "field 'ivLogo'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_team_name, "field 'tvName'");
    target.tvNum = (TextView) finder.findRequiredView(source, R.id.tv_team_num, "field 'tvNum'");
    target.tvGeo = (TextView) finder.findRequiredView(source, R.id.tv_team_geo, "field 'tvGeo'");
    target.tvMembers = (TextView) finder.findRequiredView(source, R.id.tv_team_members, "field 'tvMembers'");
    target.tvRemark = (TextView) finder.findRequiredView(source, R.id.tv_team_remark, "field 'tvRemark'");
    target.tvNotice = (TextView) finder.findRequiredView(source, R.id.tv_team_notice, "field 'tvNotice'");
    ((View) finder.findRequiredView(source, R.id.rl_team_location, "method 'onClick'")).setOnClickListener(new TeamDetailClickOne(target));
    ((View) finder.findRequiredView(source, R.id.rl_team_members, "method 'onClick'")).setOnClickListener(new TeamDetailClickTwo(target));
    ((View) finder.findRequiredView(source, R.id.rl_team_notice, "method 'onClick'")).setOnClickListener(new TeamDetailClickThree(target));
    ((View) finder.findRequiredView(source, R.id.rl_team_rank, "method 'onClick'")).setOnClickListener(new TeamDetailClickFour(target));
    ((View) finder.findRequiredView(source, R.id.rl_team_home, "method 'onClick'")).setOnClickListener(new TeamDetailClickFive(target));
    target.btApply = (TextView) finder.findRequiredView(source, R.id.bt_team_apply, "field 'btApply' and method 'onClick'");
    target.btApply.setOnClickListener(new TeamDetailClickSix(target));
  }

  public void reset(TeamDetailActivity target) {
    target.ivLogo = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvGeo = null;
    target.tvMembers = null;
    target.tvRemark = null;
    target.tvNotice = null;
    target.btApply = null;
  }
}
