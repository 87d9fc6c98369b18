package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.equipment.model.Equipment;

/**
 * A page of a rider's equipment.
 */
public class EquipmentListResult {
	private Equipment[] list;
	private int pages;

	public Equipment[] getList() {
		return list;
	}

	public int getPages() {
		return pages;
	}
}
