/*
 * When run, wraps the stored message in a VolleyError and passes it to the ApiRequest's error
 * listener, doing nothing if that listener is null.
 */
package com.zalbera.rabbit.net.request;

import com.android.volley.VolleyError;

final class DeliverErrorMessageTask implements Runnable{

    final ApiRequest listener;
    final String message;

    DeliverErrorMessageTask(ApiRequest listener,String message){
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        if(listener.errorListener != null)
            listener.errorListener.onErrorResponse(new VolleyError(message));
    }
}
