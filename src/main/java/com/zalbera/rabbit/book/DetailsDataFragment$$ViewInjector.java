/*
 * Binds each view field of DetailsDataFragment to the view with the matching id, looked up in
 * source through the ButterKnife Finder, and later clears those fields. inject looks up each view
 * as required and casts it to the field's type. For five of them (the zoom icon, the map
 * container, the comment and praise texts and the photo frame) it also installs a click listener
 * that forwards to the fragment's single onClick. reset nulls all fifteen fields, so the fragment
 * no longer holds views after its view is destroyed.
 */
package com.zalbera.rabbit.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.IndexViewPager;

public class DetailsDataFragment$$ViewInjector implements ButterKnife.Injector<DetailsDataFragment> {
    /**
     * target is final so the anonymous listeners below can capture it. source is the root view
     * passed to ButterKnife.inject, and finder searches it by id. Each description string names
     * the field, and the method where there is one, for the error raised when a required id is
     * absent from the layout.
     */
    public void inject(ButterKnife.Finder finder, final DetailsDataFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_zoom, "field 'ivZoom' and method 'onClick'");
        target.ivZoom = (ImageView) view;
        // The debouncing listener ignores repeated clicks in quick succession, so a fast double
        // tap reaches onClick once. All five listeners call the same onClick, which tells the
        // views apart by their id.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.mapView_container, "field 'mapViewContainer' and method 'onClick'");
        target.mapViewContainer = (RelativeLayout) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.total_dis, "field 'totalDis'");
        target.totalDis = (TextView) view;
        view = finder.findRequiredView(source, R.id.total_time, "field 'totalTime'");
        target.totalTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.total_calorie, "field 'totalCalorie'");
        target.totalCalorie = (TextView) view;
        view = finder.findRequiredView(source, R.id.data_container, "field 'dataContainer'");
        target.dataContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
        target.tvComment = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onClick'");
        target.tvPraise = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.social_container, "field 'socialContainer'");
        target.socialContainer = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.fl_photo, "field 'photoContainer' and method 'onClick'");
        // photoContainer is declared as a plain View, so it needs no cast, unlike the other
        // fields.
        target.photoContainer = view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // sdvPhoto is assigned straight from the lookup without the shared view variable, and it
        // gets no click listener.
        target.sdvPhoto = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_photo, "field 'sdvPhoto'");
        view = finder.findRequiredView(source, R.id.tv_photo_count, "field 'tvPhotoCount'");
        target.tvPhotoCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_container, "field 'container'");
        target.container = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.cmm_indicator, "field 'cmmIndicator'");
        target.cmmIndicator = (FixedIndicatorView) view;
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = (IndexViewPager) view;
    }

    /**
     * Reached through ButterKnife.reset from onDestroyView. Nulling the fields lets the old view
     * hierarchy be collected while the fragment instance itself survives.
     */
    public void reset(DetailsDataFragment target) {
        target.ivZoom = null;
        target.mapViewContainer = null;
        target.totalDis = null;
        target.totalTime = null;
        target.totalCalorie = null;
        target.dataContainer = null;
        target.tvComment = null;
        target.tvPraise = null;
        target.socialContainer = null;
        target.photoContainer = null;
        target.sdvPhoto = null;
        target.tvPhotoCount = null;
        target.container = null;
        target.cmmIndicator = null;
        target.pager = null;
    }
}
