package com.zalbera.rabbit.setting.model;

/**
 * One row of the offline-map city lists. Flag tells the row kind (group, child, province,
 * all_ctiy, hot_city, search_tag, mylocal); ratio and status mirror the download state.
 */
public class City {
	private int cityID;
	private String cityName;
	private String citySize;
	private String flag;
	private int ratio;
	private int status;

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCitySize() {
		return citySize;
	}

	public void setCitySize(String citySize) {
		this.citySize = citySize;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
