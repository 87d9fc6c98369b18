package com.zalbera.rabbit.login.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

/**
 * Sends the three login buttons' clicks to TLoginWindow.onClick through debounced listeners.
 */
public class TLoginWindow$$ViewInjector implements ButterKnife.Injector<TLoginWindow> {
  public void inject(ButterKnife.Finder finder, final TLoginWindow target, Object source) {
    finder.<View>findRequiredView(source, R.id.weixin, "method 'onClick'").setOnClickListener(new TLoginFirstClickListener(target));
    finder.<View>findRequiredView(source, R.id.weibo, "method 'onClick'").setOnClickListener(new TLoginSecondClickListener(target));
    finder.<View>findRequiredView(source, R.id.qq, "method 'onClick'").setOnClickListener(new TLoginThirdClickListener(target));
  }

  public void reset(TLoginWindow target) {
  }
}
