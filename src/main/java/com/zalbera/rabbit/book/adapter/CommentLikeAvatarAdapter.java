/*
 * Shows a row of at most five liker avatars for a comment. addLikers appends a batch and redraws
 * everything, while addLiker puts one new liker in front using item-level notifications. Each cell
 * shows only the avatar, with its count view hidden.
 */
package com.zalbera.rabbit.book.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.AuthorResult;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CommentLikeAvatarAdapter extends RecyclerView.Adapter {
    private Context context=null;

    /**
     * Full list of likers; it may hold more than five, but only the first five are displayed.
     */
    private List<AuthorResult> likers=new ArrayList<>();
    private int totalCount;

    public CommentLikeAvatarAdapter(Context context){
        this.context=context;
    }

    /**
     * Expects a non-null list; the whole row is redrawn afterwards.
     */
    public void addLikers(List<AuthorResult> likers){
        this.likers.addAll(likers);
        notifyDataSetChanged();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * When the list then exceeds five, the cell at index 4 is reported removed before the insert
     * is reported, so the visible count stays at five; for example, with 5 likers, a sixth added
     * in front pushes the old fifth out of view.
     */
    public void addLiker(AuthorResult liker) {
        likers.add(0, liker);
        if (likers.size() > 5) {
            notifyItemRemoved(4);
        }
        notifyItemInserted(0);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_comment_liker_avatar_item,parent,false);
        return new LikeAvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof LikeAvatarViewHolder){
            AuthorResult item = likers.get(position);
            // An empty avatar maps to Uri.EMPTY so a recycled cell drops its old image.
            Uri uri =  !TextUtils.isEmpty(item.getAvatar()) ? Uri.parse(item.getAvatar()):Uri.EMPTY;
            ((LikeAvatarViewHolder)holder).avatarView.setImageURI(uri);
            ((LikeAvatarViewHolder)holder).avatarView.setVisibility(View.VISIBLE);
            ((LikeAvatarViewHolder)holder).countView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The displayed count is capped at five whatever the list size.
        int size = likers.size();
        return size > 5 ? 5 : size;
    }

    public static class LikeAvatarViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView avatarView;
        TextView countView;
        public LikeAvatarViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_liker_avatar);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
