/*
 * When run, wraps the stored throwable, using its own message as the text, in a VolleyError and
 * passes it to the ApiRequest's error listener if one is set.
 */
package com.zalbera.rabbit.net.request;

import com.android.volley.VolleyError;

final class DeliverErrorThrowableTask implements Runnable {

    final ApiRequest listener;
    final Throwable throwable;

    DeliverErrorThrowableTask(ApiRequest listener,Throwable throwable){
        this.listener = listener;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        if(listener.errorListener != null)
            listener.errorListener.onErrorResponse(new VolleyError(this.throwable.getMessage(),this.throwable));
    }
}
