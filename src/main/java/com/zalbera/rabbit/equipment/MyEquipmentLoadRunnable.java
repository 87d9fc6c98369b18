/*
 * On the UI thread, refreshes the equipment list, then shows either a bottom add-item footer or
 * the list's empty view.
 */
package com.zalbera.rabbit.equipment;

import android.view.View;

import com.zalbera.rabbit.R;

class MyEquipmentLoadRunnable  implements Runnable {
	final MyEquipmentLoadCallback holder;
	MyEquipmentLoadRunnable(MyEquipmentLoadCallback holder) {
		this.holder = holder;
	}
	@Override
	public void run() {
		holder.fragment.notifyDataChanged();
		// With one or more stored items the add footer is inflated and set; with zero items the
		// empty view is shown and no footer is set here.
		if (holder.fragment.equipmentStore.getItems().size() != 0) {
			holder.fragment.adapter.setCustomLoadMoreView(View.inflate(holder.fragment.getActivity(),
					R.layout.frg_my_equipment_bottom_add, null));
		} else {
			holder.fragment.recyclerView.showEmptyView();
		}
	}
}
