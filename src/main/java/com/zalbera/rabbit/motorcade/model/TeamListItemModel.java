/*
 * Flat record for one team in a team list or search result: contact fields, member count, audit
 * state, location (geocode, lat, lng), logo, author and editor, membership years, distance and
 * flags such as isVip and jointype. Fields are public with no logic.
 */
package com.zalbera.rabbit.motorcade.model;

import com.zalbera.rabbit.net.webEntity.AuthorResult;

public class TeamListItemModel {

    public int id;
    public int userId;
    public String name;
    public String qq;
    public String weixin;
    public String qqgroup;
    public String email;
    public String mobile;
    /**
     * This whole distance is an int here, while StatResult keeps wholeDis as a double.
     */
    public int wholeDis;
    public int memberNum;
    public AuthorResult editor;
    public String teamnum;
    public String remark;
    public String editorId;
    public int type;
    public int activeIndex;
    public int createtime;
    public int updatetime;
    public int status;
    /**
     * 审核状态
     */
    public int auditStatus;
    /**
     * 审核未通过的原因
     */
    public String unpassReason;
    public int auditTime;
    /**
     * Deprecated distance; read wholeDis above instead.
     */
    @Deprecated
    public int totalDis;
    public String geocode;
    public double lat;
    public double lng;
    public String logo;
    public AuthorResult author;
    public int years;
    public float distance;
    public int isVip;
    public int jointype;

}
