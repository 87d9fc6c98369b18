package com.zalbera.photopick;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.find;
import static com.zalbera.rabbit.Screens.open;
import static com.zalbera.rabbit.Screens.shows;
import static com.zalbera.rabbit.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalbera.rabbit.Rider;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.person.MyAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Photo jobs: picking from the device gallery and the viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoJobsTest {

    /** The device's picture table: three pictures of the Camera folder, newest first. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 1; i <= 3; i++) {
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    String col = projection[k];
                    row[k] = col.equals(MediaStore.Images.Media._ID) ? i
                            : col.equals(MediaStore.Images.Media.DATA) ? "/sdcard/DCIM/p" + i + ".jpg"
                            : col.equals(MediaStore.Images.Media.DISPLAY_NAME) ? "p" + i + ".jpg" : "Camera";
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /** The scan that a camera request asks for finds nothing, so the request keeps its file. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    static CheckBox checkOf(GridView grid, int position) {
        return (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.check);
    }

    @Test
    public void picksGalleryPhotosUpToTheLimitAndReturnsThem() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPickHelper.startPhotoPick(host, 2);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(10086, request.requestCode);
        PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class, request.intent).setup().get();
        GridView grid = (GridView) pick.findViewById(R.id.gridView);
        // the camera tile, then the three pictures; the folders are all pictures and Camera
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        assertEquals(2, pick.folderAdapter.getCount());
        assertTrue(shows(pick, pick.getString(R.string.photopick_finish)));

        checkOf(grid, 1).performClick();
        checkOf(grid, 2).performClick();
        CheckBox third = checkOf(grid, 3);
        third.performClick();
        assertFalse(third.isChecked());
        assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());

        // the detail of the third picture refuses it too, then sends the pick
        grid.performItemClick(grid, 3, 3);
        Intent detailIntent = shadowOf(pick).getNextStartedActivityForResult().intent;
        PhotoPickDetailActivity detail = Robolectric.buildActivity(PhotoPickDetailActivity.class, detailIntent).setup().get();
        assertEquals(2, detail.viewPager.getCurrentItem());
        CheckBox detailCheck = (CheckBox) detail.findViewById(R.id.check);
        detailCheck.performClick();
        assertFalse(detailCheck.isChecked());
        tap(find(detail.getWindow().getDecorView(), ActionMenuItemView.class));
        Intent sent = shadowOf(detail).getResultIntent();
        assertTrue(sent.getBooleanExtra("send", false));
        shadowOf(pick).receiveResult(detailIntent, Activity.RESULT_OK, sent);

        assertTrue(pick.isFinishing());
        ArrayList<LocalImageInfo> picked = PhotoPickHelper.handleMultiPhotoPickResult(10086,
                shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals(2, picked.size());
        assertEquals("file:///sdcard/DCIM/p1.jpg", picked.get(0).path);
        assertEquals("file:///sdcard/DCIM/p2.jpg", picked.get(1).path);
    }

    @Test
    public void cameraPhotoAndEarlierPicksSurviveTheScreenBeingRebuiltWhileTheCameraIsOpen() throws Exception {
        Intent request = new Intent(RuntimeEnvironment.getApplication(), PhotoPickActivity.class).putExtra("EXTRA_MAX", 9);
        ActivityController<PhotoPickActivity> controller = Robolectric.buildActivity(PhotoPickActivity.class, request).setup();
        GridView grid = (GridView) controller.get().findViewById(R.id.gridView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        checkOf(grid, 1).performClick();
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;

        controller.recreate();
        PhotoPickActivity pick = controller.get();
        shadowOf(pick).receiveResult(camera, Activity.RESULT_OK, null);
        ArrayList<LocalImageInfo> picked = PhotoPickHelper.handleMultiPhotoPickResult(10086,
                shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals(2, picked.size());
        assertEquals("file:///sdcard/DCIM/p1.jpg", picked.get(0).path);
        assertTrue(picked.get(1).path, picked.get(1).path.contains("/CyclePhotos/IMG_"));
    }

    @Test
    @Config(application = RabbitApplication.class)
    public void doneWithNothingPickedHandsBackNothingSoTheAlbumUploadsNothing() throws Exception {
        Rider me = Rider.named("unpicked");
        me.signIn();
        MyAlbumActivity album = open(MyAlbumActivity.class, new Intent());
        shadowOf(album).clickMenuItem(R.id.menu_add);
        Intent request = shadowOf(album).getNextStartedActivityForResult().intent;
        PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class, request).setup().get();
        tap(find(pick.getWindow().getDecorView(), ActionMenuItemView.class));
        assertTrue(pick.isFinishing());
        int dialogs = ShadowDialog.getShownDialogs().size();
        shadowOf(album).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(0, Rider.call(me.token, "/v2/userphoto/list", "page", "1").getAsJsonObject().getAsJsonArray("list").size());
    }

    @Test
    public void viewerPagesThroughThePhotosAndATapClosesIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            urls.add("file:///sdcard/DCIM/p" + i + ".jpg");
        }
        ViewPhotosActivity.start(host, 1, urls);
        ViewPhotosActivity viewer = Robolectric.buildActivity(ViewPhotosActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView tips = (TextView) viewer.findViewById(R.id.tv_photo_tips);
        assertEquals("2/3", tips.getText().toString());
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_photo_detail);
        pager.setCurrentItem(2);
        assertEquals("3/3", tips.getText().toString());

        View photo = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.sdv_photo);
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(viewer.isFinishing());
    }
}
