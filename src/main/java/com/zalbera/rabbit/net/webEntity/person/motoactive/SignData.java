package com.zalbera.rabbit.net.webEntity.person.motoactive;

/**
 * All fields but grade and points are strings and may be null.
 */
public class SignData {
    public String id;
    public String avatar;   //头像
    public String username; //昵称
    public String province; //用户所在省
    public String city; //用户所在市
    public String region;   // 用户所在县、区
    public String geo;  //用户所在区域
    public int grade;   // 用户等级
    public String sex;  // 用户性别
    public String email;    //用户邮箱
    public int points;  //用户积分
}
