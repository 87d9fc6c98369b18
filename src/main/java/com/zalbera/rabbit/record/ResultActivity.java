/*
 * Screen shown after a ride, either to finish a new recording (no trackInfo extra, start and end
 * times given) or to edit a saved track (trackInfo extra). onCreate reads the intent and views,
 * then fillFromTrack fills the form from the track, starts the background equipment load and
 * creates the PhotoUploader. The menu item calls saveTrack for a new recording, which hands a
 * Bundle to TrackManager and waits on CompressEventHub. For an existing track it calls
 * uploadTrack, which sends the edit while new photos upload in parallel; finishIfDone closes the
 * screen only once both the uploaded and unloaded flags are set. Delete removes the track locally,
 * asks the server to hide it, or ends the recording, depending on mode and the track's unload
 * status.
 */
package com.zalbera.rabbit.record;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.zalbera.btfile.BtPoint;
import com.zalbera.photopick.LocalImageInfo;
import com.zalbera.photopick.PhotoPickHelper;
import com.umeng.analytics.MobclickAgent;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.RabbitActivity;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.book.TrackMapHelper;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.TrackDao;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.equipment.model.Equipment;
import com.zalbera.rabbit.net.PhotoUploader;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.EditTrackUnload;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.service.TrackManager;
import com.zalbera.rabbit.service.track.TrackInfoFactory;
import com.zalbera.rabbit.setting.widget.SwitchView;
import com.zalbera.rabbit.util.AppContextHolder;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.task.TaskPool;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class ResultActivity extends BaseActivity {

    /**
     * Looked up with findViewById in readIntentAndViews rather than injected, so they are null
     * until that method runs.
     */
    private EditText etName;
    private EditText etMark;
    @InjectView(R.id.cb_commute)
    CheckBox cbCommute;
    private LinearLayoutManager layoutManager;
    @InjectView(R.id.ll_equip)
    LinearLayout llEquip;
    @InjectView(R.id.tv_equip)
    TextView tvEquip;
    @InjectView(R.id.v_equip)
    View vEquip;
    /**
     * Epoch seconds of the ride's last and first points, read from the intent; both default to 0
     * when absent, as in edit mode.
     */
    private long lastPtTime;
    private long startPtTime;
    /**
     * When true, Back opens the delete confirmation instead of leaving the screen.
     */
    private boolean isMust;
    private String trackName;
    private String trackMark;
    /**
     * Opens edit mode; readIntentAndViews reads the parcelable back under the same "trackInfo"
     * key.
     */
    public static void startWithTrack(Context context, TrackInfo info) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("trackInfo", info);
        context.startActivity(intent);
    }

    /**
     * Opens new-ride mode; start and last are epoch seconds passed to buildTitle, and isMust
     * forces Back to ask for deletion.
     */
    public static void startWithTimes(Context context, boolean isMust, long start, long last) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("isMust", isMust);
        intent.putExtra("startPtTime", start);
        intent.putExtra("lastPtTime", last);
        context.startActivity(intent);

    }

    /**
     * Backs rcvPhoto; the list from its getPhotos is what onActivityResult, collectNewPhotos and
     * saveTrackInfo read and edit.
     */
    RecordPhotoAdapter photoAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_result);
        ButterKnife.inject(this);
        // Must come before fillFromTrack, because it sets trackInfo, which fillFromTrack branches
        // on.
        readIntentAndViews();
        // Also creates photoUploader, which onDestroy relies on, so it has to run during onCreate.
        fillFromTrack();
        MobclickAgent.onEvent(this, "lunch_result");
    }


    /**
     * Only called in new-ride mode, so the navigation arrow asks before discarding; the listener's
     * finish branch applies only when trackInfo is set.
     */
    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.act_result_title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(trackInfo== null){
                    confirmCancel();
                }else {
                    ResultActivity.this.finish();
                }
            }
        });
    }

    /**
     * The OK button only finishes the screen through ResultExitListener; it does not end the
     * recording as stopRecordingAndExit does.
     */
    final void confirmCancel() {
        UiHelper.showOkCancelDialog(this, getString(R.string.act_result_cancel_tips), new ResultExitListener(this));
    }

    /**
     * Filled on a background thread by ResultEquipmentHolder and handed to the picker dialog; it
     * stays null until that task runs, and stays null if the DAO returns null.
     */
    List<Equipment> equipments;
    private void fillFromTrack() {
        if(trackInfo !=null){
            getSupportActionBar().setTitle(R.string.motorcade_team_back);
            trackName = trackInfo.getDesInfo().getTrackName();
            trackMark = trackInfo.getDesInfo().getMark();
            // The switch holds "private", the inverse of the stored isPublic flag; saveTrack and
            // uploadTrack invert it back.
            switch_privacy.setState(!trackInfo.getDesInfo().isPublic());
            etName.setText(trackName);
            etMark.setText(trackInfo.getDesInfo().getMark());
            // Commute is stored as an int, where 1 means checked.
            cbCommute.setChecked(trackInfo.getDesInfo().getCommute() == 1);
        }else {
            setupToolbar();
        }
        TaskPool.executeInBackground(new ResultEquipmentHolder(this));
        photoUploader = new PhotoUploader();
    }

    /**
     * Set by the picker callback in onClick; saveTrack and uploadTrack read it and skip it when it
     * is null.
     */
    Equipment equipment;

    @OnClick({R.id.iv_add_photo, R.id.delete_btn, R.id.ll_equip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_equip:
                String id = "";
                // In edit mode the picker preselects the track's saved equipment even after a new
                // pick, because trackInfo is checked first; in new-ride mode it uses the current
                // pick, or "" when there is none.
                if (trackInfo != null) {
                    id = trackInfo.getDesInfo().getEquipmentId();
                } else {
                    if (equipment != null) {
                        id = equipment.getEquipmentId();
                    }
                }
                EquipmentPickerDialog dialog = new EquipmentPickerDialog(this, equipments, id);
                dialog.setOnEquipmentSelectedListener(new EquipmentPickerDialog.OnEquipmentSelectedListener() {
                    @Override
                    public void onEquipmentSelected(Equipment equipment) {
                        tvEquip.setText(equipment.getNickname());
                        ResultActivity.this.equipment = equipment;
                    }
                });
                dialog.show();
                break;
            case R.id.delete_btn:
                confirmDelete();
                break;
            case R.id.iv_add_photo:
                // Caps the list at 9 photos; with 4 already shown, the picker is opened for up to
                // 5 more.
                int start = photoAdapter.getPhotos().size();
                if (start >= 9) {
                    UiHelper.showToast("最多添加9张图片！");
                } else {
                    PhotoPickHelper.startPhotoPick(this, 9 - start);
                }
                break;
        }
    }

    /**
     * Adds one always-visible item under the actionbar_delete id; setTitle overwrites its initial
     * title, and onOptionsItemSelected treats that id as save.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //动态添加menu的item
        MenuItem item = menu.add(0, R.id.actionbar_delete, 1, "删除");
        item.setTitle("存储");
        item.setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The same item saves a new recording and uploads edits to an existing track.
            case R.id.actionbar_delete:
                if(trackInfo == null){
                    saveTrack();
                }else {
                    uploadTrack();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On confirm, an existing track goes through unloadTrack and a new recording is ended through
     * stopRecordingAndExit; the cancel button does nothing.
     */
    private void confirmDelete() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("你确定要删除吗？").setIcon(null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (trackInfo != null) {
                    unloadTrack();
                } else {
                    stopRecordingAndExit();
                }
            }
        }).setNegativeButton("取消", null).show();
    }
    @InjectView(R.id.switch_privacy) SwitchView switch_privacy;
    @InjectView(R.id.recyclerView)
    RecyclerView rcvPhoto;
    private void readIntentAndViews() {
        // Absent in new-ride mode, which leaves trackInfo null; that null is what selects new-ride
        // mode throughout the class.
        trackInfo = getIntent().getParcelableExtra("trackInfo");
        lastPtTime = getIntent().getLongExtra("lastPtTime",0);
        startPtTime = getIntent().getLongExtra("startPtTime",0);
        isMust = getIntent().getBooleanExtra("isMust", false);
        etName = (EditText) findViewById(R.id.et_name);
        // trackName is still null here because fillFromTrack sets it later, so the name is always
        // built from the times; for an existing track, fillFromTrack then overwrites etName.
        if(TextUtils.isEmpty(trackName)){
            trackName = buildTitle(startPtTime,lastPtTime);
        }
        etName.setText(trackName);
        Editable etext = etName.getText();
        // Places the cursor at the end of the prefilled name.
        Selection.setSelection(etext, etext.length());
        etMark = (EditText) findViewById(R.id.et_mark);
        if(!TextUtils.isEmpty(trackMark)) {
            etMark.setText(trackMark);
        }
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        switch_privacy.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onSwitchOn(int viewId) {

            }

            @Override
            public void onSwitchOff(int viewId) {

            }
        });
        //photo
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvPhoto.setLayoutManager(layoutManager);
        photoAdapter = new RecordPhotoAdapter(this);
        rcvPhoto.setAdapter(photoAdapter);
        photoAdapter .setOnPhotoClickListener(new RecordPhotoAdapter.PhotoPickClickListener() {
            private final PhotoPickClickListener photoClickListener = new PhotoPickClickListener(ResultActivity.this);

            @Override
            public void onPhotoClick(int position) {
                photoClickListener.onPhotoClick(position);
            }

            @Override
            public void onAddClick(View v) {
                // Applies the same 9-photo cap as the add-photo icon in onClick.
                int start = photoAdapter.getPhotos().size();
                if (start >= 9) {
                    UiHelper.showToast("最多添加9张图片！");
                } else {
                    PhotoPickHelper.startPhotoPick(ResultActivity.this, 9 - start);
                }
            }

            @Override
            public void onRemoveClick(int position,String url) {
            }
        });
        // Edit mode shows the track's stored photos; collectNewPhotos later treats any photo with
        // an empty id as new.
        if(trackInfo !=null) {
            photoAdapter.addPhotos(trackInfo.getPhotoInfos());
        }
    }

    /**
     * Both arguments are epoch seconds. The label comes from the mean of the start and end hours.
     * For example, 07:00 to 09:00 gives hour 8, the morning label. 22:00 to 02:00 wraps past
     * midnight and gives hour 0, the night label.
     */
    public String buildTitle(long start, long end) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(end * 1000);
        int endHour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.setTimeInMillis(start * 1000);
        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Example: with startHour 23 and endHour 1, endHour becomes 25, so (23+25)/2 = 24 and % 24
        // gives 0.
        if (endHour < startHour) {
            endHour += 24;
        }
        int hour = ((startHour + endHour) / 2) % 24;
        // Rides longer than 12 hours (43200 seconds) get only a day or night label: a mean hour
        // from 7 to 17 is day, and any other hour is night.
        if (end - start > 12 * 60 * 60) {
            if (hour > 6 && hour < 18) {
                return "日间骑行";
            } else {
                return "夜间骑行";
            }

        } else {
            // Shorter rides use bands of hours: 0–5 and 22–23 night, 6–9 morning, 10–13 midday,
            // 14–17 afternoon, 18–21 evening. For example, 13:xx to 16:xx gives (13+16)/2 = 14,
            // which is afternoon, because integer division drops minutes.
            if(hour<6){
                return "夜间骑行";
            }else if(hour<10){
                return "晨间骑行";
            }else if(hour<14){
                return "午间骑行";
            }else if(hour<18){
                return "午后骑行";
            }else if(hour<22){
                return "晚间骑行";
            }else{
                return "夜间骑行";
            }
        }
    }

    final void stopRecordingAndExit() {
        TrackManager manager = TrackManager.getInstance();
        // When getCode() is 0 the screen just closes; any other code ends the track first.
        if (manager.getCode() == 0) {
            finish();
        } else {
            manager.endTrack();
            finish();
        }
    }

    /**
     * saveTrack registers this with CompressEventHub under the activity's toString() key to
     * receive the compression result.
     */
    private CompressEventHub.CompressListener uploadListener = new CompressResultListener(this);
    /**
     * Shared by the compressing and uploading dialogs; whichever method creates it first fixes its
     * cancelable flag, since later calls only change the message.
     */
    private ProgressDialog progressDialog;
    private void saveTrack() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            UiHelper.showToast(getString(R.string.tip_need_track_name));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("track_name", etName.getText().toString());
            bundle.putString("mark", etMark.getText().toString());
            bundle.putBoolean("isPublic",!switch_privacy.isPrivate());
            bundle.putInt("commute",cbCommute.isChecked()?1:0);
            bundle.putStringArrayList("image", photoAdapter.getPhotoPaths());
            if(equipment!=null) {
                // An equipment id that is empty but not null is sent as "0"; a null id goes into
                // the bundle as null.
                if (equipment.getEquipmentId()!=null && TextUtils.isEmpty(equipment.getEquipmentId())) {
                    equipment.setEquipmentId("0");
                }
                bundle.putString("equipment_id",equipment.getEquipmentId());
            }
            TrackManager manager = TrackManager.getInstance();
            // When getCode() is 0 nothing happens: no listener is added, no restore runs and no
            // dialog is shown.
            if (manager.getCode() != 0 ) {
                CompressEventHub.addListener(ResultActivity.this.toString(), uploadListener);
                manager.restoreTrack(bundle);
                showCompressingDialog();
            }
        }
    }

    private void showCompressingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage("正在压缩轨迹....");
        progressDialog.show();

    }

    final void showUploadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage("正在提交服务器....");
        progressDialog.show();

    }

    final void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    /**
     * Null for a new recording and set from the intent for an existing track; most branches in
     * this class choose their mode from it.
     */
    TrackInfo trackInfo = null;
    public void uploadTrack() {
        String trackName = etName.getText().toString();
        if (TextUtils.isEmpty(trackName)) {
            UiHelper.showToast(getString(R.string.tip_need_track_name));
        } else {
            showUploadingDialog();
            EditTrackUnload trackUnload = new EditTrackUnload();
            trackUnload.name = trackName;
            trackUnload.mark = etMark.getText().toString();
            // track_id comes from trackInfo, so this path requires edit mode;
            // onOptionsItemSelected calls it only then.
            trackUnload.track_id = trackInfo.getDesInfo().getTrackId();
            trackUnload.status = 1;
            // ispublic is 1 unless the switch marks the track private.
            trackUnload.ispublic = switch_privacy.isPrivate()?0:1;
            trackUnload.commute = cbCommute.isChecked()?1:0;
            // Unlike saveTrack, an empty equipment id is left out here rather than sent as "0".
            if (equipment != null && !TextUtils.isEmpty(equipment.getEquipmentId())) {
                trackUnload.equipmentId = equipment.getEquipmentId();
            }
            // Resets uploaded; finishIfDone needs both uploaded and unloaded, so the screen closes
            // only after the edit response and the photo hand-off have both happened.
            uploaded = false;
            // The activity's toString() tags the request so onDestroy can cancel it; on error,
            // ResultErrorListener only dismisses the dialog and the screen stays open.
            TrackApi.editTrack(RabbitDb.getAccessToken(), toString(), trackUnload, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    unloaded = true;
                    finishIfDone();
                }
            }, errorListener);
            // Runs the photo upload in parallel with the edit request.
            scheduleRefresh();
        }

    }
    /**
     * Created in fillFromTrack; onDestroy calls removeCallback on it under this activity's key.
     */
    PhotoUploader photoUploader;
    /**
     * uploaded is set once new photos are handed to the uploader, and unloaded once the edit
     * request succeeds; finishIfDone needs both.
     */
    boolean uploaded,unloaded;
    List<TrackPhotoInfo> newPhotos;
    /**
     * Removed photos that already had a server id; onActivityResult collects them for deletion,
     * and PhotoSyncCallback clears the list on success.
     */
    List<TrackPhotoInfo> unusedPhotos;

    /**
     * uploaded is set right after startUpload returns, so finishIfDone does not wait on upload
     * results; those reach the PhotoSyncCallback registered under this activity's key.
     */
    public void scheduleRefresh() {
        TaskPool.executeInBackground(new Runnable() {
            @Override
            public void run() {
                // collectNewPhotos reads file timestamps and the track file, so it runs here
                // rather than on the UI thread.
                newPhotos = collectNewPhotos();
                photoUploader.addCallback(new PhotoSyncCallback(ResultActivity.this), ResultActivity.this.toString());
                photoUploader.startUpload(newPhotos);
                uploaded = true;
                // finishIfDone dismisses a dialog and finishes the activity, so it is posted back
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishIfDone();
                    }
                });
            }
        });
    }
    /**
     * A photo with an empty id counts as new. Each new photo gets a fresh GUID, a file path
     * converted from its location, a MIME type from that path, and a time in seconds from the
     * file's modified time (ms / 1000). In edit mode it also gets the track id and GUID, plus the
     * position recorded at that time in the track file, or the track's start point when getPointAt
     * returns null. The adapter's own objects are modified and returned.
     */
    public List<TrackPhotoInfo> collectNewPhotos() {
        List<TrackPhotoInfo> result = new ArrayList<TrackPhotoInfo>();
        for (TrackPhotoInfo info : photoAdapter.getPhotos()) {
            if (TextUtils.isEmpty(info.getId())) {
                info.setGuid(UUID.randomUUID().toString());
                info.setLocationPath(LocalImageInfo.toFilePath(info.getLocationPath()));
                info.setFileType(TrackInfoFactory.mimeTypeOf(info.getLocationPath()));
                File file = new File(info.getLocationPath());
                // File.lastModified returns 0 for a missing file, so such a photo gets time 0.
                info.setTime(file.lastModified() / 1000);
                if (trackInfo != null) {
                    info.setTrackId(trackInfo.getDesInfo().getTrackId());
                    info.setTrackGuid(trackInfo.getDesInfo().getTrackGuid());
                   BtPoint point = TrackMapHelper.getPointAt(AppContextHolder.getDataDir()+trackInfo.getDesInfo().getFileName(),info.getTime());
                    if(point!=null) {
                        info.setLon(point.lon);
                        info.setLat(point.lat);
                    }else {
                        info.setLat(trackInfo.getDesInfo().getStartLat());
                        info.setLon(trackInfo.getDesInfo().getStartLon());
                    }
                }
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Called from both the edit response and the photo hand-off; whichever arrives second closes
     * the screen.
     */
    final void finishIfDone() {
        if (uploaded && unloaded) {
            dismissDialog();
            ResultActivity.this.finish();
        }
    }

    /**
     * Handles the hide-track response; ResultQueryListener deletes the track locally by the
     * returned id and goes back to the main screen.
     */
    private Response.Listener<WebResult<QueryTrackResult>> queryListener = new ResultQueryListener(this);

    private Response.ErrorListener errorListener = new ResultErrorListener(this);

    public void unloadTrack() {
        // With unload status 0 the track is deleted from the local database by GUID and no request
        // is made; otherwise the server hideTrack request is sent and its listener does the local
        // delete.
        if (trackInfo.getDesInfo().getUnloadStatus() == 0) {
            TrackDao.deleteTrackByGuid(trackInfo.getDesInfo().getTrackGuid());
            backToMain();
        } else {
            showUploadingDialog();
            TrackApi.hideTrack(RabbitDb.getAccessToken(), toString(), trackInfo.getDesInfo().getTrackId(), queryListener, errorListener);
        }
    }

    final void backToMain(){
        // Posts a TrackMainEvent with code 1 for this track, then returns to RabbitActivity with
        // CLEAR_TOP, which closes the activities above an existing RabbitActivity in the task.
        EventBus.getDefault().post(new TrackMainEvent(trackInfo, 1));
        Intent intent = new Intent(this, RabbitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ArrayList<LocalImageInfo> newList = null;
        // Non-null only for a multi-pick result; otherwise the intent is tried as a photo-edit
        // result.
        ArrayList<LocalImageInfo> pickList = PhotoPickHelper.handleMultiPhotoPickResult(requestCode, resultCode, intent);
        if (pickList != null) {
            // Iterating over a copy lets matches be removed from pickList during the loop without
            // a concurrent-modification error.
            ArrayList<LocalImageInfo> copy = new ArrayList<LocalImageInfo>(pickList);
            for (TrackPhotoInfo old : photoAdapter.getPhotos()) {
                if (!TextUtils.isEmpty(old.getLocationPath())) {
                    for (LocalImageInfo info : copy) {
                        // A pick whose file path matches a photo already shown is dropped, so a
                        // duplicate pick is not added twice.
                        if (LocalImageInfo.toFilePath(old.getLocationPath()).equals(LocalImageInfo.toFilePath(info.path))) {
                            pickList.remove(info);
                        }
                    }
                }
            }
            photoAdapter.addPickedPhotos(pickList);
        } else {
            // The edit result lists the photos to keep; any shown photo matched by neither file
            // path nor uri-to-name is removed.
            newList = PhotoPickHelper.handleMultiPhotoEditResult(requestCode, resultCode, intent);
            if (newList != null) {
                unusedPhotos = new ArrayList<TrackPhotoInfo>();
                ArrayList<TrackPhotoInfo> oldPhotos = photoAdapter.getPhotos();
                // Walks backwards so that remove(i) does not shift the indexes still to be
                // visited.
                for (int i = oldPhotos.size() - 1; i >= 0; i--) {
                    TrackPhotoInfo old = oldPhotos.get(i);
                    boolean removed = true;
                    for (LocalImageInfo info : newList) {
                        if (!TextUtils.isEmpty(old.getLocationPath()) && !TextUtils.isEmpty(LocalImageInfo.toFilePath(info.path)) && LocalImageInfo.toFilePath(old.getLocationPath()).equals(LocalImageInfo.toFilePath(info.path))) {
                            removed = false;
                            break;
                        }
                        if (!TextUtils.isEmpty(old.getUri()) && !TextUtils.isEmpty(info.name) && old.getUri().equals(info.name)) {
                            removed = false;
                            break;
                        }
                    }
                    if (removed) {
                        // Only removed photos that have a server id are queued for deletion;
                        // photos without one are just dropped from the list.
                        if(!TextUtils.isEmpty(old.getId())) {
                            unusedPhotos.add(old);
                        }
                        oldPhotos.remove(i);
                    }
                }
                // Deletion results go to a PhotoSyncCallback, whose onSuccess republishes the
                // track info with sync set to true.
                photoUploader.deletePhotos(unusedPhotos,RabbitDb.getAccessToken(),new PhotoSyncCallback(this),toString());
                photoAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * With sync set, each uploaded photo replaces the shown photo with the same file path, photos
     * still lacking an id are dropped, and the result becomes info's photo list; in both cases the
     * track is posted as a TrackMainEvent with code 2.
     */
    public void saveTrackInfo(TrackInfo info,boolean sync){
        if (sync) {
            List<TrackPhotoInfo> oldPhotos = photoAdapter.getPhotos();
            List<TrackPhotoInfo> newPhotos = photoUploader.getUploadedPhotos();
            if(newPhotos!=null) {
                for (TrackPhotoInfo newPhoto : newPhotos) {
                    for (int i = 0; i < oldPhotos.size(); i++) {
                        TrackPhotoInfo oldPhoto = oldPhotos.get(i);
                        if (!TextUtils.isEmpty(oldPhoto.getLocationPath()) && LocalImageInfo.toFilePath(oldPhoto.getLocationPath()).equals(LocalImageInfo.toFilePath(newPhoto.getLocationPath()))) {
                            oldPhotos.set(i, newPhoto);
                            break;
                        }
                    }
                }
            }
            // Walks backwards so removals do not skip the next element.
            for (int i = oldPhotos.size() - 1; i >= 0; i--) {
                TrackPhotoInfo photoInfo = oldPhotos.get(i);
                if (TextUtils.isEmpty(photoInfo.getId())) {
                    oldPhotos.remove(i);
                }
            }
            info.setPhotoInfos(oldPhotos);
        }
        EventBus.getDefault().post(new TrackMainEvent(info, 2));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only for a forced finish, or for new-ride mode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMust) {
                confirmDelete();
                return true;
            } else if (trackInfo == null) {
                confirmCancel();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Both calls use the same toString() key that the requests and the uploader callback were
        // registered under.
        RequestManager.cancelRequestsFor(toString());
        photoUploader.removeCallback(toString());
        super.onDestroy();
    }
}
