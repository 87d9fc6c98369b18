/*
 * Applies tags and aliases to JPush and Xiaomi push together, after checking each name against a
 * character whitelist. setTags, setAlias and setAliasAndTags call JPush with an
 * AliasResultCallback, then make one MiPushClient call per accepted name. clearAll sends an empty
 * alias and an empty tag set, then walks the lists returned by MiPushClient.b and MiPushClient.c,
 * issuing one call per item. When JPush reports code 6002, the callback schedules a retry one
 * minute later on the main thread, which calls setAlias or setTags again while the Context is
 * still reachable.
 */
package com.melvirex;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushTagAliasHelper {


    public static void setupNotificationBuilder(Context context){
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = PushResources.DrawableIds.icon_notify;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        // Registered as builder id 1, so it applies to JPush notifications that request that
        // builder id.
        JPushInterface.setPushNotificationBuilder(1, builder);

    }

    public static void setTags(final String[] tags,final Context context){

        // LinkedHashSet keeps the caller's order and drops duplicates, e.g. {"a","b","a"} becomes
        // [a, b].
        Set<String> set = new LinkedHashSet<String>();
        for(String tag:tags){
            // A single invalid tag aborts the whole call before anything is sent to either SDK.
            if(!PushTagAliasHelper.isValidName(tag)){
                return;
            }else{
                set.add(tag);
            }

        }
         JPushInterface.setTags(context, set, new AliasResultCallback(context));
         // Every tag already passed the first loop, so this check cannot return early; it only
         // issues MiPushClient.d once per tag, duplicates included.
         for(String tag:tags){
            if(!PushTagAliasHelper.isValidName(tag)){
                return;
            }else {
                MiPushClient.d(context, tag, null);
            }
        }
        final HashMap<String, String> triggers = new HashMap<String, String>();
        for(String tag:tags){
            if(!PushTagAliasHelper.isValidName(tag)){
                return;
            }else{
                triggers.put(tag, "1");
            }
        }

    }

    public static void setAlias(String alias,Context context){
        // An invalid alias sends nothing to either SDK.
        if(PushTagAliasHelper.isValidName(alias)){
            JPushInterface.setAlias(context, alias, new AliasResultCallback(context));
            MiPushClient.b(context, alias, null);
        }
    }

    public static void clearAll(Context context) {
        if(context != null) {
            // The empty alias passes isValidName because the pattern allows zero characters, and
            // the empty array gives an empty tag set, so JPush receives both as cleared values.
            PushTagAliasHelper.setAliasAndTags("",new String[]{},context);
            List<String> subscribe = MiPushClient.b(context);
            // A null list is skipped rather than iterated.
            if(subscribe != null) {
                for (String subscribeTopic:subscribe) {
                    MiPushClient.c(context, subscribeTopic, null);
                }
            }
            List<String> tags = MiPushClient.c(context);
            if(tags != null){
                for(String tag:tags) {
                    MiPushClient.e(context,tag,null);
                }
            }
        }

    }

    public static void setAliasAndTags(String alias,String[] tags,Context context){
        // The alias is checked before the tags; an invalid tag still returns before the JPush
        // call.
        if(PushTagAliasHelper.isValidName(alias)){
            Set<String> set = new LinkedHashSet<String>();
            for(String tag:tags){
                if(!PushTagAliasHelper.isValidName(tag)){
                    return;
                }else {
                    set.add(tag);
                }

            }
            JPushInterface.setAliasAndTags(context, alias,set, new AliasResultCallback(context));
            for(String tag:tags){
                if(!PushTagAliasHelper.isValidName(tag)){
                    return;
                }else{
                    MiPushClient.d(context, tag, null);
                }
            }
        }
    }

    static class AliasResultCallback implements TagAliasCallback{

        AliasResultHandler handler;

        public AliasResultCallback(Context context) {
            // Bound to the main looper, so delayed retries run on the main thread whichever thread
            // delivered the result.
            handler = new AliasResultHandler(context, Looper.getMainLooper());
        }

        // 返回6002时，一分钟后重新设置alias和tags
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {

                // Only 6002 is acted on; every other code is ignored. The delay is 1000 * 60 =
                // 60000 ms. A retry goes through setAlias or setTags with a fresh callback, so a
                // repeated 6002 schedules another retry a minute later.
                case 6002:
                    // An empty alias is not retried, but tags are retried whenever the set is
                    // non-null, even if it is empty.
                    if (!TextUtils.isEmpty(alias)) {
                        handler.sendMessageDelayed(
                                handler.obtainMessage(
                                        AliasResultHandler.SEND_ALIAS, alias),
                                1000 * 60);
                    }
                    if(tags != null){
                        handler.sendMessageDelayed(
                                handler.obtainMessage(
                                        AliasResultHandler.SEND_TAGS, tags),
                                1000 * 60);
                    }
                    break;
            }

        }

        static class AliasResultHandler extends Handler{

            private static final int SEND_ALIAS = 1001;
            private static final int SEND_TAGS = 1002;

            /**
             * A weak reference lets a pending retry avoid keeping the Context alive; if the
             * Context has been collected, the retry is skipped.
             */
            private WeakReference<Context> contextRef;

            public AliasResultHandler(Context context,Looper looper){
                super(looper);
                contextRef = new WeakReference<Context>(context);
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    case SEND_ALIAS:
                        Context context = contextRef.get();
                        if(context != null){
                            PushTagAliasHelper.setAlias((String)msg.obj, context);
                        }
                        break;
                    case SEND_TAGS:
                        Set<String> tags = (Set<String>) msg.obj;
                        // Copies the set into an array in iteration order, e.g. [a, b] becomes
                        // {"a","b"}, because setTags takes an array.
                        String[] tagArray = new String[tags.size()];
                        for (int i = 0; i < tags.size(); i++) {
                            tagArray[i] = (String) tags.toArray()[i];
                        }
                        Context tagsContext = contextRef.get();
                        if(tagsContext != null){
                            PushTagAliasHelper.setTags(tagArray, tagsContext);
                        }
                        break;
                }
            }
        }

    }

    public static boolean isValidName(String name){
        String check = "^[\u4e00-\u9fa50-9a-zA-Z_-]{0,}$";
        Pattern pattern = Pattern.compile(check);
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }
}
