package com.zalbera.rabbit.equipment.model;

/**
 * One product photo: a colour (paint) and size set of the product.
 */
public class Photo {

	private String url;
	private String color;
	private String colorId;
	private String setId;

	public String getUrl() {
		return url;
	}

	public String getColor() {
		return color;
	}

	public String getColorId() {
		return colorId;
	}

	public String getSetId() {
		return setId;
	}
}
