/*
 * Public-field holder for one team's details: id, number, name, status and type codes, contact
 * handles, location, member count, distance totals, author and editor as Friend objects,
 * timestamps as strings, and int flags for the viewer's role, VIP status and applying state.
 */
package com.zalbera.rabbit.net.webEntity.person.motorcade;

import com.zalbera.rabbit.friend.model.Friend;

public class TeamInfo {
    public String _em;
    public double lng;
    public String weixin;
    public int memberNum;
    public String qqgroup;
    public Friend editor;
    public String remark;
    public double lat;
    public String _class;
    public String teamnum;
    public int wholeDis;
    public String email;
    public int id;
    public String _entityName;
    public int jointype;
    public int type;
    public int status;
    public int isVip;
    public int applying;
    public String logo;
    public int activeIndex;
    public String qq;
    public String editorId;
    public String geocode;
    public String notice_content;
    public String name;
    @Deprecated
    public int totalDis;
    public int myrole;
    public String createtime;
    public Friend author;
    public String updatetime;
    public String userId;
}
