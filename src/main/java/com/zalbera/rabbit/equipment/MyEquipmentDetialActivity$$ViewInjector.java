package com.zalbera.rabbit.equipment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.widget.SwitchView;

public class MyEquipmentDetialActivity$$ViewInjector implements ButterKnife.Injector<MyEquipmentDetialActivity> {
    public void inject(ButterKnife.Finder finder, final MyEquipmentDetialActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = (TextView) view;
        view = finder.findRequiredView(source, R.id.switch_privacy, "field 'switchPrivacy'");
        target.switchPrivacy = (SwitchView) view;
        view = finder.findRequiredView(source, R.id.ll_distance, "method 'onClick'");
        view.setOnClickListener(new MyEquipmentDetialFirstClickListener(target));
        view = finder.findRequiredView(source, R.id.tv_default, "method 'onClick'");
        view.setOnClickListener(new MyEquipmentDetialSecondClickListener(target));
        view = finder.findRequiredView(source, R.id.btn_decommission, "field 'btnDecommission' and method 'onClick'");
        target.btnDecommission = (TextView) view;
        view.setOnClickListener(new MyEquipmentDetialThirdClickListener(target));
    }

    public void reset(MyEquipmentDetialActivity target) {
        target.tvName = null;
        target.tvDistance = null;
        target.switchPrivacy = null;
        target.btnDecommission = null;
    }
}
