/*
 * Shows a track's details in a fragment: totals for distance, time and calorie, the comment and
 * praise counts, a photo thumbnail, and a two-page pager with a speed chart and an altitude chart
 * under a tab indicator. Data arrives through fillUpData, either before or after onCreateView, and
 * the hasView flag decides whether views are filled at once or when the view is created.
 * TrackMainEvent posts replace trackInfo and refresh the praise or photo views. The pager opens on
 * the altitude page; verificationUIAndData then paints that chart into a shared bitmap that the
 * speed chart draws behind its line, and switches to speed. createSharePic stacks header, baidu
 * bitmap, totals and the current chart into one bitmap.
 */
package com.zalbera.rabbit.book;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.photopick.ScreenUtil;
import com.zalbera.photopick.ViewPhotosActivity;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.book.event.DownloadEvent;
import com.zalbera.rabbit.book.event.PraiseEvent;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.net.WebEntityAdapter;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.IndexViewPager;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.DashAxis;
import lecho.lib.hellocharts.model.TouchLine;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.LineOtherData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.renderer.OnDrawBeforeListener;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.TouchLineChartView;

/**
 * 详情数据展示;
 * 包括放大按钮,地图容器范围,数据列表,评论,赞,图片列表
 */
public class DetailsDataFragment extends BaseFragment {
    /**
     * These fields are filled by ButterKnife.inject in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView, so they may only be used while hasView is true.
     */
    @InjectView(R.id.iv_zoom)
    ImageView ivZoom;
    @InjectView(R.id.mapView_container)
    RelativeLayout mapViewContainer;
    @InjectView(R.id.total_dis)
    TextView totalDis;
    @InjectView(R.id.total_time)
    TextView totalTime;
    @InjectView(R.id.total_calorie)
    TextView totalCalorie;
    @InjectView(R.id.data_container)
    LinearLayout dataContainer;
    @InjectView(R.id.tv_comment)
    TextView tvComment;
    @InjectView(R.id.tv_praise)
    TextView tvPraise;
    @InjectView(R.id.social_container)
    RelativeLayout socialContainer;
    @InjectView(R.id.fl_photo)
    View photoContainer;
    @InjectView(R.id.sdv_photo)
    SimpleDraweeView sdvPhoto;
    @InjectView(R.id.tv_photo_count)
    TextView tvPhotoCount;

    @InjectView(R.id.ll_container)
    LinearLayout container;
    @InjectView(R.id.cmm_indicator)
    FixedIndicatorView cmmIndicator;
    @InjectView(R.id.pager)
    IndexViewPager pager;

    /**
     * 海拔图表背景位图缓存
     */
    private static WeakReference<Bitmap> bitmapWeakRef;


    /**
     * 初始化海拔图表背景位图,已存在时不再创建
     */
    public static void initBackBitmap(Context ctx) {
        // The weak reference lets the bitmap be collected once no CharAdapter holds it strongly,
        // and a later call then recreates it. For example, a 1080 px wide screen at density 3.0
        // gives 1080 x 630 pixels at two bytes each (ARGB_4444), about 1.36 MB.
        if (bitmapWeakRef == null || bitmapWeakRef.get() == null) {
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            // This is the same 210 dp height that createChart gives each chart, so a snapshot of
            // the altitude chart fills the bitmap.
            int height = (int) (210 * dm.density);
            Bitmap heightChartBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            bitmapWeakRef = new WeakReference<Bitmap>(heightChartBitmap);
        }
    }

    /**
     * Set only by fillUpData and handed to CharAdapter. Each speed point is paired with the
     * altitude point at the same index through the LineOtherData lookups, so the two lists are
     * expected to line up.
     */
    private List<PointValue> values_speed;// 速度值
    private List<PointValue> values_alt;// 高程值
    /**
     * Cached in onCreate and used to turn dp into pixels for the indicator bar and the share
     * picture.
     */
    private float density;

    /**
     * Resolved once in onCreate so the tab and page-change listeners can recolor views without
     * going back to resources.
     */
    private int act_details_speed_color;
    private int act_details_height_color;
    private int act_details_data_color;
    private int act_details_chart_back;


