/*
 * Shows one pager photo, which is either a local file or a remote URL read from the fragment's
 * arguments. onCreateView finds the zoomable photo view and the progress bar, and then loadImage
 * builds a Fresco request. FinalImageListener hides the progress bar when the image arrives, and
 * ImageTapListener forwards taps to the OnTapListener if one is set. loadImage reads the two keys
 * that newInstance puts into the arguments bundle.
 */
package com.zalbera.photopick;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zalbera.photopick.photodraweeview.PhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImagePagerFragment extends Fragment {

  String path;
  String remotePath;

  ProgressBar progressBar;
  PhotoDraweeView photoView;
  /**
   * Set by the host; while it is null, taps do nothing.
   */
  OnTapListener tapListener;

  public static ImagePagerFragment newInstance(String path, String remotePath) {
    Bundle args = new Bundle();
    args.putString("path", path);
    args.putString("remotePath", remotePath);
    ImagePagerFragment fragment = new ImagePagerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public interface OnTapListener {
    void onTap(View view);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.view_photo_container, container, false);
    photoView = (PhotoDraweeView) root.findViewById(R.id.sdv_photo);
    progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
    loadImage();
    return root;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Must run after photoView and progressBar are assigned, because it uses both.
   */
  void loadImage() {
    // A key that is missing or holds null reads back as an empty string, so a null passed to
    // newInstance arrives here as "".
    path = getArguments().getString("path", "");
    remotePath = getArguments().getString("remotePath", "");
    //处理为本地文件Uri
    String fileStr = LocalImageInfo.toFileUri(path);

    Uri uri;
    // A local path takes precedence over a remote one; if neither is set, the request uses
    // Uri.EMPTY.
    if (!TextUtils.isEmpty(path)) {
      uri = Uri.parse(fileStr);
    } else if (!TextUtils.isEmpty(remotePath)) {
      uri = Uri.parse(remotePath);
    } else {
      uri = Uri.EMPTY;
    }
    progressBar.setVisibility(View.VISIBLE);
    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
    // Only local files are scaled down to the screen size; remote images load at their own size.
    if (!TextUtils.isEmpty(path)) {
      ResizeOptions options = new ResizeOptions(ScreenUtil.getScreenWidth(getActivity()),
          ScreenUtil.getScreenHeight(getActivity()));
      builder.setResizeOptions(options);
    }
    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
    controllerBuilder.setImageRequest(builder.setAutoRotateEnabled(true).build());
    controllerBuilder.setOldController(photoView.getController());
    controllerBuilder.setControllerListener(new FinalImageListener(this));
    photoView.setController(controllerBuilder.build());
    // The tap relay checks tapListener when a tap happens, so setTapListener may be called before
    // or after loading.
    photoView.setOnViewTapListener(new ImageTapListener(this));
  }

  public void setTapListener(OnTapListener tapListener) {
    this.tapListener = tapListener;
  }
}
