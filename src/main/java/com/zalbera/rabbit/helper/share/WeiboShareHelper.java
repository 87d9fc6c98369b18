/*
 * Shares to Sina Weibo through the Weibo share SDK, either as a local image or as a webpage card
 * with text. The constructor sets shareType to SHARE_SINA_WEIBO and registers the app. share
 * checks the image path and lets the SDK handle the activity's incoming intent with this as the
 * request handler. It then checks that the Weibo client is installed and recent enough before
 * sending a single-image or multi-message request. onResponse maps the SDK's result code to the
 * ShareCallback, and onRequest records a social event for the current user.
 */
package com.zalbera.rabbit.helper.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.util.UiHelper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;

/**
 * @classDescribe: 分享到新浪微博
 */
public class WeiboShareHelper extends ShareHelper implements IWeiboHandler.Request, IWeiboHandler.Response {
    private IWeiboShareAPI weiboApi = null;

    public WeiboShareHelper(Activity activity, int shareType) {
        // The base class receives SHARE_SINA_WEIBO whatever value is passed in, so callbacks
        // always report that platform code.
        super(activity, SHARE_SINA_WEIBO);
        initWeibo();
    }

    private void initWeibo() {
        if (weiboApi == null) {
            weiboApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
            weiboApi.registerApp(); // 将应用注册到微博客户端app
        }
    }

    @Override
    public void share() {
        if (shareMode == SHARE_MODE_IMG) {
            if (TextUtils.isEmpty(imageLocalPath)) {
                return;
            }
        }

        // The incoming intent is handed to the SDK before the install check, so this runs even
        // when the share then stops with a toast.
        weiboApi.handleWeiboRequest(activity.getIntent(), this);
        if (!weiboApi.isWeiboAppInstalled()) {
            UiHelper.showToast("您未安装微博客户端");
            return;
        } else if (weiboApi.getWeiboAppSupportAPI() >= 10351) {
            if (weiboApi.isWeiboAppInstalled()) {
                weiboApi.registerApp();
            }
            if (shareMode == SHARE_MODE_IMG)
                shareImage(imageLocalPath);
            else shareMultiMessage();
        } else {
            Toast.makeText(activity, "您当前的新浪微博版本太低!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequest(BaseRequest request) {
        // Nothing is recorded when there is no current user; otherwise the user's id and name are
        // reported as a Sina Weibo social event, with gender set to male.
        UserInfo info = RabbitDb.getCurrentUser();
        if (info != null) {
            com.umeng.analytics.social.UMPlatformData user = new com.umeng.analytics.social.UMPlatformData(com.umeng.analytics.social.UMPlatformData.UMedia.SINA_WEIBO, info.getUserId());
            user.setGender(com.umeng.analytics.social.UMPlatformData.GENDER.MALE);
            user.setName(info.getUsername());
            com.umeng.analytics.MobclickAgent.onSocialEvent(activity, user);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only OK, cancel and fail are mapped; any other code produces no callback.
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                if (listener != null) {
                    listener.onSuccess(shareType);
                }
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                if (listener != null) {
                    listener.onCancel(shareType);
                }
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                if (listener != null) {
                    listener.onError(shareType, baseResp.errMsg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分享图文
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    public void shareMultiMessage() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // With no target URL, buildWebpage returns null and the method returns, sending nothing
        // and calling no callback.
        if (null == buildWebpage())
            return;
        // buildWebpage runs again here, so the object sent is a fresh one with a new GUID, not the
        // one tested above.
        weiboMessage.mediaObject = buildWebpage(); // 图文
        weiboMessage.textObject = buildText(); // 文字
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        weiboApi.sendRequest(activity, request);
    }

    /**
     * 分享图片
     *
     * @param imagePath
     */
    public void shareImage(String imagePath) {
        WeiboMessage weiboMessage = new WeiboMessage();
        // The file is decoded at full size with no scaling, and the bitmap goes straight into the
        // image object.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        weiboMessage.mediaObject = buildImage(bmp); // 图片
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        weiboApi.sendRequest(activity, request);
    }

    /**
     * 构建网页内容
     *
     * @return 无目标地址时为null
     */
    private WebpageObject buildWebpage() {
        // An empty or null targetUrl yields null, and the caller treats that as nothing to share.
        // The summary serves as both the description and the default text.
        if (!TextUtils.isEmpty(targetUrl)) {
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = title;
            mediaObject.description = summary;
            mediaObject.setThumbImage(thumbnail);
            mediaObject.actionUrl = targetUrl;
            mediaObject.defaultText = summary;
            return mediaObject;
        }
        return null;
    }

    /**
     * 构建文字消息。
     *
     * @return 文字消息对象。
     */
    private TextObject buildText() {
        TextObject textObject = new TextObject();
        // The text part uses circleTitle, not title, which matches setShareData's note that
        // circleTitle is for Moments and Weibo.
        textObject.text = circleTitle;
        return textObject;
    }

    /**
     * 构建图片
     *
     * @return 图片
     */
    private ImageObject buildImage(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }
}
