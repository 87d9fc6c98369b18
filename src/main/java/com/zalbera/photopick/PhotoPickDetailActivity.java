package com.zalbera.photopick;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;

import java.util.ArrayList;

/**
 * Pages through pictures (ALL_DATA, or the MediaStore folder FOLDER_NAME, "" for all) from
 * PHOTO_BEGIN, ticking them in or out of the pick (PICK_DATA, at most EXTRA_MAX). Returns "data"
 * with the pick, and "send" true when sent from here.
 */
public class PhotoPickDetailActivity extends AppCompatActivity {
    ViewPager viewPager;
    ArrayList<LocalImageInfo> pickData;
    int maxPick;
    private ArrayList<LocalImageInfo> allData;
    private CheckBox checkBox;
    private MenuItem sendItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick_detail);
        Intent intent = getIntent();
        maxPick = intent.getIntExtra("EXTRA_MAX", 9);
        pickData = (ArrayList<LocalImageInfo>) intent.getSerializableExtra("PICK_DATA");
        if (pickData == null) {
            pickData = new ArrayList<>();
        }
        allData = (ArrayList<LocalImageInfo>) intent.getSerializableExtra("ALL_DATA");
        if (allData == null) {
            allData = queryFolder(intent.getStringExtra("FOLDER_NAME"));
        }
        checkBox = (CheckBox) findViewById(R.id.check);
        checkBox.setOnClickListener(new PhotoPickCheckClickListener(this));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new DetailPagerAdapter());
        viewPager.addOnPageChangeListener(new PhotoPickDetailPageListener(this));
        int begin = intent.getIntExtra("PHOTO_BEGIN", 0);
        viewPager.setCurrentItem(begin);
        updatePageState(begin);
    }

    /** The device's pictures of one folder, newest first. */
    private ArrayList<LocalImageInfo> queryFolder(String folderName) {
        ArrayList<LocalImageInfo> list = new ArrayList<>();
        String selection = TextUtils.isEmpty(folderName) ? null : MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
        String[] args = TextUtils.isEmpty(folderName) ? null : new String[]{folderName};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LocalImageInfo info = new LocalImageInfo(cursor.getString(1));
                info.photoId = cursor.getLong(0);
                info.name = cursor.getString(2);
                list.add(info);
            }
            cursor.close();
        }
        return list;
    }

    String getImagePath(int position) {
        return allData.get(position).path;
    }

    String getImageName(int position) {
        return allData.get(position).name;
    }

    void addPick(String path, String name) {
        if (!LocalImageInfo.containsPath(pickData, path)) {
            LocalImageInfo info = new LocalImageInfo(path);
            info.name = name;
            pickData.add(info);
        }
    }

    void removePick(String path, String name) {
        LocalImageInfo.removePath(pickData, path);
    }

    void updatePickCount() {
        if (sendItem != null) {
            sendItem.setTitle(String.format("发送(%d/%d)", pickData.size(), maxPick));
        }
    }

    /** Shows the page number and whether that picture is picked. */
    void updatePageState(int index) {
        if (index < 0 || index >= allData.size()) {
            return;
        }
        setTitle((index + 1) + "/" + allData.size());
        checkBox.setChecked(LocalImageInfo.containsPath(pickData, getImagePath(index)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo_pick_detail, menu);
        sendItem = menu.findItem(R.id.action_send);
        updatePickCount();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            finishWithPick(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finishWithPick(false);
    }

    private void finishWithPick(boolean send) {
        Intent data = new Intent();
        data.putExtra("data", pickData);
        data.putExtra("send", send);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    class DetailPagerAdapter extends FragmentStatePagerAdapter {
        DetailPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return ImagePagerFragment.newInstance(getImagePath(position), null);
        }

        @Override
        public int getCount() {
            return allData.size();
        }
    }
}
