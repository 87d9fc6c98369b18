/*
 * Binds IntegralConvertActivity's annotated fields to views in its layout and attaches a click
 * listener to the points-detail text; reset clears the three field references but leaves the
 * listener on its view.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class IntegralConvertActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.person.IntegralConvertActivity>
{
    public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.person.IntegralConvertActivity target, Object source)
    {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so a layout
        // lacking any of these ids stops injection at that point.
        view = finder.findRequiredView(source, R.id.cmm_indicator, "field \'cmmIndicator\'");
        target.cmmIndicator = (com.shizhefei.view.indicator.FixedIndicatorView) view;
        view = finder.findRequiredView(source, R.id.vp_content, "field \'vpRank\'");
        target.vpRank = (com.shizhefei.view.viewpager.IndexViewPager) view;
        view = finder.findRequiredView(source, R.id.tv_integral, "field \'tvIntegral\'");
        target.tvIntegral = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_integral_detial, "method \'onClick\'");
        view.setOnClickListener(
                new IntegralConvertClickListener(target));
    }


    public void reset(com.zalbera.rabbit.person.IntegralConvertActivity target)
    {
        target.cmmIndicator = null;
        target.vpRank = null;
        target.tvIntegral = null;
    }
}
