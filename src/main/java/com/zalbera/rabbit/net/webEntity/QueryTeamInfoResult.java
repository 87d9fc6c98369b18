package com.zalbera.rabbit.net.webEntity;

import java.io.Serializable;

/**
 * Serializable, so every field type it holds must be Serializable too, as QueryUserInfoResult is.
 */
public class QueryTeamInfoResult implements Serializable{
    public int memberNum;// 成员数量,
    public String remark;// 车队说明(可空),
    /**
     * Read team distance from wholeDis; totalDis below is deprecated.
     */
    public int wholeDis; //车队总里程
    public String id;//车队ID,
    public int jointype;//加入方式 0不需要团长同意 1需要团长同意,
    public String userId;//创建人ID,
    public int updatetime;//最末一次信息更新时间 ,
    public String logo;//logo地址,
    public int activeIndex;//成员活跃度,
    public QueryUserInfoResult editor;//团长信息,
    public double lat;//实时纬度,
    public int status;//记录状态 0删除  1有效 2禁用,
    public String name;//车队名称全称,
    public int type;//车队类型 0骑行 1跑步,
    public double lng;//实时经度,
    public int createtime;//车队创建时间,
    public String editorId;//最末一次更新车队操作人ID(管理员） ,
    public QueryUserInfoResult author;//车队创建人信息,
    public String teamnum; //车队号（分组号）
    /** 已弃用字段，总里程参考上方wholeDis */
    @Deprecated
    public int totalDis; //车队总里程

    /** 几公里外，关于附近的车队 */
    public String geocode;
}
