/*
 * Public-field holder for creating a team: contact handles, join and team type codes, remark,
 * notice text, logo, geocode and lat/lng coordinates.
 */
package com.zalbera.rabbit.net.webEntity.person.motorcade;

/**
 * 创建摩队
 */
public class CreateTeam{
    public String name;
    public String weixin;
    public int type;
    public String qq;
    public int jointype;
    public String email;
    public String qqgroup;
    public String geocode;
    public String remark;
    public String logo;
    public double lng;
    public String notice_content;
    public double lat;
}
