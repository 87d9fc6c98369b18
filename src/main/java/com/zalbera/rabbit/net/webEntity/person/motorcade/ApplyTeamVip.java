/*
 * Public fields for a team VIP application, filled directly by callers with no validation or
 * defaults.
 */
package com.zalbera.rabbit.net.webEntity.person.motorcade;

/**
 * 申请摩队vip
 */
public class ApplyTeamVip{
    public String  team_id;
    public String  real_name;//真实姓名
    public String identification;//身份证编号
    public String identification_back;  //   身份证照片背面
    public String relation;//申请人和用户关系
}
