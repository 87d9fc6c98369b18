/*
 * Binds SettingActivity's cacheSize, ivStar and pauseSwitch fields and attaches a separate click
 * listener to each of eight setting rows, passing the activity to every listener. reset nulls only
 * the three fields, so the listeners stay on the views. These ids match the @OnClick list on
 * click, and removing any of these views from the layout makes findRequiredView fail during
 * inject.
 */
package com.zalbera.rabbit.setting;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.widget.SwitchView;

public class SettingActivity$$ViewInjector implements ButterKnife.Injector<SettingActivity>
{
  public void inject(ButterKnife.Finder finder, SettingActivity target, Object source)
  {
    target.cacheSize = ((TextView)finder.findRequiredView(source, R.id.cache_size, "field 'cacheSize'"));
    target.ivStar = ((ImageView)finder.findRequiredView(source, R.id.iv_star, "field 'ivStar'"));
    target.pauseSwitch = ((SwitchView)finder.findRequiredView(source, R.id.pause_switch, "field 'pauseSwitch'"));
    // Each row gets its own listener class built with the target activity, and the description
    // string names click as the handler.
    finder.<android.view.View>findRequiredView(source, R.id.act_setting_offline, "method 'click'").setOnClickListener(new SettingClickListener(target));
    finder.<android.view.View>findRequiredView(source, R.id.act_setting_infomation, "method 'click'").setOnClickListener(new SettingInfomationClickListener(target));
    finder.<android.view.View>findRequiredView(source, R.id.act_setting_loginout, "method 'click'").setOnClickListener(new SettingLoginoutClickListener(target));
    finder.<android.view.View>findRequiredView(source, R.id.act_setting_about, "method 'click'").setOnClickListener(new SettingAboutClickListener(target));
    finder.<android.view.View>findRequiredView(source, R.id.act_setting_clear, "method 'click'").setOnClickListener(new SettingClearClickListener(target));
    finder.<android.view.View>findRequiredView(source, R.id.act_setting_complane, "method 'click'").setOnClickListener(new SettingComplaneClickListener(target));
    finder.<android.view.View>findRequiredView(source, R.id.setting_push, "method 'click'").setOnClickListener(new SettingPushClickListener(target));
    finder.<android.view.View>findRequiredView(source, R.id.help, "method 'click'").setOnClickListener(new SettingHelpClickListener(target));
  }

  public void reset(SettingActivity target)
  {
    target.cacheSize = null;
    target.ivStar = null;
    target.pauseSwitch = null;
  }
}
