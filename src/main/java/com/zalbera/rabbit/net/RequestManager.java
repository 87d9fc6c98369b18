/*
 * Serialises API calls: one request runs at a time as currentRequest, while the rest wait in
 * pendingRequests. Requests are added at the back and taken from the front by RetryDispatcher,
 * which is posted on the main handler. Each queued request is paired with its error listener in
 * the listeners map; the default error listener removes that entry and calls it when the request
 * fails. Consecutive submits with the same key collapse into one. When the server reports an
 * expired token, requestToken sends a token request whose listener hands the new token to the
 * failed request. init must run before any submit, because enqueue and addRequest use the handler
 * and Volley queue it creates.
 */
package com.zalbera.rabbit.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.net.request.ApiRequest;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.record.CompressEventHub;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.RequestSigner;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.net.json.ReflectiveGson;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/*
 * 原则上：
 * 1，一次只发一个请求
 * 2，pendingRequests中，请求从后面加进来，按序从前面拿出请求
 * 3，key相同的连续请求，后面的request顶替前面的request。
 */
public class RequestManager {
    static final RequestManager INSTANCE = new RequestManager();
    /**
     * Keyed by request object. An entry is removed when its request is replaced, cancelled or
     * fails through the default path, so that path calls a listener at most once.
     */
    static final HashMap<PendingRequest, Response.ErrorListener> listeners = new HashMap<>();
    Handler mainHandler;
    RequestQueue requestQueue;
    /**
     * One shared dispatcher instance. Posting it again is harmless, because it does nothing while
     * a request is running.
     */
    private Runnable dispatcher = new RetryDispatcher(this);
    /**
     * Null means the slot is free and the dispatcher may start the next queued request.
     */
    PendingRequest currentRequest;
    LinkedList<PendingRequest> pendingRequests = new LinkedList<>();
    /**
     * Non-null while a token fetch is outstanding. During that time ManagerErrorListener treats
     * any error as a failed token fetch.
     */
    WebRequest tokenRequest;

    public static void submit(PendingRequest request, Response.ErrorListener errorListener, String tag) {
        submitDelayed(request, errorListener, tag, 0);
    }

    /**
     * Same-key rules: if the queue is not empty and its last entry has this key, that entry and
     * its listener are dropped and this request is appended. If the queue is empty and the running
     * request has this key and this tag (a repeat from the same requester), the running request
     * takes the new error listener, and this object is never sent; another requester's request is
     * queued, so that its own listener gets the answer.
     */
    public static void submitDelayed(PendingRequest request,
                                     Response.ErrorListener errorListener, String tag, long delayMillis) {
        request.setDelay(delayMillis);

        // 连续重复请求时进行覆盖
        if (!INSTANCE.pendingRequests.isEmpty()) {
            // P.S. not active cancel
            if (INSTANCE.pendingRequests.getLast().getKey().equals(
                    request.getKey())) {
                // Example: a queue of [A(k1), B(k2)] plus C(k2) becomes [A, C]. B's listener is
                // dropped, and B is never sent or reported.
                PendingRequest prevReq = INSTANCE.pendingRequests
                        .pollLast();
                listeners.remove(prevReq);
            }
        } else if (INSTANCE.currentRequest != null
                && INSTANCE.currentRequest.getKey().equals(request.getKey())
                && INSTANCE.currentRequest.hasTag(tag)) {
            INSTANCE.currentRequest.addTag(tag);
            // The new listener replaces the running request's old one, so only the latest caller
            // hears an error.
            listeners.put(INSTANCE.currentRequest, errorListener);
            return;
        }

        // Tag and listener are recorded before enqueue, so cancelRequestsFor and the error path
        // can find the request as soon as it is queued.
        request.addTag(tag);
        listeners.put(request, errorListener);
        INSTANCE.enqueue(request);
    }

    /**
     * Shared ManagerErrorListener instance, which runs the queue's token, logout and per-request
     * error handling.
     */
    public static final Response.ErrorListener defaultErrorListener = new ManagerErrorListener();

    /**
     * Goes straight to the Volley queue and bypasses both the one-at-a-time queue and the
     * listeners map.
     */
    public static void addRequest(Request<?> request) {
        INSTANCE.requestQueue.add(request);
    }

    /**
     * During a token fetch only the token slot and the running slot are cleared, so the listener
     * of the request waiting for the token stays registered. Otherwise the running request's
     * listener is dropped first.
     */
    public static void cancelCurrent() {
        if (INSTANCE.tokenRequest != null) {
            INSTANCE.tokenRequest = null;
            INSTANCE.clearCurrent();
        } else {
            listeners.remove(INSTANCE.currentRequest);
            INSTANCE.clearCurrent();
        }
    }

    private static final HashMap<String, SoftReference<ReflectiveGson>> gsonCache = new HashMap<>();

    /**
     * Soft references let idle parsers be reclaimed under memory pressure. A cleared or missing
     * entry is rebuilt and stored again under the same key.
     */
    public static ReflectiveGson getGson(String key) {
        SoftReference<ReflectiveGson> softReference = gsonCache.get(key);
        ReflectiveGson gson = null;
        if (softReference != null)
            gson = softReference.get();

        if (gson == null) {
            gson = new ReflectiveGson();
            softReference = new SoftReference<>(gson);
            gsonCache.put(key, softReference);
        }

        return gson;
    }

