/*
 * Holds a track record's photos and shows each one in a RecyclerView cell through a
 * SimpleDraweeView. Photos arrive either as TrackPhotoInfo entities or as locally picked images,
 * which are converted to entities when added. The list can be read back as entities, as
 * LocalImageInfo objects or as file paths. Every cell uses one shared click listener and carries
 * its position in a view tag.
 */
package com.zalbera.rabbit.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.photopick.LocalImageInfo;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.net.TrackEntityMapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class RecordPhotoAdapter extends RecyclerView.Adapter<RecordPhotoAdapter.PhotoViewHolder> {

    static class PhotoViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView photoView;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_photo);
        }
    }

    private View.OnClickListener itemClickListener = new PhotoItemClickListener(this);

    private Context context;
    /**
     * The only backing list; getPhotos returns it directly, so outside changes to it need a notify
     * call to show up.
     */
    private ArrayList<TrackPhotoInfo> photos;
    OnPhotoClickListener listener;

    public RecordPhotoAdapter(Context context) {
        this.context = context;
        photos = new ArrayList<>();
    }

    public void addPhotos(List<TrackPhotoInfo> photos) {
        if(photos == null)
            return ;
        // Appends after the existing items; a null list is ignored.
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    public void addPickedPhotos(List<LocalImageInfo> morePhotos) {
        if(morePhotos == null)
            return ;
        // startPos is read before appending. Example: with 3 photos and 2 picked, rows 3 and 4 are
        // reported as inserted.
        int startPos = this.photos.size();
        for(LocalImageInfo image : morePhotos) {
            photos.add(TrackEntityMapper.createPhotoInfo(image));
        }
        notifyItemRangeInserted(startPos, morePhotos.size());
    }

    public ArrayList<TrackPhotoInfo> getPhotos() {
        return this.photos;
    }

    public ArrayList<LocalImageInfo> getPickedPhotos() {
        ArrayList<LocalImageInfo> images = new ArrayList<>();
        for(TrackPhotoInfo photo : photos) {
            LocalImageInfo image = new LocalImageInfo();
            // Maps each entity back: its location path becomes the path and its uri becomes the
            // name.
            image.path = photo.getLocationPath();
            image.name = photo.getUri();
            images.add(image);
        }
        return images;
    }

    /**
     * get PhotoPath
     * @return paths
     */
    public ArrayList<String> getPhotoPaths() {
        ArrayList<String> images = new ArrayList<String>();
        for(TrackPhotoInfo photo : photos) {
            // Each stored location path is turned into a file path by LocalImageInfo.toFilePath.
            images.add(LocalImageInfo.toFilePath(photo.getLocationPath()));
        }
        return images;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.act_comment_photo_item_2, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        TrackPhotoInfo photo = photos.get(position);
        holder.photoView.setImageURI(TrackPhotoInfo.getEnableUri(photo));
        // Storing the position under R.id.tag_model lets the single itemClickListener serve every
        // cell.
        holder.photoView.setTag(R.id.tag_model, position);
        holder.photoView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoClickListener{
        void onPhotoClick(int position);
    }

    /**
     * Adds add and remove callbacks to the plain photo click.
     */
    public interface PhotoPickClickListener extends OnPhotoClickListener {
        void onAddClick(View v);

        void onRemoveClick(int position, String url);
    }

}
