/*
 * Exposes a View's layout-params height as a nineoldandroids Property, so an animator can read and
 * write it. Targets must be Views and values Integers, otherwise the casts throw.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import com.nineoldandroids.util.Property;

class LayoutHeightProperty extends Property {
  final CommonLoginActivity activity;

  LayoutHeightProperty(CommonLoginActivity activity, Class type, String name) {
    super(type, name);
    this.activity = activity;
  }

  @Override public Object get(Object target) {
    View view = (View) target;
    return getLayoutHeight(view);
  }

  @Override public void set(Object target, Object value) {
    View view = (View) target;
    Integer height = (Integer) value;
    setLayoutHeight(view, height);
  }

  /** 获取View高度 */
  public Integer getLayoutHeight(View v) {
    if (null != v) {
      // Returns the raw layout value, which may be a special constant rather than pixels. A null
      // view yields 0.
      return v.getLayoutParams().height;
    }
    return 0;
  }

  /** 设置View高度 */
  public void setLayoutHeight(View v, Integer w) {
    if (null != v) {
      v.getLayoutParams().height = w;
      // Changing the layout params alone does not re-measure the view. requestLayout makes the new
      // height take effect.
      v.requestLayout();
    }
  }
}
