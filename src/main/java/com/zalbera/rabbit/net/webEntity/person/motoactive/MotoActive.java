/*
 * Activity list item that marks itself as content through itemType, so it can share a list with
 * MotoActiveMonth rows. Its type and status fields are ints that are matched against the constants
 * below.
 */
package com.zalbera.rabbit.net.webEntity.person.motoactive;

public class MotoActive extends BaseMotoActive{
    public static final int TYPE_FALLOW_CYCYLE=1;   //跟驰
    public static final int TYPE_ROAD_TRAINING=2;   //路训
    public static final int TYPE_ROAD_CROSS=3;  //公路穿越
    public static final int TYPE_MOUNTAIN_ORIENTEERING=4;   //山区定向
    public static final int TYPE_LECTURE_COURSE=5;  //讲座培训

    /**
     * Status values are -2, -1, 0, 1 and 99, which are not contiguous, so a range check would
     * misread them.
     */
    public static final int STATUS_NOT_PASS=-1;
    public static final int STATUS_VERIFYING=0;
    public static final int STATUS_SIGNING=1;
    public static final int STATUS_FINISHED=99;
    public static final int STATUS_CANCELLED=-2;
    /**
     * Values for the sign field.
     */
    public static final int SIGNED=1;
    public static final int UNSIGNED=0;

    public int activityId;
    public int type;    // 活动类型
    public String name; // 活动名称
    public String thumb;  // 活动封面图
    public long startTime;    // 活动开始时间
    public String collectionPlace;  // 集合地点
    public String fee;  // 活动费用
    public int status;  // 活动状态
    public int sign; // 当前用户是否报名    0为未报名   1为已报名
    public int signNumber;  // 参加此活动的报名数
    public String teamName; // 车队名称
    /**
     * No constructor sets this field, so it starts out false.
     */
    public boolean isReadyForDelete;

    /**
     * Every instance, including a MotoActiveDetail through its implicit super() call, starts as a
     * content row.
     */
    public MotoActive(){
        itemType=ITEM_TYPE_CONTENT;
    }
}
