package com.zalbera.rabbit.helper.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.task.TaskPool;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShareHelper extends ShareHelper {
    public Tencent tencent;
    /**
     * One listener instance serves every share sent from this helper.
     */
    private IUiListener uiListener = new QqShareListener(this);

    public QqShareHelper(Activity activity) {
        super(activity);
        initTencent();
    }

    private void initTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        }
    }

    @Override
    public void share() {
        // Every shareType except SHARE_QZONE, including WeChat or Weibo codes, ends up as type 0,
        // meaning QQ.
        int type = 0;
        if (SHARE_MOBILE_QQ == shareType) {
            type = 0;
        } else if (SHARE_QZONE == shareType) {
            type = 1;
        }
        // Image mode with an empty local path does not stop the share; it falls through to the
        // webpage branch.
        if (shareMode == SHARE_MODE_IMG && !TextUtils.isEmpty(imageLocalPath)) {
            shareImage(type, imageLocalPath);
        } else {
            if (imageUrl != null && imageUrl.startsWith("res:///")) {
                //如果图片来自应用资源，先保存到文件再分享
                TaskPool.executeThen(activity.toString(), new QqShareImageTask(this), new QqShareAction(this, type));
            } else {
                //正常情况
                shareWebpage(type);
            }
        }
    }

    /**
     * 分享网页
     *
     * @param type 0:QQ 1:QQ空间
     */
    public void shareWebpage(int type) {
        Bundle params = new Bundle();
        // 这条分享消息被好友点击后的跳转URL。
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        // 分享的标题。
        if (!TextUtils.isEmpty(title)) {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        }
        // 分享的摘要。
        if (!TextUtils.isEmpty(summary)) {
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        }
        // The app name is shown as the share source.
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
        // 这条分享消息的可点击图文区域显示的图片路径。
        if (type == 1) {
            ArrayList<String> imgList = new ArrayList<String>();
            imgList.add(imageUrl);
            params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imgList);
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            tencent.shareToQzone(activity, params, uiListener);
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            tencent.shareToQQ(activity, params, uiListener);
        }
    }

    /**
     * 分享图片
     *
     * @param type 0:QQ 1:QQ空间
     * @param imagePath
     */
    public void shareImage(int type, String imagePath) {
        Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        // Both branches send through shareToQQ. Type 0 hides the Qzone entry, and any other type
        // asks the SDK to open Qzone automatically.
        if (type == 0) {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
        tencent.shareToQQ(activity, params, uiListener);
    }
}
