/*
 * Opens BrandActivity from the fragment's host activity whenever the bound view is clicked.
 */
package com.zalbera.rabbit.equipment;

import android.view.View;

class BrandEntryClickListener  implements View.OnClickListener {
	final MyEquipmentFragment fragment;
	BrandEntryClickListener(MyEquipmentFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		fragment.openActivity(fragment.getActivity(), BrandActivity.class);
	}
}
