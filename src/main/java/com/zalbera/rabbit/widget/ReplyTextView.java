/*
 * A text view that shows a reply line built by setReply from spans: a label, a clickable name, a
 * colon and the content. The label and colon come from string resources when the view is built.
 * The link movement method lets the name span receive taps, which go to the ReplyClickListener
 * together with the name. Any click listener set from outside is wrapped in WrappedClickListener
 * before it is registered.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalbera.rabbit.R;

public class ReplyTextView extends TextView {

    private String replyLabel = "";// 自定义回复内容前缀
    private String colonText = "";// 冒号
    private String replyName = "";// 回复人昵称
    private String replyContent = "";// 回复内容
    /**
     * Integer.MAX_VALUE means no custom colour; the name span then keeps the link colour.
     */
    private int replyNameColor = Integer.MAX_VALUE;

    ReplyClickListener replyClickListener;

    public ReplyTextView(Context context) {
        super(context);
        loadLabels();
    }

    public ReplyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadLabels();
    }

    public ReplyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadLabels();
    }

    private void loadLabels() {
        replyLabel = getResources().getString(R.string.item_reply_label);
        colonText = getResources().getString(R.string.item_reply_colon);
        // Needed so that taps on a ClickableSpan reach ReplyNameSpan.onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnClickReplyTextListener(ReplyClickListener listener) {
        this.replyClickListener = listener;
    }

    /**
     * 个性化设置被回复人的昵称颜色
     */
    public void setReplyNameColor(int color) {
        // Read only when setReply builds the name span, so set it before calling setReply.
        this.replyNameColor = color;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // A null listener is wrapped too, so the view gets a non-null listener either way.
        super.setOnClickListener(new WrappedClickListener(this, listener));
    }


    // 设置回复对象
    public void setReply(String name, String content) {
        // The name and content are stored, then the text is rebuilt from empty, so each call
        // replaces the previous reply.
        this.replyName = name;
        this.replyContent = content;
        // 清除TextView的文字，准备拼接
        setText("");
        // 拼接回复回复文字（不加超链接的文字）
        SpannableString replyLabelSpan = buildColorSpan(replyLabel, this.getCurrentTextColor());
        // An empty part gives a null span and is skipped. For example, an empty name gives only
        // the label, colon and content.
        if (replyLabelSpan != null) {
            append(replyLabelSpan);
        }
        // 拼接回复人昵称(可超链接的文字)
        SpannableString nameSpan = buildNameSpan(name, replyNameColor);
        if (nameSpan != null) {
            append(nameSpan);
        }

        // 拼接固定冒号
        SpannableString colonSpan = buildColorSpan(colonText, this.getCurrentTextColor());
        if (colonSpan != null) {
            append(colonSpan);
        }
        // 拼接回复内容
        SpannableString replySpan = buildColorSpan(content, this.getCurrentTextColor());
        if (replySpan != null) {
            append(replySpan);
        }
    }

    /**
     * 创建带颜色的sppanablestring
     */
    private SpannableString buildColorSpan(String text, int color) {
        SpannableString spannableString = null;
        if (TextUtils.isEmpty(text)) {// 文字为空则返回null
            return spannableString;
        } else {// 以text为内容创建SpannableString对象
            spannableString = new SpannableString(text);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text appended later at either
        // edge.
        spannableString.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 创建昵称的spannableString
     */
    private SpannableString buildNameSpan(String text, int color) {
        SpannableString spannableString = null;

        if (TextUtils.isEmpty(text)) {
            return spannableString;
        } else {
            // The span keeps the name, so a tap reports the same text that is shown.
            ReplyNameSpan nameSpan = new ReplyNameSpan(text);
            nameSpan.setNameColor(color);
            spannableString = new SpannableString(text);
            spannableString.setSpan(nameSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 回复内容点击监听
     */
    public interface ReplyClickListener {
        void onReplyClick(View widget, String name);
    }

    /**
     * 昵称文本的ClickableSpan
     */
    public class ReplyNameSpan extends ClickableSpan {

        private String nameText;
        /**
         * buildNameSpan always sets this, passing MAX_VALUE when no custom colour was chosen.
         */
        private int nameColor;

        public ReplyNameSpan(String nameText) {
            this.nameText = nameText;
        }

        @Override
        public void onClick(View widget) {
            if (replyClickListener != null) {
                replyClickListener.onReplyClick(widget, nameText);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The link colour is applied first with no underline; a custom colour, when set,
            // replaces it.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
            if (nameColor != Integer.MAX_VALUE) {
                ds.setColor(nameColor);
            }
        }

        public void setNameColor(int color) {
            this.nameColor = color;
        }
    }
}
