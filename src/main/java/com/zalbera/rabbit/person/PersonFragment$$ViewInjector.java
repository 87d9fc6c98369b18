/*
 * Binds the view fields of PersonFragment from its inflated layout, attaches click forwarding, and
 * clears those fields again. inject looks up each id through ButterKnife's Finder, casts the
 * result to the field's declared widget type and stores it on the fragment. Views that also take
 * taps get an anonymous listener that hands the tapped view to the fragment's single
 * onClick(View), whose switch on the view id decides what happens. Five further ids are looked up
 * only to attach that listener and are never stored. reset undoes inject field by field, so inject
 * must run after the layout exists and reset when the view is torn down, through
 * ButterKnife.inject and ButterKnife.reset.
 */
package com.zalbera.rabbit.person;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.lib.widget.ObservableScrollView;
import com.zalbera.lib.widget.risenumber.RiseNumberTextView;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Writes straight into the fragment's package-private fields, which only compiles because this
 * class sits in the same package as PersonFragment; making any of those fields private would break
 * this class.
 */
public class PersonFragment$$ViewInjector implements ButterKnife.Injector<PersonFragment> {
	/**
	 * source is the root view passed to ButterKnife.inject. Each findRequiredView throws, naming
	 * the quoted field or method, when the id is absent, so a layout missing any id stops
	 * injection partway: earlier fields are set and later ones stay null. target is final because
	 * every anonymous listener below captures it.
	 */
	public void inject(ButterKnife.Finder finder, final PersonFragment target, Object source) {
		// The cast is checked at run time only. An id whose view has a different class fails here
		// with a ClassCastException, not later inside the fragment.
		target.tvFans = (TextView) finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'");
		target.tvAttention = (TextView) finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
		target.ivRecord = (ImageView) finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord'");
		target.tvRecord = (TextView) finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
		target.tvDate = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
		target.ivActivity = (ImageView) finder.findRequiredView(source, R.id.iv_activity, "field 'ivActivity'");
		target.tvActivity = (TextView) finder.findRequiredView(source, R.id.tv_activity, "field 'tvActivity'");
		target.tvCount = (TextView) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
		target.ivRank = (ImageView) finder.findRequiredView(source, R.id.iv_rank, "field 'ivRank'");
		target.tvRank = (TextView) finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
		target.tvRankValue = (TextView) finder.findRequiredView(source, R.id.tv_rank_value, "field 'tvRankValue'");
		target.ivStatistics = (ImageView) finder.findRequiredView(source, R.id.iv_statistics, "field 'ivStatistics'");
		target.tvStatistics = (TextView) finder.findRequiredView(source, R.id.tv_statistics, "field 'tvStatistics'");
		target.tvDistance = (TextView) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
		// view holds the lookup result for each field that also needs a listener, so the same
		// instance is both stored on the fragment and wired for clicks.
		View view;
		// setOnClickListener makes ivHead clickable, so the fragment's later setClickable call in
		// initViews is what finally decides whether taps on the avatar reach onClick in each mode.
		target.ivHead = (HexagonImageView) (view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'"));
		// Each listener forwards the raw view to PersonFragment.onClick, which switches on getId.
		// A view wired here whose id has no case in that switch does nothing when tapped.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		// tvName shares its case in the fragment's switch with layout_name, which is wired at the
		// end of inject without a field.
		target.tvName = (TextView) (view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		// tab_icon also appears inside each of the four tab views, so this lookup binds the first
		// one the search reaches. initTabs sets the per-tab icons through each tab's own
		// findViewById rather than through this field.
		target.tabIcon = (ImageView) finder.findRequiredView(source, R.id.tab_icon, "field 'tabIcon'");
		target.ivRedPoint = (ImageView) finder.findRequiredView(source, R.id.iv_red_point, "field 'ivRedPoint'");
		target.tvTeamText = (TextView) finder.findRequiredView(source, R.id.tv_team_text, "field 'tvTeamText'");
		// layoutRecord is stored and also clickable; the fragment's switch opens the activity feed
		// from it.
		target.layoutRecord = (RelativeLayout) (view = finder.findRequiredView(source, R.id.layout_record, "field 'layoutRecord' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		// The three SimpleDraweeView fields here receive URIs, either resource URIs or image URLs,
		// from updateGrade and updateRoles in the fragment.
		target.sdvGradel = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_gradel, "field 'sdvGradel'");
		target.sdvRolesOne = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_roles_one, "field 'sdvRolesOne'");
		target.sdvRolesTwo = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_roles_two, "field 'sdvRolesTwo'");
		// Declared as RiseNumberTextView so bindUserInfo can call setTarget and startRise for the
		// one-time distance animation.
		target.tvAllDistance = (RiseNumberTextView) finder.findRequiredView(source, R.id.tv_all_distance, "field 'tvAllDistance'");
		target.tvAllTips = (TextView) finder.findRequiredView(source, R.id.tv_all_tips, "field 'tvAllTips'");
		target.layoutTop = (RelativeLayout) finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
		// The fragment registers itself on this ObservableScrollView as its scroll listener and
		// later hands it ivEquipment as the top scale view.
		target.scrollView = (ObservableScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
		target.tvNameTitle = (TextView) finder.findRequiredView(source, R.id.tv_name_title, "field 'tvNameTitle'");
		target.tvAlbumUpdateTime = (TextView) finder.findRequiredView(source, R.id.tv_album_update_time, "field 'tvAlbumUpdateTime'");
		// The four album thumbnails are kept as separate fields; bindUserInfo gathers them into an
		// array and fills them by index 0 to 3.
		target.ablum0 = (SimpleDraweeView) finder.findRequiredView(source, R.id.ablum_0, "field 'ablum0'");
		target.ablum1 = (SimpleDraweeView) finder.findRequiredView(source, R.id.ablum_1, "field 'ablum1'");
		target.ablum2 = (SimpleDraweeView) finder.findRequiredView(source, R.id.ablum_2, "field 'ablum2'");
		target.ablum3 = (SimpleDraweeView) finder.findRequiredView(source, R.id.ablum_3, "field 'ablum3'");
		target.tvNoticeNum = (TextView) finder.findRequiredView(source, R.id.tv_notice_num, "field 'tvNoticeNum'");
		// layoutFans and layoutAttent both lead to FriendRelationFragment in the switch, differing
		// only in the mode number passed (1 and 0).
		target.layoutFans = (LinearLayout) (view = finder.findRequiredView(source, R.id.layout_fans, "field 'layoutFans' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.layoutAttent = (LinearLayout) (view = finder.findRequiredView(source, R.id.layout_attent, "field 'layoutAttent' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		// layoutTeam is both clickable and the target view of the team BadgeView created in
		// initBadges.
		target.layoutTeam = (LinearLayout) (view = finder.findRequiredView(source, R.id.layout_team, "field 'layoutTeam' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.layoutAchieve = (LinearLayout) finder.findRequiredView(source, R.id.layout_achieve, "field 'layoutAchieve'");
		target.layoutAddAttention = (LinearLayout) finder.findRequiredView(source, R.id.layout_add_attention, "field 'layoutAddAttention'");
		// The divider, icon, label and size views from here down to layoutOtherEquipment make up
		// the rows that initViews shows only on another user's profile.
		target.dividerOtherMedal = (View) finder.findRequiredView(source, R.id.divider_other_medal, "field 'dividerOtherMedal'");
		target.ivOtherMedal = (ImageView) finder.findRequiredView(source, R.id.iv_other_medal, "field 'ivOtherMedal'");
		target.tvOtherMedal = (TextView) finder.findRequiredView(source, R.id.tv_other_medal, "field 'tvOtherMedal'");
		target.tvOtherMedalSize = (TextView) finder.findRequiredView(source, R.id.tv_other_medal_size, "field 'tvOtherMedalSize'");
		target.layoutOtherMedal = (RelativeLayout) (view = finder.findRequiredView(source, R.id.layout_other_medal, "field 'layoutOtherMedal' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.dividerOtherAchieve = (View) finder.findRequiredView(source, R.id.divider_other_achieve, "field 'dividerOtherAchieve'");
		target.ivOtherAchieve = (ImageView) finder.findRequiredView(source, R.id.iv_other_achieve, "field 'ivOtherAchieve'");
		target.tvOtherAchieve = (TextView) finder.findRequiredView(source, R.id.tv_other_achieve, "field 'tvOtherAchieve'");
		target.tvOtherAchieveSize = (TextView) finder.findRequiredView(source, R.id.tv_other_achieve_size, "field 'tvOtherAchieveSize'");
		target.layoutOtherAchieve = (RelativeLayout) (view = finder.findRequiredView(source, R.id.layout_other_achieve, "field 'layoutOtherAchieve' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.dividerOtherEquipment = (View) finder.findRequiredView(source, R.id.divider_other_equipment, "field 'dividerOtherEquipment'");
		target.ivOtherEquipment = (ImageView) finder.findRequiredView(source, R.id.iv_other_equipment, "field 'ivOtherEquipment'");
		target.tvOtherEquipment = (TextView) finder.findRequiredView(source, R.id.tv_other_equipment, "field 'tvOtherEquipment'");
		target.tvOtherEquipmentName = (TextView) finder.findRequiredView(source, R.id.tv_other_equipment_name, "field 'tvOtherEquipmentName'");
		target.layoutOtherEquipment = (RelativeLayout) (view = finder.findRequiredView(source, R.id.layout_other_equipment, "field 'layoutOtherEquipment' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		// layoutActive is hidden on another user's profile, so in practice this listener fires
		// only on the own page.
		target.layoutActive = (RelativeLayout) (view = finder.findRequiredView(source, R.id.layout_active, "field 'layoutActive' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.layoutMyRank = (RelativeLayout) (view = finder.findRequiredView(source, R.id.layout_my_rank, "field 'layoutMyRank' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.layoutStatistics = (RelativeLayout) (view = finder.findRequiredView(source, R.id.layout_statistics, "field 'layoutStatistics' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.ivAlbum = (ImageView) finder.findRequiredView(source, R.id.iv_album, "field 'ivAlbum'");
		target.tvAlbum = (TextView) finder.findRequiredView(source, R.id.tv_album, "field 'tvAlbum'");
		target.layoutAlbum = (RelativeLayout) (view = finder.findRequiredView(source, R.id.layout_album, "field 'layoutAlbum' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.layoutImgs = (LinearLayout) (view = finder.findRequiredView(source, R.id.layout_imgs, "field 'layoutImgs' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		// layoutSetting is hidden on another user's profile, so its listener fires only on the own
		// page.
		target.ivSetting = (ImageView) finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'");
		target.tvSetting = (TextView) finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
		target.layoutSetting = (RelativeLayout) (view = finder.findRequiredView(source, R.id.layout_setting, "field 'layoutSetting' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		// btnSetting and btnNotice keep one listener each, but the fragment's switch gives them
		// different actions depending on which profile mode is active.
		target.btnSetting = (ImageButton) (view = finder.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.btnNotice = (ImageButton) (view = finder.findRequiredView(source, R.id.btn_notice, "field 'btnNotice' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		// ivEquipment is also resized in bindUserInfo and passed to the scroll view as the view
		// that scales at the top.
		target.ivEquipment = (SimpleDraweeView) (view = finder.findRequiredView(source, R.id.iv_equipment, "field 'ivEquipment' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		// layoutAd itself has no listener; only its children ivAd and btnAdClose forward taps.
		target.layoutAd = (RelativeLayout) finder.findRequiredView(source, R.id.layout_ad, "field 'layoutAd'");
		target.ivAd = (SimpleDraweeView) (view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.btnAdClose = (ImageButton) (view = finder.findRequiredView(source, R.id.btn_ad_close, "field 'btnAdClose' and method 'onClick'"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		// The field name differs from its id (view_dot); initBadges anchors the settings badge to
		// this view.
		target.settingDot = (View) finder.findRequiredView(source, R.id.view_dot, "field 'settingDot'");
		target.tvLv = (TextView) finder.findRequiredView(source, R.id.tv_lv, "field 'tvLv'");
		target.vJerseys = (JerseysImagesView) finder.findRequiredView(source, R.id.v_jerseys, "field 'vJerseys'");
		target.sdvTeamTwo = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_team_two, "field 'sdvTeamTwo'");
		target.sdvTeamOne = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_team_one, "field 'sdvTeamOne'");
		target.tv_teamnum = (TextView) finder.findRequiredView(source, R.id.tv_teamnum, "field 'tv_teamnum'");
		target.layoutTopContent = (RelativeLayout) finder.findRequiredView(source, R.id.layout_top_content, "field 'layoutTopContent'");
		// ivAdd is the last stored field. The five lookups after it keep no reference and only
		// attach the shared listener, which is why reset has nothing to clear for them.
		target.ivAdd = (ImageView) finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
		((View) finder.findRequiredView(source, R.id.btn_add_attention, "method 'onClick'")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		((View) finder.findRequiredView(source, R.id.tab_medal, "method 'onClick'")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		((View) finder.findRequiredView(source, R.id.tab_achieve, "method 'onClick'")).setOnClickListener(new View.OnClickListener() { public void onClick(View p0) { target.onClick(p0); } });
		((View) finder.findRequiredView(source, R.id.iv_head_bg, "method 'onClick'")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		((View) finder.findRequiredView(source, R.id.layout_name, "method 'onClick'")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Nulls the same 78 fields inject assigns, in the same order, so the fragment drops its view
	 * references after ButterKnife.reset. The click listeners stay on the views themselves. A
	 * field added to inject without a matching line here keeps pointing at the old view, and
	 * fragment code running after reset finds these fields null until the next inject.
	 */
	public void reset(PersonFragment target) {
		target.tvFans = null;
		target.tvAttention = null;
		target.ivRecord = null;
		target.tvRecord = null;
		target.tvDate = null;
		target.ivActivity = null;
		target.tvActivity = null;
		target.tvCount = null;
		target.ivRank = null;
		target.tvRank = null;
		target.tvRankValue = null;
		target.ivStatistics = null;
		target.tvStatistics = null;
		target.tvDistance = null;
		target.ivHead = null;
		target.tvName = null;
		target.tabIcon = null;
		target.ivRedPoint = null;
		target.tvTeamText = null;
		target.layoutRecord = null;
		target.sdvGradel = null;
		target.sdvRolesOne = null;
		target.sdvRolesTwo = null;
		target.tvAllDistance = null;
		target.tvAllTips = null;
		target.layoutTop = null;
		target.scrollView = null;
		target.tvNameTitle = null;
		target.tvAlbumUpdateTime = null;
		target.ablum0 = null;
		target.ablum1 = null;
		target.ablum2 = null;
		target.ablum3 = null;
		target.tvNoticeNum = null;
		target.layoutFans = null;
		target.layoutAttent = null;
		target.layoutTeam = null;
		target.layoutAchieve = null;
		target.layoutAddAttention = null;
		target.dividerOtherMedal = null;
		target.ivOtherMedal = null;
		target.tvOtherMedal = null;
		target.tvOtherMedalSize = null;
		target.layoutOtherMedal = null;
		target.dividerOtherAchieve = null;
		target.ivOtherAchieve = null;
		target.tvOtherAchieve = null;
		target.tvOtherAchieveSize = null;
		target.layoutOtherAchieve = null;
		target.dividerOtherEquipment = null;
		target.ivOtherEquipment = null;
		target.tvOtherEquipment = null;
		target.tvOtherEquipmentName = null;
		target.layoutOtherEquipment = null;
		target.layoutActive = null;
		target.layoutMyRank = null;
		target.layoutStatistics = null;
		target.ivAlbum = null;
		target.tvAlbum = null;
		target.layoutAlbum = null;
		target.layoutImgs = null;
		target.ivSetting = null;
		target.tvSetting = null;
		target.layoutSetting = null;
		target.btnSetting = null;
		target.btnNotice = null;
		target.ivEquipment = null;
		target.layoutAd = null;
		target.ivAd = null;
		target.btnAdClose = null;
		target.settingDot = null;
		target.tvLv = null;
		target.vJerseys = null;
		target.sdvTeamTwo = null;
		target.sdvTeamOne = null;
		target.tv_teamnum = null;
		target.layoutTopContent = null;
		target.ivAdd = null;
	}
}
