/*
 * Takes the distance, headcount and fee chosen in the "more options" dialog and writes them into
 * the publish request parameters held by the activity's model. It then builds one summary line for
 * the activity's more-options label from three localized fragments. Each fragment is picked by the
 * value's range. A null selection resets the parameters to zero and greys the label. Nothing is
 * written while the model has no parameter object.
 */
package com.zalbera.rabbit.person.motoactive;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.person.motoactive.widget.ActiveMoreDialog;

class MoreOptionsListener implements ActiveMoreDialog.OnActiveSelectedListener {
	final PublishMotoActiveActivity activity;

	MoreOptionsListener(PublishMotoActiveActivity activity) {
		this.activity = activity;
	}

	/**
	 * A positive distance is formatted into the total-distance string; zero or less falls back to
	 * the shared "no limit" string.
	 */
	private String buildDistanceText(ActiveMoreDialog.ActiveInfo info) {
		String distanceText = null;
		if (info.distance > 0) { // 活动总路程
			distanceText = this.activity.getResources().getString(
					R.string.act_publish_ma_more_total_dis, info.distance);
		} else { // 不限制活动总路程
			distanceText = this.activity.getResources().getString(
					R.string.act_publish_ma_more_nolimit);
		}
		return distanceText;
	}

	/**
	 * Same rule as the distance: a positive headcount is formatted, and zero or less means no
	 * limit.
	 */
	private String buildNumberText(ActiveMoreDialog.ActiveInfo info) {
		String numText = null;
		if (info.number > 0) { // 活动总人数
			numText = this.activity.getResources().getString(
					R.string.act_publish_ma_more_total_num, info.number);
		} else { // 不限制活动总人数
			numText = this.activity.getResources().getString(
					R.string.act_publish_ma_more_nolimit);
		}
		return numText;
	}

	/**
	 * Three cases: -1 means split the cost (AA), 0 means free, and any other value is shown as a
	 * total. The cast to int drops any fractional part of the fee.
	 */
	private String buildFeeText(ActiveMoreDialog.ActiveInfo info) {
		String feeText = null;
		if (info.fee == -1) { // AA
			feeText = this.activity.getResources().getString(
					R.string.act_publish_ma_more_aa);
		} else if (info.fee == 0) { // 免单
			feeText = this.activity.getResources().getString(
					R.string.act_publish_ma_more_free);
		} else { // 费用总计
			feeText = this.activity.getResources().getString(
					R.string.act_publish_ma_more_total_fee, (int) info.fee);
		}
		return feeText;
	}

	@Override
	public void onActiveSelected(ActiveMoreDialog.ActiveInfo info) {
		if (this.activity.activeModel.getParam() != null) {
			if (info != null) {
				// The dialog value is scaled by 1000 before it is stored, so a dialog distance of
				// 5 becomes a totaldis of 5000. The label text still uses the unscaled value.
				this.activity.activeModel.getParam().totaldis = info.distance * 1000;
				this.activity.activeModel.getParam().limits = info.number; // 总人数大于0,不限制则为0
				this.activity.activeModel.getParam().fee = info.fee; // AA时为-1,免单时为0

				if (this.activity.tvMore != null) {
					String distanceText = this.buildDistanceText(info);
					String numText = this.buildNumberText(info);
					String feeText = this.buildFeeText(info);
					this.activity.tvMore
							.setText(this.activity
									.getResources()
									.getString(
											R.string.act_publish_ma_more_show1,
											distanceText, numText, feeText));
					this.activity.tvMore
							.setTextColor(this.activity
									.getResources()
									.getColor(
											R.color.act_publish_moto_active_black));
				}
			} else {
				// With no selection the three parameters go back to their "unlimited / free" value
				// of 0. The label keeps its current text but turns hint grey.
				this.activity.activeModel.getParam().totaldis = 0;
				this.activity.activeModel.getParam().limits = 0; // 总人数大于0,不限制则为0
				this.activity.activeModel.getParam().fee = 0; // AA时为-1,免单时为0
				if (this.activity.tvMore != null) {
					this.activity.tvMore.setTextColor(this.activity.getResources()
							.getColor(
									R.color.act_publish_moto_active_hint_gray));
				}
			}
		}
	}

}
