/*
 * Shows one recorded track: a map with the route, start and end markers and photo markers, a
 * header with name, user and time, and a DetailsDataFragment with speed and altitude charts. The
 * track arrives as a sticky DetailsEvent handled off the main thread, which builds route segments
 * and chart points and then posts the segment list back to the main thread to be drawn and handed
 * to the fragment. Drawing sets dataPre and the first window focus sets UIPre, and only when both
 * are set is the runnable posted that sizes the small map. Zooming in removes the fragment and
 * frees the map, and zooming out restores it. Sharing snapshots the map, composes an image and
 * writes it to disk through further bus events.
 */
package com.zalbera.rabbit.book;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zalbera.btfile.BtPoint;
import com.zalbera.convert.GeoConvert;
import com.zalbera.photopick.ScreenUtil;
import com.zalbera.photopick.ViewPhotosActivity;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.book.event.DetailsEvent;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.net.UploadTrackManager;
import com.zalbera.rabbit.net.WebEntityAdapter;
import com.zalbera.rabbit.person.view.SharePopuWindow;
import com.zalbera.rabbit.record.ResultActivity;
import com.zalbera.rabbit.record.TrackProgress;
import com.zalbera.rabbit.utils.BaiduTool;
import com.zalbera.rabbit.util.AppContextHolder;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PointValue;

public class TrackDetailsActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener {

	@InjectView(R.id.common_toolbar)
	Toolbar commonToolbar;
	@InjectView(R.id.iv_headimage)
	SimpleDraweeView ivHeadimage;
	@InjectView(R.id.tv_trackName)
	TextView tvTrackName;
	@InjectView(R.id.tv_userName)
	TextView tvUserName;
	@InjectView(R.id.act_details_edit)
	AbstractProgress actDetailsEdit;
	@InjectView(R.id.act_destail_top)
	RelativeLayout actDestailTop;
	@InjectView(R.id.mapView)
	MapView mapView;
	@InjectView(R.id.iv_zoom)
	ImageView ivZoom;
	@InjectView(R.id.rl_container)
	FrameLayout rlContainer;
	@InjectView(R.id.iv_decrease)
	ImageView ivDecrease;
	@InjectView(R.id.iv_increase)
	ImageView ivIncrease;

	/**
	 * Fixed density at which computeMapSie measures map pixels for BaiduTool, independent of the
	 * device density held in density.
	 */
	float mapDensity = 2;
	/**
	 * Height in pixels of the map area captured for sharing, 139 dp scaled by the device density.
	 */
	private int map_container_height;
	private float density;
	private int screenWidth;

	/**
	 * One fragment instance lives for the whole activity; zooming removes and re-adds it rather
	 * than recreating it, so it keeps its chart data.
	 */
	private DetailsDataFragment fragment = new DetailsDataFragment();

	/**
	 * Chart points whose x value is cumulative distance; initData adds exactly one entry per
	 * element of pts, so a chart point index is also an index into pts.
	 */
	private List<PointValue> values_speed = new ArrayList<PointValue>();
	private List<PointValue> values_alt = new ArrayList<PointValue>();

	/**
	 * Route segments built by initData, in track order: solid runs alternating with dotted gap
	 * lines.
	 */
	private List<PolylineOptions> lines;

	/**
	 * Photo markers currently on the map; null until first shown, emptied when hidden.
	 */
	private List<Overlay> photoOverlays;

	/**
	 * Box around the whole track, used to fit the map when zoomed in.
	 */
	private LatLngBounds bounds;
	/**
	 * True while the map is full-size with the data panel removed; it drives back-key, home and
	 * menu behaviour.
	 */
	private boolean hasZoomIn = false;

	private double min_lat = 0;
	private double min_lon = 0;
	private double max_lat = 0;
	private double max_lon = 0;

	/**
	 * Both flags must be true before the map is sized; either event may come first.
	 */
	private boolean dataPre = false;
	private boolean UIPre = false;

