/*
 * A bottom share sheet for WeChat chat, WeChat moments, QQ, QQ zone and Weibo, working in image
 * mode (a local file path) or URL mode (title, text, link and image URL). In image mode with no
 * path yet, a tap only records the chosen platform in type. postImgPath later supplies the path
 * and replays that platform's handler. Each platform's SDK client is created lazily on first use.
 * Results come back through onResp (WeChat), the QQ IUiListener and onResponse (Weibo), and all of
 * them funnel into success, cancle or failure, which show a toast; success also reports an
 * analytics social event for the current user.
 */
package com.zalbera.rabbit.person.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.zalbera.rabbit.wxapi.ThumbUtils;
import com.zalbera.rabbit.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.ImageObject;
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
import com.tencent.connect.share.QQShare;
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;

import java.io.File;
import java.util.ArrayList;

public class SharePopuWindow extends PopupWindow
        implements IWXAPIEventHandler, IWeiboHandler.Response, IWeiboHandler.Request {

    /** QQ相关 */
    public Tencent mTencent;

    /** 微信相关 */
    public IWXAPI api;
    /**
     * Thumbnail edge in pixels; the image is scaled to 100×100 whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 100;

    /** 新浪相关 */
    IWeiboShareAPI mWeiboShareAPI = null;

    // IWXAPI 是第三方app和微信通信的openapi接口
    // 支持微信朋友圈
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * The five platform rows and the cancel button all share onClickListener, which tells them
     * apart by view id.
     */
    private LinearLayout share_wechat, share_wxcircle, share_qq, share_qqzone, share_sina;
    private Button share_cancle;
    private View mMenuView;
    /**
     * This activity inflates the layout, starts share activities, and supplies the launching
     * intent passed to the SDK handlers.
     */
    Activity context;
    /**
     * Set once by the constructor to STATUS_SHARE_IMAGE or STATUS_SHARE_URL; each click handler
     * uses it to choose between the image and web-page share paths.
     */
    private int status = 0;
    public static final int STATUS_SHARE_IMAGE = 0x32;
    public static final int STATUS_SHARE_URL = 0x33;

    /**
     * A null or empty path means the image is not ready; the one-argument constructor leaves it
     * null.
     */
    private String path;
    private int type; // 图片路径未就绪时记录所选平台，路径就绪后再分享。

    // sharecontent
    private String SHARE_TITLE;
    /**
     * These four values are assigned only by the URL constructor and stay null in image mode.
     */
    private String SHARE_CONTENT;
    private String SHARE_URL;
    private String SHARE_IMAGE_URL;

    /**
     * Image mode with no path: platform taps are deferred until postImgPath is called.
     */
    public SharePopuWindow(Activity context) {
        super(context);
        this.context = context;
        status = STATUS_SHARE_IMAGE;
        init();

    }

    public SharePopuWindow(Activity context, String path) {
        super(context);
        this.context = context;
        this.path = path;
        status = STATUS_SHARE_IMAGE;
        init();
    }

    public SharePopuWindow(Activity context, String title, String content, String shareUrl, String imageUrl) {
        super(context);
        this.context = context;
        status = STATUS_SHARE_URL;
        this.SHARE_TITLE = title;
        this.SHARE_CONTENT = content;
        this.SHARE_URL = shareUrl;
        this.SHARE_IMAGE_URL = imageUrl;
        init();

    }

    // 图片路径就绪后传入，按之前选择的平台再去分享
    public void postImgPath(String path) {
        // Ignored in URL mode. If no platform was tapped, type keeps its default 0
        // (SHARE_TYPE_NONE) and nothing is sent. If path is again null or empty, the replayed
        // handler records type again and returns.
        if (status == STATUS_SHARE_IMAGE) {
            Logger.error(this.toString());
            this.path = path;
            switch (type) {
                case SHARE_TYPE_QQ:
                    onClickQQ(0);
                    break;
                case SHARE_TYPE_WXCIRCLE:
                    onClickWxcircle();
                    break;
                case SHARE_TYPE_SINA:
                    onClickSina();
                    break;
                case SHARE_TYPE_WECHART:
                    onClickWechat();
                    break;
                default:
                    break;
            }
        }
    }

    private void init() {
        // Must run first, because it inflates mMenuView, which every findViewById below reads.
        initPopuWindow();

        share_wechat = (LinearLayout) mMenuView.findViewById(R.id.share_wechat);
        share_wechat.setOnClickListener(onClickListener);
        share_wxcircle = (LinearLayout) mMenuView.findViewById(R.id.share_wxcircle);
        share_wxcircle.setOnClickListener(onClickListener);
        share_qq = (LinearLayout) mMenuView.findViewById(R.id.share_qq);
        share_qq.setOnClickListener(onClickListener);
        share_qqzone = (LinearLayout) mMenuView.findViewById(R.id.share_qqzone);
        share_qqzone.setOnClickListener(onClickListener);
        share_sina = (LinearLayout) mMenuView.findViewById(R.id.share_sina);
        share_sina.setOnClickListener(onClickListener);
        share_cancle = (Button) mMenuView.findViewById(R.id.share_cancle);
        share_cancle.setOnClickListener(onClickListener);
    }

    private void initPopuWindow() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.board_share, null);
        setContentView(mMenuView);
        // 设置弹出窗体的View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗体的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗体的高
        this.setFocusable(true); // 设置弹出窗体可点
        this.setAnimationStyle(R.style.sharePopuWindowAnimation); // 设置弹出窗体动画效果
        ColorDrawable background = new ColorDrawable(0xb0000000); // 实例化一个ColorDrawable颜色为半透明
        this.setBackgroundDrawable(background); // 设置弹出窗体的背景
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // QQ passes 0 and QQ zone passes 1; shareImageQQ turns this flag into the zone option.
            switch (v.getId()) {
                case R.id.share_wechat:
                    onClickWechat();
                    break;
                case R.id.share_wxcircle:
                    onClickWxcircle();
                    break;
                case R.id.share_qq:
                    onClickQQ(0);
                    break;
                case R.id.share_qqzone:
                    onClickQQ(1);
                    break;
                case R.id.share_sina:
                    onClickSina();
                    break;
                case R.id.share_cancle:
                    onClickCancel();
                    break;
                default:
                    break;
            }

        }
    };

    private void onClickWechat() {
        // The same deferral check opens each platform handler: in image mode without a path, it
        // remembers the platform and sends nothing.
        if (status == STATUS_SHARE_IMAGE && (path == null || path.length() == 0)) {
            type = SHARE_TYPE_WECHART;
            return;
        }
        // initWX creates the WeChat API only once, so isWXAppInstalled below always has a client.
        initWX();
        if (api.isWXAppInstalled()) {
            // The version check against TIMELINE_SUPPORTED_VERSION also gates chat sharing. Image
            // mode here goes through ShareImageWXEx, a system send intent, rather than the SDK
            // request used for the URL share.
            if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
                if (status == STATUS_SHARE_IMAGE) {
                    ShareImageWXEx(path);
                } else
                    ShareWX(0);
            } else {
                RtViewUtils.showToast("您当前的微信版本不支持分享");
            }
        } else {
            RtViewUtils.showToast("请先安装微信");
        }
    }

    private void onClickWxcircle() {
        if (status == STATUS_SHARE_IMAGE && (path == null || path.length() == 0)) {
            type = SHARE_TYPE_WXCIRCLE;
            return;
        }
        initWX();
        if (api.isWXAppInstalled()) {
            if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
                if (status == STATUS_SHARE_IMAGE) {
                    // Moments image sharing uses the SDK request with which = 1, which selects the
                    // timeline scene.
                    ShareImageWX(1, path);
                } else

                    ShareWX(1);
            } else {
                RtViewUtils.showToast("您当前的微信版本不支持分享");
            }
        } else {
            RtViewUtils.showToast("请先安装微信");
        }
    }

    private void onClickQQ(int cflag) {
        if (status == STATUS_SHARE_IMAGE && (path == null || path.length() == 0)) {
            type = SHARE_TYPE_QQ;
            return;
        }
        // The Tencent client is created on the first QQ tap and reused afterwards.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        }
        if (status == STATUS_SHARE_IMAGE) {
            shareImageQQ(cflag, path);
        } else
            shareQQ(0);
    }

    private void onClickSina() {
        if (status == STATUS_SHARE_IMAGE && (path == null || path.length() == 0)) {
            type = SHARE_TYPE_SINA;
            return;
        }
        if (mWeiboShareAPI == null) {
            // Created and registered only on the first Weibo tap.
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_SINA_APP_KEY");
            mWeiboShareAPI.registerApp();
        }
        // Hands the activity's launching intent to the SDK with this object as the IWeiboHandler,
        // so the SDK can call onRequest or onResponse on it.
        mWeiboShareAPI.handleWeiboRequest(context.getIntent(), this);
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            RtViewUtils.showToast("您未安装微博客户端");
            return;
        }
        int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
        // Clients whose reported support level is below 10351 get the "version too low" toast and
        // nothing is sent.
        if (supportApi >= 10351) {
            if (mWeiboShareAPI.isWeiboAppInstalled()) {
                mWeiboShareAPI.registerApp();
            }
            if (status == STATUS_SHARE_IMAGE) {
                shareWeiboImage(path);
            } else
                shareWeiboUrl();
        } else {
            Toast.makeText(context, "您当前的新浪微博版本太低!", Toast.LENGTH_SHORT).show();
        }
    }

    private void onClickCancel() {
        this.dismiss();
    }

    /**
     * The SHARE_TYPE values are what type records while a share waits for its image; 0 means
     * nothing is pending. WX_WECHAT and WX_WXCIRCLE are transaction prefixes that let onResp tell
     * chat from moments.
     */
    public static final int SHARE_TYPE_NONE = 0;
    public static final String WX_WECHAT = "wechat";
    public static final String WX_WXCIRCLE = "wxcircle";
    public static final int SHARE_TYPE_WECHART = 1;
    public static final int SHARE_TYPE_WXCIRCLE = 2;
    public static final int SHARE_TYPE_QQ = 3;
    public static final int SHARE_TYPE_SINA = 4;

    /**
     * 微信相关
     */
    private void initWX() {
        // The null check makes this one-time setup; later calls reuse the same api.
        if (api == null) {
            // 通过WXAPIFactory工厂获得IWXAPI的实例
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);

            // 将应用的appId注册到微信
            api.registerApp("YOUR_WECHAT_APP_ID");
            // Passes the launching intent to the SDK with this object as handler, so onReq and
            // onResp here can receive it.
            api.handleIntent(context.getIntent(), this);

            // Stores this instance in a static field on WXEntryActivity. The latest
            // SharePopuWindow to run initWX replaces any earlier one there.
            WXEntryActivity.eventHandler = this;
        }
    }

    /**
     * which 0 sends to a chat with a "wechat"-prefixed transaction; any other value targets
     * moments. The transaction is set only for 0 or 1.
     */
    private void ShareWX(int which) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = SHARE_URL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = SHARE_TITLE;
        msg.description = SHARE_CONTENT;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Example: which = 0 gives a transaction of "wechat" followed by the current millisecond
        // count, which onResp later matches on "wechat".
        if (which == 0)
            req.transaction = buildTransaction(WX_WECHAT);
        else if (which == 1)
            req.transaction = buildTransaction(WX_WXCIRCLE);
        req.message = msg;
        if (which == 0)
            req.scene = SendMessageToWX.Req.WXSceneSession;
        else
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
        
    }

    /**
     * Sends the image file plus a 100×100 thumbnail. The transaction prefix "img" contains no
     * "wechat", so onResp records a successful image send as a moments share.
     */
    private void ShareImageWX(int which, String path) {
        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(path);

        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 设置缩略图
        Bitmap bmp = BitmapFactory.decodeFile(path);
        // The full-size bitmap is only needed to build the thumbnail, so it is recycled right
        // after scaling.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = ThumbUtils.bitmapToBytes(thumbBmp, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        if (which == 0)
            req.scene = SendMessageToWX.Req.WXSceneSession;
        else
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    // 分享图片
    private void ShareImageWXEx(String path) {
        // Bypasses the SDK and sends a file URI with a system send intent aimed at one specific
        // WeChat activity. No onResp result arrives for this path, and launch errors are only
        // printed.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.putExtra(Intent.EXTRA_SUBJECT, "骑行数据报告");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String buildTransaction(final String type) {
        // Example: "wechat" gives "wechat" plus System.currentTimeMillis(); null gives the
        // millisecond count alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 微信错误码
    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK for a send-message response counts as success, split by whether the
        // transaction contains "wechat". User cancel and auth denied get their toasts, and any
        // other code is ignored.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    if (resp.transaction.contains("wechat")) {
                        success(UMPlatformData.UMedia.WEIXIN_FRIENDS);
                    } else {
                        success(UMPlatformData.UMedia.WEIXIN_CIRCLE);
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                cancle();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                failure();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Both request types are accepted and ignored; no action is taken for incoming WeChat
        // requests.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:

                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:

                break;
            default:
                break;
        }
    }

    /** QQ相关 */
    // 分享网页
    public void shareQQ(int which) {
        // Builds the QQ web-page share; with which = 1, the image URL key is overwritten by a
        // one-element list. This class only calls it with 0.
        final Bundle bundle = new Bundle();
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, SHARE_URL);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, SHARE_TITLE);
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, SHARE_IMAGE_URL);
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, SHARE_CONTENT);
        bundle.putString(QQShare.SHARE_TO_QQ_EXT_STR, SHARE_TITLE);
        if (which == 1) {
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(SHARE_IMAGE_URL);
            bundle.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        }
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(R.string.app_name));
        mTencent.shareToQQ(context, bundle, new IUiListener() {
            @Override
            public void onCancel() {
                cancle();
            }

            @Override
            public void onComplete(Object response) {
                success(UMPlatformData.UMedia.TENCENT_QQ);
            }

            @Override
            public void onError(UiError e) {
                failure();
            }
        });
    }

    // 分享图片
    public void shareImageQQ(int cflag, String path) {
        final Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, path);
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        // cflag 0 hides the zone option in the QQ share screen; any other value opens the zone
        // share directly.
        if (cflag == 0) {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(R.string.app_name));
        mTencent.shareToQQ(context, params, new IUiListener() {
            @Override
            public void onCancel() {
                cancle();
            }

            @Override
            public void onComplete(Object response) {
                success(UMPlatformData.UMedia.TENCENT_QQ);
            }

            @Override
            public void onError(UiError e) {
                failure();
            }
        });
    }

    /** 新浪相关 */
    // 分享到微博
    public void shareWeiboUrl() {
        // Wraps the web-page object in a multi-message, with a bare millisecond transaction id.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(context, request);
    }

    public void shareWeiboImage(String path) {
        WeiboMessage weiboMessage = new WeiboMessage();
        // The whole file is decoded at full size and passed to the SDK image object.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        weiboMessage.mediaObject = getImageObj(bitmap);
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        mWeiboShareAPI.sendRequest(context, request);
    }

    /**
     * 构造分享的网页消息对象
     *
     * @return 分享数据
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = SHARE_TITLE;
        mediaObject.description = SHARE_CONTENT;

        // 设置缩略图
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        mediaObject.setThumbImage(thumb);
        mediaObject.actionUrl = SHARE_URL;
        mediaObject.defaultText = SHARE_CONTENT;

        return mediaObject;
    }

    /**
     * 构造分享的图片消息对象
     *
     * @param bitmap 分享的图片
     * @return 分享数据
     */
    private ImageObject getImageObj(Bitmap bitmap) {
        com.sina.weibo.sdk.api.ImageObject imageObject = new com.sina.weibo.sdk.api.ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Error codes other than OK, cancel and fail are ignored without a toast.
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                success(UMPlatformData.UMedia.SINA_WEIBO);
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                cancle();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                failure();
                break;
        }
    }

    // 新浪微博Web微博相关操作回调方法
    @Override
    public void onRequest(BaseRequest baseRequest) {
        // Reports a Weibo social event for the current user; nothing is sent when no user is
        // logged in.
        UserInfo userInfo = ModelUtils.getCurrentUser();
        if (userInfo != null) {
            UMPlatformData umdata = new UMPlatformData(UMPlatformData.UMedia.SINA_WEIBO, userInfo.getUserId());  //传入平台类型，以及社交平台中用户的uid
            umdata.setGender(UMPlatformData.GENDER.MALE);  //设置用户的性别
            umdata.setName(userInfo.getUsername());
            MobclickAgent.onSocialEvent(context, umdata);
        }
    }

    /**
     * The success toast always shows, but the analytics event is sent only when ModelUtils returns
     * a current user.
     */
    private void success(UMPlatformData.UMedia media) {
        RtViewUtils.showToast(R.string.share_success);
        UserInfo userInfo = ModelUtils.getCurrentUser();
        if (userInfo != null) {
            UMPlatformData umdata = new UMPlatformData(media, userInfo.getUserId());  //传入平台类型，以及社交平台中用户的uid
            umdata.setGender(UMPlatformData.GENDER.MALE);  //设置用户的性别
            umdata.setName(userInfo.getUsername());
            MobclickAgent.onSocialEvent(context, umdata);
        }
    }

    /**
     * A failure shows a toast only; nothing is retried or reported.
     */
    private void failure() {
        RtViewUtils.showToast(R.string.share_failure);
    }

    /**
     * A cancel shows a toast only, and the popup stays open.
     */
    private void cancle() {
        RtViewUtils.showToast(R.string.share_cancle);
    }
}
