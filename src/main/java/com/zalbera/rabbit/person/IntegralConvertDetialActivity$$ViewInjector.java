/*
 * Binds IntegralConvertDetialActivity's thirteen annotated fields to views in its layout and
 * attaches one click listener each to the share text, the more-details text, the convert button
 * and the ticket row. reset nulls all thirteen fields again, while the listeners stay attached to
 * their views.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class IntegralConvertDetialActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.person.IntegralConvertDetialActivity>
{
    public void inject(ButterKnife.Finder finder, com.zalbera.rabbit.person.IntegralConvertDetialActivity target, Object source)
    {
        View view;
        // Each lookup goes through findRequiredView, which fails with an error naming the field if
        // the id is missing, so every view here must exist in the activity's content.
        view = finder.findRequiredView(source, R.id.tv_integral, "field \'tvIntegral\'");
        target.tvIntegral = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_market_price, "field \'tvMarketPrice\'");
        target.tvMarketPrice = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_limited_date, "field \'tvLimitedDate\'");
        target.tvLimitedDate = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_sold_count, "field \'tvSoldCount\'");
        target.tvSoldCount = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_share, "field \'tvShare\' and method \'onClick\'");
        // Field assignment and listener setup both use the shared view variable, so both must
        // finish before the next lookup overwrites it.
        target.tvShare = (android.widget.TextView) view;
        // The descriptor string names onClick as the method this listener serves; the activity's
        // onClick switches on the view id to tell the four clickable views apart.
        view.setOnClickListener(
                new IntegralConvertDetailClickListener(target));
        view = finder.findRequiredView(source, R.id.tv_more_detial, "field \'tvMoreDetial\' and method \'onClick\'");
        target.tvMoreDetial = (android.widget.TextView) view;
        view.setOnClickListener(
                new IntegralConvertDetailSecondClickListener(target));
        view = finder.findRequiredView(source, R.id.tv_desc, "field \'tvDesc\'");
        target.tvDesc = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.btn_convert, "field \'btnConvert\' and method \'onClick\'");
        target.btnConvert = (android.widget.Button) view;
        view.setOnClickListener(
                new IntegralConvertDetailThirdClickListener(target));
        view = finder.findRequiredView(source, R.id.tv_main_title, "field \'tvMainTitle\'");
        target.tvMainTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.layout_bottom, "field \'layoutBottom\'");
        // layoutBottom is declared as a plain View, so it needs no cast.
        target.layoutBottom = view;
        view = finder.findRequiredView(source, R.id.layout_ticket, "field \'layoutTicket\' and method \'onClick\'");
        target.layoutTicket = (android.widget.RelativeLayout) view;
        view.setOnClickListener(
                new IntegralConvertDetailFourthClickListener(target));
        view = finder.findRequiredView(source, R.id.tv_ticket, "field \'tvTicket\'");
        target.tvTicket = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.vp_imgs, "field \'vpImgs\'");
        // vpImgs gets its adapter later, once the goods images are bound.
        target.vpImgs = (android.support.v4.view.ViewPager) view;
    }


    /**
     * Nulling the fields drops the view references the activity holds; a later inject call assigns
     * them again.
     */
    public void reset(com.zalbera.rabbit.person.IntegralConvertDetialActivity target)
    {
        target.tvIntegral = null;
        target.tvMarketPrice = null;
        target.tvLimitedDate = null;
        target.tvSoldCount = null;
        target.tvShare = null;
        target.tvMoreDetial = null;
        target.tvDesc = null;
        target.btnConvert = null;
        target.tvMainTitle = null;
        target.layoutBottom = null;
        target.layoutTicket = null;
        target.tvTicket = null;
        target.vpImgs = null;
    }
}
