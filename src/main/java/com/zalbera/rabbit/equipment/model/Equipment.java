package com.zalbera.rabbit.equipment.model;

import java.io.Serializable;

/**
 * One piece of a rider's equipment, as the server sends it; cached serialized in EquipmentInfo.
 */
public class Equipment implements Serializable {

	private String equipmentId;
	private String modelName;
	private String nickname;
	private String brandName;
	private String publishYear;
	private String totalDis; // metres
	private String photo;
	private int status; // 1 active, 0 retired
	private int defaultUsage; // 1 default
	private int privacy; // 1 private
	public int num; // the owner's equipment count (user profile)

	public String getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getNickname() {
		return nickname;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getPublishYear() {
		return publishYear;
	}

	public String getTotalDis() {
		return totalDis;
	}

	public String getPhoto() {
		return photo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDefaultUsage() {
		return defaultUsage;
	}

	public int getPrivacy() {
		return privacy;
	}
}
