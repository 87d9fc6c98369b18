package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.equipment.model.Photo;
import com.zalbera.rabbit.equipment.model.Product;

/**
 * A product with its photos, one per colour and size set.
 */
public class ProductDetialResult {
	private Product detail;
	private Photo[] photos;

	public Product getDetail() {
		return detail;
	}

	public Photo[] getPhotos() {
		return photos;
	}
}
