/*
 * Binds the publish screen's views to the activity's fields and attaches click listeners, for
 * ButterKnife's inject call in PublishMotoActiveActivity.onCreate. inject looks up each id in the
 * given source, casts it to the field's type and stores it. It then gives each clickable view its
 * own listener object built around the activity. reset nulls the same thirteen fields so the
 * activity stops holding its views.
 */
package com.zalbera.rabbit.person.motoactive;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PublishMotoActiveActivity$$ViewInjector implements ButterKnife.Injector<PublishMotoActiveActivity> {
  /**
   * findRequiredView throws when an id is missing from the source, so every view below must exist
   * in the inflated layout. The quoted text only names the target in that error.
   */
  public void inject(ButterKnife.Finder finder, PublishMotoActiveActivity activity,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_cover, "field 'sdvCover'");
    activity.sdvCover = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    activity.etName = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    activity.tvType = (TextView) view;
    // Each listener is a separate object that keeps a reference to the activity and reaches its
    // package-visible fields.
    view.setOnClickListener(new PublishTypeClickListener(activity));
    view = finder.findRequiredView(source, R.id.rl_tyepLayout, "field 'rlTyepLayout'");
    activity.rlTyepLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime' and method 'onClick'");
    activity.tvStartTime = (TextView) view;
    view.setOnClickListener(new PublishCoverClickListener(activity));
    view = finder.findRequiredView(source, R.id.rl_startTimeLayout, "field 'rlStartTimeLayout'");
    activity.rlStartTimeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace' and method 'onClick'");
    activity.tvPlace = (TextView) view;
    view.setOnClickListener(new PublishSubmitClickListener(activity));
    view = finder.findRequiredView(source, R.id.rl_placeLayout, "field 'rlPlaceLayout'");
    activity.rlPlaceLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    activity.etMobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    activity.tvMore = (TextView) view;
    view.setOnClickListener(new PublishAddressClickListener(activity));
    view = finder.findRequiredView(source, R.id.rl_moreLayout, "field 'rlMoreLayout'");
    activity.rlMoreLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    activity.etContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_publish, "field 'btPublish' and method 'onClick'");
    activity.btPublish = (Button) view;
    view.setOnClickListener(new PublishDateClickListener(activity));
    // This layout gets a click listener but no field, which is why reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ll_modifyLayout, "method 'onClick'");
    view.setOnClickListener(new PublishTagClickListener(activity));
  }

  /**
   * Clears only the fields; listeners stay on the views themselves.
   */
  public void reset(PublishMotoActiveActivity activity) {
    activity.sdvCover = null;
    activity.etName = null;
    activity.tvType = null;
    activity.rlTyepLayout = null;
    activity.tvStartTime = null;
    activity.rlStartTimeLayout = null;
    activity.tvPlace = null;
    activity.rlPlaceLayout = null;
    activity.etMobile = null;
    activity.tvMore = null;
    activity.rlMoreLayout = null;
    activity.etContent = null;
    activity.btPublish = null;
  }
}
