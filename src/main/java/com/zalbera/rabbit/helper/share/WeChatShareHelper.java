/*
 * Shares webpages or local images to WeChat chats or Moments through the WeChat SDK. The
 * constructor creates and registers the API, handles the activity's intent, and installs this
 * helper as WXEntryActivity's static event handler, so onResp later reports success, cancel or
 * error to the ShareCallback. share chooses the scene from shareType (SHARE_WECHAT for a chat,
 * SHARE_WECHAT_CIRCLE for Moments) and the message kind from shareMode. Before sending, it checks
 * that WeChat is installed and that its supported API level is high enough.
 */
package com.zalbera.rabbit.helper.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.wxapi.ThumbUtils;
import com.zalbera.rabbit.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * @classDescribe:   分享到微信 :{@link WeChatShareHelper}
 */
public class WeChatShareHelper extends ShareHelper implements IWXAPIEventHandler {
    private IWXAPI api;
    /**
     * When true, share skips the SDK entirely and, in image mode only, sends the local image by an
     * explicit intent to WeChat's image-share screen.
     */
    private boolean useIntentShare = false;

    public WeChatShareHelper(Activity activity) {
        super(activity);
        initWeChat();
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Success is reported only for send-message responses. Denied, unsupported and failed
        // sends all map to onError with WeChat's errStr, and any other code produces no callback.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if ((resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) && listener != null) {
                    listener.onSuccess(shareType);
                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (listener != null) {
                    listener.onCancel(shareType);
                }

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                if (listener != null) {
                    listener.onError(shareType, resp.errStr);
                }
                break;
            default:
                break;
        }
    }

    private void initWeChat() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.handleIntent(activity.getIntent(), this);
            // This is the same static field WeChatLoginHelper sets, so whichever helper set it
            // last receives WeChat's responses.
            WXEntryActivity.eventHandler = this;
        }
    }

    private String buildTransaction(final String type) {
        // Gives a prefix followed by the current time in milliseconds, e.g. "img" plus the millis;
        // a null prefix gives the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享图文
     *
     * @param scene 分享场景 0:微信 1:微信朋友圈
     */
    private void shareWebpage(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        // 分享的描述
        message.description = summary;
        // 缩略图. Not recycled: up to 100 px setThumbnail keeps the caller's own bitmap, which the
        // next share from the same sheet uses again.
        message.thumbData = ThumbUtils.bitmapToBytes(thumbnail, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Scene 0 is a chat with title, and scene 1 is Moments with circleTitle. Any other value
        // leaves transaction and title unset but still goes to Moments through the else branch
        // below.
        if (scene == 0) {
            req.transaction = buildTransaction("wechat");
            message.title = title;
        } else if (scene == 1) {
            req.transaction = buildTransaction("wxcircle");
            message.title = circleTitle;
        }
        req.message = message;
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    private void shareImage(int scene, String imagePath) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(imagePath);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        // The thumbnail is forced to 100x100 whatever the aspect ratio, and the full-size decode
        // is recycled right after scaling. A path decodeFile cannot read returns null, and the
        // scaling call then throws.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        bmp.recycle();
        mediaMessage.thumbData = ThumbUtils.bitmapToBytes(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * 分享类型 通过 系统Intent分享图片
     *
     * @param imagePath
     */
    private void shareImageViaIntent(String imagePath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // A file URI is sent directly to a fixed WeChat component. Any failure to start it is only
        // printed, so the ShareCallback hears nothing.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        share.putExtra(Intent.EXTRA_SUBJECT, "骑行数据报告");
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        try {
            activity.startActivity(share);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 执行分享到微信
     */
    @Override
    public void share() {
        // In image mode, an empty local path returns silently with no toast and no callback.
        if (shareMode == SHARE_MODE_IMG) {
            if (TextUtils.isEmpty(imageLocalPath)) {
                return;
            }
        }
        if (api.isWXAppInstalled()) {
            if (useIntentShare) {
                if (shareMode == SHARE_MODE_IMG) {
                    if (!TextUtils.isEmpty(imageLocalPath)) {
                        shareImageViaIntent(imageLocalPath);
                    }
                }
            } else {
                // Share types other than these two do nothing, with no toast and no callback.
                if (shareType == SHARE_WECHAT) {
                    // Below this supported-API level, only a toast is shown and the listener is
                    // not called.
                    if (api.getWXAppSupportAPI() >= 0x21020001) {
                        if (shareMode == SHARE_MODE_IMG)
                            shareImage(0, imageLocalPath);
                        else shareWebpage(0);
                    } else {
                        UiHelper.showToast("您当前的微信版本不支持分享");
                    }
                } else if (shareType == SHARE_WECHAT_CIRCLE) {
                    if (api.isWXAppInstalled()) {
                        if (api.getWXAppSupportAPI() >= 0x21020001) {
                            if (shareMode == SHARE_MODE_IMG)
                                shareImage(1, imageLocalPath);
                            else shareWebpage(1);
                        } else {
                            UiHelper.showToast("您当前的微信版本不支持分享");
                        }
                    } else {
                        UiHelper.showToast("请先安装微信");
                    }
                }
            }
        } else {
            UiHelper.showToast("请先安装微信");
        }
    }
}