	private TrackInfo trackInfo;
	private SharePopuWindow sharePopuWindow;
	private String sharePicPath;// 分享图path
	private LatLng small_center;// 地图移动至fragment上时的位置变量
	private float small_zoom;// 地图移动至fragment上时的缩放比例变量
	/**
	 * Track points read by initData, shared by the route builder and the chart selection listener.
	 */
	private BtPoint[] pts;

	/**
	 * Click handler for the edit/upload icon, attached only when the track belongs to the current
	 * user.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (trackInfo == null) {
				return;
			}
			TrackDesInfo info = trackInfo.getDesInfo();
			// 等于1表示所有坐标点都已上传完毕 可以修复（修复需要把gps点写入文件，耗时比较久，一般在2s以上，所以需要放入子线程中）
			if (info.getAllUnload() == 1) {
				if (actDetailsEdit.isAnimation()) {
					actDetailsEdit.endAnimation();
				}
				actDetailsEdit.setDrawable(R.mipmap.act_details_edit);
				// 跳转到修复页面
				ResultActivity.startWithTrack(TrackDetailsActivity.this, trackInfo);
			} else {
				actDetailsEdit.setDrawable(R.mipmap.frg_abstract_unload);
				// 如果未开始做上传，则做上传操作，点击结果在显示为上传中
				if (!actDetailsEdit.isAnimation()) {
					actDetailsEdit.startAnimation();
					UploadTrackManager.uploadTrack(info.getTrackGuid());
				}
			}
		}
	};

	/**
	 * Posted to a view only after data and layout are both ready, so mapView already has the
	 * measured height that computeMapSie needs.
	 */
	private Runnable completeUIAndDataRunnable = new Runnable() {
		@Override
		public void run() {
			computeMapSie();
			fragment.verificationUIAndData();
			RtViewUtils.cancleProDialog();
		}
	};

	/**
	 * Moves the map's location dot to the track point that matches the selected chart point; the
	 * bound check keeps an index past the end of pts from being used.
	 */
	private LineChartOnValueSelectListener onValueSelectListener = new LineChartOnValueSelectListener() {

		@Override
		public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
			if (mapView != null && pts != null && pointIndex < pts.length) {
				BtPoint pt = pts[pointIndex];
				MyLocationData locationData = new MyLocationData.Builder().latitude(pt.lat).longitude(pt.lon).build();
				mapView.getMap().setMyLocationData(locationData);
				mapView.getMap().setMyLocationEnabled(true);
			}
		}

		@Override
		public void onValueDeselected() {
			// Hides the location dot again when the chart selection is cleared.
			if (mapView != null) {
				mapView.getMap().setMyLocationEnabled(false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_details);
		ButterKnife.inject(this);
		// Sticky registration delivers a DetailsEvent posted before this activity started; the
		// handler removes it after the first use.
		EventBus.getDefault().registerSticky(this);// 先注册对象。等到数据解析后再去请求
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		// For example, at density 3 this is (int)(417 + 0.5) = 417 pixels.
		map_container_height = (int) (139 * density + 0.5);// map view 的默认高度，需要计算。because 内容picture should be equal with mapView.
		screenWidth = dm.widthPixels;
		initMapView();
		addDataFragment();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Share appears only for the owner's own track and only in the small map view; the
		// invalidateOptionsMenu calls after data arrives and after zooming re-run this check.
		if (trackInfo != null && trackInfo.getDesInfo().getUserId().equals(ModelUtils.getCurrentUser().getUserId()) && !hasZoomIn) {
			MenuItem menuItem = menu.add(0, R.id.actionbar_share, 1, "分享");
			menuItem.setIcon(R.mipmap.act_details_share);
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home while zoomed in returns to the small map instead of closing the screen.
			if (hasZoomIn) {
				animaZoomOut();
			} else {
				finish();
			}
			break;
		case R.id.actionbar_share:
			screenshot();
			break;
		}
		return true;
	}

	private void initMapView() {
		mapView.showScaleControl(false);// 比例控制器
		mapView.showZoomControls(false);// 缩放按钮
		mapView.removeViewAt(1);// 百度地图标识
		UiSettings uiSettings = mapView.getMap().getUiSettings();
		// Gestures stay off in the small view; animaZoomIn turns them on and animaZoomOut turns
		// them off again.
		uiSettings.setAllGesturesEnabled(false); // 禁止所有手势
		uiSettings.setCompassEnabled(false);//指南针
		uiSettings.setOverlookingGesturesEnabled(false);//俯视手势
		uiSettings.setRotateGesturesEnabled(false);//旋转手势
		mapView.getMap().setOnMarkerClickListener(this);
	}

	private void addDataFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		Bundle frg = new Bundle();
		// isStart is passed only on this first add; animaZoomOut re-adds the same fragment with
		// null arguments.
		frg.putBoolean("isStart", true);
		fragment.setArguments(frg);
		transaction.add(R.id.rl_container, fragment);
		transaction.commit();
		// Chart selections reach the map through this listener.
		fragment.setOnValueSelectListener(onValueSelectListener);
	}

