package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.equipment.model.Product;

/**
 * A page of products of a brand or of a search.
 */
public class ProductListResult {
	private Product[] list;
	private int pages;

	public Product[] getList() {
		return list;
	}

	public int getPages() {
		return pages;
	}
}
