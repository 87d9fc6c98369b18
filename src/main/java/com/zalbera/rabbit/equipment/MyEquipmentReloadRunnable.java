/*
 * Runs on the UI thread after a reload: it refreshes the list and then chooses between the
 * add-item footer and the empty view.
 */
package com.zalbera.rabbit.equipment;

import android.view.View;

import com.zalbera.rabbit.R;

class MyEquipmentReloadRunnable  implements Runnable {
	final MyEquipmentReloadCallback holder;
	MyEquipmentReloadRunnable(MyEquipmentReloadCallback holder) {
		this.holder = holder;
	}
	@Override
	public void run() {
		holder.fragment.notifyDataChanged();
		// The same rule as the first load applies: any nonzero item count gets a newly inflated
		// add footer, and zero shows the empty view.
		if (holder.fragment.equipmentStore.getItems().size() != 0) {
			holder.fragment.adapter.setCustomLoadMoreView(View.inflate(holder.fragment.getActivity(),
					R.layout.frg_my_equipment_bottom_add, null));
		} else {
			holder.fragment.recyclerView.showEmptyView();
		}
	}
}
