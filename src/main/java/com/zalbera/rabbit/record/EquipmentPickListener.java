/*
 * Receives the picker's choice, shows its model name in tvEquip and stores it as the activity's
 * equipment; the item must be non-null.
 */
package com.zalbera.rabbit.record;

import com.zalbera.rabbit.equipment.model.Equipment;

class EquipmentPickListener implements EquipmentPickerDialog.OnEquipmentSelectedListener {
    final ResultActivity activity;

    EquipmentPickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEquipmentSelected(Equipment selectedItem) {
        activity.tvEquip.setText(selectedItem.getModelName());
        activity.equipment = selectedItem;
    }
}
