/*
 * Binds PushActivity's five switch fields to the switch_focus, switch_thumbup, switch_comment,
 * switch_friend and switch_team views, and reset sets all five back to null. inject has to run
 * before initSwitches reads these fields. findRequiredView fails if any of the five ids is missing
 * from the layout.
 */
package com.zalbera.rabbit.setting;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.widget.SwitchView;

public class PushActivity$$ViewInjector implements ButterKnife.Injector<PushActivity>
{
  public void inject(ButterKnife.Finder finder, PushActivity target, Object source)
  {
    target.switchFocus = ((SwitchView)finder.findRequiredView(source, R.id.switch_focus, "field 'switchFocus'"));
    target.switchThumpup = ((SwitchView)finder.findRequiredView(source, R.id.switch_thumbup, "field 'switchThumpup'"));
    target.switchComment = ((SwitchView)finder.findRequiredView(source, R.id.switch_comment, "field 'switchComment'"));
    target.switchFriend = ((SwitchView)finder.findRequiredView(source, R.id.switch_friend, "field 'switchFriend'"));
    target.switchTeam = ((SwitchView)finder.findRequiredView(source, R.id.switch_team, "field 'switchTeam'"));
  }

  public void reset(PushActivity target)
  {
    target.switchFocus = null;
    target.switchThumpup = null;
    target.switchComment = null;
    target.switchFriend = null;
    target.switchTeam = null;
  }
}
