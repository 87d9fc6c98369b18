package com.zalbera.rabbit.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with its reply to a login or share request; the reply goes to the
 * handler that sent the request (eventHandler), then this screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/** Set by the login or share helper just before it sends its request. */
	public static IWXAPIEventHandler eventHandler;

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		if (eventHandler != null) {
			eventHandler.onReq(req);
		}
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (eventHandler != null) {
			eventHandler.onResp(resp);
		}
		finish();
	}
}
