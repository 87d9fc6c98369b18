/*
 * Shows photos as rows of four, one `AlbumRow` per list row, with a header per calendar month
 * taken from each row's first photo. The adapter is the click listener for every image. Each
 * image's tag holds its photo's `position` (or -1), and `onClick` passes that position to the
 * photo listener. Image size is computed once in the constructor and reused for every request.
 */
package com.zalbera.rabbit.person.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DateUtils;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.book.adapter.CommentPhotoAdapter;
import com.zalbera.rabbit.net.webEntity.person.album.AlbumRow;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.Calendar;
import java.util.List;

/**
 * 一行4个图片，
 */
public class MyAlbumAdapter extends UltimateViewAdapter implements View.OnClickListener {

    /**
     * Receives the photo position read from a clicked image's tag. It may be null, in which case
     * clicks are ignored.
     */
    CommentPhotoAdapter.OnPhotoClickListener photoClickListener;
    private List<AlbumRow> rows;
    private int imageWidth;
    private int imageHeight;

    private Context context;

    public MyAlbumAdapter(Context context, List<AlbumRow> rows) {
        this.rows = rows;
        this.context = context;
        // Four images share the screen width after five 2.5 dp gaps (outer edges plus three
        // between). If 2.5 dp is 5 px, a 1080 width gives (1080 - 25) / 4 = 263.
        imageWidth = (DisplayUtils.getScreenWidth(context)-DisplayUtils.dp2px(context, 2.5f) * 5) / 4;
        imageHeight = DisplayUtils.dp2px(context, 80);

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = View.inflate(context, R.layout.item_album,null);
        // The row is fixed at 80 dp, the same as `imageHeight`, because the inflated view has no
        // parent params.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtils.dp2px(context,80)));
        return new ViewHolder(itemView);
    }

    @Override
    public int getAdapterItemCount() {
        return rows != null ? rows.size() : 0;
    }

    @Override
    public long generateHeaderId(int position) {
        // Rows with no first photo, or with a `createTime` of 0, get -1.
        if (position >= rows.size())
            return -1;
        AlbumRow row = rows.get(position);
        if (row.album0 == null)
            return -1;
        if (row.album0.createTime == 0)
            return -1;
        Calendar calendar = DateUtils.getChineseCalendar();
        // `createTime` is in seconds. Multiplying by a long 1000 gives milliseconds without int
        // overflow.
        calendar.setTimeInMillis(row.album0.createTime * 1000L);
        // Encodes year × 100 plus the zero-based month, so year Y and March (2) give Y*100 + 2.
        // All rows from the same month share one header.
        return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Each of the four slots follows the same steps: an empty URL when the slot is empty,
            // a black background only behind a real photo, and a fresh controller on every bind,
            // so recycled rows do not keep earlier pictures.
            String uri0 = "";
            if (rows.get(position).album0 != null) {
                uri0 = rows.get(position).album0.photo;
            }
            if (!TextUtils.isEmpty(uri0)) {
                ((ViewHolder) holder).ivImg0.setBackgroundResource(R.color.holo_black);
            } else {
                ((ViewHolder) holder).ivImg0.setBackgroundResource(R.color.transparent);
            }
            // Animations are not auto-played. The request is sized to a single cell.
            UiHelper.setImageController(((ViewHolder) holder).ivImg0, Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(uri0))
                            .setImageRequest(UiHelper.buildImageRequest(uri0, imageWidth, imageHeight))
                            .setAutoPlayAnimations(false)
            );
            String uri1 = "";
            if (rows.get(position).album1 != null) {
                uri1 = rows.get(position).album1.photo;
            }
            if (!TextUtils.isEmpty(uri1)) {
                ((ViewHolder) holder).ivImg1.setBackgroundResource(R.color.holo_black);
            } else {
                ((ViewHolder) holder).ivImg1.setBackgroundResource(R.color.transparent);
            }
            UiHelper.setImageController(((ViewHolder) holder).ivImg1, Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(uri1))
                            .setImageRequest(UiHelper.buildImageRequest(uri1, imageWidth, imageHeight))
                            .setAutoPlayAnimations(false)
            );
            String uri2 = "";
            if (rows.get(position).album2 != null) {
                uri2 = rows.get(position).album2.photo;
            }
            if (!TextUtils.isEmpty(uri2)) {
                ((ViewHolder) holder).ivImg2.setBackgroundResource(R.color.holo_black);
            } else {
                ((ViewHolder) holder).ivImg2.setBackgroundResource(R.color.transparent);
            }
            UiHelper.setImageController(((ViewHolder) holder).ivImg2, Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(uri2))
                            .setImageRequest(UiHelper.buildImageRequest(uri2, imageWidth, imageHeight))
                            .setAutoPlayAnimations(false)
            );
            String uri3 = "";
            if(rows.get(position).album3 != null) {
                uri3 = rows.get(position).album3.photo;
            }
            if (!TextUtils.isEmpty(uri3)) {
                ((ViewHolder) holder).ivImg3.setBackgroundResource(R.color.holo_black);
            } else {
                ((ViewHolder) holder).ivImg3.setBackgroundResource(R.color.transparent);
            }
            UiHelper.setImageController(((ViewHolder) holder).ivImg3, Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(uri3))
                            .setImageRequest(UiHelper.buildImageRequest(uri3, imageWidth, imageHeight))
                            .setAutoPlayAnimations(false)
            );
            ((ViewHolder) holder).ivImg0.setTag(rows.get(position).album0 != null ? rows.get(position).album0.position : -1);
            ((ViewHolder) holder).ivImg1.setTag(rows.get(position).album1 != null ? rows.get(position).album1.position : -1);
            ((ViewHolder) holder).ivImg2.setTag(rows.get(position).album2 != null ? rows.get(position).album2.position : -1);
            ((ViewHolder) holder).ivImg3.setTag(rows.get(position).album3 != null ? rows.get(position).album3.position : -1);

            ((ViewHolder) holder).ivImg0.setOnClickListener(this);
            ((ViewHolder) holder).ivImg1.setOnClickListener(this);
            ((ViewHolder) holder).ivImg2.setOnClickListener(this);
            ((ViewHolder) holder).ivImg3.setOnClickListener(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        UltimateRecyclerviewViewHolder holder = null;
        // Without a context no header view can be inflated, so null is returned.
        if (context == null)
            return holder;
        View headerView = LayoutInflater.from(context).inflate(R.layout.cmm_list_head, null);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        holder = new UltimateRecyclerviewViewHolder(headerView);
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds only when the row exists and has a first photo. The header root must be a TextView
        // for the cast.
        if (position < rows.size() && context != null && rows.get(position).album0 != null) {
            ((TextView) (holder.itemView)).setText(DateUtils.formatTimestamp(rows.get(position).album0.createTime, context.getString(R.string.act_my_album_title_date)));
        }
    }

    public void setPhotoClickListener(CommentPhotoAdapter.OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer, as `onBindViewHolder` sets it. A view without a tag would
        // fail to unbox.
        int position = (Integer) v.getTag();
        if (photoClickListener != null && position != -1) {
            photoClickListener.onPhotoClick(position);
        }
    }

    /**
     * ButterKnife fills the four image fields from the row view on construction.
     */
    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        @InjectView(R.id.iv_img0)
        SimpleDraweeView ivImg0;
        @InjectView(R.id.iv_img1)
        SimpleDraweeView ivImg1;
        @InjectView(R.id.iv_img2)
        SimpleDraweeView ivImg2;
        @InjectView(R.id.iv_img3)
        SimpleDraweeView ivImg3;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
