/*
 * Maps one row of the MotorcadeInfo table for the xUtils database layer, binding each public field
 * by @Column, with the string MotorcadeId as primary key. A row holds the team's own data (code,
 * type, logo, name, member count, join mode, notice, total distance, position) plus flat copies of
 * a creator's and an editor's profile fields; there is no logic of its own.
 */
package com.zalbera.rabbit.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "MotorcadeInfo")
public class MotorcadeInfo {
    /**
     * The key is not generated by the database (autoGen = false), so MotorcadeId must be set
     * before a save, and two objects with the same id map to one row.
     */
    @Column(name = "MotorcadeId", isId = true, autoGen = false)
    public String MotorcadeId;//车队所属id
    @Column(name = "teamnum")
    public String teamnum;//推广码
    @Column(name = "type")
    public int type;//车队类型
    @Column(name = "logo")
    public String logo;//车队头像
    /**
     * The field is lowercase name but the column is Name, so raw queries must use the column name.
     */
    @Column(name = "Name")
    public String name;//车队名称
    @Column(name = "memberNum")
    public int memberNum;//车队人数
    @Column(name = "jointype")
    public int jointype;//加入方式
    @Column(name = "geocode")
    public String geocode;
    @Column(name = "remark")
    public String remark;//车队公告
    @Column(name = "totalDis")
    public int totalDis;//车队总里程
    /**
     * lat and lng are primitive doubles, so an unset position is stored as 0.0, never null.
     */
    @Column(name = "lat")
    public double lat;
    @Column(name = "lng")
    public double lng;
    /**
     * Creator and editor details are kept as plain columns in this row, not as references to
     * another table.
     */
    @Column(name = "createrId")
    public String createrId;
    @Column(name = "createrEmail")
    public String createrEmail;
    @Column(name = "createrAvatar")
    public String createrAvatar;
    @Column(name = "createrGeo")
    public String createrGeo;
    @Column(name = "createrCity")
    public String createrCity;
    @Column(name = "createrProvince")
    public String createrProvince;
    @Column(name = "createrRegion")
    public String createrRegion;
    @Column(name = "createrSex")
    public String createrSex;
    @Column(name = "createrUsername")
    public String createrUsername;
    @Column(name = "editorId")
    public String editorId;
    @Column(name = "editorEmail")
    public String editorEmail;
    @Column(name = "editorAvatar")
    public String editorAvatar;
    @Column(name = "editorGeo")
    public String editorGeo;
    @Column(name = "editorCity")
    public String editorCity;
    @Column(name = "editorProvince")
    public String editorProvince;
    @Column(name = "editorRegion")
    public String editorRegion;
    @Column(name = "editorSex")
    public String editorSex;
    @Column(name = "editorUsername")
    public String editorUsername;

}
