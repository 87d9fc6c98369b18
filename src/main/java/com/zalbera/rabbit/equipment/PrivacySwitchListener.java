/*
 * Reacts to the privacy switch by asking the equipment model to update privacy, and shows a
 * loading indicator while doing so. Both directions send the same updatePrivacy call with no on or
 * off argument.
 */
package com.zalbera.rabbit.equipment;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.widget.SwitchView;

class PrivacySwitchListener  implements SwitchView.OnStateChangedListener {
	final MyEquipmentDetialActivity activity;
	PrivacySwitchListener(MyEquipmentDetialActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSwitchOff(int id) {
		// While a request is in flight, no second update starts; the switch gets
		// toggleSwitch(false) instead.
		if (activity.isRequesting()) {
			activity.switchPrivacy.toggleSwitch(false);
		} else {
			activity.showLoading(R.string.loading);
			activity.equipmentModel.updatePrivacy(activity.new PrivacyListener(), activity);
		}
	}
	@Override
	public void onSwitchOn(int id) {
		if (activity.isRequesting()) {
			activity.switchPrivacy.toggleSwitch(true);
		} else {
			activity.showLoading(R.string.loading);
			activity.equipmentModel.updatePrivacy(activity.new PrivacyListener(), activity);
		}
	}
}
