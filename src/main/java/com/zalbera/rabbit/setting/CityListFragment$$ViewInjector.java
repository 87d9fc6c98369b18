/*
 * Binds the fragment's views and click handlers: inject looks up each required view by id from the
 * source through the finder, casts it into the matching fragment field, and attaches item-click or
 * click listeners that wrap the fragment, while reset nulls those same fields so the fragment
 * drops its view references when its view goes away.
 */
package com.zalbera.rabbit.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.lib.widget.ExpandableListViewExtend;
import com.zalbera.lib.widget.ListViewExtend;
import com.zalbera.rabbit.R;

public class CityListFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.setting.CityListFragment> {
    public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.setting.CityListFragment target, Object source) {
        View view;
        // The description string only feeds the finder's error text when a required view is
        // missing, and it names both the field and the handler that depend on this id.
        view = finder.findRequiredView(source, R.id.act_offline_hot_list, "field 'mHotLvE' and method 'onItemClick'");
        target.mHotLvE = (ListViewExtend) view;
        ((AdapterView<?>) view).setOnItemClickListener(new CityListItemClickListener(target));
        target.mAllElv = (ExpandableListViewExtend) finder.findRequiredView(source, R.id.act_offline_allcitys_list, "field 'mAllElv'");
        target.mSearchEt = (EditText) finder.findRequiredView(source, R.id.et_search, "field 'mSearchEt'");
        target.mInfoSv = (ScrollView) finder.findRequiredView(source, R.id.sv_info, "field 'mInfoSv'");
        view = finder.findRequiredView(source, R.id.lv_search, "field 'mSearchLv' and method 'onItemClick2'");
        target.mSearchLv = (ListView) view;
        ((AdapterView<?>) view).setOnItemClickListener(new SearchListItemClickListener(target));
        target.mLocalText = (TextView) finder.findRequiredView(source, R.id.tv_local_text, "field 'mLocalText'");
        target.mLocalSizeTv = (TextView) finder.findRequiredView(source, R.id.tv_local_size, "field 'mLocalSizeTv'");
        target.mLocalStatusTv = (TextView) finder.findRequiredView(source, R.id.tv_local_status, "field 'mLocalStatusTv'");
        target.mIvIcon = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
        // This view is not kept in a field; only its click listener is set, so reset has nothing
        // to clear for it.
        finder.<View>findRequiredView(source, R.id.act_offline_mylocation_view, "method 'onclick'").setOnClickListener(
                new CityListClickListener(target)
        );
    }

    /**
     * Listeners stay on the views themselves, and only the fields are cleared.
     */
    public void reset(com.zalbera.rabbit.setting.CityListFragment target) {
        target.mHotLvE = null;
        target.mAllElv = null;
        target.mSearchEt = null;
        target.mInfoSv = null;
        target.mSearchLv = null;
        target.mLocalText = null;
        target.mLocalSizeTv = null;
        target.mLocalStatusTv = null;
        target.mIvIcon = null;
    }
}
