/*
 * Handles a city wheel selection by storing the city index and refilling the districts from that
 * city.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.net.webEntity.Area;
import com.zalbera.rabbit.widget.AreaWheelView;

class ConvertCityChangeListener extends AreaWheelView.OnWheelViewListener {
	final IntegralConvertDetialActivity activity;
	final Area[] areas;

	ConvertCityChangeListener(IntegralConvertDetialActivity activity, Area[] areas) {
		this.activity = activity;
		this.areas = areas;
	}

	@Override
	public void onSelected(int i, String s) {
		// Subtracting the wheel's offset turns its position into a sub index; e.g. i 3, offset 1
		// gives 2.
		activity.cityIndex = i - activity.cityWheel.getOffset();
		activity.fillDistricts(areas[activity.provinceIndex].sub[activity.cityIndex]);
	}
}
