/*
 * Sends follow or unfollow requests through FollowApi and keeps a static list of user ids with a
 * request in flight, so a repeated tap on the same user is dropped until the first answer or error
 * arrives. followUser wraps the caller's listener with releasePending, which frees the id and
 * passes the result on. followFriend uses FollowResponseListener, which also checks the server
 * status, updates counts, shows toasts and posts an event. On a network error, both routes free
 * the id through FollowErrorListener.
 */
package com.zalbera.rabbit.friend.follow;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.ResourceUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.net.api.FollowApi;
import com.zalbera.rabbit.net.webEntity.FocuResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FollowManager {
    public static final String[] tabNames = new String[]{"用户详情", "粉丝列表", "好友搜索", "新浪微博", "微信","通讯录好友"};
    // ids whose follow request is still running
    public final static List<String> pendingIds = new ArrayList<String>();

    /**
     * Follows when the status is -1, -2 or 0, and unfollows for any other status. The caller's
     * listener receives the response once the id has left pendingIds.
     */
    public static void followUser(UserInfo userInfo, Response.Listener<WebResult<FocuResult>> listener, String source) {
        // The id is checked and then added before the request goes out, so a second call made
        // before the answer sends nothing. getUserId() must be non-null whenever pendingIds holds
        // a non-empty id, because isPending calls equals on it.
        if (isPending(userInfo.getUserId()))
            return;
        pendingIds.add(userInfo.getUserId());
        // Status -1, -2 or 0 sends subscribe with source 0, and any other value, such as 1 or 2,
        // sends unsubscribe. releasePending calls the listener with no null check, so it must be
        // non-null, and it gets the result even when the server status is a failure.
        if (userInfo.getFollowStatus() == -1 || userInfo.getFollowStatus() == -2 || userInfo.getFollowStatus() == 0) {
            //not followed yet, do follow
            FollowApi.subscribe(RabbitDb.getCurrentUser().getAccessToken(),source , userInfo.getUserId(), 0, releasePending(listener, userInfo.getUserId()), new FollowErrorListener(userInfo.getUserId()));
        } else {
            FollowApi.unsubscribe(RabbitDb.getCurrentUser().getAccessToken(), source, userInfo.getUserId(), releasePending(listener, userInfo.getUserId()), new FollowErrorListener(userInfo.getUserId()));
        }
    }

    /**
     * 关注或取消关注好友
     *
     * @param friend   关注好友
     * @param source   来源
     * @param listener 结果回调
     * @param refer    请求来源
     */
    public static void followFriend(Friend friend, int source, Response.Listener<WebResult<FocuResult>> listener, String refer) {
        // Same guard as followUser, but here a null listener is allowed because
        // FollowResponseListener checks it.
        if (isPending(friend.getId()))
            return;
        pendingIds.add(friend.getId());
        // The int source goes only to subscribe. refer takes the place of followUser's source
        // string.
        if (friend.getFollowStatus() == -1 || friend.getFollowStatus() == -2 || friend.getFollowStatus() == 0) {
            //not followed yet, do follow
            FollowApi.subscribe(RabbitDb.getCurrentUser().getAccessToken(), refer, friend.getId(), source, new FollowResponseListener(listener, friend.getId()), new FollowErrorListener(friend.getId()));
        } else {
            FollowApi.unsubscribe(RabbitDb.getCurrentUser().getAccessToken(), refer, friend.getId(), new FollowResponseListener(listener, friend.getId()), new FollowErrorListener(friend.getId()));
        }
    }

    /**
     * The id leaves pendingIds before the caller's listener runs, so that listener can start a new
     * follow for the same user.
     */
    private static Response.Listener<WebResult<FocuResult>> releasePending(final Response.Listener<WebResult<FocuResult>> listener, final String userId) {
        return new Response.Listener<WebResult<FocuResult>>() {
            @Override
            public void onResponse(WebResult<FocuResult> result) {
                pendingIds.remove(userId);
                listener.onResponse(result);
            }
        };
    }

    /**
     * Linear scan that skips null or empty entries and compares by equals, so two distinct String
     * objects with the same text match.
     */
    private static boolean isPending(String userId) {
        for (String pendingId : pendingIds) {
            if (!TextUtils.isEmpty(pendingId)) {
                if (userId.equals(pendingId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Status 1 and 2 get their own icons; -2, -1, 0 and any unknown value all show the
     * not-followed icon. A null view is ignored.
     */
    public static void setFollowIcon(int followStatus, ImageView iconView) {
        if (iconView != null) {
            switch (followStatus) {
                case 1:
                    iconView.setImageResource(R.mipmap.cmm_focus_comm);
                    break;
                case 2:
                    iconView.setImageResource(R.mipmap.cmm_focus);
                    break;
                case -2:
                    iconView.setImageResource(R.mipmap.cmm_no_focus);
                    break;
                case -1:
                    iconView.setImageResource(R.mipmap.cmm_no_focus);
                    break;
                case 0:
                default:
                    iconView.setImageResource(R.mipmap.cmm_no_focus);
                    break;
            }
        }
    }

    public static void clearPending() {
        pendingIds.clear();
    }

    /**
     * Frees the id after a Volley error; the caller's listener is not called and no message is
     * shown.
     */
    static class FollowErrorListener implements Response.ErrorListener {
        private String userId;

        public FollowErrorListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (!TextUtils.isEmpty(userId)) {
                pendingIds.remove(userId);
            }
        }
    }

    /**
     * A raw Response.Listener, so onResponse receives Object and casts it to
     * WebResult<FocuResult>. handleResult acts on userInfo and iconView only when they are
     * non-null.
     */
    static class FollowResponseListener implements Response.Listener {
        Response.Listener<WebResult<FocuResult>> listener;
        UserInfo userInfo;
        String userId;
        ImageView iconView;

        public FollowResponseListener(Response.Listener<WebResult<FocuResult>> listener, String userId) {
            this.listener = listener;
            this.userId = userId;
        }

        public void handleResult(WebResult<FocuResult> resultWebResult) {
            // The id is freed before the status check, so a rejected request still lets the user
            // try again.
            if (!TextUtils.isEmpty(userId)) {
                pendingIds.remove(userId);
            }
            // Any status other than 0 shows the server message and stops, leaving the caller's
            // listener, the icon and all counters untouched.
            if (resultWebResult.getStatus() != 0) {
                UiHelper.showToast(resultWebResult.getMessage());
                return;
            }
            if (iconView != null) {
                setFollowIcon(resultWebResult.getData().getFollowStatus(), iconView);
            }
            if (listener != null)
                listener.onResponse(resultWebResult);
            // With userInfo set, fansNum follows the new status: 1 or 2 turns 10 fans into 11, -1
            // or -2 turns 10 into 9, and other values leave it. The object is then saved through
            // saveCurrentUser and CodedValue(306) is posted.
            if (userInfo != null) {
                userInfo.setFollowStatus(resultWebResult.getData().getFollowStatus());
                if (resultWebResult.getData().getFollowStatus() == -2 || resultWebResult.getData().getFollowStatus() == -1) {
                    userInfo.setFansNum(userInfo.getFansNum() - 1);
                } else if (resultWebResult.getData().getFollowStatus() == 1 || resultWebResult.getData().getFollowStatus() == 2) {
                    userInfo.setFansNum(userInfo.getFansNum() + 1);
                }
                RabbitDb.saveCurrentUser(userInfo);
                EventBus.getDefault().post(new CodedValue(306));
            } else {
                // Without userInfo, the current user's follow count moves instead and a toast
                // reports it. A status outside 1, 2, -1 and -2 changes nothing and posts no event.
                if (resultWebResult.getData().getFollowStatus() == -2 || resultWebResult.getData().getFollowStatus() == -1) {
                    RabbitDb.getCurrentUser().setFollowNum(RabbitDb.getCurrentUser().getFollowNum() - 1);
                    UiHelper.showToast(ResourceUtils.getString2(RabbitApplication.getInstance(), R.string.even_no_focus));
                    EventBus.getDefault().post(new CodedValue(306));
                } else if (resultWebResult.getData().getFollowStatus() == 1 || resultWebResult.getData().getFollowStatus() == 2) {
                    RabbitDb.getCurrentUser().setFollowNum(RabbitDb.getCurrentUser().getFollowNum() + 1);
                    UiHelper.showToast(ResourceUtils.getString2(RabbitApplication.getInstance(), R.string.even_focus));
                    EventBus.getDefault().post(new CodedValue(306));
                }
            }
        }

        @Override
        public void onResponse(Object o) {
            handleResult((WebResult<FocuResult>) o);
        }
    }
}