	/**
	 * 重新显示数据面板，地图恢复到小图状态
	 */
	public void animaZoomOut() {
		// The isAdded guard stops repeated back or zoom taps from adding the fragment twice. The
		// branch restores the centre and zoom that computeMapSie saved, then drops the photo
		// markers.
		if (!fragment.isAdded()) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			fragment.setArguments(null);
			transaction.setCustomAnimations(R.anim.up_in, R.anim.down_out);
			transaction.add(R.id.rl_container, fragment);
			transaction.commit();

			hasZoomIn = false;
			UiSettings uiSettings = mapView.getMap().getUiSettings();
			uiSettings.setAllGesturesEnabled(false);

			MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(small_center, small_zoom);
			mapView.getMap().animateMapStatus(update);
			invalidateOptionsMenu();
			hidePhotosOverlays();
		}
	}

	/**
	 * 移除数据面板，地图全屏显示整条轨迹
	 */
	public void animaZoomIn() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(R.anim.up_in, R.anim.down_out);
		transaction.remove(fragment);
		transaction.commit();

		hasZoomIn = true;
		UiSettings uiSettings = mapView.getMap().getUiSettings();
		uiSettings.setAllGesturesEnabled(true);

		// Fits the map to the bounds set by initData, so track data must already be loaded.
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds);
		mapView.getMap().animateMapStatus(update);
		invalidateOptionsMenu();
		showPhotosOverlays();
	}

	@OnClick({ R.id.iv_zoom, R.id.act_destail_top, R.id.iv_decrease, R.id.iv_increase })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_zoom:
			animaZoomOut();
			break;
		case R.id.iv_decrease:
			mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		case R.id.iv_increase:
			mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
		}
	}

	/**
	 * The trackInfo null check makes only the first event count. Route building happens here off
	 * the main thread, and the segment list is re-posted on the bus so that drawing runs in
	 * onEventMainThread(List) on the main thread.
	 */
	public void onEventBackgroundThread(DetailsEvent event) {
		// 只处理第一次收到的事件
		if (trackInfo == null) {
			DetailsDataFragment.initBackBitmap(getApplicationContext());
			this.trackInfo = event.info;
			initData(event.info);
			if (lines != null) {
				EventBus.getDefault().post(lines);
			}
			EventBus.getDefault().removeStickyEvent(event);
			prefetchPhoto();
		}
	}

	public void onEventMainThread(TrackMainEvent event) {
		if (event.info == null) {
			return;
		}
		switch (event.type) {
		// Only type 2 events update the track; other types are ignored.
		case 2:
			updateTrack(event.info);
			break;
		}
	}

	/**
	 * 主线程中更新数据
	 * @param trackInfo 新的轨迹信息
	 */
	private void updateTrack(TrackInfo trackInfo) {
		this.trackInfo = trackInfo;
		tvTrackName.setText(this.trackInfo.getDesInfo().getTrackName());
		String locationString = this.trackInfo.getDesInfo().getStartGeoCode();
		if(!TextUtils.isEmpty(locationString)){
			// The geocode is split on '#', and the first two parts are appended to the name: for
			// example, "A#B#C" gives "name - A B".
			String[] locatons = locationString.split("#");
			if(locatons != null && locatons.length >= 2){
				tvTrackName.setText(String.format("%s - %s %s",this.trackInfo.getDesInfo().getTrackName(),locatons[0],locatons[1]));
			}
		}
		// Photos are redrawn only while zoomed in, since the small view does not show them.
		if (hasZoomIn) {
			showPhotosOverlays();
		}
	}

	/**
	 * Draws each segment, places a start marker on the first point of the first segment and an end
	 * marker on the last point of the last segment, then fills the header and hands the chart data
	 * to the fragment. It relies on trackInfo having been set by the DetailsEvent handler before
	 * that handler posted the list.
	 */
	public void onEventMainThread(List<PolylineOptions> lines) {
		LatLng startLatLng = null;
		LatLng endLatLng = null;
		PolylineOptions polylineOptions = null;
		int size = lines.size();
		for (int i = 0; i < size; i++) {
			polylineOptions = lines.get(i);
			// Every segment is drawn red here, including the last one, which initData leaves
			// uncoloured; gap lines keep their dotted style.
			polylineOptions.color(Color.RED);
			mapView.getMap().addOverlay(polylineOptions);
			if (startLatLng == null) {
				List<LatLng> latlnglist = polylineOptions.getPoints();
				startLatLng = latlnglist.get(i);
			}
		}

		if (polylineOptions != null) {
			List<LatLng> ll = polylineOptions.getPoints();
			endLatLng = ll.get(ll.size() - 1);
		}
		if (startLatLng != null) {
			MarkerOptions startMarker = new MarkerOptions();
			startMarker.position(startLatLng);
			startMarker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.cmm_map_start));
			mapView.getMap().addOverlay(startMarker);
		}
		if (endLatLng != null) {
			MarkerOptions endMarker = new MarkerOptions();
			endMarker.position(endLatLng);
			endMarker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.cmm_map_end));
			mapView.getMap().addOverlay(endMarker);
		}

		TrackDesInfo desInfo = trackInfo.getDesInfo();
		tvTrackName.setText(desInfo.getTrackName());
		if (!TextUtils.isEmpty(desInfo.getUserAvatar())) {
			ivHeadimage.setImageURI(Uri.parse(desInfo.getUserAvatar()));
		}

		// Here the end geocode sets the title, whereas updateTrack uses the start geocode.
		String locationString = desInfo.getEndGeoCode();
		if(!TextUtils.isEmpty(locationString)){
			String[] locatons = locationString.split("#");
			if(locatons != null && locatons.length >= 2){
				tvTrackName.setText(String.format("%s - %s %s",desInfo.getTrackName(),locatons[0],locatons[1]));
			}
		}
		tvUserName.setText(String.format("%s - %s", desInfo.getUserName(), displayTime(desInfo.getEndTime())));

		UserInfo userInfo = ModelUtils.getCurrentUser();
		// Upload state applies only to the owner. allUnload 1 shows the edit icon, -1 shows the
		// uploading animation without starting an upload, and any other value starts one.
		if (!desInfo.getUserId().equals(userInfo.getUserId())) {
			// 如果userid与当前登录用户不同，则不显示编辑图片
			actDetailsEdit.setVisibility(View.GONE);
		} else {
			actDetailsEdit.setOnClickListener(onClickListener);
			if (desInfo.getAllUnload() == 1) {// 如果没有上传完成，则不显示编辑图标
				actDetailsEdit.setDrawable(com.zalbera.rabbit.R.mipmap.act_details_edit);
			} else {
				actDetailsEdit.setDrawable(com.zalbera.rabbit.R.mipmap.frg_abstract_unload);
				actDetailsEdit.startAnimation();
				if (desInfo.getAllUnload() != -1) {
					UploadTrackManager.uploadTrack(desInfo.getTrackGuid());
				}
			}
		}
		//设置统计数据
		fragment.fillUpData(trackInfo,values_speed,values_alt);
		dataPre = true;
		invalidateOptionsMenu();
		// If window focus has not yet set UIPre, onWindowFocusChanged triggers the sizing instead.
		verificationUIAndData();
	}

	/**
	 * Builds route segments and chart points from pts. A point with status 2 starts a new segment
	 * when the current one has at least two points: the finished segment is saved, a dotted line
	 * joins its last point to the new point, and the distance is not increased across that gap.
	 * Speed is scaled by 3.6, the m/s to km/h factor.
	 */
	private void initData(TrackInfo trackInfo) {
		double[] bond=new double[4];
		pts = BtFileHelper.getLeve2BdPts(trackInfo.getDesInfo(),bond);
		min_lat = bond[0];
		min_lon = bond[1];
		max_lat = bond[2];
		max_lon = bond[3];
		if (pts != null) {
			Logger.error("pts length = " + pts.length);
			LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
			boundBuilder.include(new LatLng(max_lat, max_lon));
			boundBuilder.include(new LatLng(min_lat, min_lon));
			bounds = boundBuilder.build();
			lines = new ArrayList<PolylineOptions>();

			List<LatLng> bdpts = new ArrayList<LatLng>();// Polyline.Points()
			PolylineOptions polyline = new PolylineOptions();
			values_speed.add(new PointValue(0, pts[0].speed * 3.6f));
			values_alt.add(new PointValue(0, (float) pts[0].alt));
			bdpts.add(new LatLng(pts[0].lat, pts[0].lon));
			double dis = 0;// 计算累加距离
			for (int i = 1; i < pts.length; i++) {
				BtPoint pt = pts[i];
				LatLng bdpt = new LatLng(pts[i].lat, pts[i].lon);
				// 开始下一段
				if (pt.status == 2 && bdpts.size() > 1) {
					polyline.points(bdpts);
					polyline.color(Color.RED);
					lines.add(polyline);

					PolylineOptions gapLine = new PolylineOptions();
					LatLng latbdpt = bdpts.get(bdpts.size() - 1);
					List<LatLng> gapPoints = new ArrayList<LatLng>();
					gapPoints.add(latbdpt);
					gapPoints.add(bdpt);
					gapLine.points(gapPoints);
					gapLine.color(Color.RED);
					gapLine.dottedLine(true);
					lines.add(gapLine);

					// 重新就行流程
					polyline = new PolylineOptions();
					bdpts = new ArrayList<LatLng>();
					bdpts.add(bdpt);
					// The first chart point of the new segment reuses the distance so far, so the
					// x axis does not jump over the gap.
					values_speed.add(new PointValue((float) dis, pt.speed * 3.6f));
					values_alt.add(new PointValue((float) dis, (float) pt.alt));
				} else {
					// For example, three points 10 m apart with no break give x values 0, 10 and
					// 20.
					dis += getbdDis(pt.lat, pt.lon, pts[i - 1].lat, pts[i - 1].lon);
					values_speed.add(new PointValue((float) dis, pt.speed * 3.6f));
					values_alt.add(new PointValue((float) dis, (float) pt.alt));
					bdpts.add(bdpt);
				}
			}
			// A trailing segment of a single point is dropped, so every saved polyline has at
			// least two points.
			if (bdpts.size() > 1) {
				polyline.points(bdpts);
				lines.add(polyline);
			}
		}
	}

	private void verificationUIAndData() {
		if (dataPre && UIPre) {
			actDestailTop.post(completeUIAndDataRunnable);
		}
	}

	/**
	 * Computes the small-map zoom and centre in mapDensity pixels: the area is 139 units tall and
	 * the screen width in dp wide, so a 1080 px screen at density 3 gives (int)(360 × 2 + 0.5) =
	 * 720. The smaller zoom level fits both directions, then one more level is taken off.
	 */
	private void computeMapSie() {
		int height = (int) ((139 * mapDensity) + 0.5);// 139为地图高度需要计算
		int width = (int) (((screenWidth / density) * mapDensity) + 0.5);// 地图宽度需要计算

		int zoomLat = BaiduTool.LatLngBoundsToZoom(max_lat, max_lon, min_lat, max_lon, height);
		int zoomLon = BaiduTool.LatLngBoundsToZoom(max_lat, min_lon, max_lat, max_lon, width);

		small_zoom = zoomLat < zoomLon ? zoomLat : zoomLon;// 缩放比例
		small_zoom -= 1;// 缩放比例要缩小1才合适

		// Offset is the full map height minus the 139-unit area, less 80; after conversion to
		// degrees it moves the centre south, so the track is drawn higher on the map.
		height = (int) ((((mapView.getHeight() / density) * mapDensity) - height) + 0.5) - 80;// 计算中心点偏移距离
		double angle = BaiduTool.pixelsToAngle(small_zoom, height);
		small_center = new LatLng((max_lat + min_lat - angle) / 2, (max_lon + min_lon) / 2);

		MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(small_center, small_zoom);
		mapView.getMap().setMapStatus(update);
	}

	/**
	 * 获取两点之间的直线距离 API:DistanceUtil.getDistance(startPoint, endPoint);
	 */
	private double getbdDis(double lat1, double lng1, double lat2, double lng2) {
		return DistanceUtil.getDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
	}

	/**
	 * time is compared in seconds with the current clock. Under an hour gives minutes (0 is shown
	 * as 1), then hours, days, 30-day months and 12-month years. For example, 7200 seconds ago
	 * gives 120 minutes, which becomes 2 hours.
	 */
	private String displayTime(long time) {

		String result = null;
		Calendar now = Calendar.getInstance();

		long currentTime = now.getTimeInMillis() / 1000;
		long tmp = (currentTime - time) / 60;// 目前单位为分钟

		if (tmp < 60) {
			result = String.format("%d分钟前", tmp == 0 ? 1 : tmp);
		} else if ((tmp = tmp / 60) < 24) {
			result = String.format("%d小时前", tmp);
		} else if ((tmp = tmp / 24) < 30) {
			result = String.format("%d天前", tmp);
		} else if ((tmp = tmp / 30) < 12) {
			result = String.format("%d月前", tmp);
		} else {
			result = String.format("%d年前", tmp / 12);
		}
		return result;
	}

	private void screenshot() {
		// After the first share the stored path is reused. Otherwise the map area is snapshotted,
		// and the popup opens before the saved file's path is posted to it.
		if (sharePopuWindow == null) {
			sharePopuWindow = new SharePopuWindow(this);
		}
		if (sharePicPath != null) {
			sharePopuWindow.postImgPath(sharePicPath);
			sharePopuWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
		} else {
			Rect rect = new Rect(0, 0, screenWidth, map_container_height);
			mapView.getMap().snapshotScope(rect, new BaiduMap.SnapshotReadyCallback() {
				@Override
				public void onSnapshotReady(Bitmap bitmap) {
					createSharePic(bitmap);
					sharePopuWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
				}
			});
		}
	}

	private void createSharePic(Bitmap baidu) {
		Bitmap bitmap = fragment.createSharePic(baidu, actDestailTop);
		// Posting the bitmap moves the disk write onto a background thread in
		// onEventBackgroundThread(Bitmap).
		EventBus.getDefault().post(bitmap);
	}

	/**
	 * Saves a quality-75 JPEG under a random UUID name in the image cache dir, recycles the
	 * bitmap, keeps the path for later shares and posts it to the main thread. On an exception
	 * nothing is posted and sharePicPath stays null, so the next share takes a new snapshot.
	 */
	public void onEventBackgroundThread(Bitmap bitmap) {
		FileOutputStream fos = null;
		try {
			String picPath = AppContextHolder.getImageCacheDir() + UUID.randomUUID().toString() + ".jpg";
			fos = new FileOutputStream(picPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
			fos.flush();
			fos.close();
			bitmap.recycle();
			sharePicPath = picPath;
			EventBus.getDefault().post(picPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any String posted on the bus arrives here and is passed to the popup as the image path.
	 */
	public void onEventMainThread(String picPath) {
		if (sharePopuWindow != null) {
			Logger.error(picPath);
			sharePopuWindow.postImgPath(picPath);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only the first focus gain counts; completeUIAndDataRunnable dismisses the loading dialog
		// shown here.
		if (hasFocus && !UIPre) {
			UIPre = true;
			RtViewUtils.showProDialog(this, "正在加载数据");
			verificationUIAndData();
		}
	}

	@Override
	protected void onDestroy() {
		completeUIAndDataRunnable = null;
		mapView.onDestroy();
		super.onDestroy();
		ButterKnife.reset(this);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back while zoomed in restores the small map and consumes the key.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (hasZoomIn) {
				animaZoomOut();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		// MapView must receive the activity's resume, pause and destroy calls.
		mapView.onResume();
		super.onResume();
		if(hasZoomIn){
			showPhotosOverlays();
		}
		// The listener is registered on resume and removed on pause, so upload results reach this
		// screen only while it is in front.
		TrackProgress.addOnTrackResultListener(this.toString(), onTrackResultListener);
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		TrackProgress.removeOnTrackResultListener(onTrackResultListener);
		super.onPause();
	}

	/**
	 * Keeps the upload icon in step with results for this track: type 3 marks the whole track
	 * uploaded and shows the edit icon, and any other type shows the animated upload state.
	 */
	TrackProgress.OnTrackResultListener onTrackResultListener = new TrackProgress.OnTrackResultListener() {
		@Override
		public void onTracKResult(String trackId, int type, String msg) {
			if (trackInfo == null || TextUtils.isEmpty(trackId)) {
				return;
			}
			TrackDesInfo info = trackInfo.getDesInfo();
			if (trackId.equals(info.getTrackGuid())) {
				if (type == 3) {
					info.setAllUnload(1);
					if (actDetailsEdit.isAnimation()) {
						actDetailsEdit.endAnimation();
					}
					actDetailsEdit.setDrawable(com.zalbera.rabbit.R.mipmap.act_details_edit);
				} else {
					if (!actDetailsEdit.isAnimation()) {
						actDetailsEdit.startAnimation();
					}
					actDetailsEdit.setDrawable(com.zalbera.rabbit.R.mipmap.frg_abstract_unload);
				}
			}
		}
	};
////////////////////////////////////////////////////////照片墙//////////////////////////////////////////////////////////////////////////////

	private void addPhotosToMap() {
		// Rebuilds photo markers from scratch; existing ones are removed first, so repeated calls
		// from onResume or updateTrack do not stack markers.
		if (trackInfo == null || trackInfo.getPhotoInfos() == null) {
			return;
		}

		if (photoOverlays != null) {
			for (Overlay overlay : photoOverlays) {
				overlay.remove();
			}
			photoOverlays.clear();
		} else {
			photoOverlays = new ArrayList<>();
		}

		List<TrackPhotoInfo> list = trackInfo.getPhotoInfos();
		for (int i = 0; i < list.size(); i++) {
			TrackPhotoInfo phto = list.get(i);
			Bundle bundle = new Bundle();
			bundle.putInt("index", i);
			View view = getPhotoView(phto);
			int count = 1;
			// 同一位置或同一时间的照片合并为一个标记
			for (int j = i + 1; j < list.size(); j++) {
				TrackPhotoInfo temp = list.get(j);
				// The inner loop advances i past each merged photo, so only consecutive list
				// entries merge. For example, photos at A, A, B, A give markers with counts 2, 1
				// and 1, and each bundle holds the index of the first photo in its run.
				if ((phto.getLat() == temp.getLat() && phto.getLon() == temp.getLon()) || phto.getTime() == temp.getTime()) {
					count++;
					i++;
				} else {
					break;
				}
			}
			TextView tvPhotoCount = (TextView) view.findViewById(R.id.tv_photo_count);
			if (count == 0 || count == 1) {
				tvPhotoCount.setVisibility(View.GONE);
			} else {
				tvPhotoCount.setText(String.valueOf(count));
			}

			double[] bdlat = new double[1];
			double[] bdlon = new double[1];
			// The one-element arrays receive the converted coordinates used to place the marker.
			GeoConvert.wgs2bd(phto.getLat(), phto.getLon(), bdlat, bdlon);
			MarkerOptions photoItem = new MarkerOptions().position(new LatLng(bdlat[0], bdlon[0])).icon(BitmapDescriptorFactory.fromView(view)).draggable(false);

			Overlay overlay = mapView.getMap().addOverlay(photoItem);
			// onMarkerClick tells photo markers apart by this bundle; the start and end markers
			// have none.
			overlay.setExtraInfo(bundle);
			view.findViewById(R.id.sdv_photo).setTag(overlay);
			photoOverlays.add(overlay);
		}
	}

	private void showPhotosOverlays() {
		// 每次都重新添加照片覆盖物
		addPhotosToMap();
	}

	private void hidePhotosOverlays() {
		if (photoOverlays != null) {
			for (Overlay photoOverlay : photoOverlays) {
				photoOverlay.remove();
			}
			photoOverlays.clear();
		}
	}

	private DataSubscriber<Void> dataSubscriber = new BaseDataSubscriber<Void>() {
		@Override
		protected void onNewResultImpl(DataSource<Void> dataSource) {
			if (hasZoomIn) {
			}
		}

		@Override
		protected void onFailureImpl(DataSource<Void> dataSource) {
		}
	};

	/**
	 * Warms Fresco's bitmap cache at the same 50 dp resize that getPhotoView requests, so marker
	 * thumbnails built later can come from the cache; images already cached are skipped.
	 */
	private void prefetchPhoto() {
		List<TrackPhotoInfo> list = trackInfo.getPhotoInfos();
		if (list != null) {
			ImagePipeline imagePipeline = Fresco.getImagePipeline();
			for (TrackPhotoInfo item : list) {
				Uri uri = TrackPhotoInfo.getEnableUri(item);
				ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(ScreenUtil.dipToPx(this, 50), ScreenUtil.dipToPx(this, 50))).build();
				boolean isCache = imagePipeline.isInBitmapMemoryCache(imageRequest);
				if (!isCache) {
					DataSource<Void> dataSource = imagePipeline.prefetchToBitmapCache(imageRequest, this);
					dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
				}
			}
		}
	}

	private View getPhotoView(TrackPhotoInfo item) {
		// Inflated without a parent because it is only rendered into a marker icon by fromView.
		View view = getLayoutInflater().inflate(R.layout.view_map_photo, null);
		SimpleDraweeView sdvPhoto = (SimpleDraweeView) view.findViewById(R.id.sdv_photo);

		Uri uri = TrackPhotoInfo.getEnableUri(item);
		ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(ScreenUtil.dipToPx(this, 50), ScreenUtil.dipToPx(this, 50))).build();
		DraweeController draweeController = Fresco.newDraweeControllerBuilder().setOldController(sdvPhoto.getController()).setImageRequest(imageRequest).build();
		sdvPhoto.setController(draweeController);
		return view;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		boolean consumedEvent = false;
		if (photoOverlays != null) {
			Bundle bundle = marker.getExtraInfo();
			if (bundle != null) {
				int index = bundle.getInt("index", -1);
				if (index >= 0 && index < trackInfo.getPhotoInfos().size()) {
					List<TrackPhotoInfo> plist = trackInfo.getPhotoInfos();
					ArrayList<String> slist = (ArrayList<String>) WebEntityAdapter.convert(plist);
					ViewPhotosActivity.start(TrackDetailsActivity.this, index, slist);
				}
				consumedEvent = true;
			}
		}
		return consumedEvent;
	}
}
