/*
 * Chooses the equipment preselected on ResultActivity, shows it in tvEquip, reveals the equipment
 * row, then appends an empty choice to the activity's equipment list.
 */
package com.zalbera.rabbit.record;

import android.text.TextUtils;
import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.equipment.model.Equipment;

class ResultEquipmentInitializer implements Runnable {
    final ResultEquipmentHolder owner;

    ResultEquipmentInitializer(ResultEquipmentHolder holder) {
        this.owner = holder;
    }

    @Override
    public void run() {
        // Does nothing once the holder has no activity.
        if (owner.activity == null) {
            return;
        }
        //其次使用默认设备
        if (owner.activity.trackInfo == null) {
            // Without a track, the first item with defaultUsage 1 wins.
            for (Equipment equip : owner.activity.equipments) {
                if (equip.getDefaultUsage() == 1) {
                    owner.activity.equipment = equip;
                    break;
                }
            }
        }
        //第一优先使用轨迹设备
        String equipId = null;
        if (owner.activity.trackInfo != null) {
            equipId = owner.activity.trackInfo.getDesInfo().getEquipmentId();
        }
        // A track's equipment id takes priority; an empty or unmatched id leaves equipment as it
        // was.
        if (!TextUtils.isEmpty(equipId)) {
            for (Equipment equipment : owner.activity.equipments) {
                if (equipId.equals(equipment.getEquipmentId())) {
                    owner.activity.equipment = equipment;
                    break;
                }
            }
        }

        //如果无默认设备、无轨迹指定设备，则选择第一个设备
        if (owner.activity.equipment == null && owner.activity.equipments.size() > 0) {
            // The fallback to the first item applies only without a track, so a track with no
            // matching equipment shows the empty label.
            if (owner.activity.trackInfo == null) {
                owner.activity.equipment = owner.activity.equipments.get(0);
            }
        }

        if (owner.activity.equipment != null) {
            owner.activity.tvEquip.setText(owner.activity.equipment.getModelName());
        } else {
            owner.activity.tvEquip.setText(owner.activity.getString(R.string.act_result_equipment_empty));
        }

        owner.activity.llEquip.setVisibility(View.VISIBLE);
        owner.activity.vEquip.setVisibility(View.VISIBLE);

        // The empty entry gets an empty id and is appended after the choice is made, so the
        // first-item fallback never picks it; each run appends one more.
        Equipment emptyEquipment = new Equipment();
        emptyEquipment.setModelName(owner.activity.getString(R.string.act_result_equipment_empty));
        emptyEquipment.setEquipmentId("");
        owner.activity.equipments.add(emptyEquipment);
    }
}
