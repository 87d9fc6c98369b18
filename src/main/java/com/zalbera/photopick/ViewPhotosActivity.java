package com.zalbera.photopick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件查看图片activity
 */
public class ViewPhotosActivity extends AppCompatActivity
    implements ViewPager.OnPageChangeListener, ImagePagerFragment.OnTapListener {

  ViewPager photoPager;
  TextView tipsView;
  private List<String> photoUrls;

  public static void start(Context context, int position, ArrayList<String> photoUrls) {
    Bundle bundle = new Bundle();
    bundle.putInt("photo_position", position);
    bundle.putStringArrayList("photo_url_list", photoUrls);
    Intent intent = new Intent(context, ViewPhotosActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
    // The enter animation is only applied when the caller is an Activity.
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.anim_scale_in, R.anim.base_nothing);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_view_photo);
    photoPager = (ViewPager) findViewById(R.id.vp_photo_detail);
    tipsView = (TextView) findViewById(R.id.tv_photo_tips);
    Bundle data = getIntent().getExtras();
    int currentPosition = data.getInt("photo_position", 0);
    ArrayList<String> url_list = data.getStringArrayList("photo_url_list");

    photoUrls = new ArrayList<>();
    // A null or empty list leaves no pages, while the label below still reads "1/0" for the
    // default position.
    if (url_list != null && url_list.size() > 0) {
      photoUrls.clear();
      photoUrls.addAll(url_list);
    }

    FragmentManager fragmentManager = getSupportFragmentManager();
    PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(fragmentManager);
    photoPager.setAdapter(pagerAdapter);
    photoPager.setCurrentItem(currentPosition);
    photoPager.setOnPageChangeListener(this);
    // The page listener is attached after setCurrentItem and does not fire for the starting page,
    // so the label is set here directly.
    updateTips(currentPosition, photoUrls.size(), tipsView);
  }

  class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      String url = photoUrls.get(position);
      // Exactly one of the two is set; the fragment reads the null one back as empty.
      String path = null, remotePath = null;
      if (LocalImageInfo.isFileUri(url)) {
        path = url;
      } else {
        remotePath = url;
      }
      ImagePagerFragment fragment = ImagePagerFragment.newInstance(path, remotePath);
      fragment.setTapListener(ViewPhotosActivity.this);
      return fragment;
    }

    @Override
    public int getCount() {
      return photoUrls.size();
    }
  }

  private void updateTips(int currentPosition, int num, TextView tipsView) {
    // Shows a one-based position, so index 2 of 5 reads "3/5".
    tipsView.setText((currentPosition + 1) + "/" + num);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    updateTips(position, photoUrls.size(), tipsView);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onTap(View view) {
    finish();
  }

  /**
   * Every close that goes through finish, including a tap on a photo, plays the scale-out exit.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.base_nothing, R.anim.anim_scale_out);
  }
}
