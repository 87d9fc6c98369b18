/*
 * Single push entry point that registers itself with PushManager as receiver, callback and
 * observer, and turns incoming push intents into PushModel objects. onReceive reads the JPush
 * extra JSON, trims any outer brackets and parses it. It then passes the model to every registered
 * PushListener, and for a notification-opened intent it also starts an activity carrying the
 * model. It also holds the Volley listeners used when binding the push token.
 */
package com.zalbera.rabbit.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.zalbera.rabbit.RabbitActivity;
import com.zalbera.rabbit.net.json.JsonParser;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.start.StartActivity;
import com.zalbera.rabbit.util.PrefsStore;
import com.melvirex.APushClient;
import com.melvirex.PushManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PushHandler implements PushManager.PushObserver, PushManager.PushReceiver, PushManager.PushCallback {
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static PushHandler instance;
    List<PushListener> observers;
    /**
     * Package-visible so that BindErrorListener's retry can reuse the same success handling.
     */
    Response.Listener<WebResult<Object>> successListener = new BindSuccessListener(this);
    private Response.ErrorListener errorListener = new BindErrorListener(this);


    /**
     * Private, so the three PushManager registrations happen only when the single instance is
     * created.
     */
    private PushHandler() {
        PushManager.getInstance().setReceiver(this);
        PushManager.getInstance().setCallback(this);
        PushManager.getInstance().setObserver(this);
    }

    public static PushHandler getInstance() {
        if (instance == null) {
            instance = new PushHandler();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A push with no extras, or without the JPush extra field, is dropped before any parsing.
        if (bundle == null || bundle.get(JPushInterface.EXTRA_EXTRA) == null) {
            return;
        }

        String json = bundle.get(JPushInterface.EXTRA_EXTRA).toString();
        // Only an outer '[' and ']' pair is removed. This turns a payload wrapped as a
        // one-element array into a bare object.
        json = APushClient.stripOuterBrackets(json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        PushModel model = null;
        // Parse failures are printed and leave model null, so neither listeners nor activities are
        // reached.
        try {
            model = new JsonParser<>(PushModel.class).parse(json.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (model != null) {
            if (observers != null) {
                // Listeners are called in the order they were added, each with the model's op as
                // the first argument.
                for (PushListener listener : observers) {
                    listener.onPush(model.getOp(), model);
                }
            }
            // Only the notification-opened action starts an activity; other actions just notify
            // listeners. Launch failures are printed, not rethrown.
            if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                try {
                    launchTarget(context, model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


    }


    private void launchTarget(Context context, PushModel model) {

        // With no stored rt id the start screen opens; otherwise RabbitActivity does. Both receive
        // the model.
        if (TextUtils.isEmpty(PrefsStore.getRtId())) {
            launchActivity(context, StartActivity.class, model);
        } else {
            launchActivity(context, RabbitActivity.class, model);
        }
    }

    private void launchActivity(Context context, Class<?> cls, Parcelable extra) {
        Intent intent = new Intent(context, cls);
        // NEW_TASK lets a non-activity context such as a receiver start the activity. CLEAR_TOP
        // reuses an existing instance and drops the activities above it. The model travels as a
        // Parcelable under the key "extra".
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
    }

    /**
     * The list is created on the first add. Duplicates are kept, so a listener added twice is
     * called twice.
     */
    public void addObserver(PushListener observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
    }

    /**
     * List.remove drops only the first matching entry; a null observer or an empty list does
     * nothing.
     */
    public void removeObserver(PushListener observer) {
        if (observer != null && observers != null) {
            observers.remove(observer);
        }
    }

    public interface PushListener {
        void onPush(int op, PushModel model);
    }
}
