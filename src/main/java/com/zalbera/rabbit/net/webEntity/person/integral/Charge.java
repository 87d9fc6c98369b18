/*
 * Order record holding goods, coupon, status, time and share fields. It nests Extra, LogisticsInfo
 * and ReceiverInfo objects, and every time value is a long.
 */
package com.zalbera.rabbit.net.webEntity.person.integral;

//积分兑换
public class Charge {

    public String orderId;
    public String chargeId;
    public int chargeNum;
    public int type;
    public String detail;
    public long createTime;
    public long updateTime;
    public Extra extra;
    public int points;
    public String goodsThumb;
    public String couponCode;
    public long expiresTime;
    public String des;
    public String goodsTitle;
    public String goodsId;
    public int status;
    public String shareUrl;
    public LogisticsInfo logisticsInfo;
    public ReceiverInfo receiverInfo;

    /**
     * Extra is a from/to pair of longs with the same shape as ValidTime, but it is a separate
     * type.
     */
    public static class Extra {
        public long from;
        public long to;
    }
}
