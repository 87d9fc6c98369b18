package com.zalbera.rabbit.net.webEntity.person.integral;

import java.util.List;

/**
 * A goods item of the points shop; a charge (an exchanged item) is copied into one too.
 */
public class Goods {
    public String product_id;
    public String goodsId;
    public String title;
    public String type;
    public int intType;
    public List<String> images;
    public Price price;
    public Price market_price;
    public int stock;
    public int sold_count;
    public int status;
    public int isCharged;
    public long close_day;
    public long from;
    public long to;
    public String des;
    public String detail;
    public String shareUrl;
    public boolean isChargeBolean;
    public String chargeId;
    public String orderId;
    public String couponCode;
    public LogisticsInfo logisticsInfo;
}
