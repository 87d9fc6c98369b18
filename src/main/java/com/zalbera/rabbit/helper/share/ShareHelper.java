/*
 * The base for the platform share helpers. It holds the content (titles, summary, target URL,
 * image URL or local path, thumbnail), the target platform code, the share mode, and the
 * ShareCallback that subclasses call with results. Callers fill in the content with setShareData
 * and setThumbnail and then call share(), which each subclass implements for its own platform.
 */
package com.zalbera.rabbit.helper.share;

import android.app.Activity;
import android.graphics.Bitmap;

public abstract class ShareHelper {
    protected Activity activity;
    //circleTitle : 分享到朋友圈或微博时的标题
    protected String title, circleTitle, summary, targetUrl, imageUrl;
    protected String imageLocalPath;
    protected Bitmap thumbnail;
    /**
     * Holds one of the SHARE_* platform codes 1 to 5; the default 0 matches none of them.
     */
    protected int shareType = 0;//分享平台
    /**
     * Decides between image sharing (SHARE_MODE_IMG, using imageLocalPath) and text or webpage
     * sharing in the subclasses' share().
     */
    protected int shareMode = SHARE_MODE_TEXT;
    protected ShareCallback listener;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public ShareHelper(Activity activity, int shareType) {
        this(activity);
        this.shareType = shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * 设置缩略图，超过100像素时按比例缩小
     * 和分享平台无关的方法
     */
    public void setThumbnail(Bitmap bmp) {
        int maxWidth = 100;
        int maxHeight = 100;
        // The longer side is scaled to 100 and the other side keeps the ratio, truncated: 400x200
        // gives scale 0.25 and 100x50, and 150x300 gives 50x100. Images already within 100x100
        // keep their size.
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        if (w > maxWidth || h > maxHeight) {
            float scale;
            if (w > h) {
                scale = 100.0f / w;
                w = maxWidth;
                h = (int) (h * scale);
            } else {
                scale = 100.0f / h;
                h = maxHeight;
                w = (int) (w * scale);
            }
        }
        this.thumbnail = Bitmap.createScaledBitmap(bmp, w, h, true);
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    /**
     * 请按shareType 设置分享的内容
     *
     * @param targetUrl   :  目标地址 若为空则 无网页可链接
     * @param title       :分享到微信好友、QQ、QQ空间时的标题
     * @param summary :分享的描述
     * @param imageUrl    :图片地址
     * @param circleTitle :分享到朋友圈和微博时用到的标题
     */
    public void setShareData(String targetUrl, String title, String summary, String imageUrl, String circleTitle) {
        // Stores the fields only; the subclasses decide which title to use, title for chats, QQ
        // and Qzone, circleTitle for Moments and Weibo text.
        this.targetUrl = targetUrl;
        this.title = title;
        this.circleTitle = circleTitle;
        this.summary = summary;
        this.imageUrl = imageUrl;
    }

    /**
     * 分享内容
     */
    public abstract void share();

    /**
     * 分享到微信
     */
    public static final int SHARE_WECHAT = 1;
    /**
     * 分享到微信朋友圈
     */
    public static final int SHARE_WECHAT_CIRCLE = 2;
    /**
     * 分享到QQ
     */
    public static final int SHARE_MOBILE_QQ = 3;
    /**
     * 分享到QQ空间
     */
    public static final int SHARE_QZONE = 4;
    /**
     * 分享到新浪微博
     */
    public static final int SHARE_SINA_WEIBO = 5;
    /**
     * 文字分享
     */
    public static final int SHARE_MODE_TEXT = 51;
    /**
     * 图片分享
     */
    public static final int SHARE_MODE_IMG = 50;
    /**
     * 分享接口回调
     */
    public interface ShareCallback {
        /**
         * 分享成功
         *
         * @param shareType
         */
        void onSuccess(int shareType);

        /**
         * 取消分享
         *
         * @param shareType
         */
        void onCancel(int shareType);

        /**
         * 分享异常
         *
         * @param shareType
         * @param errMsg   异常信息
         */
        void onError(int shareType, String errMsg);
    }
}
