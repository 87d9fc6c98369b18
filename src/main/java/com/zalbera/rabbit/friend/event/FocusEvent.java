/*
 * Toggles whether the current user follows another user through FollowApi, then reflects the
 * server's answer locally. Both focusEvent overloads choose subscribe or unsubscribe from the
 * target's follow status. They also put the target's id into the shared static processUserIds
 * list, so repeat taps are ignored until the request ends. FocusResponse and CommonErrorListener
 * both remove that id again. On success FocusResponse updates the button image and cached counts,
 * then posts a BaseEvent with code 306 on the EventBus.
 */
package com.zalbera.rabbit.friend.event;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseEvent;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.net.api.FollowApi;
import com.zalbera.rabbit.net.webEntity.FocuResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.utils.ResUtils;
import com.zalbera.rabbit.utils.widget.RtViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FocusEvent {
    public final static int USER_DETAIL = 0;
    public final static int FANS_LIST = 1;
    public final static int SEARCH = 2;
    public final static int WEIBO = 3;
    public final static int WEIXIN = 4;
    public final static int CONTACTS = 5;

    /**
     * User ids with a follow request in flight. An id is added before the request is sent and
     * removed by either callback, so each id appears at most once.
     */
    private static List<String> processUserIds = new ArrayList<>();

    /**
     * @param imageView image 在点击关注、取关、回关后的不同变化
     */
    public static void focusEvent(UserInfo userInfo, ImageView imageView, String fromType) {
        // If a request for this id is still pending, the tap does nothing, not even a UI change.
        if (!isProcess(userInfo.getUserId())) {
            processUserIds.add(userInfo.getUserId());
            // Statuses -1, -2 and 0 count as not following and lead to subscribe; any other value,
            // for example 1 or 2, leads to unsubscribe. The source sent here is always 0.
            if (userInfo.getFollowStatus() == -1 || userInfo.getFollowStatus() == -2 || userInfo.getFollowStatus() == 0) {
                FollowApi
                        .subscribe(ModelUtils.getCurrentUser().getAccessToken(), fromType, userInfo.getUserId(), 0,
                                new FocusResponse(userInfo, imageView), new CommonErrorListener(userInfo.getUserId()));
            } else {
                FollowApi
                        .unsubscribe(ModelUtils.getCurrentUser().getAccessToken(), fromType, userInfo.getUserId(),
                                new FocusResponse(userInfo, imageView), new CommonErrorListener(userInfo.getUserId()));
            }

        }
    }

    /**
     * Same flow as the UserInfo overload but without an ImageView: the caller's listener gets the
     * successful result, and the caller's source is sent with a subscribe.
     */
    public static void focusEvent(Friend friend, int source, Response.Listener<WebResult<FocuResult>> listener, String fromType) {
        if (!isProcess(friend.getId())) {
            processUserIds.add(friend.getId());
            if (friend.getFollowStatus() == -1 || friend.getFollowStatus() == -2 || friend.getFollowStatus() == 0) {
                FollowApi.subscribe(ModelUtils.getCurrentUser().getAccessToken(), fromType, friend.getId(), source,
                        new FocusResponse(listener, friend.getId()), new CommonErrorListener(friend.getId()));
            } else {
                FollowApi.unsubscribe(ModelUtils.getCurrentUser().getAccessToken(), fromType, friend.getId(),
                        new FocusResponse(listener, friend.getId()), new CommonErrorListener(friend.getId()));
            }
        }
    }

    /**
     * Linear scan of the pending ids that skips empty entries; userId must be non-null because
     * equals is called on it.
     */
    private static boolean isProcess(String userId) {
        for (String id : processUserIds) {
            if (!TextUtils.isEmpty(id) && userId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each instance is built by exactly one constructor, so either userInfo and imageView are set
     * or listener is, and the null checks below pick the branch.
     */
    static class FocusResponse implements Response.Listener<WebResult<FocuResult>> {
        UserInfo userInfo;
        ImageView imageView;
        String userId;
        Response.Listener<WebResult<FocuResult>> listener;

        public FocusResponse(UserInfo userInfo, ImageView imageView) {
            this.imageView = imageView;
            this.userInfo = userInfo;
            this.userId = userInfo.getUserId();
        }

        public FocusResponse(Response.Listener<WebResult<FocuResult>> listener, String userId) {
            this.listener = listener;
            this.userId = userId;
        }

        @Override
        public void onResponse(WebResult<FocuResult> integerWebResult) {
            // The id is released before the status is checked, so the user can tap again even
            // after a server refusal.
            if (!TextUtils.isEmpty(userId)) {
                processUserIds.remove(userId);
            }
            // A nonzero status only shows the server's message and changes no local state.
            if (integerWebResult.getStatus() != 0) {
                RtViewUtils.showToast(integerWebResult.getMessage());
            } else {
                if (imageView != null) {
                    setFocusImage(integerWebResult.getData().getFollowStatus(), imageView);
                }
                if (listener != null) {
                    listener.onResponse(integerWebResult);
                }
                // The viewed user's fan count moves: -1 or -2 means one fewer, 1 or 2 one more,
                // anything else leaves it; for example 10 fans with result 2 gives 11. The entity
                // is then saved.
                if (userInfo != null) {
                    userInfo.setFollowStatus(integerWebResult.getData().getFollowStatus());
                    if (integerWebResult.getData().getFollowStatus() == -2 || integerWebResult.getData().getFollowStatus() == -1) {
                        userInfo.setFansNum(userInfo.getFansNum() - 1);
                    } else {
                        if (integerWebResult.getData().getFollowStatus() == 1
                                || integerWebResult.getData().getFollowStatus() == 2) {
                            userInfo.setFansNum(userInfo.getFansNum() + 1);
                        }
                    }
                    ModelUtils.postSaved(userInfo);
                    EventBus.getDefault().post(new BaseEvent<>(306));
                } else {
                    if (integerWebResult.getData().getFollowStatus() == -2 || integerWebResult.getData().getFollowStatus() == -1) {
                        ModelUtils.getCurrentUser().setFollowNum(ModelUtils.getCurrentUser().getFollowNum() - 1);
                        RtViewUtils.showToast(ResUtils.getStringRes(R.string.even_no_focus));
                        EventBus.getDefault().post(new BaseEvent<>(306));
                    } else {
                        if (integerWebResult.getData().getFollowStatus() == 1
                                || integerWebResult.getData().getFollowStatus() == 2) {
                            ModelUtils.getCurrentUser().setFollowNum(ModelUtils.getCurrentUser().getFollowNum() + 1);
                            RtViewUtils.showToast(ResUtils.getStringRes(R.string.even_focus));
                            EventBus.getDefault().post(new BaseEvent<>(306));
                        }
                    }
                }
            }
        }
    }


    /**
     * Only frees the id so the follow can be retried; no message is shown.
     */
    static class CommonErrorListener implements Response.ErrorListener {
        private String userId;

        public CommonErrorListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (!TextUtils.isEmpty(userId)) {
                processUserIds.remove(userId);
            }
        }
    }


    /**
     * Statuses 1 and 2 each get their own image; every other value, including -1, -2 and 0, shows
     * the not-followed image. A null view is ignored.
     */
    public static void setFocusImage(int status, ImageView imageView) {
        if (imageView != null) {
            switch (status) {
                case 1:
                    imageView.setImageResource(R.mipmap.cmm_focus_comm);
                    break;
                case 2:
                    imageView.setImageResource(R.mipmap.cmm_focus);
                    break;
                case -1:
                case -2:
                    imageView.setImageResource(R.mipmap.cmm_no_focus);
                    break;
                default:
                    imageView.setImageResource(R.mipmap.cmm_no_focus);
                    break;
            }
        }
    }
}
