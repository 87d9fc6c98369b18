/*
 * Binds the detail screen's views to the activity's fields through ButterKnife and wires six of
 * them to one click handler. inject looks up each view by resource id, casts it to the field's
 * type and stores it on the target. For tv_team, rl_contact_layout, tv_place, rl_signed_layout,
 * bt_signed and rl_organiger it also installs a listener that forwards the clicked view to
 * target.OnClick, which tells them apart by id. reset sets every field bound in inject back to
 * null. inject can only succeed once the layout holding all these ids has been set on the source.
 */
package com.zalbera.rabbit.person.motoactive;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.person.motoactive.widget.ActiveTimeView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Implements ButterKnife's injector contract for MotoActiveDetailActivity, so ButterKnife.inject
 * on that activity runs inject below.
 */
public class MotoActiveDetailActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.person.motoactive.MotoActiveDetailActivity> {
  /**
   * The finder resolves each id against source, which is the activity itself when called as
   * ButterKnife.inject(this). findRequiredView throws with a message naming the quoted field when
   * an id is absent, so a missing id stops inject at that field and leaves the later fields
   * unassigned. Each cast must match the element's class in the layout, or a ClassCastException is
   * thrown.
   */
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.person.motoactive.MotoActiveDetailActivity target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.commonToolbar = (Toolbar) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.sdvCover = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_cover, "field 'sdvCover'");
    target.tvActiveName = (TextView) finder.findRequiredView(source, R.id.tv_active_name, "field 'tvActiveName'");
    target.tvActiveType = (TextView) finder.findRequiredView(source, R.id.tv_active_type, "field 'tvActiveType'");
    target.tvActiveAddress = (TextView) finder.findRequiredView(source, R.id.tv_active_address, "field 'tvActiveAddress'");
    target.atvStartTime = (ActiveTimeView) finder.findRequiredView(source, R.id.atv_startTime, "field 'atvStartTime'");
    target.tvActiveFee = (TextView) finder.findRequiredView(source, R.id.tv_active_fee, "field 'tvActiveFee'");
    target.llTimeLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_timeLayout, "field 'llTimeLayout'");
    target.tvSignupCount = (TextView) finder.findRequiredView(source, R.id.tv_signup_count, "field 'tvSignupCount'");
    target.tvOrganigerLabel = (TextView) finder.findRequiredView(source, R.id.tv_organigerLabel, "field 'tvOrganigerLabel'");
    target.tvOrganiger = (TextView) finder.findRequiredView(source, R.id.tv_organiger, "field 'tvOrganiger'");
    target.tvTeamLabel = (TextView) finder.findRequiredView(source, R.id.tv_teamLabel, "field 'tvTeamLabel'");
    // view holds each looked-up view that needs both a field and a click listener. The same
    // reference is stored on the target and then given its listener, and it is reused for all six
    // such views.
    View view;
    view = finder.findRequiredView(source, R.id.tv_team, "field 'tvTeam' and method 'OnClick'");
    target.tvTeam = (TextView) view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks that arrive before the
    // current one has been dispatched, so a quick double tap reaches OnClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // Every listener here passes the clicked view to the same OnClick method, which branches
          // on v.getId().
          target.OnClick(v);
        }
      });    target.tvContactLabel = (TextView) finder.findRequiredView(source, R.id.tv_contactLabel, "field 'tvContactLabel'");
    target.tvContact = (TextView) finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.rl_contact_layout, "field 'rlContactLayout' and method 'OnClick'");
    target.rlContactLayout = (RelativeLayout) view;
    // In OnClick, the contact row dials the leader's mobile number.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.OnClick(v);
        }
      });    target.tvPlaceLabel = (TextView) finder.findRequiredView(source, R.id.tv_placeLabel, "field 'tvPlaceLabel'");
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace' and method 'OnClick'");
    target.tvPlace = (TextView) view;
    // In OnClick, the place text opens the team address screen with the meeting-point coordinates.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.OnClick(v);
        }
      });    target.tvDistanceLabel = (TextView) finder.findRequiredView(source, R.id.tv_distanceLabel, "field 'tvDistanceLabel'");
    target.tvDistance = (TextView) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.rlDistanceLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_distance_layout, "field 'rlDistanceLayout'");
    target.tvFeeLabel = (TextView) finder.findRequiredView(source, R.id.tv_feeLabel, "field 'tvFeeLabel'");
    target.tvFee = (TextView) finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.rlFeeLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_fee_layout, "field 'rlFeeLayout'");
    target.tvLimitsLabel = (TextView) finder.findRequiredView(source, R.id.tv_limitsLabel, "field 'tvLimitsLabel'");
    target.tvLimits = (TextView) finder.findRequiredView(source, R.id.tv_limits, "field 'tvLimits'");
    target.llLimitsLayout = (RelativeLayout) finder.findRequiredView(source, R.id.ll_limits_layout, "field 'llLimitsLayout'");
    target.tvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.llSignedLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_signed_layout, "field 'llSignedLayout'");
    target.tvSignedNumber = (TextView) finder.findRequiredView(source, R.id.tv_signed_number, "field 'tvSignedNumber'");
    target.ivArrow = (ImageView) finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.rl_signed_layout, "field 'rlSignedLayout' and method 'OnClick'");
    target.rlSignedLayout = (RelativeLayout) view;
    // In OnClick, the signed-users row opens the sign-up list only when the sign-up count is above
    // zero.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.OnClick(v);
        }
      });    view = finder.findRequiredView(source, R.id.bt_signed, "field 'btSigned' and method 'OnClick'");
    target.btSigned = (Button) view;
    // In OnClick, the sign button sends a join request only for a published activity the user has
    // not joined.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.OnClick(v);
        }
      });    view = finder.findRequiredView(source, R.id.rl_organiger, "field 'rlOrganiger' and method 'OnClick'");
    target.rlOrganiger = (RelativeLayout) view;
    // In OnClick, the organizer row opens the organizer's person page through openOrganiger.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.OnClick(v);
        }
      });    target.tvStartTimeLabel = (TextView) finder.findRequiredView(source, R.id.tv_startTimeLabel, "field 'tvStartTimeLabel'");
    target.tvStartTime = (TextView) finder.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime'");
  }

  /**
   * Clears all 37 references assigned in inject. The click listeners stay on their views and still
   * reach the target through the captured final parameter.
   */
  public void reset(com.zalbera.rabbit.person.motoactive.MotoActiveDetailActivity target) {
    target.tvTitle = null;
    target.commonToolbar = null;
    target.sdvCover = null;
    target.tvActiveName = null;
    target.tvActiveType = null;
    target.tvActiveAddress = null;
    target.atvStartTime = null;
    target.tvActiveFee = null;
    target.llTimeLayout = null;
    target.tvSignupCount = null;
    target.tvOrganigerLabel = null;
    target.tvOrganiger = null;
    target.tvTeamLabel = null;
    target.tvTeam = null;
    target.tvContactLabel = null;
    target.tvContact = null;
    target.rlContactLayout = null;
    target.tvPlaceLabel = null;
    target.tvPlace = null;
    target.tvDistanceLabel = null;
    target.tvDistance = null;
    target.rlDistanceLayout = null;
    target.tvFeeLabel = null;
    target.tvFee = null;
    target.rlFeeLayout = null;
    target.tvLimitsLabel = null;
    target.tvLimits = null;
    target.llLimitsLayout = null;
    target.tvContent = null;
    target.llSignedLayout = null;
    target.tvSignedNumber = null;
    target.ivArrow = null;
    target.rlSignedLayout = null;
    target.btSigned = null;
    target.rlOrganiger = null;
    target.tvStartTimeLabel = null;
    target.tvStartTime = null;
  }
}
