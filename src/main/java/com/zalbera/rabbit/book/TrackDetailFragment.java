/*
 * Shows one track as a non-gesture Baidu map with the route, start and end markers and photo
 * markers, above a sliding panel with title, author, totals, a first-photo preview and chart
 * pages. The fragment is created with either a full QueryTrackResult or only a track id. With an
 * id, TrackPhotoPresenter loads the track first. With a result, showTrack binds the text and
 * starts the route-data load, whose callback fills routeData. Opening or closing the SlidingLayout
 * switches between a small map and an expanded one, and that switch, the photo check box and
 * TrackMainEvent updates all redraw or clear photo markers kept in photoOverlays.
 */
package com.zalbera.rabbit.book;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.zalbera.convert.GeoConvert;
import com.zalbera.lib.widget.slidinglayout.IsSlidingLayout;
import com.zalbera.lib.widget.slidinglayout.SlidingLayout;
import com.zalbera.photopick.ScreenUtil;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.book.adapter.TrackChartPagerAdapter;
import com.zalbera.rabbit.book.dynamic.TrackPhotoPresenter;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.TrackEntityMapper;
import com.zalbera.rabbit.net.webEntity.PhotoResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.util.MapLocationUtils;
import com.zalbera.rabbit.util.TimeFormatter;
import com.zalbera.rabbit.util.TrackHelper;
import com.zalbera.rabbit.widget.AbstractProgress;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.IndexViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PointValue;

/**
 * onClick serves every id bound by the injector, and onMarkerClick handles taps on photo markers.
 */
public class TrackDetailFragment extends BaseFragment implements View.OnClickListener, BaiduMap.OnMarkerClickListener {

	@InjectView(R.id.mapView) MapView mapView;
	@InjectView(R.id.iv_zoom_in) ImageView ivZoomIn;
	@InjectView(R.id.ll_map_container) LinearLayout ll_map_container;
	@InjectView(R.id.tv_trackName) TextView tvTrackName;
	@InjectView(R.id.tv_userName) TextView tvUserName;
	@InjectView(R.id.tv_userTime) TextView tvUserTime;
	@InjectView(R.id.v_jerseys) JerseysImagesView v_jerseys;
	@InjectView(R.id.total_dis) TextView totalDis;
	@InjectView(R.id.total_time) TextView totalTime;
	@InjectView(R.id.total_calorie) TextView totalCalorie;
	@InjectView(R.id.data_container) LinearLayout dataContainer;
	@InjectView(R.id.fl_photo) View photoContainer;
	@InjectView(R.id.sdv_photo) SimpleDraweeView sdvPhoto;
	@InjectView(R.id.tv_photo_count) TextView tvPhotoCount;
	@InjectView(R.id.ll_container) LinearLayout container;
	@InjectView(R.id.cmm_indicator) FixedIndicatorView cmmIndicator;
	@InjectView(R.id.pager) IndexViewPager pager;
	@InjectView(R.id.sl_layout) SlidingLayout slLayout;
	@InjectView(R.id.rl_empty) RelativeLayout rlEmpty;
	@InjectView(R.id.v_empty) View vEmpty;
	@InjectView(R.id.cb_photo) CheckBox cbPhoto;
	@InjectView(R.id.act_details_edit) AbstractProgress actDetailsEdit;


	/**
	 * Set in initArguments by a plain cast, which throws ClassCastException if the host is any
	 * other activity.
	 */
	TrackDetail3Activity activity;

	/**
	 * Current track. It is replaced by showTrack and by matching TrackMainEvent updates, and it
	 * stays null until one arrives.
	 */
	private QueryTrackResult trackInfo;

