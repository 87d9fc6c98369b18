/*
 * Holds one product record as a mutable bean. Each private field is paired with a getter that
 * returns the stored value and a setter that stores its argument as given, with no validation,
 * conversion or cross-field logic. Nothing is computed here, so every value comes from whatever
 * code fills the object. Until set, String fields are null and the int, short and float fields are
 * zero.
 */
package com.zalbera.rabbit.equipment.model;

/**
 * Has only the implicit no-argument constructor, so callers build an empty instance and fill it
 * through the setters; any field never set keeps its Java default.
 */
public class Product {

	private String productId; // 单品id
	private String serial; // 车型号
	/**
	 * Plain int with no bounds check: negative values are stored as given, and an unset count
	 * reads as 0.
	 */
	private int useNum; // 使用复数
	private String modelName; // 子型号名称（实际命名：车型号）
	private String thumb; // 缩略图
	/**
	 * Stored as a short rather than a boolean, so any value from -32768 to 32767 is accepted, and
	 * zero is also what an unset record reports.
	 */
	private short isUse;
	/**
	 * The underscore spelling carries into the accessor names getIs_halt and setIs_halt, so
	 * bean-style property lookups see this property as is_halt, not isHalt.
	 */
	private short is_halt;
	private String brandName;
	private String cateId;
	private String brandId;
	private String modelId;
	/**
	 * A binary float, so a value such as 0.1f is held as an approximation, and exact equality
	 * tests on prices may not match the decimal that was set.
	 */
	private float price;
	private String color;
	private String bicycLink;
	/**
	 * Kept as a String and not linked in code to the float price field; setting one never updates
	 * the other.
	 */
	private String bicycPrice;
	private String niche; // 利基
	private String publishYear; // 发布年
	/**
	 * Both weight fields are floats with no unit handling here, so the unit is whatever the data's
	 * producer used, and frameWeight is never compared with weight.
	 */
	private float weight; // 总重量
	private String transmission; // 变速类型
	private float frameWeight; // 车架重量
	private String material;
	private String measure;
	private String fork; // 前叉
	private String shock; // 避震
	private String wheelDiameter; // 轮径
	private String hubs; // 轮组
	private String rim; // 轮框
	private String spoke; // 轮辐
	private String tire;
	private String tube;
	private String shiftLeverSet; // 变把
	private String frontDerailleur; // 前拨
	private String rearDerailleur; // 后拨
	private String crankset; // 牙盘
	private String freewheel; // 牙片，飞轮，链轮
	private String chain; // 链条
	private String brakeHandle; // 闸把
	private String brakeDisc; // 碟盘 (刹车)
	private String brakeLining;// /碟片 (刹车片)
	private String handelBar; // 把横
	private String stem;
	private String saddle;
	private String seatPost; // 坐管
	private String headset;
	private String gripTape;
	/**
	 * Both timestamps are plain Strings with no parsing or format check, so any text, including
	 * null, is accepted.
	 */
	private String createAt;
	private String updateAt;
	/**
	 * The identifier fields are Strings that this class never compares; it defines no equals or
	 * hashCode, so two instances with the same ids are still different objects to Object.equals.
	 */
	private String colorId;
	private String setId;
	
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public int getUseNum() {
		return useNum;
	}
	public void setUseNum(int useNum) {
		this.useNum = useNum;
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	/**
	 * Returns a short, not a boolean, so the JavaBeans property name is isUse and callers get the
	 * raw stored number.
	 */
	public short getIsUse() {
		return isUse;
	}
	public void setIsUse(short isUse) {
		this.isUse = isUse;
	}
	public short getIs_halt() {
		return is_halt;
	}
	public void setIs_halt(short is_halt) {
		this.is_halt = is_halt;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getCateId() {
		return cateId;
	}
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
	public String getBrandId() {
		return brandId;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public String getModelId() {
		return modelId;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	/**
	 * Returns the primitive float, so an unset price cannot be told apart from a price of 0.
	 */
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getBicycLink() {
		return bicycLink;
	}
	public void setBicycLink(String bicycLink) {
		this.bicycLink = bicycLink;
	}
	public String getBicycPrice() {
		return bicycPrice;
	}
	public void setBicycPrice(String bicycPrice) {
		this.bicycPrice = bicycPrice;
	}
	public String getNiche() {
		return niche;
	}
	public void setNiche(String niche) {
		this.niche = niche;
	}
	public String getPublishYear() {
		return publishYear;
	}
	public void setPublishYear(String publishYear) {
		this.publishYear = publishYear;
	}
	public float getWeight() {
		return weight;
	}
	public void setWeight(float weight) {
		this.weight = weight;
	}
	public String getTransmission() {
		return transmission;
	}
	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}
	public float getFrameWeight() {
		return frameWeight;
	}
	public void setFrameWeight(float frameWeight) {
		this.frameWeight = frameWeight;
	}
	public String getMaterial() {
		return material;
	}
	public void setMaterial(String material) {
		this.material = material;
	}
	public String getMeasure() {
		return measure;
	}
	public void setMeasure(String measure) {
		this.measure = measure;
	}
	public String getFork() {
		return fork;
	}
	public void setFork(String fork) {
		this.fork = fork;
	}
	public String getShock() {
		return shock;
	}
	public void setShock(String shock) {
		this.shock = shock;
	}
	public String getWheelDiameter() {
		return wheelDiameter;
	}
	public void setWheelDiameter(String wheelDiameter) {
		this.wheelDiameter = wheelDiameter;
	}
	public String getHubs() {
		return hubs;
	}
	public void setHubs(String hubs) {
		this.hubs = hubs;
	}
	public String getRim() {
		return rim;
	}
	public void setRim(String rim) {
		this.rim = rim;
	}
	public String getSpoke() {
		return spoke;
	}
	public void setSpoke(String spoke) {
		this.spoke = spoke;
	}
	public String getTire() {
		return tire;
	}
	public void setTire(String tire) {
		this.tire = tire;
	}
	public String getTube() {
		return tube;
	}
	public void setTube(String tube) {
		this.tube = tube;
	}
	public String getShiftLeverSet() {
		return shiftLeverSet;
	}
	public void setShiftLeverSet(String shiftLeverSet) {
		this.shiftLeverSet = shiftLeverSet;
	}
	public String getFrontDerailleur() {
		return frontDerailleur;
	}
	public void setFrontDerailleur(String frontDerailleur) {
		this.frontDerailleur = frontDerailleur;
	}
	public String getRearDerailleur() {
		return rearDerailleur;
	}
	public void setRearDerailleur(String rearDerailleur) {
		this.rearDerailleur = rearDerailleur;
	}
	public String getCrankset() {
		return crankset;
	}
	public void setCrankset(String crankset) {
		this.crankset = crankset;
	}
	public String getFreewheel() {
		return freewheel;
	}
	public void setFreewheel(String freewheel) {
		this.freewheel = freewheel;
	}
	public String getChain() {
		return chain;
	}
	public void setChain(String chain) {
		this.chain = chain;
	}
	public String getBrakeHandle() {
		return brakeHandle;
	}
	public void setBrakeHandle(String brakeHandle) {
		this.brakeHandle = brakeHandle;
	}
	public String getBrakeDisc() {
		return brakeDisc;
	}
	public void setBrakeDisc(String brakeDisc) {
		this.brakeDisc = brakeDisc;
	}
	public String getBrakeLining() {
		return brakeLining;
	}
	public void setBrakeLining(String brakeLining) {
		this.brakeLining = brakeLining;
	}
	public String getHandelBar() {
		return handelBar;
	}
	public void setHandelBar(String handelBar) {
		this.handelBar = handelBar;
	}
	public String getStem() {
		return stem;
	}
	public void setStem(String stem) {
		this.stem = stem;
	}
	public String getSaddle() {
		return saddle;
	}
	public void setSaddle(String saddle) {
		this.saddle = saddle;
	}
	public String getSeatPost() {
		return seatPost;
	}
	public void setSeatPost(String seatPost) {
		this.seatPost = seatPost;
	}
	public String getHeadset() {
		return headset;
	}
	public void setHeadset(String headset) {
		this.headset = headset;
	}
	public String getGripTape() {
		return gripTape;
	}
	public void setGripTape(String gripTape) {
		this.gripTape = gripTape;
	}
	public String getCreateAt() {
		return createAt;
	}
	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}
	public String getUpdateAt() {
		return updateAt;
	}
	public void setUpdateAt(String updateAt) {
		this.updateAt = updateAt;
	}
	public String getColorId() {
		return colorId;
	}
	public void setColorId(String colorId) {
		this.colorId = colorId;
	}
	/**
	 * The accessor names follow the field names exactly, so renaming a field without its getter
	 * and setter changes what bean-style readers see.
	 */
	public String getSetId() {
		return setId;
	}
	public void setSetId(String setId) {
		this.setId = setId;
	}
	
	

}
