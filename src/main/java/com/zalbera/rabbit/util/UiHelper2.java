package com.zalbera.rabbit.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

@SuppressWarnings("unused")
public class UiHelper2 {

    //提示信息
    public static void showToast(String msg) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(msg)) {
            // Uses the application context, so it works without an activity and holds no activity
            // reference.
            Toast.makeText(RabbitApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastRes(int resId) {
        // Unlike showToast, this shows the string however empty it is.
        Toast.makeText(RabbitApplication.getInstance(), RabbitApplication.getInstance().getString(resId), Toast.LENGTH_SHORT).show();
    }

    //在AlertDialog显示内容
    public static void showConfirmDialog(Context mContext, String str_content, DialogInterface.OnClickListener listener) {
        showDialog(mContext, str_content, listener, true);
    }

    /**
     * The dialog is shown only when the activity is not finishing, because showing a window on a
     * finishing activity throws a bad-token error. A non-activity context shows it
     * unconditionally.
     */
    public static void showDialog(Context mContext, String str_content, DialogInterface.OnClickListener listener, boolean cancelable) {
        if (mContext == null) return;
        AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(mContext)
                .setTitle(mContext.getResources().getString(R.string.title_tips))
                .setMessage(str_content)
                .setIcon(null)
                .setPositiveButton(mContext.getResources().getString(R.string.button_ok), listener).create();
        dialog.setCancelable(cancelable);
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing())
                dialog.show();
        } else {
            dialog.show();
        }
    }

    /**
     * Passes a null negative listener, so the cancel button only dismisses.
     */
    public static void showTipDialog(Context mContext, String str_content, DialogInterface.OnClickListener listener) {
        showTwoButtonDialog(mContext, str_content, listener, null);
    }

    public static void showTwoButtonDialog(Context mContext, String str_content,
                                           DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (mContext == null) return;
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(str_content)
                .setIcon(null)
                .setPositiveButton("确定", positiveListener)
                .setNegativeButton("取消", negativeListener).create();
        // Not cancelable, so back and outside taps are ignored and the user must pick a button.
        dialog.setCancelable(false);
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing())
                dialog.show();
        } else {
            dialog.show();
        }
    }

    /**
     * Same as showTipDialog, with the negative listener always null.
     */
    public static void showOkCancelDialog(Context mContext, String str_content, DialogInterface.OnClickListener positiveListener) {
        if (mContext == null) return;
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(str_content)
                .setIcon(null)
                .setPositiveButton("确定", positiveListener)
                .setNegativeButton("取消", null).create();
        dialog.setCancelable(false);

        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing())
                dialog.show();
        } else {
            dialog.show();
        }
    }

    /**
     * Button labels come from the caller. Both buttons dismiss, and back and outside taps do not.
     */
    public static void showCustomButtonDialog(Context mContext, String str_content, String positiveBtnText, String negativeBtnText,
                                              DialogInterface.OnClickListener positiveListener,
                                              DialogInterface.OnClickListener negativeListener) {
        if (mContext == null) return;
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(str_content)
                .setIcon(null)
                .setPositiveButton(positiveBtnText, positiveListener)
                .setNegativeButton(negativeBtnText, negativeListener).create();
        dialog.setCancelable(false);
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing())
                dialog.show();
        } else {
            dialog.show();
        }
    }

    //为空时显示提示文字
    public static void showEmptyTip(Context mContext, String msg, String errorTip, int msgType) {

        if (mContext == null) return;

        // Fallback order is msg, then errorTip, then the built-in empty-tip string, so a toast
        // always shows once the context is non-null.
        if (TextUtils.isEmpty(errorTip)) {
            errorTip = mContext.getString(R.string.cmm_tip_empty);
        }

        if (TextUtils.isEmpty(msg)) {
            msg = errorTip;
        }

        showToast(msg);
    }

    public static void setTextOrDefault(TextView textView, String str, String defaultContent) {
        if (textView != null) {
            // A null default becomes "", so an empty str clears the view instead of setting null.
            if (defaultContent == null) defaultContent = "";
            String txt = TextUtils.isEmpty(str) ? defaultContent : str;
            textView.setText(txt);
        }
    }

    // 设置图片
    public static void setImageController(SimpleDraweeView simpleDraweeView, PipelineDraweeControllerBuilder controllerBuilder) {
        if (simpleDraweeView != null) {
            simpleDraweeView.setController(controllerBuilder.build());
        }
    }

    public static ImageRequest buildImageRequest(String url, int width, int height) {
        // A null url is replaced so Uri.parse never receives null.
        if (TextUtils.isEmpty(url)) url = "";
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        return request;
    }

    public static void loadImage(SimpleDraweeView draweeView, String url, int width, int height) {
        Uri uri;
        // An empty url maps to Uri.EMPTY rather than failing to parse.
        if (TextUtils.isEmpty(url)) {
            uri = Uri.EMPTY;
        } else {
            uri = Uri.parse(url);
        }

        // A positive layout size overrides the arguments. Params 200x100 with arguments 400x400
        // decode at 200x100. MATCH_PARENT and WRAP_CONTENT are negative, so the arguments are kept
        // for them.
        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
        if (params != null && params.width > 0 && params.height > 0) {
            width = params.width;
            height = params.height;
        }

        // With no positive size, no resize is requested and setImageURI loads the image unscaled.
        if (width > 0 && height > 0) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .setAutoRotateEnabled(true)
                    .build();

            // setOldController reuses the view's current controller instead of building a fresh
            // one per load.
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request);
            draweeView.setController(controllerBuilder.build());
        } else {
            draweeView.setImageURI(uri);
        }
    }

    /**
     * Same sizing rules as loadImage. The postprocessor is applied only on the resized path, not
     * in the setImageURI branch.
     */
    public static void loadImageProcessed(SimpleDraweeView draweeView, String url, int width, int height, Postprocessor processor) {
        Uri uri;
        if (TextUtils.isEmpty(url)) {
            uri = Uri.EMPTY;
        } else {
            uri = Uri.parse(url);
        }

        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
        if (params != null && params.width > 0 && params.height > 0) {
            width = params.width;
            height = params.height;
        }

        if (width > 0 && height > 0) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .setAutoRotateEnabled(true)
                    .setPostprocessor(processor)
                    .build();

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request);
            draweeView.setController(controllerBuilder.build());
        } else {
            draweeView.setImageURI(uri);
        }
    }

    // Does nothing.
    public static void ignoreView(View view) {
    }

    /**
     * Copies the trimmed text, labelled with the view id. Blank text copies nothing and shows no
     * toast. context must be non-null.
     */
    public static void copyTextViewContent(Context context, TextView view) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (view != null) {
            String text = view.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("" + view.getId(), text));
                showToastRes(R.string.copy_text);
            }
        }
    }
    /**
     * Like copyTextViewContent but with the hash as label and no toast. Null or blank input copies
     * nothing.
     */
    public static void copyToClipboard(Context context, String copy) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (copy != null) {
            String text = copy.trim();
            if (!TextUtils.isEmpty(text)) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("" + copy.hashCode(), text));
            }
        }
    }

}
