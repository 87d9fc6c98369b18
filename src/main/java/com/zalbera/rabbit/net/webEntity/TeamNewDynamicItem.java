package com.zalbera.rabbit.net.webEntity;

import java.io.Serializable;

public class TeamNewDynamicItem implements Serializable {
    public int teamId; //车队ID,
    public boolean hasTeamUpdate; //车队资料是否有更新 true有 false无,
    /**
     * Each Flag string is a timestamp kept as text. It pairs with the boolean that follows it.
     */
    public String noticeFlag; //更新标记（时间戳）,
    public boolean hasNotice; //新的通知 true有 false无,

    public String createActivityFlag; //创建活动更新标记（时间戳）,
    public boolean hasCreateActivity; //新的创建活动通知 true有 false无,
    public String cancelActivityFlag; //取消活动更新标记（时间戳）,
    public boolean hasCancelActivity; //新的取消活动通知 true有 false无,
}
