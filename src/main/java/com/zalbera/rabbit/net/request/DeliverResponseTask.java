/*
 * When run, routes a Volley Response to an ApiRequest. A null response becomes a "no Response"
 * error, a failed response forwards its own error, and a successful one passes its result on.
 */
package com.zalbera.rabbit.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.net.webEntity.WebResult;

final class DeliverResponseTask implements Runnable {

    final ApiRequest listener;
    final Response response;

    DeliverResponseTask(Response response, ApiRequest listener) {
        this.response = response;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (response == null) {
            listener.deliverError(new VolleyError("no Response"));
        } else if(!response.isSuccess()){
            listener.deliverError(response.error);
        } else {
            // A successful result must be a WebResult, or this cast throws.
            WebResult webResult = (WebResult) response.result;
            listener.deliverResult(webResult);
        }
    }
}
