package com.zalbera.rabbit.net.api;

import com.android.volley.Response;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.GoodsListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.integral.Charge;
import com.zalbera.rabbit.net.webEntity.person.integral.ChargeResponseResult;
import com.zalbera.rabbit.net.webEntity.person.integral.ConvertResult;
import com.zalbera.rabbit.net.webEntity.person.integral.Goods;

/**
 * 积分商城接口
 */
public class PointsApi {

	/**
	 * 商品列表
	 */
	public static void getGoodsList(String tag, String accessToken, int page, int pageNum,
			Response.Listener<WebResult<GoodsListResult>> listener, Response.ErrorListener errorListener) {
		String url = "http://api.ride.example/v2/points/goodslist?access_token=" + accessToken;
		WebRequest<GoodsListResult> request = new WebRequest<GoodsListResult>(url, listener);
		request.addParam("page", "" + page);
		request.addParam("pagenum", "" + pageNum);
		request.addJsonType("data", GoodsListResult.class);
		RequestManager.submit(request, errorListener, tag);
	}

	/**
	 * 商品详情
	 */
	public static void getGoodsInfo(String tag, String accessToken, String goodsId,
			Response.Listener<WebResult<Goods>> listener, Response.ErrorListener errorListener) {
		String url = "http://api.ride.example/v2/points/goodsinfo?access_token=" + accessToken;
		WebRequest<Goods> request = new WebRequest<Goods>(url, listener);
		request.addParam("goods_id", goodsId);
		request.addJsonType("data", Goods.class);
		RequestManager.submit(request, errorListener, tag);
	}

	/**
	 * 已兑换商品详情
	 */
	public static void getChargeInfo(String tag, String accessToken, String chargeId,
			Response.Listener<WebResult<Charge>> listener, Response.ErrorListener errorListener) {
		String url = "http://api.ride.example/v2/points/chargeinfo?access_token=" + accessToken;
		WebRequest<Charge> request = new WebRequest<Charge>(url, listener);
		request.addParam("charge_id", chargeId);
		request.addJsonType("data", Charge.class);
		RequestManager.submit(request, errorListener, tag);
	}

	/**
	 * 已兑换商品列表
	 */
	public static void getChargeList(String tag, String accessToken, int page, int pageNum,
			Response.Listener<WebResult<ChargeResponseResult>> listener, Response.ErrorListener errorListener) {
		String url = "http://api.ride.example/v2/points/chargelist?access_token=" + accessToken;
		WebRequest<ChargeResponseResult> request = new WebRequest<ChargeResponseResult>(url, listener);
		request.addParam("page", "" + page);
		request.addParam("pagenum", "" + pageNum);
		request.addJsonType("data", ChargeResponseResult.class);
		RequestManager.submit(request, errorListener, tag);
	}

	/**
	 * 积分兑换商品
	 */
	public static void exchangeGoods(String tag, String accessToken, String goodsId, String receiverFace, String receiver,
			String mobile, String province, String city, String remark,
			Response.Listener<WebResult<ConvertResult>> listener, Response.ErrorListener errorListener) {
		String url = "http://api.ride.example/v2/points/exchange?access_token=" + accessToken;
		WebRequest<ConvertResult> request = new WebRequest<ConvertResult>(url, listener);
		request.addParam("goods_id", goodsId);
		request.addParam("receiver_face", receiverFace);
		request.addParam("receiver", receiver);
		request.addParam("mobile", mobile);
		request.addParam("province", province);
		request.addParam("city", city);
		request.addParam("remark", remark);
		request.addJsonType("data", ConvertResult.class);
		RequestManager.submit(request, errorListener, tag);
	}
}