	// 缩放比例
	private float scaleFactor = 2;  // 默认值是 2
	private float density; // 屏幕像素密度比
	private int screenWidthPx; // 屏幕宽度
	private int dataBackColor;
	private int chartBackColor;
	/**
	 * zoomLevel and centerPoint are written by fitMapStatus.
	 */
	float zoomLevel; // 场景默认缩放级别
	LatLng centerPoint; // 场景中心点
	/**
	 * True after the slide closes or zoomIn runs, and false after it opens or zoomOut runs.
	 */
	boolean panelExpanded = false;
	/**
	 * Read by fitMapStatus as the vertical padding in pixels when fitting the route.
	 */
	int mapPaddingPx;
	private String trackId;

	private TrackPhotoPresenter trackLoader;
	/**
	 * Route bounds, chart values and maxima. fitMapStatus needs it set, and setupIndicator does
	 * nothing while it is null.
	 */
	TrackPhotoPresenter.TrackDisplayData routeData;
	private TrackChartPagerAdapter trackPagerAdapter;
	private IndicatorViewPager indicatorPager;
	// 图片覆盖物
	private List<Overlay> photoOverlays;

	/**
	 * Id-only form: initArguments finds no trackInfo, so onCreateView loads the track by id.
	 */
	public static TrackDetailFragment newInstance(final String trackId) {
		Bundle bundle = new Bundle();
		bundle.putString("key_track_id", trackId);
		final TrackDetailFragment fragment = new TrackDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Full-result form: onCreateView calls showTrack right away, with no id lookup.
	 */
	public static TrackDetailFragment newInstance(final QueryTrackResult trackInfo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_trackInfo", trackInfo);
		final TrackDetailFragment fragment = new TrackDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_details_data2, container, false);
		// Fields must be injected before setupListeners or showTrack touch any view.
		ButterKnife.inject(this, view);
		// Paired with the unregister in onDestroyView; onEventMainThread receives TrackMainEvent while
		// the view exists.
		EventBus.getDefault().register(this);
		// initArguments creates trackLoader, so it must run before either load path below.
		initArguments();
		setupListeners();
		if (trackInfo != null) {
			showTrack(trackInfo);
		} else {
			// With neither a result nor an id, nothing loads and the panel stays empty.
			if (!TextUtils.isEmpty(trackId)) {
				showProgressRes(R.string.cmm_loading);
				trackLoader.loadTrack(trackId, toString(), new TrackDetailLoadCallback(this));
			}
		}
		// Passes the saved state on to the Baidu MapView, matching the onResume, onPause,
		// onDestroy and onSaveInstanceState forwards below.
		mapView.onCreate(getActivity(), savedInstanceState);
		return view;
	}

	private void initArguments() {
		// Without arguments none of these fields are set, and trackLoader stays null.
		if (getArguments() != null) {
			// Each key holds a value only in the newInstance form that wrote it, so the other read
			// gives null.
			trackInfo = (QueryTrackResult) getArguments().getSerializable("key_trackInfo");
			trackId = getArguments().getString("key_track_id");
			DisplayMetrics dm = getResources().getDisplayMetrics();
			density = dm.density;
			screenWidthPx = (int) (dm.widthPixels + 0.5);
			dataBackColor = getResources().getColor(R.color.act_details_data_back);
			chartBackColor = getResources().getColor(R.color.act_details_chart_back);
			trackLoader = new TrackPhotoPresenter(getActivity());
			activity = (TrackDetail3Activity) getActivity();
		}
	}

	private void setupListeners() {
		// 隐藏比例尺控件
		mapView.showScaleControl(false);
		// 隐藏缩放控件
		mapView.showZoomControls(false);
		mapView.removeViewAt(1);
		// 禁用所有手势
		final UiSettings uiSettings = mapView.getMap().getUiSettings();
		// The map is static; taps only reach the click listeners below.
		uiSettings.setAllGesturesEnabled(false);
		uiSettings.setCompassEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);

		mapView.getMap().setOnMarkerClickListener(this);
		// Any tap on the map expands it through zoomIn, and POI taps return false.
		mapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(final LatLng latLng) {
				zoomIn();
			}

