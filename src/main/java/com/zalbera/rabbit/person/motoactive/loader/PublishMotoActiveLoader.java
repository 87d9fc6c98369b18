/*
 * Holds the form state for publishing an activity and sends it. The screen fills the
 * PublishMotoActiveParam through getParam and setStartTime, checks it with validateInput, then
 * calls publish. fetchCover asks for page 1 of activity photos, and CoverFetchResponseListener
 * stores the reply in cover. getTypeImageUrl then picks from cover the preset image whose type
 * matches param.type.
 */
package com.zalbera.rabbit.person.motoactive.loader;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.data.DataHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.TeamRequests;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motoactive.ActiveCover;
import com.zalbera.rabbit.net.webEntity.person.motoactive.PrefabricateImage;
import com.zalbera.rabbit.net.webEntity.person.motoactive.PublishMotoActiveParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发布重骑数据访问器
 * 
 */
public class PublishMotoActiveLoader extends DataHolder<Void> {
	/**
	 * Package-private so CoverFetchResponseListener can fill it; null until a successful
	 * fetchCover reply.
	 */
	ActiveCover cover;

	private boolean coverPicked;
	private boolean vipTeam;

	private PublishMotoActiveParam param;

	public PublishMotoActiveLoader(String id) {
		super(id);
		this.coverPicked = false;
		this.vipTeam = false;
		this.param = new PublishMotoActiveParam();
	}

	public PublishMotoActiveParam getParam() {
		return param;
	}

	public boolean isCoverPicked() {
		return coverPicked;
	}

	public void setCoverPicked(boolean coverPicked) {
		this.coverPicked = coverPicked;
	}

	public boolean isVipTeam() {
		return vipTeam;
	}

	public void setVipTeam(boolean vipTeam) {
		this.vipTeam = vipTeam;
	}

	public String getTypeImageUrl() {
		return findPrecutUrl(param.type);
	}

	/**
	 * Returns the url of the first non-null preset image with a matching type, or null when no
	 * cover has arrived or none matches.
	 */
	private String findPrecutUrl(int type) {
		if (cover == null || cover.precut == null) {
			return null;
		}
		for (PrefabricateImage item : cover.precut) {
			if (item == null) {
				continue;
			}
			if (item.type == type) {
				return item.url;
			}
		}
		return null;
	}

	/**
	 * 发布重骑
	 */
	public void publish(Response.Listener<WebResult<Void>> listener, Response.ErrorListener errorListener) {
		TeamRequests.createActivity(RabbitDb.getAccessToken(), name, this.param, listener, errorListener);
	}

	/**
	 * 获取重骑封面
	 */
	public void fetchCover() {
		TeamRequests.getActivityPhotos(RabbitDb.getAccessToken(), name, 1, new CoverFetchResponseListener(this),
				new CoverFetchErrorListener(this));
	}

	/**
	 * 判断输入数据是否有效
	 * 
	 * @return 返回输入无效的提示，有效时返回 -1
	 */
	public int validateInput() {
		// Checks run in this order, and the first missing field decides the message. type -1,
		// start_time 0 and lon or lat of -1 count as unset.
		if (TextUtils.isEmpty(this.param.name)) {
			return R.string.tips_publish_ma_name;
		} else if (this.param.type == -1) {
			return R.string.tips_publish_ma_type;
		} else if (0 == this.param.start_time) {
			return R.string.tips_publish_ma_start_time;
		} else if (TextUtils.isEmpty(this.param.leader_mobile)) {
			return R.string.tips_publish_ma_mobile;
		} else if (TextUtils.isEmpty(this.param.content)) {
			return R.string.tips_publish_ma_content;
		} else if (-1 == this.param.lon || -1 == this.param.lat || TextUtils.isEmpty(this.param.collection_place)) {
			return R.string.tips_publish_ma_collection_place;
		}

		return -1;
	}

	public void setStartTime(String year, String month, String day, String hour, String min) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// On a parse failure start_time keeps its old value, so an unset time still fails
		// validateInput.
		try {
			// Fields are joined as given into the yyyy-MM-dd HH:mm pattern and read in the
			// device's default time zone, since no zone is set on the formatter.
			Date date = sdf.parse(year + "-" + month + "-" + day + " " + hour + ":" + min);
			// start_time holds seconds, not milliseconds.
			this.param.start_time = date.getTime() / 1000;
		} catch (ParseException e) {
		}
	}

}
