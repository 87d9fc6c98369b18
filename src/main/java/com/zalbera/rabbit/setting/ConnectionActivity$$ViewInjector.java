package com.zalbera.rabbit.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

/**
 * Sends the phone row's and the mail button's clicks to ConnectionActivity.onclick.
 */
public class ConnectionActivity$$ViewInjector implements ButterKnife.Injector<ConnectionActivity> {
  public void inject(ButterKnife.Finder finder, final ConnectionActivity target, Object source) {
    finder.<View>findRequiredView(source, R.id.act_connection_phone, "method 'onclick'").setOnClickListener(new ConnectionViewListener(target));
    finder.<View>findRequiredView(source, R.id.act_connection_email, "method 'onclick'").setOnClickListener(new ConnectionButtonListener(target));
  }

  public void reset(ConnectionActivity target) {
  }
}
