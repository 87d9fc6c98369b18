package com.zalbera.rabbit.person;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

// Butter Knife injector of InfomationActivity, in the form of the generated ones.
public class InfomationActivity$$ViewInjector implements ButterKnife.Injector<InfomationActivity> {
  public void inject(ButterKnife.Finder finder, final InfomationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
    target.headImage = (com.zalbera.rabbit.setting.widget.HeadView) view;
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex_text, "field 'sexText'");
    target.sexText = (TextView) view;
    view = finder.findRequiredView(source, R.id.age_text, "field 'ageText'");
    target.ageText = (TextView) view;
    view = finder.findRequiredView(source, R.id.height_text, "field 'heightText'");
    target.heightText = (TextView) view;
    view = finder.findRequiredView(source, R.id.weight_text, "field 'weightText'");
    target.weightText = (TextView) view;
    view = finder.findRequiredView(source, R.id.location_text, "field 'locationText'");
    target.locationText = (TextView) view;
    view = finder.findRequiredView(source, R.id.head_view, "method 'click'");
    view.setOnClickListener(new InfoFirstClickListener(target));
    view = finder.findRequiredView(source, R.id.name_view, "method 'click'");
    view.setOnClickListener(new InfoSecondClickListener(target));
    view = finder.findRequiredView(source, R.id.sex_view, "method 'click'");
    view.setOnClickListener(new InfoThirdClickListener(target));
    view = finder.findRequiredView(source, R.id.age_view, "method 'click'");
    view.setOnClickListener(new InfoFourthClickListener(target));
    view = finder.findRequiredView(source, R.id.height_view, "method 'click'");
    view.setOnClickListener(new InfoFifthClickListener(target));
    view = finder.findRequiredView(source, R.id.weight_view, "method 'click'");
    view.setOnClickListener(new InfoSixthClickListener(target));
    view = finder.findRequiredView(source, R.id.location_view, "method 'click'");
    view.setOnClickListener(new InfoSeventhClickListener(target));
    view = finder.findRequiredView(source, R.id.qcode_view, "method 'click'");
    view.setOnClickListener(new InfoEighthClickListener(target));
    view = finder.findRequiredView(source, R.id.complete_btn, "method 'click'");
    view.setOnClickListener(new InfoNinthClickListener(target));
  }

  public void reset(InfomationActivity target) {
    target.headImage = null;
    target.nameText = null;
    target.sexText = null;
    target.ageText = null;
    target.heightText = null;
    target.weightText = null;
    target.locationText = null;
  }
}
