/*
 * Receives callbacks from the Xiaomi push library's receiver superclass and keeps the last
 * reported registration id, alias, account, topic and accept-hour window in instance fields. A
 * clicked notification is repackaged as a JPush "notification opened" intent and passed to
 * PushManager.handleIntent, so clicks from either push path reach the same activity-launch code.
 * The two command-result handlers update a field only when commandResult.c() returns 0. Any
 * command name they do not match falls through to a bare commandResult.d() call.
 */
package com.melvirex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MPushReceiver extends PushMessageReceiver {
	private long lastTime = -1;

	/**
	 * regid
	 * */
	private String regId;
	/**
	 * alias
	 */
	private String alias;
	/**
	 * account
	 */
	private String account;
	/**
	 * topic
	 */
	private String topic;
	/**
	 * accept_start_hour
	 */
	private String acceptStart;
	/**
	 * accept_end_hour
	 */
	private String acceptEnd;

	public MPushReceiver() {
	}

	// 透传消息不处理
	@Override
	public void c(Context context, MiPushMessage message) {
	}

	// 收到通知时记录其topic或alias
	@Override
	public void a(Context context, MiPushMessage message) {
		// message.e() is checked first, so when both e() and d() are non-empty only topic is
		// updated and alias keeps its old value.
		if (!TextUtils.isEmpty(message.e())) {
			topic = message.e();
		} else if (!TextUtils.isEmpty(message.d())) {
			alias = message.d();
		}
	}

	// 点击通知时，转换为极光的“通知已打开”intent交给PushManager处理
	@Override
	public void b(Context context, MiPushMessage message) {
		Log.e("Push", "小米"
				);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(JPushInterface.EXTRA_TITLE, message.g());
		bundle.putString(JPushInterface.EXTRA_MESSAGE, message.c());
		// The map is stored as a JSON object string under EXTRA_EXTRA, e.g. {id=1} becomes
		// {"id":"1"}, which is the key PushManager.extractExtras reads back.
		if(!TextUtils.isEmpty(message.j().toString())) {
			Map<String,String> extra = message.j();
			bundle.putString(JPushInterface.EXTRA_EXTRA, new JSONObject(extra).toString());
		}
		intent.putExtras(bundle);
		// This action makes handleIntent take its activity-launch branch instead of forwarding the
		// intent to the registered PushReceiver.
		intent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
		PushManager.getInstance().handleIntent(context,intent);
	}

	// 命令执行结果：成功时保存返回的参数
	@Override
	public void a(Context context, MiPushCommandMessage
			commandResult) {
		String command = commandResult.a();
		List<String> arguments = commandResult.b();
		// A null or short argument list yields null rather than throwing, e.g. a one-element list
		// leaves cmdArg2 null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);
		if ("register".equals(command)) {
			if (commandResult.c() == 0L) {
				regId = cmdArg1;
			}
		} else if ("set-alias".equals(command)) {
			if (commandResult.c() == 0L) {
				alias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (commandResult.c() == 0L) {
				alias = cmdArg1;
			}
		} else if ("set-account".equals(command)) {
			if (commandResult.c() == 0L) {
				account = cmdArg1;
			}
		} else if ("unset-account".equals(command)) {
			if (commandResult.c() == 0L) {
				account = cmdArg1;
			}
		} else if ("subscribe-topic".equals(command)) {
			if (commandResult.c() == 0L) {
				topic = cmdArg1;
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (commandResult.c() == 0L) {
				// 不用处理
			}
		} else if ("accept-time".equals(command)) {
			if (commandResult.c() == 0L) {
				// accept-time is the only command that stores two arguments, the first as start
				// and the second as end.
				acceptStart = cmdArg1;
				acceptEnd = cmdArg2;
			}
		} else
			/* 其它未标识命令 */
		{
			// The return value is discarded, so unmatched commands change no field.
			commandResult.d();
		}
	}

	// 注册结果：成功时保存regid
	@Override
	public void b(Context context, MiPushCommandMessage
			commandResult) {
		// Only "register" is matched here, with the same zero-result rule as the other command
		// handler.
		String command = commandResult.a();
		List<String> arguments = commandResult.b();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		if ("register".equals(command)) {
			if (commandResult.c() == 0L) {
				regId = cmdArg1;
			}
		} else
			/* 其它未标识命令 */
		{
			commandResult.d();
		}
	}

}