    private CharAdapter adapter;
    private ColorBar bar;
    private IndicatorViewPager indicatorViewPager;
    private TrackInfo trackInfo;
    private int screenWidth;
    /**
     * Read from the "isStart" argument in onCreateView, and false when there are no arguments.
     * CharAdapter uses it to draw the altitude line black and without its max marker.
     */
    private boolean isStart = true;

    /**
     * CharAdapter copies this listener when initViewPage builds it. A listener set afterwards
     * reaches only adapters built by a later fillUpData.
     */
    private LineChartOnValueSelectListener onValueSelectListener;

    public void setOnValueSelectListener(LineChartOnValueSelectListener onValueSelectListener) {
        this.onValueSelectListener = onValueSelectListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
        screenWidth = (int) (displayMetrics.widthPixels + 0.5);

        act_details_speed_color = getResources().getColor(R.color.act_details_chart_speed);
        act_details_height_color = getResources().getColor(R.color.act_details_chart_climb);
        act_details_data_color = getResources().getColor(R.color.act_details_data_back);
        act_details_chart_back = getResources().getColor(R.color.act_details_chart_back);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // life, even while it has no view. That is why the event handler checks hasView before
        // touching views.
        EventBus.getDefault().register(this);
    }


    /**
     * 视图是否已创建;未创建时数据只保存,待创建视图后再初始化图表
     */
    private boolean hasView = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_details_data, container, false);
        ButterKnife.inject(this, view);
        // Arguments are read again on each view creation.
        Bundle args = getArguments();
        if (args == null) {
            isStart = false;
        } else {
            isStart = args.getBoolean("isStart", false);
        }
        // If fillUpData ran before the view existed, its stored data is applied now; otherwise
        // fillUpData applies it when it is called.
        if (trackInfo != null) {
            initDataContainer(trackInfo.getDesInfo());
            initViewPage(trackInfo.getDesInfo(), isStart);
        }
        // Set only after injection and the initial fill, so fillUpData and event handlers skip
        // view updates until the bound fields are valid.
        hasView = true;
        return view;
    }

    @OnClick({R.id.fl_photo, R.id.tv_comment, R.id.tv_praise, R.id.iv_zoom, R.id.mapView_container})
    public void onClick(View v) {
        // This one handler serves all five clickable views bound by the injector and picks the
        // action by view id.
        switch (v.getId()) {
            case R.id.fl_photo:
                List<TrackPhotoInfo> plist = trackInfo.getPhotoInfos();
                // The cast requires WebEntityAdapter.convert to return an ArrayList. The photo
                // viewer opens at index 0, the first photo.
                ArrayList<String> slist = (ArrayList<String>) WebEntityAdapter.convert(plist);
                ViewPhotosActivity.start(getActivity(), 0, slist);
                break;
            case R.id.tv_comment:
                if (trackInfo != null) {
                    AbstractCommentsActivity.newInstance(v.getContext(), trackInfo.getDesInfo().getTrackId());
                }
                // The sticky post keeps this DownloadEvent on the bus, so a subscriber that
                // registers later still receives the latest one.
                EventBus.getDefault().postSticky(new DownloadEvent(trackInfo));
                break;
            case R.id.tv_praise:
                if (trackInfo == null) return;
                // When getHasPraised is positive, the tap does the same as tv_comment. Otherwise
                // PraiseEvent.parise is called with this fragment's toString(), the track id and
                // trackInfo.
                if (trackInfo.getDesInfo().getHasPraised() > 0) {
                    if (trackInfo != null) {
                        AbstractCommentsActivity.newInstance(v.getContext(), trackInfo.getDesInfo().getTrackId());
                    }
                    EventBus.getDefault().postSticky(new DownloadEvent(trackInfo));
                } else {
                    PraiseEvent.parise(toString(), trackInfo.getDesInfo().getTrackId(), trackInfo);
                }
                break;
            case R.id.iv_zoom:// 放大
            // The zoom icon and the map area both call animaZoomIn on the host activity, so the
            // activity must be a TrackDetailsActivity for the cast to succeed.
            case R.id.mapView_container:
                ((TrackDetailsActivity) getActivity()).animaZoomIn();
                break;
        }
    }

    /**
     * EventBus calls this on the main thread, so it may touch views. Types 5 and 3 refresh praise
     * and comments, type 2 refreshes the photo, and other types are ignored. trackInfo is replaced
     * even when there is no view, so the next onCreateView uses the newest data.
     */
    public void onEventMainThread(TrackMainEvent event) {
        if (event.type == 5 || event.type == 3) {
            trackInfo = event.info;
            if (hasView) updatePraise();
        } else if (event.type == 2) {
            trackInfo = event.info;
            if (hasView) updatePhoto();
        }
    }


    private void updatePraise() {
        // Unlike initDataContainer, the counts here are shown in full with no k abbreviation, and
        // the praised icon is set without checking getHasPraised.
        tvPraise.setText("" + trackInfo.getDesInfo().getPraiseNum());
        tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.frg_abstract_praise_p, 0, 0, 0);
        tvComment.setText("" + trackInfo.getDesInfo().getCommentNum());
    }

    private void updatePhoto() {
        // With no photos the frame is hidden. Otherwise only the first photo is shown as the
        // thumbnail and the total count goes beside it.
        if (trackInfo.getPhotoInfos() == null || trackInfo.getPhotoInfos().size() == 0) {
            photoContainer.setVisibility(View.GONE);
        } else {
            photoContainer.setVisibility(View.VISIBLE);
            Uri uri = TrackPhotoInfo.getEnableUri(trackInfo.getPhotoInfos().get(0));
            // Asking for a 50 x 50 dp decode keeps the thumbnail from being decoded at full
            // resolution.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(ScreenUtil.dipToPx(getActivity(), 50), ScreenUtil.dipToPx(getActivity(), 50)))
                    .build();
            // Passing the current controller as the old one lets Fresco reuse it when the photo is
            // refreshed.
            DraweeController controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setOldController(sdvPhoto.getController())).setImageRequest(imageRequest).build();
            sdvPhoto.setController(controller);
            tvPhotoCount.setText(String.valueOf(trackInfo.getPhotoInfos().size()));
        }

    }

    /**
     * The data is stored on every call and put into views only when hasView is true. Each call
     * with a view builds a new adapter through initViewPage, so the charts are rebuilt from the
     * new lists.
     */
    public void fillUpData(TrackInfo trackInfo, List<PointValue> values_speed, List<PointValue> values_alt) {
        this.trackInfo = trackInfo;
        this.values_alt = values_alt;
        this.values_speed = values_speed;
        if (hasView) {
            initDataContainer(trackInfo.getDesInfo());
            initViewPage(trackInfo.getDesInfo(), isStart);
        }
    }

    private void initDataContainer(TrackDesInfo desInfo) {
        totalDis.setTypeface(RabbitApplication.getInstance().getTypeface());
        totalCalorie.setTypeface(RabbitApplication.getInstance().getTypeface());
        totalTime.setTypeface(RabbitApplication.getInstance().getTypeface());
        // Distance is divided by 1000 and shown with two decimals: 5600 becomes 5.60. Calorie is
        // shown with one decimal.
        totalDis.setText(String.format("%.2f", (desInfo.getTotalDis() / 1000.0)));
        totalTime.setText(formatTime(desInfo.getTotalTime()));
        totalCalorie.setText(String.format("%.1f", desInfo.getCalorie()));
        // Counts above 1000 are shortened to thousands with one decimal and a k, so 1530 shows as
        // 1.5k. Exactly 1000 still shows as 1000.
        if (desInfo.getCommentNum() > 1000) {
            tvComment.setText(String.format("%.1fk", (desInfo.getCommentNum() / 1000.0)));
        } else {
            tvComment.setText("" + desInfo.getCommentNum());
        }
        if (desInfo.getPraiseNum() > 1000) {
            tvPraise.setText(String.format("%.1fk", (desInfo.getPraiseNum() / 1000.0)));
        } else {
            tvPraise.setText("" + desInfo.getPraiseNum());
        }
        // Any nonzero getHasPraised value selects the pressed praise icon.
        if (desInfo.getHasPraised() != 0) {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.frg_abstract_praise_p, 0, 0, 0);
        } else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.frg_abstract_praise, 0, 0, 0);
        }
        // The photo thumbnail is refreshed together with the totals, so a freshly bound view shows
        // it too.
        updatePhoto();
    }

    private void initViewPage(TrackDesInfo desInfo, boolean isStart) {
        // 设置指示器
        int barWidth = (int) (56 * density + 0.5);
        int barHeight = (int) (1 * density + 0.5);
        bar = new ColorBar(getActivity(), act_details_height_color, barHeight, ScrollBar.Gravity.BOTTOM);
        bar.setWidth(barWidth);
        cmmIndicator.setScrollBar(bar);
        // Tab text takes the speed color on tab 0 and the altitude color on tab 1 as its selected
        // color, with white when unselected. The super call then blends between the two by
        // selectPercent.
        cmmIndicator.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return (TextView) tabItemView.findViewById(R.id.tab_value);
            }

            @Override
            public void onTransition(View view, int position, float selectPercent) {
                if (position == 0) {// 速度
                    setColor(act_details_speed_color, Color.WHITE);
                } else if (position == 1) {// 海拔
                    setColor(act_details_height_color, Color.WHITE);
                }
                super.onTransition(view, position, selectPercent);
            }
        });
        // Swiping is turned off, so pages change only through the indicator or setCurrentItem.
        pager.setCanScroll(false);
        indicatorViewPager = new IndicatorViewPager(cmmIndicator, pager);
        // The adapter keeps the values lists and listener it is given here. Later changes to the
        // fragment's fields reach the charts only through a new adapter.
        adapter = new CharAdapter(getActivity(), desInfo, values_speed, values_alt, isStart, onValueSelectListener);
        indicatorViewPager.setAdapter(adapter);
        // On each page change the bar takes that page's color, the new tab gets the chart
        // background and the previous tab the data background, and setSelect swaps the two chart
        // backgrounds to match.
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                if (currentItem == 0) {// 速度
                    bar.setColor(act_details_speed_color);
                    View view = cmmIndicator.getChildAt(currentItem);
                    if (view != null) {
                        view.setBackgroundColor(act_details_chart_back);
                    }
                    view = cmmIndicator.getChildAt(preItem);
                    if (view != null) {
                        view.setBackgroundColor(act_details_data_color);
                    }
                    adapter.setSelect(currentItem);
                } else if (currentItem == 1) {// 海拔
                    bar.setColor(act_details_height_color);
                    View view = cmmIndicator.getChildAt(currentItem);
                    if (view != null) {
                        view.setBackgroundColor(act_details_chart_back);
                    }
                    view = cmmIndicator.getChildAt(preItem);
                    if (view != null) {
                        view.setBackgroundColor(act_details_data_color);
                    }
                    adapter.setSelect(currentItem);
                }
            }
        });
        // Opens on the altitude page without animation. verificationUIAndData later snapshots that
        // chart and moves to page 0.
        indicatorViewPager.setCurrentItem(1, false);
    }

    /**
     * 将海拔图表绘制到背景位图上,然后切换到速度图表
     */
    public void verificationUIAndData() {
        // Needs initViewPage to have run and the altitude page's chart to exist, because it uses
        // the adapter's bitmap and heightChartView. The altitude chart is rendered into the shared
        // bitmap, and the speed chart's onDrawBefore paints that bitmap under its own line, so the
        // speed page shows the altitude profile behind it.
        Canvas canvas = new Canvas(adapter.getHeightChartBitmap());
        canvas.drawColor(act_details_chart_back);
        LineChartView heightChartView = adapter.getHeightChartView();
        heightChartView.getChartRenderer().draw(canvas);
        LineChartData data = heightChartView.getLineChartData();
        // The snapshot above used the line as it was built, black and without a max marker when
        // isStart. The line is then given the climb color and its max marker, so the altitude page
        // looks the same as in the non-isStart case.
        TouchLine height = (TouchLine) data.getLines().get(0);
        height.setColor(getResources().getColor(R.color.act_details_chart_climb));
        height.setShowMax(true);

        indicatorViewPager.setCurrentItem(0, false);
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits: 3725 becomes
     * 01:02:05. Hours are not capped, so 360000 seconds prints as 100:00:00.
     */
    private String formatTime(long second) {
        int hh = (int) (second / 3600);
        long t = second % 3600;
        int mm = (int) (t / 60);
        int ss = (int) (t % 60);
        return String.format("%02d:%02d:%02d", hh, mm, ss);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. With hasView false, fillUpData and events only store data
        // until the next onCreateView.
        ButterKnife.reset(this);
        hasView = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events are delivered after the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 创建分享图片
     */
    public Bitmap createSharePic(Bitmap baidu, View header) {
        // The output uses 1.5 pixels per dp whatever the screen density: the width is screenWidth
        // / density * 1.5, so 1080 px at density 3.0 gives 540 px. The height adds the header, the
        // baidu bitmap, the data container, the pager and 100 dp for the caption, converted the
        // same way.
        float space = 100 * density;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int width = (int) (screenWidth / density * 1.5 + 0.5);
        int height = (int) ((container.getHeight() + baidu.getHeight() + header.getHeight() + pager.getHeight() + space) / density * 1.5f + 0.5);
        // Scaling by 1.5 / density lets views and bitmaps draw at their on-screen pixel sizes
        // while landing on the smaller output bitmap; at density 3.0 the factor is 0.5.
        float scale = 1.5f / density;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        // Each part is drawn at the current origin, and the canvas is then moved down by that
        // part's height so the next part stacks below it.
        canvas.drawColor(act_details_data_color);
        header.draw(canvas);
        canvas.translate(0, header.getHeight());
        canvas.drawBitmap(baidu, 0, 0, null);
        canvas.translate(0, baidu.getHeight());
        // baidu is recycled here, so the caller must not use it after this call.
        baidu.recycle();

        // Only the chart on the page currently shown goes into the picture.
        int srcCurrent = indicatorViewPager.getCurrentItem();
        container.draw(canvas);
        canvas.translate(0, container.getHeight());
        if (srcCurrent == 0) {
            adapter.speedChartView.draw(canvas);
            canvas.translate(0, adapter.speedChartView.getHeight());
        } else if (srcCurrent == 1) {
            adapter.heightChartView.draw(canvas);
            canvas.translate(0, adapter.heightChartView.getHeight());
        }

        // The caption is centered horizontally across the screen width. Its baseline sits at
        // (space + size) / 2; at density 3.0 with an 18 sp size of 54 px, that gives (300 + 54) /
        // 2 = 177.
        String drawText = " · 兔子骑行 · ";
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, displayMetrics);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(size);
        textPaint.setColor(getResources().getColor(R.color.cmm_tab_text_color));
        float len = StaticLayout.getDesiredWidth(drawText, textPaint);
        float x = (displayMetrics.widthPixels - len) / 2;
        float y = (space + size) / 2;
        canvas.drawText(drawText, x, y, textPaint);

        return bitmap;
    }


    /**
     * Formats a point's Y value with the pattern given to the constructor. It is used as the line
     * formatter for both charts.
     */
    private static class LabelValueFormatter implements LineChartValueFormatter {
        private String format;

        public LabelValueFormatter(String format) {
            this.format = format;
        }

        @Override
        public int formatChartValue(char[] formattedValue, PointValue value) {
            String temp = String.format(format, value.getY());
            char[] bytes = temp.toCharArray();
            // Writes the text right-aligned into the last length slots of a 64-char buffer and
            // returns length. The buffer passed in must hold at least 64 chars. Text longer than
            // 64 chars keeps only its first 64.
            int length = bytes.length <= 64 ? bytes.length : 64;
            System.arraycopy(bytes, 0, formattedValue, 64 - length, length);
            return length;
        }
    }

    /**
     * Label formatter for both axes of both charts. Values of 1000 or more are shown in thousands
     * with one decimal and a k (2500 becomes 2.5k), and smaller values are truncated to whole
     * numbers (999.9 becomes 999). The text is right-aligned at the end of the buffer and its
     * length is returned; autoDecimalDigits is ignored.
     */
    private static class HeightValueFormatter extends SimpleAxisValueFormatter {

        @Override
        public int formatValueForAutoGeneratedAxis(char[] formattedValue, float value, int autoDecimalDigits) {
            String tmp;
            if (value >= 1000) {
                tmp = String.format("%.1fk", value / 1000);
            } else {
                tmp = String.format("%d", (int) value);
            }
            char[] data = tmp.toCharArray();
            System.arraycopy(data, 0, formattedValue, formattedValue.length - data.length, data.length);
            return data.length;
        }
    }

    /**
     * Supplies two tabs and two chart pages, position 0 for speed and 1 for altitude. It builds
     * each chart's data once and keeps the chart views so the fragment can restyle and snapshot
     * them.
     */
    private static class CharAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
        private TrackDesInfo desInfo;
        private List<PointValue> values_speed;// 速度值
        private List<PointValue> values_alt;// 高程值
        private LineChartData speedCharData;
        private LineChartData heightCharData;
        private Bitmap heightChartBitmap;
        private LineChartView heightChartView;
        private LineChartView speedChartView;
        private LineChartOnValueSelectListener onValueTouchListener;
        private boolean isStart = false;

        /**
         * Attached to the altitude tab's info icon whenever that icon is shown; tapping the icon
         * shows a toast.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtViewUtils.showToast("海拔数据未校准！");
            }
        };

        public CharAdapter(Context ctx, TrackDesInfo desInfo, List<PointValue> speed, List<PointValue> alt, boolean isStart, LineChartOnValueSelectListener onValueTouchListener) {
            this.desInfo = desInfo;
            this.values_speed = speed;
            this.values_alt = alt;
            // Reuses the shared static bitmap while it is still referenced and recreates it
            // otherwise. Holding it in a field keeps it alive for as long as this adapter lives.
            // bitmapWeakRef must already have been set once by initBackBitmap.
            heightChartBitmap = bitmapWeakRef.get();
            if (heightChartBitmap == null) {
                initBackBitmap(ctx);
                heightChartBitmap = bitmapWeakRef.get();
            }
            this.isStart = isStart;
            this.onValueTouchListener = onValueTouchListener;
        }

        public Bitmap getHeightChartBitmap() {
            return heightChartBitmap;
        }

        /**
         * The selected chart gets the chart background and the other chart the data background.
         * Chart views not yet created are skipped.
         */
        public void setSelect(int select) {
            if (select == 0) {
                if (speedChartView != null)
                    speedChartView.setBackgroundResource(R.color.act_details_chart_back);

                if (heightChartView != null)
                    heightChartView.setBackgroundResource(R.color.act_details_data_back);
            } else if (select == 1) {
                if (speedChartView != null)
                    speedChartView.setBackgroundResource(R.color.act_details_data_back);

                if (heightChartView != null)
                    heightChartView.setBackgroundResource(R.color.act_details_chart_back);
            }
        }

        public LineChartView getHeightChartView() {
            return heightChartView;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            View view = convertView;
            if (view == null) {
                // The tab is inflated without a parent, so it is given match-parent layout params
                // explicitly.
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.act_details_tab_item, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(params);
            }
            TextView tv = (TextView) view.findViewById(R.id.tab_value);
            tv.setTypeface(RabbitApplication.getInstance().getTypeface());
            TextView tv_unit = (TextView) view.findViewById(R.id.tab_unit);

            ImageView iv = (ImageView) view.findViewById(R.id.iv_info);

            // The info icon appears only on the altitude tab, and only when getUnloadStatus is
            // zero or less.
            if (position == 0 || desInfo.getUnloadStatus() > 0) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
                iv.setOnClickListener(onClickListener);
            }

            if (position == 0) {// 均速
                String temp = String.format("%.1f", desInfo.getAverageSpeed());
                tv.setText(temp);
                tv_unit.setText("均速 km/h");
            } else if (position == 1) {// 爬升
                String temp = String.format("%.1f", desInfo.getClimbUp());
                tv.setText(temp);
                tv_unit.setText("爬升 m");
            }
            return view;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // A recycled convertView is reused as a TouchLineChartView. Each page's chart data is
            // built on first use and cached in the adapter's fields.
            TouchLineChartView chart = (TouchLineChartView) convertView;
            if (chart == null) {
                chart = createChart(container.getContext());
            }
            if (position == 0) {// 速度图表
                if (speedCharData == null) speedCharData = createSpeedChartData(container.getResources());
                chart.setLineChartData(speedCharData);
                // The speed chart paints the altitude snapshot before its own content, so the
                // altitude profile appears behind the speed line. The altitude chart clears this
                // hook.
                chart.setOnDrawBeforeListener(new OnDrawBeforeListener() {
                    @Override
                    public void onDrawBefore(Canvas canvas) {
                        if (heightChartBitmap != null) {
                            canvas.drawBitmap(heightChartBitmap, 0, 0, null);
                        }
                    }
                });
                speedChartView = chart;
                if (speedChartView != null) {
                    speedChartView.setOnValueTouchListener(onValueTouchListener);
                }
            } else if (position == 1) {// 海拔图表
                if (heightCharData == null) heightCharData = createHeightChartData(container.getResources());
                chart.setLineChartData(heightCharData);
                chart.setOnDrawBeforeListener(null);
                heightChartView = chart;
                if (heightChartView != null) {
                    heightChartView.setOnValueTouchListener(onValueTouchListener);
                }
            }
            // 视口上限加倍
            Viewport v = chart.getMaximumViewport();
            // For example, a top of 40 becomes 80, leaving headroom above the highest value.
            v.set(v.left, v.top * 2, v.right, v.bottom);
            chart.setCurrentViewport(v);
            chart.setOnValueTouchListener(onValueTouchListener);
            return chart;
        }

        private TouchLineChartView createChart(Context ctx) {
            TouchLineChartView lineChartView = new TouchLineChartView(ctx);
            float density = ctx.getResources().getDisplayMetrics().density;
            // Each chart is 210 dp tall, 630 px at density 3.0, with a 5 dp right margin. Zoom is
            // off and value touch is on, so touches reach the select listener.
            int h = (int) (210 * density + 0.5);

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            params.rightMargin = (int) (5 * density);
            lineChartView.setLayoutParams(params);
            lineChartView.setZoomEnabled(false);
            lineChartView.setValueTouchEnabled(true);
            lineChartView.setBackgroundColor(ctx.getResources().getColor(R.color.act_details_chart_back));
            lineChartView.setOnValueTouchListener(onValueTouchListener);
            return lineChartView;
        }

        /**
         * 创建 速度折线图数据
         */
        private LineChartData createSpeedChartData(Resources res) {

            // The LineOtherData below pairs each speed point with values_alt at the same index, so
            // values_alt must be at least as long as values_speed.
            TouchLine speedLine = new TouchLine(values_speed);
            speedLine.setColor(res.getColor(R.color.act_details_chart_speed));
            speedLine.setCubic(false);
            speedLine.setFilled(false);
            speedLine.setHasLabels(false);
            speedLine.setHasLabelsOnlyForSelected(false);
            speedLine.setHasPoints(false);
            speedLine.setStrokeWidth(2);
            speedLine.setFormatter(new DetailsDataFragment.LabelValueFormatter("速度%.1fkm/h"));
            speedLine.setShowMax(true);
            // The max label shows the line's highest Y value with one decimal.
            speedLine.setShowMaxText(String.format("最高速度%.1fkm/h", speedLine.getMaxValue().getY()));
            speedLine.setLineOtherData(new LineOtherData() {
                @Override
                public PointValue findOtherData(int index) {
                    return values_alt.get(index);
                }

                @Override
                public int formatChartValue(char[] formattedValue, PointValue value) {
                    String temp = String.format("海拔%.1fm", value.getY());
                    char[] bytes = temp.toCharArray();
                    int length = bytes.length <= 64 ? bytes.length : 64;
                    System.arraycopy(bytes, 0, formattedValue, 64 - length, length);
                    return length;
                }
            });

            List<Line> lines = new ArrayList<Line>();
            // 设置X坐标点
            Axis axisX = new Axis();
            axisX.setName("m");
            axisX.setAutoGenerated(true);
            axisX.setHasLines(true);
            // The X axis also uses HeightValueFormatter, so values from 1000 upward show as k
            // values.
            axisX.setFormatter(new DetailsDataFragment.HeightValueFormatter());
            axisX.setLineColor(res.getColor(R.color.cmm_main_text_gray));
            axisX.setTextColor(Color.WHITE);
            // 设置Y坐标点
            DashAxis axisY = new DashAxis();
            axisY.setAutoGenerated(true);
            axisY.setHasLines(true);
            axisY.setLineColor(res.getColor(R.color.cmm_main_text_gray));
            axisY.setTextColor(Color.WHITE);
            axisY.setHasDashLines(true);
            axisY.setName("km/h");
            axisY.setFormatter(new DetailsDataFragment.HeightValueFormatter());
            // 设定数据
            LineChartData data = new LineChartData(lines);
            lines.add(speedLine);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setBaseValue(0);
            return data;
        }

        /**
         * 海拔
         */
        private LineChartData createHeightChartData(Resources res) {

            TouchLine heightLine = new TouchLine(values_alt);
            // With isStart the altitude line is built black and without a max marker.
            // verificationUIAndData recolors it and turns the marker on after taking its snapshot.
            if (isStart) {
                heightLine.setColor(Color.BLACK);
                heightLine.setShowMax(false);
            } else {
                heightLine.setColor(res.getColor(R.color.act_details_chart_climb));
                heightLine.setShowMax(true);
            }
            heightLine.setCubic(false);
            heightLine.setFilled(true);
            heightLine.setHasLabels(false);
            // The area under the line is filled with an area transparency of 150 out of 255.
            heightLine.setAreaTransparency(150);
            heightLine.setHasLabelsOnlyForSelected(false);
            heightLine.setHasPoints(false);
            heightLine.setStrokeWidth(0);
            heightLine.setFormatter(new DetailsDataFragment.LabelValueFormatter("海拔%.1fm"));

            heightLine.setShowMaxText(String.format("最高海拔%.1fm", heightLine.getMaxValue().getY()));
            heightLine.setLineOtherData(new LineOtherData() {
                @Override
                public PointValue findOtherData(int index) {
                    // This mirrors the speed chart: each altitude point is paired with the speed
                    // point at the same index, so values_speed must be at least as long as
                    // values_alt.
                    return values_speed.get(index);
                }

                @Override
                public int formatChartValue(char[] formattedValue, PointValue value) {
                    String temp = String.format("速度%.1fkm/h", value.getY());
                    char[] bytes = temp.toCharArray();
                    int length = bytes.length <= 64 ? bytes.length : 64;
                    System.arraycopy(bytes, 0, formattedValue, 64 - length, length);
                    return length;
                }
            });


            List<Line> lines = new ArrayList<Line>();
            // 设置X坐标点
            Axis axisX = new Axis();
            axisX.setName("m");
            axisX.setAutoGenerated(true);
            axisX.setHasLines(true);
            axisX.setFormatter(new DetailsDataFragment.HeightValueFormatter());
            axisX.setLineColor(res.getColor(R.color.cmm_main_text_gray));
            axisX.setTextColor(Color.WHITE);

            // 设置Y坐标点
            DashAxis axisY = new DashAxis();
            axisY.setAutoGenerated(true);
            axisY.setHasLines(true);
            axisY.setLineColor(res.getColor(R.color.cmm_main_text_gray));
            axisY.setTextColor(Color.WHITE);
            axisY.setHasDashLines(true);
            axisY.setName("m");
            axisY.setFormatter(new DetailsDataFragment.HeightValueFormatter());
            // 设定数据
            LineChartData data = new LineChartData(lines);
            lines.add(heightLine);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            // The fill of the altitude area is based at -450 instead of the 0 used for the speed
            // chart.
            data.setBaseValue(-450);
            return data;
        }

    }
}
