/*
 * Static helpers wrap JPush, MiPush and Huawei push behind one shared context, which
 * APushClient.init sets. Tags and aliases are checked against one pattern before anything is sent.
 * setTag reaches all three services, while setAlias and setAliasAndTags reach only JPush and
 * MiPush. JPush result code 6002 makes the shared callback post a retry to a Handler one minute
 * later, which calls setAlias or setTag again. The remaining methods forward push times, silence
 * hours, notification count, connection state and local notifications to JPush.
 */
package com.melvirex;

import com.zalbera.rabbit.R;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.data.JPushLocalNotification;

import com.huawei.android.pushagent.PushManager;
import com.huawei.android.pushagent.api.PushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 推送工具类
 */
public class PushUtil {
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	/**
	 * This field is null until setContext runs. Every method without a Context parameter uses it.
	 */
	public static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static final int REGISTER_ERROR = -996;								//注册异常
	/**
	 * Derived from REGISTER_ERROR: REGISTER_FAILURE is -997 and REGISTER_TIMEOUT is -994.
	 */
	public static final int REGISTER_FAILURE = REGISTER_ERROR - 1; 				//注册失败
	public static final int REGISTER_TIMEOUT = REGISTER_ERROR + 2; 				//注册超时
	
	public static void stopPush() {
		JPushInterface.stopPush(context);
	}

	public static void resumePush() {
		JPushInterface.resumePush(context);
	}

