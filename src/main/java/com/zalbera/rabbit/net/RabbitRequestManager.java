/*
 * Runs app requests one queued IRequest at a time on top of a Volley RequestQueue, driven from the
 * main looper. addRequest appends to requests. addRunnable skips cancelled entries and waits in 16
 * ms steps until the head reports isMustPost. It then hands Volley requests to Volley and file
 * requests to a background upload. The slot curRequest is freed by runningSuccess, cancel or the
 * shared errorListener, each of which calls runNext to start the next entry. A token error puts
 * the failed request back at the head, fetches a new token and rewrites its URL before the queue
 * resumes. init must run before any request is added.
 */
package com.zalbera.rabbit.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.net.post.FileRequest;
import com.zalbera.rabbit.net.post.FileUnloadHelper;
import com.zalbera.rabbit.net.post.RabbitRequest;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.record.TrackProgress;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.utils.SettingPreference;
import com.zalbera.rabbit.utils.thread.ExecutorUtils;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.zalbera.rabbit.net.json.ReflectiveGson;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * volley包装类
 * requestManager
 */
public class RabbitRequestManager {
    /**
     * Requests carrying this tag are never cancelled by cancel(String).
     */
    public static final String TAG_FIXED_REQUEST = "FiexedRequest";
    private static final RabbitRequestManager mgr = new RabbitRequestManager();
    /**
     * Caller error listener per queued request. It is removed on success, on cancel or when
     * dispatched on failure, and kept while a token refresh retries the request.
     */
    private static final HashMap<IRequest, ErrorListener> errorListeners = new HashMap<IRequest, ErrorListener>();
    /**
     * Per-URL parser cache held through soft references, so the collector can reclaim entries
     * under memory pressure and getGson rebuilds them on demand.
     */
    private static final HashMap<String, SoftReference<ReflectiveGson>> gsons = new HashMap<String, SoftReference<ReflectiveGson>>();

    private RequestQueue mRequestQueue;
    private LinkedList<IRequest> requests = new LinkedList<IRequest>();

    private Handler handler;
    /**
     * The request in flight; null means the slot is free and addRunnable may start another.
     */
    private IRequest curRequest;

