package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.equipment.model.Brand;

/**
 * A page of brands.
 */
public class BrandListResult {
	private Brand[] list;
	private int pages;

	public Brand[] getList() {
		return list;
	}

	public int getPages() {
		return pages;
	}
}
