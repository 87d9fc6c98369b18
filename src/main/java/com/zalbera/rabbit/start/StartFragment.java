/*
 * Splash step for repeat launches. It shows a publish image from the APK if one is present and
 * fades the layout in over 1.5 seconds. It then reports step 2 through PublishAnimatorListener;
 * currentPage starts at 0 and becomes 2 when the animation ends.
 */
package com.zalbera.rabbit.start;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;

public class StartFragment extends Fragment {

    // ---- 通信变量 ----
    StartStepListener listener;
    /**
     * Last reported step: 0 until the fade-in ends, and StartStepHandler ignores 0.
     */
    int currentPage;
    // ---- 控件 ----
    FrameLayout mainLayout;
    ImageView publishImage;
    // ---- 生命周期 ----

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_start, container, false);
        mainLayout = (FrameLayout) view.findViewById(R.id.main);
        publishImage = (ImageView) view.findViewById(R.id.image);
        showPublishImage();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Replays currentPage at once, so a listener attached after the animation ended still receives
     * step 2.
     */
    public void setStepListener(StartStepListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            listener.onStepChanged(currentPage);
        }
    }

    private void showPublishImage() {
        Bitmap bitmap = UiHelper.loadApkBitmap(getActivity(), "META-INF/publish.png");
        // Without a bitmap the image view keeps its padding and its layout content; the fade-in
        // runs either way.
        if (bitmap != null) {
            publishImage.setPadding(0, 0, 0, 0);
            publishImage.setImageBitmap(bitmap);
        }
        // Fades to full alpha over 1500 ms; PublishAnimatorListener reports step 2 when the fade
        // ends.
        ViewPropertyAnimator animator = mainLayout.animate().alphaBy(0.5f).alpha(1.0f).setDuration(1500);
        animator.setListener(new PublishAnimatorListener(this));
        animator.start();
    }
}
