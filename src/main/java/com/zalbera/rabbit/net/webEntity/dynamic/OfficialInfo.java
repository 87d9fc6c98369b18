/*
 * Serializable official post that embeds an OfficialUserInfo author. Its updateTime is a long,
 * unlike the String updateTime in OfficialRace.
 */
package com.zalbera.rabbit.net.webEntity.dynamic;

import java.io.Serializable;

public class OfficialInfo implements Serializable{
    public int officialId;
    public int type;
    public String title;
    public String thumb;
    public long updateTime;
    public long createTime;
    public String summary;
    public OfficialUserInfo userInfo;
    public int showBigImage;
    public int orderby;
    public String url;
}
