/*
 * Shows the photos attached to a comment, one image cell per entry of an array fixed at
 * construction. Each cell's image view is tagged with its position and shares one
 * CommentPhotoClickListener, which is given this adapter, whose photoClickListener field holds the
 * callback set through setOnPhotoClickListener.
 */
package com.zalbera.rabbit.book.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.PhotoResult;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Description：评论关联图片适配器
 */
public class CommentPhotoAdapter extends RecyclerView.Adapter {
    /**
     * Held as given; getItemCount reads its length, so it must not be null.
     */
    private PhotoResult[] photos;
    public CommentPhotoAdapter(PhotoResult[] photos) {
        this.photos = photos;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only PhotoViewHolder.
        bindPhoto((PhotoViewHolder) holder, position);
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_comment_photo_item,parent,false);
        return new PhotoViewHolder(view);
    }

    public void bindPhoto(PhotoViewHolder holder, int position) {
        PhotoResult photo = photos[position];
        holder.photoView.setImageURI(PhotoResult.getEnableUri(photo));
        // The tag stores the position, not the photo, so the click handler works with an index
        // into this array.
        holder.photoView.setTag(R.id.tag_model,position);
        holder.photoView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return photos.length;
    }
    static class PhotoViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView photoView;
        public PhotoViewHolder(View itemView) {
            super(itemView);

            photoView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_photo);
        }
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.photoClickListener = onPhotoClickListener;
    }
    /**
     * Null until setOnPhotoClickListener is called.
     */
    OnPhotoClickListener photoClickListener;
    public interface OnPhotoClickListener{
        void onPhotoClick(int position);
    }

    private View.OnClickListener clickListener = new CommentPhotoClickListener(this);
}
