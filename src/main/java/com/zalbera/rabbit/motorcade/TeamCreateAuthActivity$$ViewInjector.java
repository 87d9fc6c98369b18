package com.zalbera.rabbit.motorcade;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class TeamCreateAuthActivity$$ViewInjector implements ButterKnife.Injector<TeamCreateAuthActivity> {
  public void inject(ButterKnife.Finder finder, final TeamCreateAuthActivity target, Object source) {
    View view;
    target.etRealName = (EditText) finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRelation = (EditText) finder.findRequiredView(source, R.id.et_relation, "field 'etRelation'");
    target.rvPhotos = (RecyclerView) finder.findRequiredView(source, R.id.rv_photos, "field 'rvPhotos'");
    view = finder.findRequiredView(source, R.id.ll_upload, "field 'llUpload' and method 'onClick'");
    target.llUpload = view;
    view.setOnClickListener(new TeamCreateAuthFrontClickListener(target));
    view = finder.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onClick'");
    target.ivUpload = (ImageView) view;
    view.setOnClickListener(new TeamCreateAuthFrontPhotoClickListener(target));
    view = finder.findRequiredView(source, R.id.ll_upload2, "field 'llUpload2' and method 'onClick'");
    target.llUpload2 = view;
    view.setOnClickListener(new TeamCreateAuthBackClickListener(target));
    view = finder.findRequiredView(source, R.id.iv_upload2, "field 'ivUpload2' and method 'onClick'");
    target.ivUpload2 = (ImageView) view;
    view.setOnClickListener(new TeamCreateAuthBackPhotoClickListener(target));
    ((View) finder.findRequiredView(source, R.id.iv_add_photo, "method 'onClick'")).setOnClickListener(new TeamCreateAuthAddPhotoClickListener(target));
    ((View) finder.findRequiredView(source, R.id.bt_auth_submit, "method 'onClick'")).setOnClickListener(new TeamCreateAuthSubmitClickListener(target));
  }

  public void reset(TeamCreateAuthActivity target) {
    target.etRealName = null;
    target.etRelation = null;
    target.rvPhotos = null;
    target.llUpload = null;
    target.ivUpload = null;
    target.llUpload2 = null;
    target.ivUpload2 = null;
  }
}
