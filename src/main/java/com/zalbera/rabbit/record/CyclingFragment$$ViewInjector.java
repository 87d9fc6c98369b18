/*
 * Looks up each required view of a CyclingFragment by resource id in the given source, casts it to
 * its widget type and stores it in the matching package-private field. reset clears those same
 * fields so the fragment stops holding the views.
 */
package com.zalbera.rabbit.record;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class CyclingFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.record.CyclingFragment> {
    /**
     * findRequiredView fails when an id is missing from source, and the quoted field name is the
     * description used for that case, so all nine ids must exist in the inflated layout.
     */
    public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.record.CyclingFragment target, Object source) {
        target.tv_realspeed = (android.widget.TextView) finder.findRequiredView(
                source, R.id.frg_cycling_real_speed, "field 'tv_realspeed'");
        target.tv_time = (android.widget.TextView) finder.findRequiredView(
                source, R.id.frg_cycling_time, "field 'tv_time'");
        target.tv_arespeed = (android.widget.TextView) finder.findRequiredView(
                source, R.id.frg_cycling_average_speed, "field 'tv_arespeed'");
        target.tv_dis = (android.widget.TextView) finder.findRequiredView(
                source, R.id.frg_cycling_dis, "field 'tv_dis'");
        target.btn_work = (android.widget.Button) finder.findRequiredView(
                source, R.id.frg_cycling_work, "field 'btn_work'");
        target.iv_gps = (android.widget.TextView) finder.findRequiredView(
                source, R.id.iv_gps, "field 'iv_gps'");
        target.frgContinue = (android.widget.Button) finder.findRequiredView(
                source, R.id.frg_continue, "field 'frgContinue'");
        target.frgEnd = (android.widget.Button) finder.findRequiredView(
                source, R.id.frg_end, "field 'frgEnd'");
        target.frgBottom = (android.widget.LinearLayout) finder.findRequiredView(
                source, R.id.frg_bottom, "field 'frgBottom'");
    }

    /**
     * Nulls exactly the nine fields that inject set, so a fragment reset this way holds no view
     * from its old layout.
     */
    public void reset(com.zalbera.rabbit.record.CyclingFragment target) {
        target.tv_realspeed = null;
        target.tv_time = null;
        target.tv_arespeed = null;
        target.tv_dis = null;
        target.btn_work = null;
        target.iv_gps = null;
        target.frgContinue = null;
        target.frgEnd = null;
        target.frgBottom = null;
    }
}
