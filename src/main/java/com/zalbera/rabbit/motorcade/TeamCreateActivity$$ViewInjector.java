package com.zalbera.rabbit.motorcade;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbera.rabbit.R;

public class TeamCreateActivity$$ViewInjector implements ButterKnife.Injector<TeamCreateActivity> {
  public void inject(ButterKnife.Finder finder, final TeamCreateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_team_logo, "field 'ivAvatar' and method 'click'");
    target.ivAvatar = (SimpleDraweeView) view;
    view.setOnClickListener(new TeamCreateLogoClickListener(target));
    target.etName = (EditText) finder.findRequiredView(source, R.id.et_team_name, "field 'etName'");
    target.tvLocation = (TextView) finder.findRequiredView(source, R.id.tv_team_location, "field 'tvLocation'");
    target.tvContact = (TextView) finder.findRequiredView(source, R.id.tv_team_contact, "field 'tvContact'");
    target.tvJoin = (TextView) finder.findRequiredView(source, R.id.tv_team_join, "field 'tvJoin'");
    target.etRemark = (EditText) finder.findRequiredView(source, R.id.et_team_remark, "field 'etRemark'");
    ((View) finder.findRequiredView(source, R.id.rl_team_location, "method 'click'")).setOnClickListener(new TeamCreateLocationClickListener(target));
    ((View) finder.findRequiredView(source, R.id.rl_team_contact, "method 'click'")).setOnClickListener(new TeamCreateContactClickListener(target));
    ((View) finder.findRequiredView(source, R.id.rl_team_join, "method 'click'")).setOnClickListener(new TeamCreateJoinClickListener(target));
    ((View) finder.findRequiredView(source, R.id.bt_team_submit, "method 'click'")).setOnClickListener(new TeamCreateSubmitClickListener(target));
  }

  public void reset(TeamCreateActivity target) {
    target.ivAvatar = null;
    target.etName = null;
    target.tvLocation = null;
    target.tvContact = null;
    target.tvJoin = null;
    target.etRemark = null;
  }
}
