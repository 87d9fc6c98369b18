/*
 * Starts the next queued request for RequestManager when the running slot is free. It skips null
 * and cancelled entries at the front of the queue. A request that is not yet ready goes back to
 * the front and is checked again 16 ms later. A ready request becomes currentRequest and is sent
 * either on the Volley queue or, for other types, through dispatchRequest.
 */
package com.zalbera.rabbit.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.zalbera.rabbit.net.request.ApiRequest;

class RetryDispatcher implements Runnable {
    final RequestManager manager;

    RetryDispatcher(RequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.currentRequest == null
                && !manager.pendingRequests.isEmpty()) {
            PendingRequest pending = manager.pendingRequests
                    .pollFirst();

            while ((pending == null || pending.isCanceled())
                    && !manager.pendingRequests.isEmpty()) {
                pending = manager.pendingRequests.pollFirst();
            }

            if (pending != null && !pending.isCanceled()) {
                if (!pending.isReady()) {
                    // 未就绪时放回队首，稍后再试
                    manager.pendingRequests.addFirst(pending);
                    manager.mainHandler.postDelayed(this, 16);
                    return;
                } else {
                    manager.currentRequest = pending;
                    if (Request.class.isInstance(pending)) {
                        Request<?> request = (Request<?>) pending;
                        // The 20 s timeout, one retry and 1.0 backoff multiplier mean the retry's
                        // timeout grows from 20 s to 40 s.
                        request.setRetryPolicy(new DefaultRetryPolicy(
                                20000, 1, 1.0f));
                        manager.requestQueue.add(request);
                    } else {
                        manager.dispatchRequest((ApiRequest) pending);
                    }
                }
            }
        }
    }
}
