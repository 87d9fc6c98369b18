/*
 * Backs the points-shop screens. It loads goods pages, purchased-charge pages and single entries,
 * submits an exchange, and keeps one current Goods plus an item list. Goods from the server get
 * intType 1 or 2 from their type string in setGoods and loadList. Purchased charges are copied
 * into Goods by copyChargeToGoods and appended by addCharges, so one list type serves both
 * sources. validateExchange checks the four required fields of the exchange form.
 */
package com.zalbera.rabbit.person.achievement;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.base.data.DataListHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.equipment.model.Photo;
import com.zalbera.rabbit.net.api.PointsApi;
import com.zalbera.rabbit.net.webEntity.GoodsListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.integral.Charge;
import com.zalbera.rabbit.net.webEntity.person.integral.ChargeResponseResult;
import com.zalbera.rabbit.net.webEntity.person.integral.ConvertResult;
import com.zalbera.rabbit.net.webEntity.person.integral.Goods;
import com.zalbera.rabbit.net.webEntity.person.integral.Price;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw DataListHolder, so data and items hold Object and are cast to Goods here; a
 * non-Goods value in either fails at those casts.
 */
public class IntegralGoodsPage extends DataListHolder {

    public IntegralGoodsPage(String name) {
        super(name);
    }

    /**
     * 加载商品列表
     */
    public void loadGoodsPage(int currentPage, Response.Listener<WebResult<GoodsListResult>> response, Response.ErrorListener errorListener) {
        // Goods and charge lists are both paged 20 at a time.
        PointsApi.getGoodsList(name, RabbitDb.getAccessToken(), currentPage, 20, response, errorListener);
    }

    /**
     * 获取商品信息
     */
    public void loadGoodsById(String productId, Response.Listener<WebResult<Goods>> response, Response.ErrorListener errorListener) {
        PointsApi.getGoodsInfo(name, RabbitDb.getAccessToken(), productId, response, errorListener);
    }

    /**
     * 获取已购买商品信息
     */
    public void loadChargeById(String id, Response.Listener<WebResult<Charge>> response, Response.ErrorListener errorListener) {
        PointsApi.getChargeInfo(name, RabbitDb.getAccessToken(), id, response, errorListener);
    }

    /**
     * 加载已购买的商品
     */
    public void loadChargePage(int currentPage, Response.Listener<WebResult<ChargeResponseResult>> response, Response.ErrorListener errorListener) {
        PointsApi.getChargeList(name, RabbitDb.getAccessToken(), currentPage, 20, response, errorListener);
    }

    /**
     * 积分兑换商品
     */
    public void exchangeGoods(String id, String receiverFace, String receiver, String mobile, String province, String city, String remark,
                              Response.Listener<WebResult<ConvertResult>> response, Response.ErrorListener errorListener) {
        PointsApi.exchangeGoods(name, RabbitDb.getAccessToken(), id, receiverFace, receiver, mobile, province, city, remark, response, errorListener);
    }

    public Goods getGoods() {
        // Creates an empty Goods on first use and stores it as data, so this never returns null.
        if (data == null) {
            data = new Goods();
        }
        return (Goods) data;
    }


    public void setGoods(Goods goods) {
        // The goods is stored first, and the type mapping below then changes that same object.
        super.setData(goods);
        if (goods != null) {
            // "rabbit_product" maps to 1 and "rabbit_code" to 2; any other type, including null,
            // keeps its current intType.
            if ("rabbit_product".equals(goods.type)) {
                goods.intType = 1;
            } else if ("rabbit_code".equals(goods.type)) {
                goods.intType = 2;
            }
        }
    }

    @Override
    public void loadList(@SuppressWarnings({"rawtypes"}) List list, int currentPage) {
        // The list is handed to the base class before its elements get intType, using the same
        // mapping as setGoods. Every element must be a Goods or the cast fails.
        super.loadList(list, currentPage);
        if (list != null) {
            for (int i = 0, n = list.size(); i < n; i++) {
                Goods goods = (Goods) list.get(i);
                if ("rabbit_product".equals(goods.type)) {
                    ((Goods) list.get(i)).intType = 1;
                } else if ("rabbit_code".equals(goods.type)) {
                    ((Goods) list.get(i)).intType = 2;
                }
            }
        }
    }