    /**
     * Marks the request cancelled and drops its listener. The request stays in the queue until
     * enqueue, the dispatcher or cancelRequestsFor skips and removes it.
     */
    public static void cancel(PendingRequest request) {
        request.cancel();
        listeners.remove(request);
    }

    /**
     * A null or empty uid does nothing. A running request tagged FiexedRequest is left alone, but
     * a queued one that carries the uid tag is still cancelled.
     */
    public static void cancelRequestsFor(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            CompressEventHub.removeListeners(uid);

            if (INSTANCE.currentRequest != null
                    && !INSTANCE.currentRequest.hasTag("FiexedRequest")
                    && INSTANCE.currentRequest.hasTag(uid)) {
                cancel(INSTANCE.currentRequest);
            }

            Iterator<PendingRequest> iter = INSTANCE.pendingRequests
                    .iterator();
            while (iter.hasNext()) {
                PendingRequest next = iter.next();
                if (next == null || next.isCanceled()) {
                    iter.remove();
                    continue;
                }
                if (next.hasTag(uid)) {
                    cancel(next);
                    iter.remove();
                }
            }

            // The running request is cleared only if it ended up cancelled. That frees the slot
            // and posts the dispatcher for whatever is still queued.
            if (INSTANCE.currentRequest != null
                    && INSTANCE.currentRequest.isCanceled()) {
                Logger.error("mgr.curRequest："
                        + " key = "
                        + INSTANCE.currentRequest.getKey()
                        + " @hashCode = " + INSTANCE.currentRequest.hashCode());
                INSTANCE.clearCurrent();
            }
        }
    }

    /**
     * Uses the main looper, so the dispatcher always runs on the main thread.
     */
    public static void init(Context context) {
        Looper looper = context.getMainLooper();
        INSTANCE.mainHandler = new Handler(looper);

        VolleyLog.DEBUG = false;
        INSTANCE.requestQueue = Volley.newRequestQueue(context);
    }

    private RequestManager() {
    }

    /**
     * Null and cancelled entries are pruned first so they do not count as waiting.
     */
    private void enqueue(PendingRequest request) {
        Iterator<PendingRequest> iter = pendingRequests.iterator();
        while (iter.hasNext()) {
            PendingRequest next = iter.next();
            if (next == null || next.isCanceled()) {
                iter.remove();
            }
        }
        boolean waiting = !pendingRequests.isEmpty();
        pendingRequests.offerLast(request);

        // Example: with an empty queue and no running request, the dispatcher is posted. If A is
        // already queued, B is left for the clearCurrent that follows A.
        if (currentRequest == null && !waiting) {
            mainHandler.post(dispatcher);
        }
    }

    /**
     * Called when the running request finishes or fails. It frees the slot and posts the
     * dispatcher only if work is waiting.
     */
    final void clearCurrent() {
        currentRequest = null;
        if (!pendingRequests.isEmpty()) {
            mainHandler.post(dispatcher);
        }
    }

    /**
     * A null callback makes this return before any state changes.
     */
    final void requestToken(final PendingRequest callback) {
        if (callback == null)
            return;
        // The running slot is freed while the failed request waits at the front of the queue.
        INSTANCE.currentRequest = null;

        // With no stored refresh-token id, the client-credentials grant is used. Otherwise the
        // stored refresh token is exchanged. Each case has its own reply listener.
        if (PrefsStore.isRtIdEmpty()) {
            tokenRequest = new WebRequest<>("https://api.service.example/v2/oauth/token",
                    new TokenResponseListener(this, callback));
            tokenRequest.addParam("grant_type", "client_credentials");
            tokenRequest.addParam("client_id", "YOUR_CLIENT_ID");
            tokenRequest.addParam("client_secret", "YOUR_CLIENT_SECRET");
        } else {
            tokenRequest = new WebRequest<>("https://api.service.example/v2/oauth/token",
                    new RefreshTokenListener(this, callback));
            tokenRequest.addParam("refresh_token", PrefsStore.getRefreshToken());
            tokenRequest.addParam("grant_type", "refresh_token");
            tokenRequest.addParam("client_id", "YOUR_CLIENT_ID");
            tokenRequest.addParam("client_secret", "YOUR_CLIENT_SECRET");
        }

        // The signature covers the parameters added so far and is then added as the token
        // parameter, so it must be computed after all signed parameters are in place.
        String token = RequestSigner.sign(tokenRequest.getParamMap());
        tokenRequest.addParam("token", token);
        // The reply's data field is parsed as a Token for the listeners.
        tokenRequest.addJsonType("data", Token.class);
        requestQueue.add(tokenRequest);

    }

    /**
     * Requests that are not Volley requests are sent from a TaskPool background thread through
     * NotifyTask.
     */
    void dispatchRequest(ApiRequest request) {
        TaskPool.executeInBackground(new NotifyTask(RequestManager.this,
                request));
    }
}
