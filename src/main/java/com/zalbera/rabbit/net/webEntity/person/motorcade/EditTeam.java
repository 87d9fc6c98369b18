/*
 * Public-field holder for editing the team named by team_id, carrying contact, type and location
 * fields like CreateTeam, plus mobile and years.
 */
package com.zalbera.rabbit.net.webEntity.person.motorcade;

public class EditTeam{
    public String email;
    public String geocode;
    public int jointype;
    public String weixin;
    public String logo;
    public String team_id;
    public String qq;
    public String remark;
    public String mobile;
    public String qqgroup;
    public String name;
    public double lng;
    public String years;
    public double lat;
    public int type;
}
