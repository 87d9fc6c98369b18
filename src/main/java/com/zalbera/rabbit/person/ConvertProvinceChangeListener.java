/*
 * Handles a province wheel selection: it stores the province index, resets the city index to 0 and
 * refills the cities from that province.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.net.webEntity.Area;
import com.zalbera.rabbit.widget.AreaWheelView;

/**省级选择变化监听器
 * @packAge com.zalbera.rabbit.person
 */
class ConvertProvinceChangeListener extends AreaWheelView.OnWheelViewListener {
	final IntegralConvertDetialActivity activity;
	final Area[] areas;

	ConvertProvinceChangeListener(IntegralConvertDetialActivity activity, Area[] areas) {
		this.activity = activity;
		this.areas = areas;
	}

	@Override
	public void onSelected(int i, String s) {
		activity.provinceIndex = i - activity.provinceWheel.getOffset();
		activity.cityIndex = 0;
		activity.fillCities(areas[activity.provinceIndex]);
		// The first city's districts are filled only when the province has at least one city;
		// otherwise the districts are not refilled.
		if(null!=areas[activity.provinceIndex].sub && areas[activity.provinceIndex].sub.length>0)
			activity.fillDistricts(areas[activity.provinceIndex].sub[activity.cityIndex]);
	}
}
