/*
 * Handles the Volley result of an exchange request: the returned charge is copied onto the current
 * goods, and the goods view is rebound.
 */
package com.zalbera.rabbit.person;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.integral.Charge;

/**积分兑换结果响应
 * @packAge com.zalbera.rabbit.person
 */
class IntegralConvertResultListener implements Response.Listener{
	final IntegralConvertDetialActivity activity;

	IntegralConvertResultListener(IntegralConvertDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleChargeResult((WebResult<Charge>) response);
	}

	public void handleChargeResult(WebResult<Charge> result) {
		if(!result.isEmpty()) {
			Charge charge = result.getData();//用兑换结果更新数据
			activity.goodsManager.copyChargeToGoods(activity.goodsManager.getGoods(), charge);
			activity.bindGoods();
		}
		// Loading is hidden whether or not data came back, so an empty result still clears the
		// indicator.
		activity.hideLoading();
	}
}
