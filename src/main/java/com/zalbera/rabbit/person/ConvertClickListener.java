/*
 * Handles every click on the goods exchange screen by view id. It validates and submits the
 * address form, loads areas for the picker, confirms or cancels dialogs, shares, and copies the
 * wheel selection into the address field. Both submit paths report back through the activity's
 * ConvertResultListener.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;

/**相应点击事件
 * @packAge com.zalbera.rabbit.person
 */
class ConvertClickListener implements View.OnClickListener {
	final IntegralConvertDetialActivity activity;

	ConvertClickListener(IntegralConvertDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_convert:
				// validateExchange returns 0 when the input is valid. -1 to -4 mark the bad field: name,
				// phone, address, address detail.
				int result = activity.goodsManager.validateExchange(activity.nameInput.getText().toString().trim(),activity.phoneInput.getText().toString().trim(),activity.addressView.getText().toString().trim(), activity.addressDetailInput.getText().toString().trim());
				// On valid input each id starts at 0 and is filled only from an area array that
				// exists, so a missing array sends "0".
				if(result == 0) {
					int provinceId = 0;
					int cityId = 0;
					int areaId = 0;
					try {
						if (activity.provinces != null)
							provinceId = activity.provinces[activity.provinceIndex].id;
						if (activity.cities != null)
							cityId = activity.cities[activity.cityIndex].id;
						if (activity.districts != null)
							areaId = activity.districts[activity.districtIndex].id;
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					activity.showLoading(R.string.act_convert_ing);
					// Ids become strings by concatenation with "", e.g. province 11 is sent as
					// "11".
					activity.goodsManager.exchangeGoods(activity.goodsId, "" + areaId, activity.nameInput.getText().toString().trim(), activity.phoneInput.getText().toString().trim(), "" + provinceId, "" + cityId, activity.addressDetailInput.getText().toString().trim(), activity.new ConvertResultListener(), activity);
					if(null!=activity.infoDialog){
						activity.infoDialog.dismiss();
					}
				}else if(result == -1){
					UiHelper.showToastRes(R.string.act_integral_convert_name_tips);
				}else if(result == -2){
					UiHelper.showToastRes(R.string.act_integral_convert_phone_tips);
				}else if(result == -3){
					UiHelper.showToastRes(R.string.act_integral_convert_addr_tips);
				}else if(result == -4){
					UiHelper.showToastRes(R.string.act_integral_convert_addr_detial_tips);
				}
				break;
			case R.id.tv_addr:
				activity.showLoading(R.string.loading);
				// Loading is shown before the area fetch; AreaLoadCallback hides it once the areas
				// arrive.
				activity.areaLoader.loadAreas(new AreaLoadCallback(this),activity);
				break;
			case R.id.btn_ok:
				if(null!=activity.dialog)
					activity.dialog.dismiss();
				// For goods of type 1 the info dialog opens again to collect the address. Any
				// other type is exchanged at once with every address field empty.
				if (activity.goodsManager.getGoods().intType == 1) {//类型为1时再次弹出地址框
					activity.showInfoDialog();
				}else {
					activity.showLoading(R.string.act_convert_ing);
					activity.goodsManager.exchangeGoods(activity.goodsId, "", "", "", "", "", "", activity.new ConvertResultListener(), activity);
				}
				break;
			case R.id.btn_cancel:
			case R.id.btn_succeed_ok:
				if(null!=activity.dialog)
					activity.dialog.dismiss();
				break;
			case R.id.btn_share:
				activity.share();
				break;
			case R.id.tv_sure:
				// The three selected wheel items are joined with no separator, e.g. "A", "B" and
				// "C" give "ABC".
				activity.addressView.setText(activity.provinceWheel.getSeletedItem()+activity.cityWheel.getSeletedItem()+activity.districtWheel.getSeletedItem());
				if(null!=activity.dialog)
					activity.dialog.dismiss();
				break;
		}
	}
}
