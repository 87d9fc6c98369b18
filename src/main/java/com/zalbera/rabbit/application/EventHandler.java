/*
 * Subscriber that the application registers on the default EventBus at startup. EventBus picks the
 * delivery thread for each handler by its name prefix and its parameter type. Posting an action or
 * callback object therefore runs it on the background pool, the main thread or an async thread.
 * Action types just run their single method there. Callback types read their value and write it
 * back, so setValue executes on the chosen thread. Because of how the bus is built, subscriber
 * exceptions arrive here as events and are logged.
 */
package com.zalbera.rabbit.application;

import android.content.Context;

import com.zalbera.lib.util.Logger;

import de.greenrobot.event.SubscriberExceptionEvent;

public class EventHandler {
    private Context context;

    public EventHandler(Context context) {
        this.context = context;
    }

    public interface BackgroundAction {
        void runInBackground();
    }

    public void onEventBackgroundThread(BackgroundCallback callback) {
        Object value = callback.getValue();
        callback.setValue(value);
    }

    public interface MainAction {
        void runOnMain();
    }

    public void onEventMainThread(MainCallback callback) {
        Object value = callback.getValue();
        callback.setValue(value);
    }

    public interface AsyncAction {
        void runAsync();
    }

    public void onEventAsync(AsyncCallback callback) {
        Object value = callback.getValue();
        callback.setValue(value);
    }

    public void onEventBackgroundThread(BackgroundAction action) {
        action.runInBackground();
    }

    public void onEventMainThread(MainAction action) {
        action.runOnMain();
    }

    public void onEventAsync(AsyncAction action) {
        action.runAsync();
    }

    public interface MainCallback {

        Object getValue();

        void setValue(Object value);
    }

    public interface BackgroundCallback {

        Object getValue();

        void setValue(Object value);
    }


    public interface AsyncCallback {

        Object getValue();

        void setValue(Object value);
    }

    public void onEventBackgroundThread(SubscriberExceptionEvent event) {
        Logger.errorWithException("SubscriberExceptionEvent", event.throwable);
    }
}
