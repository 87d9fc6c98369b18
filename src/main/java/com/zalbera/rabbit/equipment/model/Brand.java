package com.zalbera.rabbit.equipment.model;

import java.io.Serializable;

/**
 * A bike brand of the brand list; cached serialized in BrandInfo.
 */
public class Brand implements Serializable {

	private String brandId;
	private String brandName;
	private String brandLogo;
	private String brandLogoBg;

	public String getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public String getBrandLogoBg() {
		return brandLogoBg;
	}
}
