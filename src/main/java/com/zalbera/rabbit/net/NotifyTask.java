/*
 * Runnable that RequestManager.dispatchRequest passes to TaskPool.executeInBackground. It sends a
 * dispatched request that is not a Volley Request through RequestSender.send.
 */
package com.zalbera.rabbit.net;

import com.zalbera.rabbit.net.request.ApiRequest;
import com.zalbera.rabbit.net.request.RequestSender;

class NotifyTask implements Runnable {
    final RequestManager manager;
    final ApiRequest callback;

    NotifyTask(RequestManager manager, ApiRequest callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestSender.send(callback);
    }
}
