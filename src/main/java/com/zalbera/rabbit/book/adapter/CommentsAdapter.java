/*
 * Lists comments in a recycler view, drawing a divider under every comment except the last. The
 * list passed in is used directly, so addComments, insertComment and clearComments also change the
 * caller's list. Each bind shifts the adapter position down by one before reading the list. The
 * holder keeps the comment and its list index for CommentClickListener, one instance of which is
 * shared by the avatar, the text and the row, and which reports through the
 * OnCommentActionListener set here.
 */
package com.zalbera.rabbit.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.AuthorResult;
import com.zalbera.rabbit.net.webEntity.CommentItemResult;
import com.zalbera.rabbit.util.TimeFormatter;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.zalbera.rabbit.widget.ReplyTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

/**
 * Description：评论列表适配器
 */
public class CommentsAdapter extends UltimateViewAdapter {
    /**
     * Shared with the caller; after the constructor or any mutator here, only the last element has
     * hasBottomLine false.
     */
    private List<CommentItemResult> comments;
    private int avatarSize;
    private Context context;
    public CommentsAdapter(Context context,List<CommentItemResult> comments) {
        this.context =context;
        this.comments = comments;

        // Avatar decode size in pixels, 35dp converted for the device.
        avatarSize = DisplayUtils.dp2px(context, 35.0F);
        // Hides the divider under the last comment already in the list.
        setLastItemBottomLine(false);
    }

    private void setLastItemBottomLine(boolean isBottomLine) {
        if (comments != null && !comments.isEmpty()) {
            comments.get(comments.size() - 1).setHasBottomLine(isBottomLine);
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return comments.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position gets its own header id.
        return position+10001;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Adapter position 1 reads list index 0, and that list index is what bind receives.
        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bind(comments.get(position-1), position-1);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void clearComments() {
        comments.clear();
        notifyDataSetChanged();
    }

    /**
     * The old last comment regains its divider before the batch is added, then the new last one
     * loses it; null or empty input is ignored.
     */
    public void addComments(List<CommentItemResult> comments) {
        if (comments == null || comments.isEmpty()) {
            return;
        }
        setLastItemBottomLine(true);
        this.comments.addAll(comments);
        setLastItemBottomLine(false);

        notifyDataSetChanged();
    }

    /**
     * A new comment goes to the end, an older one to the front. In the end case the current last
     * comment gets its divider back and is redrawn: with 3 comments it sits at list index 2, bound
     * at adapter position 3, which equals comments.size(). The newly added comment then becomes
     * the one without a divider.
     */
    public void insertComment(CommentItemResult comment, boolean isNewComment) {
        if (isNewComment) {
            setLastItemBottomLine(true);
            notifyItemChanged(comments.size());
            insert(comments, comment, comments.size());
            setLastItemBottomLine(false);
        } else {
            // Inserting at the front leaves the dividers alone, since the last comment does not
            // change.
            insert(comments, comment, 0);
        }
    }
    class CommentViewHolder extends UltimateRecyclerviewViewHolder {
        final CommentsAdapter adapter = CommentsAdapter.this;
        private TextView nameView;
        private TextView timeView;
        private SimpleDraweeView avatarView;
        private View lineView;
        private ReplyTextView contentView;

        private SimpleDraweeView roleView;
        private JerseysImagesView jerseysView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_item_time);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_headimage);
            lineView = itemView.findViewById(R.id.v_item_line);
            roleView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_role);
            jerseysView = (JerseysImagesView) itemView.findViewById(R.id.v_jerseys);
            contentView = (ReplyTextView) itemView.findViewById(R.id.rtv_replyText);
            contentView.setReplyNameColor(itemView.getResources().getColor(R.color.cmm_main_text_gray));
        }

        /**
         * The comment and index are stored first so the click listener acts on the row as it was
         * last bound.
         */
        public void bind(CommentItemResult item, final int position) {
            this.position = position;
            this.comment = item;
            // A comment with no author shows no name, and its avatar view keeps whatever image it
            // already had.
            nameView.setText(item.getAuthor() != null ? item.getAuthor().getUsername() : null);
            timeView.setText(TimeFormatter.formatTimeAgo(item.getCreatedat()));
            if (item.getAuthor() != null) {
                UiHelper.loadImage(avatarView, item.getAuthor().getAvatar(), avatarSize, avatarSize);
            }
            avatarView.setOnClickListener(clickListener);
            lineView.setVisibility(item.isHasBottomLine() ? View.VISIBLE : View.GONE);
            contentView.setOnClickListener(clickListener);
            itemView.setOnClickListener(clickListener);

            // With a referenced user the text is drawn as a reply to that user's name, otherwise
            // as plain content.
            if (item.getRefererUserInfo() == null) {
                contentView.setText(item.getContent());
            } else {
                contentView.setReply(item.getRefererUserInfo().getUsername(), item.getContent());
            }

            if (item.getAuthor() != null && item.getAuthor().getRoles() != null && item.getAuthor().getRoles().length > 0) {
                roleView.setVisibility(View.VISIBLE);
                UiHelper.loadImage(roleView, item.getAuthor().getRoles()[0].icon, context.getResources().getDimensionPixelSize(R.dimen.common_id_icon), context.getResources().getDimensionPixelSize(R.dimen.common_id_icon));
            } else {
                roleView.setVisibility(View.GONE);
            }

            if (item.getAuthor() != null && item.getAuthor().getJerseys() != null && item.getAuthor().getJerseys().length > 0) {
                jerseysView.setVisibility(View.VISIBLE);
                jerseysView.setJerseys(item.getAuthor().getJerseys());
            } else {
                jerseysView.setVisibility(View.GONE);
            }
        }

        CommentItemResult comment;
        int position;

        /**
         * Created per holder, so it works with this holder's current comment and position.
         */
        private View.OnClickListener clickListener = new CommentClickListener(this);
    }

    public void setCommentActionListener(OnCommentActionListener commentActionListener) {
        this.commentActionListener = commentActionListener;
    }

    /**
     * Null until setCommentActionListener is called.
     */
    OnCommentActionListener commentActionListener;
    /**
     * 评论头像回调
     */
    public interface OnCommentActionListener {
        void onCommentAction(AuthorResult author,String act,int position);
    }
}
