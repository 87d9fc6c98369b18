/*
 * Routes an incoming launch to the next screen. When the activity_clear extra is nonzero, onCreate
 * opens RabbitActivity and finishes. Otherwise checkLaunch sends users with no stored rt id to
 * StartActivity and everyone else to RabbitActivity, passing a PushModel parsed from the extras
 * JSON when there is one.
 */
package com.zalbera.rabbit.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalbera.rabbit.RabbitActivity;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.net.json.JsonParser;
import com.zalbera.rabbit.push.PushModel;
import com.zalbera.rabbit.start.StartActivity;
import com.zalbera.rabbit.util.PrefsStore;

import java.io.IOException;

import org.json.JSONException;

public class CActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int clearTop = getIntent().getIntExtra("activity_clear", 0);
		if (clearTop != 0) {
			openActivity(RabbitActivity.class);
			this.finish();
		} else {
			this.checkLaunch(this);
		}
	}

	private void checkLaunch(Context context) {
		// TextUtils.isEmpty treats null and an empty string alike, so either one sends the user to
		// StartActivity.
		String rtId = PrefsStore.getRtId();
		if (TextUtils.isEmpty(rtId)) {
			this.startActivityOf(context, StartActivity.class);
		} else {
			String json = getIntent().getStringExtra("extras");
			PushModel model = null;
			if (json != null) try {
				model = new JsonParser<PushModel>(PushModel.class)
						.parse(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If there are no extras, or parsing throws or yields null, RabbitActivity opens
			// without a push model.
			if (model != null) {
				this.startActivityWithPush(context, RabbitActivity.class, model);
			} else {
				this.startActivityOf(context, RabbitActivity.class);
			}
		}
	}

	private void startActivityOf(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}

	/**
	 * The model is stored under the key extra, while checkLaunch reads the incoming JSON from
	 * extras; setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK alone.
	 */
	private void startActivityWithPush(Context context, Class<?> cls,
			Parcelable parcelable) {
		Intent intent = new Intent(context, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("extra", parcelable);
		context.startActivity(intent);
	}
}