	public static void setStyleBasic() {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				context);
		builder.statusBarDrawable = R.drawable.icon_notify;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为自动消失
		builder.notificationDefaults = Notification.DEFAULT_SOUND; // 设置为铃声
		// Builder id 1 is the id that addLocalNotification sets, so local notifications use this
		// style.
		JPushInterface.setPushNotificationBuilder(1, builder);
	}

	public static void setStyleCustom() {

	}

	static TagAliasCallback callback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Only code 6002 is retried. Code 0 and every other code end here with no action.
			switch (code) {
			case 0:
				break;
			case 6002:
				// 一分钟后重试
				if (!TextUtils.isEmpty(alias)) {
					// An empty alias is not retried, but a non-null tag set is, even an empty one.
					// That retry calls setTag with no tags.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(
							MSG_SET_ALIAS, alias), 1000 * 60);
				}
				if (tags != null) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(
							MSG_SET_TAGS, tags), 1000 * 60);
				}
				break;
			default:
				break;
			}
		}

	};

	public static void setTag(String[] tag) {
		// The LinkedHashSet keeps order and drops duplicates, so ["a","b","a"] becomes {a,b}. The
		// MiPush and Huawei loops read the raw array, so they see "a" twice.
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : tag) {
			// One invalid tag ends the whole call before any service is contacted. The later loops
			// repeat this same test on the same elements.
			if (!isValidTagAndAlias(sTagItme)) {
				return;
			}
			tagSet.add(sTagItme);
		}
		JPushInterface.setTags(context, tagSet, callback);
		//小米推送
		for (String sTagItme : tag) {
			if (!isValidTagAndAlias(sTagItme)) 
				return;
			MiPushClient.subscribe(context, sTagItme, null);
		}
		
		//华为推送
		HashMap<String, String> inputMap = new HashMap<String, String>();
		for (String tagItem : tag) {
			if (!isValidTagAndAlias(tagItem)) 
				return;
			// Huawei takes tags as a key/value map, and each tag gets the value "1".
			inputMap.put(tagItem, "1");
		}
	    try{
             PushManager.setTags(context, inputMap);
	    }catch (PushException e){
             e.printStackTrace();
	    }		
	}

	private static final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				setAlias((String) msg.obj);
				break;
			case MSG_SET_TAGS:
				@SuppressWarnings("unchecked")
				Set<String> set = (Set<String>) msg.obj;
				// Turned back into an array because setTag takes String[]. The order follows the
				// set's iteration order.
				String[] tags = new String[set.size()];
				for (int i = 0; i < set.size(); i++) {
					tags[i] = (String) set.toArray()[i];
				}
				setTag(tags);
				break;

			default:
				break;
			}
		}
	};

	public static void setAlias(String alias) {
		// An invalid alias is dropped silently. An empty alias passes the pattern, so setAlias("")
		// is still sent to both services.
		if (isValidTagAndAlias(alias)) {
			JPushInterface.setAlias(context, alias, callback);
			//MiPush set Alias
			MiPushClient.setAlias(context, alias, null);
		}
	}
	
	public static void clearAliasAndTags(){
		// An empty alias and empty tags pass validation, so JPush is called to clear them. The
		// MiPush subscribe loop then has nothing to do.
		setAliasAndTags("", new String[0]);
		//mi push clear alias and topic
		List<String> alias = MiPushClient.getAllAlias(context);
		if(alias != null){
			for(String item: alias)
				MiPushClient.unsetAlias(context, item, null);
		}
		
		List<String> topics = MiPushClient.getAllTopic(context);
		if(topics != null){
			for(String topic : topics)
				MiPushClient.unsubscribe(context, topic, null);
		}
		//huawei push clear tag
		try{
			List<String> delTags = new ArrayList<String>();
			// Only the keys are kept, because deleteTags takes tag names rather than the map.
			Set<Map.Entry<String,String>> entrySet = PushManager.getTags(context).entrySet();
			for (Map.Entry<String, String> entry : entrySet) {
				delTags.add(entry.getKey());
			}
			PushManager.deleteTags(context, delTags);
		}catch(PushException e){
			e.printStackTrace();
		}
		
		// After clearing, Huawei receiving is switched off, as init does on Huawei devices.
		PushManager.enableReceiveNormalMsg(context,  false);
		PushManager.enableReceiveNotifyMsg(context,  false);
	}
	
	public static void setAliasAndTags(String alias, String[] tags){
		// Unlike setTag, this never updates Huawei tags. An invalid alias or any invalid tag means
		// nothing is sent.
		if (isValidTagAndAlias(alias)) {	
			Set<String> tagSet = new LinkedHashSet<String>();
			for (String sTagItme : tags) {
				if (!isValidTagAndAlias(sTagItme)) {
					return;
				}
				tagSet.add(sTagItme);
			}
			JPushInterface.setAliasAndTags(context, alias, tagSet, callback);
			//MiPushClient add Topic
			for (String sTagItme : tags) {
				if (!isValidTagAndAlias(sTagItme)) 
					return;
				MiPushClient.subscribe(context, sTagItme, null);
			}	
		}
	}

	public static boolean isValidTagAndAlias(String s) {
		// The pattern accepts CJK characters from U+4E00 to U+9FA5, digits, ASCII letters,
		// underscore and hyphen, at any length including zero. For example, "ab-1" passes and "a
		// b" fails on the space.
		Pattern pattern = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
		Matcher matcher = pattern.matcher(s);
		return matcher.matches();
	}

	/**
	 * 设置接收推送时间。
	 * 
	 * @param context
	 *            上下文对象
	 * @param weekDays
	 *            一个或多个[0-6]的整数数组， 如 [0，1，6] 表示启用星期日，星期一，星期六这三天
	 * @param startHour
	 *            是 0-23 的整数， 表示一天的某个小时
	 * @param endHour
	 *            是 0-23 的整数， 表示一天的某个小时。 开始时间与结束时间表示允许接收推送
	 */
	public static void setPushTime(Context context, Set<Integer> weekDays,
			int startHour, int endHour) {
		// A null weekDays is replaced with an empty set before it reaches JPush. The passed-in
		// context is used, not the static one.
		Set<Integer> days = weekDays != null ? weekDays : new HashSet<Integer>();
		JPushInterface.setPushTime(context, days, startHour, endHour);
	}

	/**
	 * 当不想接收推送消息时，可以设置静默时间。比如，设置某个时间不想你的应用来打扰用户手机。
	 * 
	 * @param context
	 *            上下文对象
	 * @param startHour
	 *            是 0-23 的整数， 表示一天的某个小时
	 * @param startMinute
	 *            0-59
	 * @param endHour
	 *            是 0-23 的整数， 表示一天的某个小时
	 * @param endMinute
	 *            是 0-59
	 */
	public static void setSilenceTime(Context context, int startHour,
			int startMinute, int endHour, int endMinute) {
		JPushInterface.setSilenceTime(context, startHour, startMinute, endHour,
				endMinute);
	}

	/**
	 * 设置保留最近通知条数。
	 * 
	 * @param context
	 * @param maxNum
	 *            保留通知最大条数
	 */
	public static void setLatestNotificationNumber(Context context, int maxNum) {
		JPushInterface.setLatestNotificationNumber(context, maxNum);
	}

	/**
	 * 获取当前 tcp 连接状态。
	 * 
	 * @return 当前 tcp 连接是否可用，true=可用，false=不可用
	 */
	public static boolean getConnectionState(Context context) {
		return JPushInterface.getConnectionState(context);
	}

	/**
	 * 添加本地通知，5秒后显示
	 * 
	 * @param title
	 *            通知标题
	 * @param content
	 *            通知内容
	 * @param extras
	 *            JSON 字符串
	 */
	public static void addLocalNotification(String title, String content,
			String extras) {

		JPushLocalNotification notification = new JPushLocalNotification();
		// The notification id comes from a new Random on each call, so it differs between calls and
		// is not returned. The builder id is the one registered in setStyleBasic.
		notification.setBuilderId(1);
		notification.setContent(content);
		notification.setTitle(title);
		notification.setNotificationId(new Random().nextLong());
		// The broadcast time is 5000 ms after the current clock reading.
		notification.setBroadcastTime(System.currentTimeMillis() + 1000 * 5);
		notification.setExtras(extras);

		JPushInterface.addLocalNotification(context, notification);
	}

	/**
	 * 删除本地通知
	 * 
	 * @param context
	 * @param notificationId
	 */
	public static void removeLocalNotification(Context context,
			long notificationId) {
		// Needs the exact id used when the notification was added, since JPush looks notifications
		// up by that id.
		JPushInterface.removeLocalNotification(context, notificationId);
	}
}
