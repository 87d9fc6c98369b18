/*
 * Delivery address record with province, city and district alongside separate provinceName,
 * cityName and districtName fields.
 */
package com.zalbera.rabbit.net.webEntity.person.integral;

public class ReceiverInfo {
    public String name;
    public String mobile;
    public String province;
    public String city;
    public String district;
    public String address;
    public String order_id;
    public String cityName;
    public String provinceName;
    public String districtName;
}