    private Runnable addRunnable = new Runnable() {

        @Override
        public void run() {
            // While a request is running this does nothing; the next start comes from runNext.
            if (curRequest == null) {
                IRequest request = requests.pollFirst();
                // Drops cancelled or null heads, e.g. a queue of [cancelled A, B] discards A and
                // takes B.
                while ((request == null || request.isCanceled()) && !requests.isEmpty()){
                    request = requests.pollFirst();
                }
                if (request != null && !request.isCanceled()) {
                    // A head that is not ready goes back to the front and is polled again after 16
                    // ms, so every later entry waits behind it.
                    if(!request.isMustPost()) {
                        requests.addFirst(request);
                        handler.postDelayed(this, 16);
                        return;
                    }
                    curRequest = request;
                    if(Request.class.isInstance(request)) {
                        Request<?> volleyRequest = (Request<?>) request;
                        // 20000 ms timeout, one retry, and a backoff multiplier of 1.0, so the
                        // retry gets the same timeout.
                        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(NetCode.SOCKET_TIMEOUT, 1, 1.0f));
                        mRequestQueue.add(volleyRequest);
                    } else {
                        // Anything that is not a Volley Request is cast to FileRequest; any other
                        // type would throw ClassCastException here.
                        postFileRequest((FileRequest) request);
                    }
                }
            }
        }
    };

    private RabbitRequestManager() {

    }

    public static void addRequest(IRequest request, ErrorListener errorListener, String tag) {
        addRequest(request, errorListener, tag, 0);
    }

    public static void addRequest(IRequest request, ErrorListener errorListener, String tag, long delayedTime) {
        request.setDelayed(delayedTime);
        // Dedup compares only the tail entry: if its key matches, it is dropped with its listener,
        // so rapid repeats collapse into the newest one while the running request is untouched.
        if (!mgr.requests.isEmpty()) {
            IRequest last = mgr.requests.getLast();
            if (last.getKey().equals(request.getKey())) {
                IRequest replaced = mgr.requests.pollLast();
                errorListeners.remove(replaced);
            }
        }
        request.putTag(tag);
        errorListeners.put(request, errorListener);
        mgr.addNew(request);
    }

    /**
     * Goes straight to Volley, bypassing the queue, tags, listener map and ordering.
     */
    public static void addRequest(Request<?> request) {
        mgr.mRequestQueue.add(request);
    }

    /**
     * Must be called from the current request's success path to free the slot; otherwise the queue
     * stalls.
     */
    public static void runningSuccess() {
        errorListeners.remove(mgr.curRequest);
        mgr.runNext();
    }

    /**
     * Repeated calls with the same url share one instance while the soft reference still holds it.
     */
    public static ReflectiveGson getGson(String url) {
        ReflectiveGson gson = null;
        SoftReference<ReflectiveGson> softReference = gsons.get(url);
        if (softReference != null) {
            gson = softReference.get();
        }
        if (gson == null) {
            gson = new ReflectiveGson();
            softReference = new SoftReference<ReflectiveGson>(gson);
            gsons.put(url, softReference);
        }
        return gson;
    }

    public static void cancel(IRequest request) {
        Logger.error("Cancel request：" + " key = " + request.getKey() + " @hashCode = " + request.hashCode());
        // A cancelled queued entry stays in the list until addRunnable skips it; removing its
        // listener keeps it from firing.
        request.cancel();
        errorListeners.remove(request);
        if (request == mgr.curRequest) {
            mgr.runNext();
        }
    }

    public static void cancel(final String tag) {
        if (TextUtils.isEmpty(tag)) return;
        TrackProgress.removeTag(tag);
        // The running request is checked first; cancel(IRequest) already frees its slot through
        // runNext.
        if (mgr.curRequest != null && !mgr.curRequest.containTag(TAG_FIXED_REQUEST) && mgr.curRequest.containTag(tag)) {
            cancel(mgr.curRequest);
        }
        // Iterates the live list; cancel(IRequest) does not remove entries, so the list is not
        // modified during the loop.
        LinkedList<IRequest> temp = mgr.requests;
        for (IRequest request : temp) {
            if (request != null && !request.containTag(TAG_FIXED_REQUEST) && request.containTag(tag))
                cancel(request);
        }
        // Frees the slot when the running request was marked cancelled without going through
        // cancel(IRequest), e.g. via IRequest.cancel() directly.
        if (mgr.curRequest != null && mgr.curRequest.isCanceled()) {
            Logger.error("mgr.curRequest：" + " key = " + mgr.curRequest.getKey() + " @hashCode = " + mgr.curRequest.hashCode());
            mgr.runNext();
        }
    }

    public static void init(Context ctx) {
        // The handler uses the main looper, so addRunnable and its queue reads run on the main
        // thread.
        Looper looper = ctx.getMainLooper();
        mgr.handler = new Handler(looper);
        VolleyLog.DEBUG = false;
        mgr.mRequestQueue = Volley.newRequestQueue(ctx);
    }

    private void addNew(IRequest request) {
        // Emptiness is read before adding: a start is posted only when idle with an empty queue,
        // since otherwise runNext or an already scheduled 16 ms retry will pick the entry up.
        boolean isEmpty = requests.isEmpty();
        requests.offerLast(request);
        if (curRequest == null && isEmpty) {
            handler.post(addRunnable);
        }
    }

    private void runNext() {
        // Clears the slot at once, but the next start happens on a later main-loop turn because
        // addRunnable is posted.
        curRequest = null;
        if (!requests.isEmpty()) {
            handler.post(addRunnable);
        }
    }

    /**
     * Shared listener given to Volley: it hides progress UI, shows a toast, frees the slot and
     * forwards the error to the caller's listener for curRequest. It treats any error as belonging
     * to the current request.
     */
    public static final ErrorListener errorListener = new ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            RtViewUtils.cancleProDialog();
            BaseActivity.showMenuLoading(false);
            // Captured before runNext clears curRequest.
            IRequest failedRequest = mgr.curRequest;
            if (volleyError instanceof ApiException) {
                // Codes 10 and 27 with a message containing "Token" select the refresh path; other
                // ApiException codes take the normal failure path below.
                int status = ((ApiException) volleyError).getCode();
                // token 失效：把当前请求放回队首，刷新 token 后重发
                if ((status == 10 || status == 27) && ((ApiException) volleyError).getMessage().contains("Token") && Request.class.isInstance(failedRequest)) {
                    // The caller's listener stays in errorListeners and is not called for this failure.
                    // curRequest is cleared and the token response starts the queue again.
                    if (failedRequest != null) {
                        mgr.requests.offerFirst(failedRequest);
                    }
                    mgr.curRequest = null;
                    mgr.requstToken(failedRequest);
                    return;
                }
            }
            // runNext runs before the caller's listener, so the listener sees a free slot and may
            // enqueue new work.
            RtViewUtils.showToast(VolleyErrorHelper.getMessage(volleyError, RabbitApplication.getInstance()));
            mgr.runNext();
            if (failedRequest == null) return;
            // Removing the listener before calling it means each caller listener fires at most
            // once.
            ErrorListener errorListener = errorListeners.remove(failedRequest);
            if (errorListener != null) errorListener.onErrorResponse(volleyError);
        }
    };

    private void requstToken(final IRequest failedRequest) {
        if (failedRequest == null || !Request.class.isInstance(failedRequest)) {
            return;
        }
        // With no stored uid, a client-credentials grant is requested; otherwise the stored
        // refresh token is used. Both responses end in runNext, which resends the failed request
        // still at the queue head.
        if (SettingPreference.isUIDEmpty()) {// uid为空
            // The token request goes straight to Volley outside the queue, so it runs while the
            // slot is empty.
            RabbitRequest<Token> request = new RabbitRequest<Token>("https://api.ride-tracker.example/v2/oauth/token", new Listener<WebResult<Token>>() {
                @Override
                public void onResponse(WebResult<Token> response) {
                    // If no token comes back, the stored token is unchanged but the retry still
                    // goes ahead.
                    if (response.getData() != null) {
                        SettingPreference.saveToken(response.getData().getAccess_token());
                    }
                    Request pendingRequest = (Request<?>) failedRequest;
                    if (pendingRequest.getOriginUrl().contains("access_token")) {
                        // The new token replaces whatever followed the first '='.
                        String url = pendingRequest.getOriginUrl().substring(0, pendingRequest.getOriginUrl().indexOf("=") + 1);
                        // For example an origin of /x?access_token=old is redirected to
                        // /x?access_token= followed by the new token.
                        pendingRequest.setRedirectUrl(url + SettingPreference.getToken());
                    }
                    runNext();
                }
            });
            request.putParam("grant_type", "client_credentials");
            request.putParam("client_id", "YOUR_CLIENT_ID");
            request.putParam("client_secret", "YOUR_CLIENT_SECRET");
            request.registerReflective("data", Token.class);
            mRequestQueue.add(request);
        } else {
            RabbitRequest<Token> request = new RabbitRequest<Token>("https://api.ride-tracker.example/v2/oauth/token", new Listener<WebResult<Token>>() {
                @Override
                public void onResponse(WebResult<Token> response) {
                    Token token = response.getData();
                    // Without a token, the queue resumes and the head request is resent with its
                    // old URL.
                    if (token == null) {
                        runNext();
                        return;
                    }
                    // The old token is cleared in the database before both new tokens are written
                    // to preferences and onto the current user.
                    ModelUtils.clearToken();
                    SettingPreference.setUserToken(token.getAccess_token());
                    SettingPreference.setRefreshToken(token.getRefresh_token());
                    UserInfo user = ModelUtils.getCurrentUser();
                    user.setAccessToken(token.getAccess_token());
                    user.setRefreshToken(token.getRefresh_token());
                    ModelUtils.postSaved(user);
                    Request pendingRequest = (Request<?>) failedRequest;
                    if (pendingRequest.getOriginUrl().contains("access_token")) {
                        Logger.error("刷新后的token已更新");
                        String url = pendingRequest.getOriginUrl().substring(0, pendingRequest.getOriginUrl().indexOf("=") + 1);
                        pendingRequest.setRedirectUrl(url + SettingPreference.getUserToken());
                    }
                    runNext();
                }
            });
            request.putParam("refresh_token", SettingPreference.getRefreshToken());
            request.putParam("grant_type", "refresh_token");
            request.putParam("client_id", "YOUR_CLIENT_ID");
            request.putParam("client_secret", "YOUR_CLIENT_SECRET");
            request.registerReflective("data", Token.class);
            mRequestQueue.add(request);
        }
    }

    private void postFileRequest(final FileRequest request) {
        // The upload is handed to ExecutorUtils.backRun instead of running inline inside
        // addRunnable.
        ExecutorUtils.backRun(new Runnable() {
            @Override
            public void run() {
                FileUnloadHelper.uploadFile(request);
            }
        });
    }
}
