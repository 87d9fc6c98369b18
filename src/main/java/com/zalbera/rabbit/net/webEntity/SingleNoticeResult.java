package com.zalbera.rabbit.net.webEntity;

public class SingleNoticeResult {
    public String id;
    public int noticetype; // 类型 1挑战赛 2车队 3活动
    public int readstatus;  // 已读状态，0未读   1已读
    public String title;
    public String content;
    /**
     * createtime is a long here, while QueryTeamInfoResult keeps its times as int.
     */
    public long createtime;
    public NoticeExtras extras;
}