    /**
     * Both arguments must be non-null. A blank thumb leaves goods.images as it was, and a null extra
     * gives from and to of 0.
     */
    public void copyChargeToGoods(Goods goods, Charge charge) {
        if (!TextUtils.isEmpty(charge.goodsThumb)) {
            List<String> images = new ArrayList<String>();
            images.add(charge.goodsThumb);
            goods.images = images;
        }
        // intType comes straight from charge.type here, whereas list goods map it from a type
        // string. expiresTime becomes close_day, which isExpired compares with the clock.
        goods.intType = charge.type;
        goods.close_day = charge.expiresTime;
        goods.status = charge.status;
        goods.orderId = charge.orderId;
        goods.product_id = charge.goodsId;
        goods.couponCode = charge.couponCode;
        goods.isChargeBolean = true;   //数据来源有所不同
        goods.chargeId = charge.chargeId;
        goods.title = charge.goodsTitle;
        // The charge's points become the amount of a new Price, replacing any price the goods had.
        Price price = new Price();
        price.amount = charge.points;
        goods.price = price;
        goods.shareUrl = charge.shareUrl;
        goods.detail = charge.detail;
        goods.des = charge.des;
        goods.from = charge.extra != null ? charge.extra.from : 0;
        goods.to = charge.extra != null ? charge.extra.to : 0;
        goods.logisticsInfo = charge.logisticsInfo;
    }

    /**
     * 把已兑换的商品添加到集合里面
     * @param charges charges
     * @param currentPage
     *         当前页，1：第一页
     */
    public void addCharges(Charge[] charges, int currentPage) {
        // Page 1 clears earlier items so a refresh starts over, and later pages append. Null
        // entries are skipped, and a null array fails at charges.length.
        if (currentPage == 1) {
            clear();
        }
        for (int i = 0, n = charges.length; i < n; i++) {
            Charge charge = charges[i];
            if (charge != null) {
                Goods goods = new Goods();
                copyChargeToGoods(goods, charge);
                items.add(goods);
            }
        }
    }

    /**
     * 验证兑换商品的表单
     * @return 如果负数 验证失败
     * -1 未填写收货人姓名
     * -2 未填写收货人电话
     * -3 未填写地址
     * -4 未填写详细地址
     * 0 通过
     */
    public int validateExchange(String name, String phone, String province, String address) {
        // Checks run in order and the first empty field decides the result; for example, an empty
        // name and an empty phone give -1.
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        if (TextUtils.isEmpty(phone)) {
            return -2;
        }
        if (TextUtils.isEmpty(province)) {
            return -3;
        }
        if (TextUtils.isEmpty(address)) {
            return -4;
        }
        return 0;
    }

    public ArrayList<String> extractPhotoUrls(Photo[] photos) {
        // A null array gives null, not an empty list; otherwise the result has one url per photo,
        // in order. A null element fails at getUrl().
        if (photos == null) {
            return null;
        } else {
            ArrayList<String> urls = new ArrayList<String>(photos.length);
            for (int i = 0; i < photos.length; i++) {
                urls.add(photos[i].getUrl());
            }
            return urls;
        }
    }

    public boolean isExpired(Goods goods) {
        // close_day is taken as seconds since the epoch, so the current time in milliseconds is
        // divided by 1000. An equal value does not count as expired yet.
        return goods.close_day < System.currentTimeMillis() / 1000;
    }

    /**
     * @return goods data
     */
    @Override
    public Object getData() {
        // Both overrides go through getGoods and setGoods, so getData never returns null and
        // setData also applies the type mapping. setData accepts only a Goods or null.
        return getGoods();
    }

    @Override
    public void setData(Object data) {
        setGoods((Goods) data);
    }
}
