/*
 * Supplies the album list rows, turning each FolderInfo into a cover thumbnail, a name, a photo
 * count and a check mark. The selection is kept only as a folder name in selectedName.
 * selectFolder changes that name and redraws, and getView shows the check on every row whose name
 * matches it.
 */
package com.zalbera.photopick;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

/**
 * 相册相册列表数据适配器
 */
public class FolderAdapter extends BaseAdapter {

    //选中相册的文件夹名字
    private String selectedName = "";

    /**
     * The constructor replaces this list with the caller's list object itself, not a copy.
     */
    ArrayList<FolderInfo> folders = new ArrayList<>();

    public FolderAdapter(ArrayList<FolderInfo> folders) {
        this.folders = folders;
    }

    public String getSelectedName() {
        return selectedName;
    }

    /**
     * 选中相册
     *
     * @param position 位置
     */
    public void selectFolder(int position) {
        // A position at or past the end leaves the selection unchanged.
        if (position < getCount()) {
            FolderInfo folderInfo = folders.get(position);
            selectedName = folderInfo.getName();
            // Redraws the list so the check mark moves to the newly selected row.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the list index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        FolderViewHolder holder = null;
        // A new row's child views are looked up once and cached in a holder tag; recycled rows
        // read the holder back instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photopick_list_item, parent, false);
            holder = new FolderViewHolder();
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.foldIcon);
            holder.name = (TextView) convertView.findViewById(R.id.foldName);
            holder.count = (TextView) convertView.findViewById(R.id.photoCount);
            holder.check = convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        FolderInfo folderInfo = folders.get(position);
        String iconPath = folderInfo.getCoverPath();
        int count = folderInfo.getCount();
        holder.name.setText(folderInfo.getName());
        // For example, a count of 12 is shown as "12张".
        holder.count.setText(String.format("%d张", count));

        String localUrl = LocalImageInfo.toFileUri(iconPath);

        Uri uri;
        if (TextUtils.isEmpty(localUrl)) {
            uri = Uri.EMPTY;
        } else {
            uri = Uri.parse(localUrl);
        }
        //裁剪控制 dip
        int size = ScreenUtil.dipToPx(parent.getContext(), 80.0F);
        // Decodes the cover at this square size instead of full resolution.
        ResizeOptions options = new ResizeOptions(size, size);
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(options).build();

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse it for the recycled row.
        controllerBuilder.setOldController(holder.icon.getController());
        controllerBuilder.setImageRequest(request);
        AbstractDraweeController controller = controllerBuilder.build();
        holder.icon.setController(controller);

        if (folderInfo.getName().equals(selectedName)) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the check mark's space reserved in the row.
            holder.check.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class FolderViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView count;
        View check;
    }
}
