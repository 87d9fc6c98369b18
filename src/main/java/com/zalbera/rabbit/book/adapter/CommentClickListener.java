/*
 * Routes clicks inside a comment row: the avatar opens the author's profile, and any other view is
 * forwarded to the adapter's comment action listener.
 */
package com.zalbera.rabbit.book.adapter;

import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.person.PersonFragment;

class CommentClickListener implements View.OnClickListener {
    final CommentsAdapter.CommentViewHolder holder;

    CommentClickListener(CommentsAdapter.CommentViewHolder CVH) {
        holder = CVH;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_headimage:
                SupportFragmentActivity.start(v.getContext(), PersonFragment.newInstance(holder.comment.getAuthor().getId()));
                break;
            default:
                // The listener is optional; it receives the author, the comment id and the row
                // position the holder last bound.
                if (holder.adapter.commentActionListener != null)
                    holder.adapter.commentActionListener.onCommentAction(holder.comment.getAuthor(),
                            holder.comment.getId(), holder.position);
                break;
        }

    }
}
