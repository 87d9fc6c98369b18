/*
 * Full activity detail that extends MotoActive with team, leader, cancellation, audit, location,
 * sign-up and share data. It declares no constructor, so itemType stays ITEM_TYPE_CONTENT.
 */
package com.zalbera.rabbit.net.webEntity.person.motoactive;

public class MotoActiveDetail extends MotoActive{

    /**
     * These hide MotoActive.SIGNED and UNSIGNED using the same values, 1 and 0, so either
     * reference compares the same way.
     */
    public static final int SIGNED=1;
    public static final int UNSIGNED=0;

    /**
     * Numbered codes from 1 to 4 that pair with cancelType.
     */
    public static final int CANCEL_BY_WEATHER=1;
    public static final int CANCEL_BY_NOT_ENOUGH=2;
    public static final int CANCEL_BY_MISINFOMATION=3;
    public static final int CANCEL_BY_OTHER=4;

    public int teamId;  //车队ID
    public String userId;   //   发布活动用户的id
    public int totaldis;    //   总里程
    public String leaderMobile; //   领队联系电话
    public String reason;   //取消活动的原因
    public long cancelTime; //  取消活动的时间
    public String cancelUserId; //    取消活动的用户ID
    public int cancelType;  //    取消活动的原因编号
    public long auditTime;  // 活动通过审核的时间
    public String content;  //  活动内容
    public SignData[] signData; //  活动报名数据
    public String shareUrl; //  分享链接
    public double lat;
    public double lon;
    public int limits;  //报名人数上限
    public String userName; // 活动发布人姓名

}