			@Override
			public boolean onMapPoiClick(final MapPoi mapPoi) {
				return false;
			}
		});
		// 设置滑动效果
		slLayout.setCanSlide(true);
		// Runs on every layout pass and is never removed, so the slide's top height follows
		// rlEmpty's height.
		rlEmpty.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				slLayout.setTopViewHeight(rlEmpty.getHeight());
			}
		});

		slLayout.setOnSlideListener(new TrackDetailSlideListener(this));
		slLayout.setSlidingListener(new IsSlidingLayout.SlidingListener() {

			@Override
			public void onSlide(final float alpha) {

			}

			@Override
			public void onSlideOpened() {
				// setChecked fires the check listener only when the state changes, and that
				// listener would add markers. The clearPhotoMarkers at the end is what leaves the
				// small map without them.
				ivZoomIn.setVisibility(View.VISIBLE);
				cbPhoto.setChecked(true);
				cbPhoto.setSelected(true);
				panelExpanded = false;
				clearPhotoMarkers();
			}

			@Override
			public void onSlideClosed() {
				// Here setChecked(false) may clear the markers through the listener, and
				// refreshPhotoMarkers then redraws them, so the expanded map shows photos.
				ivZoomIn.setVisibility(View.GONE);
				cbPhoto.setChecked(false);
				cbPhoto.setSelected(false);
				panelExpanded = true;
				refreshPhotoMarkers();
			}
		});
		// Toggling by hand shows or hides photo markers without moving the slide.
		cbPhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					cbPhoto.setSelected(true);
					refreshPhotoMarkers();
				} else {
					cbPhoto.setSelected(false);
					clearPhotoMarkers();
				}
			}
		});
	}

	/**
	 * A null result only resets the field; nothing is loaded or bound.
	 */
	public void showTrack(final QueryTrackResult trackInfo) {
		this.trackInfo = trackInfo;
		if (trackInfo != null) {
			// The presenter must hold the result before loadTrackData and prefetchPhotos use it.
			trackLoader.setData(trackInfo);
			showProgressRes(R.string.cmm_loading);
			trackLoader.loadTrackData(toString(), new TrackDetailTrackCallback(this, trackInfo));
			bindTrackInfo(trackInfo);
			trackLoader.prefetchPhotos(getActivity());
			// 轨迹作者为自己时显示更新同步状态
			if (trackInfo.author.id.equals(RabbitDb.getCurrentUserId())) {
				TrackHelper.updateProgressState(actDetailsEdit, trackInfo.unloadStatus,
						trackInfo.allUnload, trackInfo.exception, true);
			}
			// 如果图片为空,不显示图片选择按钮
			if (trackInfo.photos == null || trackInfo.photos.length == 0) {
				cbPhoto.setVisibility(View.GONE);
			}

			// Checked with instanceof here, unlike the cast in initArguments.
			if (getActivity() instanceof TrackDetail3Activity) {
				((TrackDetail3Activity)getActivity()).updateTrack(trackInfo);
			}
		}
	}

	@Override
	@OnClick({R.id.v_empty, R.id.iv_decrease, R.id.iv_increase, R.id.iv_zoom_out, R.id.iv_zoom_in, R.id.fl_photo, R.id.act_details_edit})
	public void onClick(final View view) {
		// The zoom-in and zoom-out buttons move the slide; the increase and decrease buttons
		// change the map's own zoom level by one step.
		switch (view.getId()) {
			case R.id.iv_zoom_out:
				zoomOut();
				break;
			case R.id.iv_zoom_in:
				zoomIn();
				break;
			case R.id.act_details_edit: // 加载更新进度
				if (trackInfo != null) {
					// Refreshes the upload state shown on the same widget that was tapped.
					TrackHelper.updateProgressByResult(actDetailsEdit, trackInfo, toString(), true);
				}
				break;
			case R.id.iv_increase:// 增加比例尺
				mapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomIn());
				break;
			case R.id.iv_decrease:// 减小比例尺
				mapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomOut());
				break;
			case R.id.fl_photo:
				if (trackInfo != null) {
					// 点击路线图片预览启动轨迹图片列表
					PhotoDynamicActivity.startWithTrack(getActivity(), 0, trackInfo, false);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Closing the slide expands the map. The slide listener then shows photo markers.
	 */
	final void zoomIn() {
		slLayout.closeSlide();
		panelExpanded = true;
	}

	private void zoomOut() {
		slLayout.openSlide();
		panelExpanded = false;
	}

	/**
	 * Builds "name在citytoponym" from the '#'-separated end geo code. Example: name "Ride" and
	 * endGeo "X#Y#Z" give "Ride在XY", and an empty endGeo gives "Ride在".
	 */
	private void setTrackTitle(String endGeo, String trackName) {
		String city = "";
		String topony = "";
		if (!TextUtils.isEmpty(endGeo)) {
			// Only the first two parts are used, and a missing part stays empty.
			String[] endGeoCodeArr = endGeo.split("#");
			if (endGeoCodeArr != null && endGeoCodeArr.length >= 1) {
				city = endGeoCodeArr[0];
			}
			if (endGeoCodeArr != null && endGeoCodeArr.length >= 2) {
				topony = endGeoCodeArr[1];
			}
		}
		String trackNameAndRegion = String.format("%1$s在%2$s%3$s",
				trackName, city, topony);
		tvTrackName.setText(trackNameAndRegion);
	}

	/**
	 * 用于更新上传结果,如果同上传改地址相同则更新地址
	 */
	public void onEventMainThread(TrackMainEvent event) {
		// Events for other tracks, or before any track is shown, are ignored.
		if (event == null || !TrackHelper.isSameTrack(event.info, trackInfo)) {
			return;
		}
		// Only event types 2 and 4 cause a refresh.
		if (event.type != 2 && event.type != 4) {
			return;
		}
		QueryTrackResult result = TrackEntityMapper.toDynamicListItem(event.info).trackInfo;
		if (result == null) {
			return;
		}
		// The previous shareUrl is carried into the replacement before the swap.
		result.shareUrl = trackInfo.shareUrl;
		trackInfo = result;
		setTrackTitle(trackInfo.endGeoCode, trackInfo.name);
		loadPhotoPreview();

		// 重新加载地图上图片
		if (!slLayout.isSlideOpened()) {
			photoContainer.setVisibility(View.GONE);
			refreshPhotoMarkers();
		}
		// cyclingTime ≤ 0 falls back to totaltime, as in bindTrackInfo.
		long cyclingTime = trackInfo.cyclingTime <= 0 ? trackInfo.totaltime : trackInfo.cyclingTime;
		totalTime.setText(TimeFormatter.formatDuration(cyclingTime));

		if (trackInfo.author!=null && trackInfo.author.id.equals(RabbitDb.getCurrentUserId())) {
			TrackHelper.updateProgressState(actDetailsEdit, trackInfo.unloadStatus,
					trackInfo.allUnload, trackInfo.exception, true);
		}
	}

	private void loadPhotoPreview() {
		// Without photos the preview box is hidden and nothing is requested.
		if (trackInfo.photos == null || trackInfo.photos.length == 0) {
			photoContainer.setVisibility(View.GONE);
			return;
		}
		// Only the first photo is loaded, decoded at 50dp square. The count label shows how many
		// photos there are in total.
		photoContainer.setVisibility(View.VISIBLE);
		// 加载是图片预览
		ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(PhotoResult.getEnableUri(trackInfo.photos[0]))
				.setResizeOptions(new ResizeOptions(
						ScreenUtil.dipToPx(getActivity(), 50.0F), ScreenUtil.dipToPx(getActivity(), 50.0F)))
				.build();
		// Passing the old controller lets Fresco reuse it when the view is rebound.
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setOldController(sdvPhoto.getController())
				.setImageRequest(request)
				.build();
		sdvPhoto.setController(controller);
		tvPhotoCount.setText(String.valueOf(trackInfo.photos.length));
	}

	/**
	 * Draws each polyline in red, then adds start and end markers. An empty list leaves line null
	 * and adds nothing.
	 */
	public void drawRouteOverlays(List<PolylineOptions> polylineOptionsList) {
		LatLng startPoint = null;
		LatLng endPoint = null;
		PolylineOptions line = null;
		int sizeOfLine = polylineOptionsList.size();
		for (int i = 0; i < sizeOfLine; i++) {
			line = polylineOptionsList.get(i);
			line.color(Color.RED);
			mapView.getMap().addOverlay(line);
			// startPoint is null only on the first pass, where i is 0, so the start marker uses
			// the first point of the first polyline.
			if (startPoint == null) {
				startPoint = line.getPoints().get(i);
			}
		}
		// The end marker uses the last point of the last polyline drawn.
		if (line != null) {
			List<LatLng> lastLinePointList = line.getPoints();
			endPoint = lastLinePointList.get(lastLinePointList.size() - 1);
		}
		// 绘制标记{起点和终点}
		if (startPoint != null) {
			MarkerOptions sOp = new MarkerOptions();
			sOp.position(startPoint);
			sOp.icon(BitmapDescriptorFactory.fromResource(R.mipmap.cmm_map_start));
			mapView.getMap().addOverlay(sOp);
		}
		if (endPoint != null) {
			MarkerOptions eOp = new MarkerOptions();
			eOp.position(endPoint);
			eOp.icon(BitmapDescriptorFactory.fromResource(R.mipmap.cmm_map_end));
			mapView.getMap().addOverlay(eOp);
		}
	}

	final void fitMapStatus() {
		// Converts pixels to dp and multiplies by scaleFactor. Example: density 2, scaleFactor 2,
		// mapPaddingPx 300 and screen 1080 give paddingH 300 and paddingW 1080.
		int paddingH = (int) ((mapPaddingPx / density * this.scaleFactor) + 0.5);
		int paddingW = (int) ((screenWidthPx / density * this.scaleFactor) + 0.5);
		int h_OfLat = MapLocationUtils.calculateZoomLevel(routeData.maxLat, routeData.maxLng, routeData.minLat, routeData.maxLng, paddingH);
		int w_OfLat = MapLocationUtils.calculateZoomLevel(routeData.maxLat, routeData.minLng, routeData.maxLat, routeData.maxLng, paddingW);

		// 找到最小的zoomLevel
		this.zoomLevel = h_OfLat < w_OfLat ? h_OfLat : w_OfLat;
		// Takes the smaller of the two zoom levels so the route fits both ways, then one level
		// less for a margin. Example: 15 and 14 give 13.
		this.zoomLevel -= 1;
		int mapHeight = mapView.getHeight();
		// Half the map height left after padding, less 40. Example: map 1200px with the values
		// above gives (int)(1200 − 300 + 0.5) = 900, then 900 / 2 = 450, then 410.
		int spareDis = (int) ((mapHeight / density * this.scaleFactor) - paddingH + 0.5) / 2;
		spareDis -= 40;
		double spareLatDis = MapLocationUtils.degreesPerPixel(zoomLevel, spareDis);
		// The centre moves south by spareDis pixels' worth of latitude at this zoom, so the route
		// sits above the map's centre. Longitude stays at the midpoint.
		double lat = (routeData.maxLat + routeData.minLat) / 2 - spareLatDis;
		double lng = (routeData.maxLng + routeData.minLng) / 2;
		centerPoint = new LatLng(lat, lng);
		// 场景定位到bounds
		MapStatusUpdate msU = MapStatusUpdateFactory.newLatLngZoom(centerPoint, zoomLevel);
		mapView.getMap().setMapStatus(msU);
	}

	/**
	 * Fills the panel text from the result. author must be non-null here.
	 */
	private void bindTrackInfo(final QueryTrackResult trackResult) {
		setTrackTitle(trackResult.endGeoCode, trackResult.name);
		tvUserName.setText(trackResult.author.username);
		if (trackResult.author.jerseys != null && trackResult.author.jerseys.length > 0) {
			v_jerseys.setVisibility(View.VISIBLE);
			v_jerseys.setJerseys(trackResult.author.jerseys);
		} else {
			v_jerseys.setVisibility(View.GONE);
		}
		tvUserTime.setText(TimeFormatter.formatTimeAgo(trackResult.endtime));

		totalDis.setTypeface(RabbitApplication.getInstance().getTypeface());
		totalCalorie.setTypeface(RabbitApplication.getInstance().getTypeface());
		totalTime.setTypeface(RabbitApplication.getInstance().getTypeface());
		// Metres to kilometres with one decimal. Example: 12360 gives "12.4".
		totalDis.setText(String.format("%.1f", trackResult.wholeDis / 1000f));
		long cyclingTime = trackResult.cyclingTime <= 0 ? trackResult.totaltime : trackResult.cyclingTime;
		totalTime.setText(TimeFormatter.formatDuration(cyclingTime));
		totalCalorie.setText(String.format("%d", trackResult.calorie));
		// 加载轨迹图片第一张
		loadPhotoPreview();
	}

	/**
	 * Called by TrackDetailTrackCallback once routeData is set: photo markers and chart pages.
	 */
	void showTrackInfo(QueryTrackResult trackResult) {
		// Markers come before the charts. Both rely on state set by the track callback.
		addPhotoMarkers();
		setupIndicator(trackResult);
	}

	private void setupIndicator(QueryTrackResult trackResult) {
		if (routeData == null) {
			return;
		}
		OnTransitionTextListener colorTransitionIndicator = new OnTransitionTextListener();
		colorTransitionIndicator.setColorId(getActivity(), R.color.white, R.color.act_details_data_text);
		cmmIndicator.setOnTransitionListener(colorTransitionIndicator);
		// Chart pages change only through the indicator tabs, not by swiping.
		pager.setCanScroll(false);
		indicatorPager = new IndicatorViewPager(cmmIndicator, pager);
		trackPagerAdapter = new TrackChartPagerAdapter(getActivity(), trackResult, routeData.speedValues, routeData.altitudeValues,
				chartSelectListener, routeData.maxSpeed, routeData.maxAltitude);
		indicatorPager.setAdapter(trackPagerAdapter);
		indicatorPager.setCurrentItem(0, false);
		// The pager is resized to each positive height the adapter reports, and zero or negative
		// heights are ignored.
		trackPagerAdapter.setOnChartHeightChangedListener(new TrackChartPagerAdapter.OnChartHeightChangedListener() {
			@Override
			public void onChartHeightChanged(int dataViewHeight) {
				if (dataViewHeight > 0) {
					RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) pager.getLayoutParams();
					ll.height = dataViewHeight;
					pager.setLayoutParams(ll);
				}
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Must run before ButterKnife.reset, which sets mapView to null.
		mapView.onDestroy();
		ButterKnife.reset(this);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// The map writes its state into the bundle before the superclass saves it.
		mapView.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	private void addPhotoMarkers() {
		// No result or no photo array: markers are cleared and the toggle is hidden.
		if (trackInfo == null || trackInfo.photos == null) {
			clearPhotoMarkers();
			cbPhoto.setVisibility(View.GONE);
			return;
		}
		// Previous markers are removed from the map first, so repeated calls never stack
		// duplicates.
		if (photoOverlays != null) {
			for (Overlay overlay : photoOverlays) {
				overlay.remove();
			}
			photoOverlays.clear();
		} else {
			photoOverlays = new ArrayList<>();
		}
		final PhotoResult[] photos = trackInfo.photos;
		for (int i = 0; i < photos.length; i++) {
			PhotoResult photo = photos[i];
			Bundle bundle = new Bundle();
			// The index is stored before the grouping loop advances i, so a marker opens the first
			// photo of its run.
			bundle.putInt("index", i);
			View mMyView = createPhotoMarkerView(photo);
			//添加判断相同点位的数量
			int MarkerCount = 1;
			int j = i + 1;
			while (j < photos.length) {
				PhotoResult photoo = photos[j];
				// Only photos directly after photo i are compared. The run ends at the first photo
				// that matches neither its coordinates nor its photoTime. Each match moves both j
				// and i, so merged photos get no marker of their own. Example: photos at P, P, Q
				// give a marker at P with count 2 and one at Q.
				if ((photo.lat == photoo.lat && photo.lon == photoo.lon) || photo.photoTime == photoo.photoTime) {
					MarkerCount++;
					j++;
					i++;
				} else {
					break;
				}
			}
			//MarkerCount 大于1时显示数量,否则隐藏
			TextView textView = (TextView) mMyView.findViewById(R.id.tv_photo_count);
			// The count badge shows only for runs of two or more photos.
			if (MarkerCount != 0 && MarkerCount != 1) {
				textView.setText(String.valueOf(MarkerCount));
			} else {
				textView.setVisibility(View.GONE);
			}
			double[] bdLat = new double[1];
			double[] bdLng = new double[1];
			// Converts the photo's lat and lon with GeoConvert.wgs2bd, which writes the results
			// into the one-element arrays before the marker is placed.
			GeoConvert.wgs2bd(photo.lat, photo.lon, bdLat, bdLng);
			MarkerOptions option = new MarkerOptions()
					.position(new LatLng(bdLat[0], bdLng[0]))
					.icon(BitmapDescriptorFactory.fromView(mMyView))
					.draggable(false);
			Overlay overlay = mapView.getMap().addOverlay(option);
			// onMarkerClick reads this bundle. The start and end markers have none.
			overlay.setExtraInfo(bundle);
			mMyView.findViewById(R.id.sdv_photo).setTag(overlay);
			photoOverlays.add(overlay);
		}
	}

	private View createPhotoMarkerView(final PhotoResult photo) {
		// Inflated with no parent, because the view only serves as the marker icon source.
		View mMyView = getLayoutInflater(null).inflate(R.layout.view_map_photo, null);
		final SimpleDraweeView draweeView = (SimpleDraweeView) mMyView.findViewById(R.id.sdv_photo);
		ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(PhotoResult.getEnableUri(photo))
				.setResizeOptions(new ResizeOptions(
						ScreenUtil.dipToPx(getActivity(), 50.0F), ScreenUtil.dipToPx(getActivity(), 50.0F)))
				.build();
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setOldController(draweeView.getController())
				.setImageRequest(request)
				.build();
		draweeView.setController(controller);
		return mMyView;
	}

	final void refreshPhotoMarkers() {
		addPhotoMarkers();
	}

	/**
	 * A no-op before the first addPhotoMarkers, while photoOverlays is still null.
	 */
	final void clearPhotoMarkers() {
		if (photoOverlays != null) {
			for (Overlay overlay : photoOverlays) {
				overlay.remove();
			}
			photoOverlays.clear();
		}
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Markers are ignored until photo markers have been built once.
		if (photoOverlays != null) {
			final Bundle extraInfo = marker.getExtraInfo();
			if (extraInfo != null) {
				int index = extraInfo.getInt("index", -1);
				// Indexes outside the photo array are still consumed but open nothing.
				if (index >= 0 && index < trackInfo.photos.length) {
					PhotoDynamicActivity.startWithTrack(getActivity(), index, trackInfo, false);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * With the map expanded, back reopens the slide and returns false. With the slide already
	 * open, it returns true.
	 */
	public boolean onBackPressed() {
		if (slLayout != null && !slLayout.isSlideOpened()) {
			zoomOut();
			return false;
		}
		return true;
	}

	/**
	 * Selecting a chart point shows the matching track point on the map.
	 */
	private LineChartOnValueSelectListener chartSelectListener = new TrackDetailChartSelectListener(this);
}
