/*
 * Bottom-aligned sharing sheet with targets for several social services, link copying and a close
 * button. OnClick routes each choice to a lazily created ShareHelper. Choices that need a
 * thumbnail first fetch an image through the Fresco pipeline while a progress dialog shows, and
 * pass the clicked view to ShareDialogImageSubscriber. All three helpers report to one
 * ShareDialogShareListener. recordShare maps a callback code to a share type and posts it through
 * CommonApi.
 */
package com.zalbera.rabbit.widget.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.lib.widget.BaseDialog;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.helper.share.QqShareHelper;
import com.zalbera.rabbit.helper.share.ShareHelper;
import com.zalbera.rabbit.helper.share.WeChatShareHelper;
import com.zalbera.rabbit.helper.share.WeiboShareHelper;
import com.zalbera.rabbit.net.api.CommonApi;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ShareDialog extends BaseDialog {
	private String shareUrl;
	private String shareTitle;
	private String shareDescription;
	private String imageUrl;
	private String shareText;
	
	@InjectView(R.id.tv_wechat_moment)
	public TextView tvWechatMoment;
	@InjectView(R.id.tv_wechat)
	TextView tvWechat;
	@InjectView(R.id.tv_weibo)
	TextView tvWeibo;
	@InjectView(R.id.tv_qzone)
	TextView tvQzone;
	@InjectView(R.id.tv_qq)
	TextView tvQq;
	@InjectView(R.id.tv_copy)
	TextView tvCopy;
	@InjectView(R.id.iv_close)
	ImageView ivClose;
	
	private ShareHelper wechatShare;
	private ShareHelper weiboShare;
	private ShareHelper qqShare;
	private ShareHelper.ShareCallback shareListener=new ShareDialogShareListener(this);
	private String shareId;
	/**
	 * Passed unchanged as the type argument of the share callback request in recordShare.
	 */
	private int type = 0;
	/**
	 * While this is null, clicks on tv_wechat, tv_wechat_moment and tv_weibo go to
	 * loadImageThenShare instead of sharing; it is package-visible, as is progressDialog.
	 */
	Bitmap thumbnail=null;
	ProgressDialog progressDialog =null;
	
	public ShareDialog(Context context,int type) {
		super(context,R.layout.dlg_share_layout);
		this.type = type;
		//绑定控件
		ButterKnife.inject(this, dialog);
		//设置弹窗位置
		android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// With no attributes, new ones are built with width and height -1, the MATCH_PARENT value,
		// so both paths reach the same size before the gravity is set.
		if (params==null) {
			params=new WindowManager.LayoutParams(-1,-1);
		}else {
			// The window fills the screen with its content held at the bottom.
			params.width=WindowManager.LayoutParams.MATCH_PARENT;
			params.height=WindowManager.LayoutParams.MATCH_PARENT;
		}
		params.gravity=Gravity.BOTTOM;
		dialog.getWindow().setAttributes(params);
		//设置动画
		setAnimations(R.style.shareDialogAnimation);
	}
	
	/**
	 * Only stores the values. Each helper copies them once when it is created, so calls made after
	 * a helper exists do not change what that helper shares.
	 */
	public void setShareData(String shareId,String shareUrl,String shareTitle,String shareDescription,String shareText, String imageUrl) {
		this.shareId=shareId;
		this.shareUrl=shareUrl;
		this.shareTitle=shareTitle;
		this.shareDescription=shareDescription;
		this.shareText=shareText;
		this.imageUrl=imageUrl;
		
	}
	
	/**
	 * Type 1 is used for tv_wechat and 2 for tv_wechat_moment; the current thumbnail, which may be
	 * null, is passed on every call.
	 */
	public void shareViaWechat(int type) {
		initWechatShare();
		wechatShare.setShareType(type);
		wechatShare.setThumbnail(thumbnail);//设置缩略图
		wechatShare.share();
	}
	
	public void shareViaWeibo() {
		
		initWeiboShare();
		weiboShare.setThumbnail(thumbnail);
		weiboShare.share();
	}
	
	
	@OnClick({ 
		R.id.tv_weibo,
		R.id.tv_qq,
		R.id.tv_wechat_moment, 
		R.id.tv_wechat, 
		R.id.tv_qzone, 
		R.id.tv_copy, 
		R.id.iv_close 
		})
	
	public void OnClick(View v) {
		// 微信和微博分享需要先加载缩略图
		if (thumbnail==null && (v.getId()==R.id.tv_wechat || v.getId()==R.id.tv_wechat_moment || v.getId()==R.id.tv_weibo)) {
			loadImageThenShare(v);
		}else {
			switch (v.getId()) {
			case R.id.tv_copy:
				// Copies only shareUrl, not the title or the text.
				UiHelper.copyToClipboard(context, shareUrl);
				UiHelper.showToastRes(R.string.copy_text);
				break;
			case R.id.tv_qzone:
				initQqShare();
				// Both tv_qzone (type 4) and tv_qq (type 3) use the same helper instance.
				qqShare.setShareType(4);
				qqShare.share();
				break;
			case R.id.tv_wechat:
				shareViaWechat(1);
				break;
			case R.id.tv_wechat_moment:
				shareViaWechat(2);
				break;
			case R.id.tv_qq:
				initQqShare();
				qqShare.setShareType(3);
				qqShare.share();
				break;
			case R.id.tv_weibo:
				shareViaWeibo();
				break;
			}
			
			// Every other click, including iv_close, closes the dialog after its action.
			dismiss();
		}
	}
	
	
	private void loadImageThenShare(View v) {
		progressDialog = ProgressDialog.show(this.context, "", this.context.getString(R.string.loading));
		
		ImageRequest imageRequest= TextUtils.isEmpty(imageUrl)? ImageRequestBuilder.newBuilderWithSource(Uri.parse("res:///" + R.mipmap.icon)).build()
		 	:	(!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://") && !imageUrl.startsWith("file://")) && imageUrl.startsWith("/")?
		 	ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://"+imageUrl)).build()	:	ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
		 // The dialog is the caller context of the fetch, and CallerThreadExecutor runs the
		 // subscriber's callbacks directly on the thread that delivers the result.
		 DataSource<CloseableReference<CloseableImage>> 
		 	dataSource=Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
		dataSource.subscribe(new ShareDialogImageSubscriber(this, v),CallerThreadExecutor.getInstance());
	}
	
	/**
	 * Built once and reused; this cast and the ones in the other init methods require the dialog's
	 * context to be an Activity.
	 */
	private void initQqShare() {
		if (qqShare==null) {
			qqShare=new QqShareHelper((Activity) this.context);
			qqShare.setShareData(shareUrl, shareTitle, shareDescription, imageUrl, shareText);
			qqShare.setListener(shareListener);
		}
	}
	private void initWechatShare() {
		if (wechatShare==null) {
			wechatShare=new WeChatShareHelper((Activity) this.context);
			wechatShare.setShareData(shareUrl, shareTitle, shareDescription, imageUrl, shareText);
			wechatShare.setListener(shareListener);
		}
	}
	
	private void initWeiboShare() {
		if (weiboShare==null) {
			weiboShare=new WeiboShareHelper((Activity)this.context,5);
			weiboShare.setShareData(shareUrl, shareTitle, shareDescription, imageUrl, shareText);
			weiboShare.setListener(shareListener);
		}
	}
	
	/**
	 * Maps a callback code to a share type: 5 to 3, 4 to 4, 3 to 5, 1 to 2, and any other code,
	 * such as 2, to the initial 1. For example, code 3, the value OnClick gives tv_qq, becomes 5.
	 * The codes match the setShareType values in OnClick and the 5 passed to WeiboShareHelper.
	 */
	final void recordShare(int callbackType) {
		int shareType=1;
			switch (callbackType) {
			//                                含义：1 wechat_moment朋友圈，2 wechat_session微信，3 sina_weibo新浪微博，4 qq_qzone空间，5 qq_session qq
			case 5:
			
				shareType=3;
				break;
			case 4:
				shareType=4;
				break;
			case 3:
				shareType=5;
				break;
			case 1:
				shareType=2;
				break;	
			}
			String shareId = this.shareId;
			// The request also carries context.toString(), the access token stored in RabbitDb,
			// the dialog's type and shareUrl, with separate listeners for the response and for
			// errors.
			CommonApi.shareCallback(context.toString(), RabbitDb.getAccessToken(), type, shareId, shareType, shareUrl, new ShareDialogResponseListener(this), new ShareDialogErrorListener(this));
		}
}
