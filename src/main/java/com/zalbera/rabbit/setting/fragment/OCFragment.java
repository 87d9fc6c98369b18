/*
 * Lets a screen start or delete the download of a Baidu offline city map by id, and pauses running
 * downloads when it leaves the foreground. Starting asks for confirmation when NetworkUtils
 * reports network type 0, deleting always asks, and each confirmed change posts a BaseEvent with
 * status 99 on the default EventBus.
 */
package com.zalbera.rabbit.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaiduInitialize;
import com.zalbera.rabbit.base.BaseEvent;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.lib.util.NetworkUtils;
import com.zalbera.rabbit.utils.widget.RtViewUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OCFragment extends BaseFragment {

	/**
	 * Set in onAttach and used as the alert context, so the alerts need the fragment to be
	 * attached first.
	 */
	private Activity mActivity;

	private MKOfflineMap mOffline = null;

	/**
	 * Fetches the offline map from BaiduInitialize on first use and reuses it after that.
	 */
	public MKOfflineMap getOffline() {
		if (mOffline == null) {
			mOffline = BaiduInitialize.getOffLine();
		}
		return mOffline;
	}

	public void downCity(final int cityId) {
		// With type 0 the start waits for the alert's confirm button; any other type starts at
		// once.
		if (NetworkUtils.getNetworkType(getActivity()) == 0) {
			RtViewUtils.showAlert(mActivity,
					getString(R.string.no_wifi_alert),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							getOffline().start(cityId);
							EventBus.getDefault().post(new BaseEvent<String>(99));
						}
					});
		} else {
			getOffline().start(cityId);
			EventBus.getDefault().post(new BaseEvent<String>(99));
		}
	}

	public void deleteCity(final int cityId) {
		RtViewUtils.showAlert(mActivity,
				getString(R.string.down_delete_alert),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						getOffline().remove(cityId);
						EventBus.getDefault().post(new BaseEvent<String>(99));
					}
				});
	}

	@Override
	public void onPause() {
		List<MKOLUpdateElement> offLines = getOffline().getAllUpdateInfo();
		if (offLines != null) {
			for (MKOLUpdateElement element : offLines) {
				if (element == null)
					continue;
				// pause every map that is still downloading
				if (element.status == 1)
					getOffline().pause(element.cityID);
			}
		}
		super.onPause();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
}
