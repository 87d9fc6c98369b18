/*
 * Form data for publishing an activity, using snake_case names; fee is a double here but a String
 * in MotoActive.
 */
package com.zalbera.rabbit.net.webEntity.person.motoactive;

public class PublishMotoActiveParam {
    public String thumb;
    public String thumb_path;
    /**
     * The default of -1 lies outside the type constants 1 to 5, so it marks a type that has not
     * been set.
     */
    public int type = -1;   // 活动类型
    public String name; // 活动名称
    public long start_time;    // 活动开始时间
    public int limits;  //报名人数限制
    public String collection_place;  // 集合地点
    public String leader_mobile; // 领队电话
    /**
     * lat and lon start at -1 rather than the 0 that a double field would otherwise get.
     */
    public double lat = -1;
    public double lon = -1;
    public int totaldis;
    public String content;  //  活动内容
    public double fee;  // 活动费用
    public String team_id; // 车队ID
    public int is_sync_activity;//是否同步活动
}
