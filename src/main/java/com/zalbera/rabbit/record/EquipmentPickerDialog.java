/*
 * Bottom dialog for choosing one Equipment from a wheel of model names; it reports the choice when
 * it closes. The constructor resolves the starting item from an equipment id. onCreate fills the
 * wheel in list order, so wheel indexes equal list indexes. Scrolling updates the pending choice,
 * and dismiss hands it to the listener.
 */
package com.zalbera.rabbit.record;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalbera.lib.widget.wheelpicker.core.AbstractWheelPicker;
import com.zalbera.lib.widget.wheelpicker.view.WheelCurvedPicker;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.equipment.model.Equipment;

import java.util.ArrayList;
import java.util.List;

public class EquipmentPickerDialog extends Dialog implements android.view.View.OnClickListener, AbstractWheelPicker.OnWheelChangeListener {
    /**
     * Must be set before the dialog closes; when null, dismissal reports nothing.
     */
    private OnEquipmentSelectedListener listener;
    private List<Equipment> equipments;
    /**
     * Never null after construction, so dismiss always reports an item.
     */
    private Equipment selectedEquipment;
    /**
     * Stays 0 when no id matches, keeping the wheel and selectedEquipment both on the first item.
     */
    private int selectedIndex;
    private WheelCurvedPicker wheelPicker;

    public interface OnEquipmentSelectedListener {
        void onEquipmentSelected(Equipment selectedItem);
    }

    public void setOnEquipmentSelectedListener(OnEquipmentSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The list must hold at least one item, because the first item is taken when no id matches;
     * entries with a null id are skipped and the first matching id wins.
     */
    public EquipmentPickerDialog(Context context, List<Equipment> equipments, String selectedId) {
        super(context, R.style.bottomDialog);
        this.equipments = equipments;
        for (int i = 0; i < equipments.size(); i++) {
            Equipment equip = equipments.get(i);
            if (equip.getEquipmentId() != null && equip.getEquipmentId().equals(selectedId)) {
                selectedIndex = i;
                selectedEquipment = equip;
                break;
            }
        }
        if (selectedEquipment == null) {
            selectedEquipment = equipments.get(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equip_select);
        wheelPicker = (WheelCurvedPicker) findViewById(R.id.wcp_equip);
        wheelPicker.setOnWheelChangeListener(this);
        List<String> names = new ArrayList<>();
        for (Equipment equip : equipments) {
            names.add(equip.getModelName());
        }
        wheelPicker.setData(names);
        // The wheel opens on the item the constructor found.
        wheelPicker.setItemIndex(selectedIndex);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomDialogAnimation);
        // Zero decor padding together with MATCH_PARENT width lets the dialog span the bottom of
        // the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onWheelScrolling(float deltaX, float deltaY) {

    }

    @Override
    public void onWheelSelected(int index, String item) {
        // The wheel index is valid for equipments because the names were added in the same order.
        selectedEquipment = equipments.get(index);
    }

    @Override
    public void onWheelScrollStateChanged(int state) {
    }

    /**
     * Every close path passes through here, including the OK button and a tap outside, since
     * cancel calls dismiss, so the current choice is reported even without pressing OK.
     */
    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onEquipmentSelected(selectedEquipment);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}
