/*
 * Butter Knife injector that binds PersonInfoFragment's view fields and click listeners. inject
 * looks up each required view by resource id, casts it and stores it in the matching field. It
 * also attaches one listener class each to the two progress rings and the help logo. reset clears
 * the same eight fields. The fragment triggers these through ButterKnife.inject in onCreateView
 * and ButterKnife.reset in onDestroyView.
 */
package com.zalbera.rabbit.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.person.view.CircleProgressView;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class PersonInfoFragment$$ViewInjector implements ButterKnife.Injector<PersonInfoFragment>
{
    /**
     * paramObject is the source the finder searches, here the fragment's inflated root view.
     * findRequiredView fails instead of returning null when an id is absent, and the string names
     * the field for that error.
     */
    public void inject(ButterKnife.Finder paramFinder, final PersonInfoFragment paramPersonInfoFragment, Object paramObject)
    {
        paramPersonInfoFragment.tvWeek = ((TextView)paramFinder.findRequiredView(paramObject, R.id.tv_week, "field 'tvWeek'"));
        paramPersonInfoFragment.weekDistance = ((TextView)paramFinder.findRequiredView(paramObject, R.id.week_distance, "field 'weekDistance'"));
        paramPersonInfoFragment.weekTime = ((TextView)paramFinder.findRequiredView(paramObject, R.id.week_time, "field 'weekTime'"));
        paramPersonInfoFragment.weekClimb = ((TextView)paramFinder.findRequiredView(paramObject, R.id.week_climb, "field 'weekClimb'"));
        // Each clickable view is held in a local so the same instance can be both stored in its
        // field and given a listener; all three listeners are built with this fragment.
        View view = paramFinder.findRequiredView(paramObject, R.id.progress_clild, "field 'progressClild' and method 'click'");
        paramPersonInfoFragment.progressClild = ((CircleProgressView)view);
        view.setOnClickListener(new PersonInfoClickListener(paramPersonInfoFragment));
        view = paramFinder.findRequiredView(paramObject, R.id.progress_distance, "field 'progressDistance' and method 'click'");
        paramPersonInfoFragment.progressDistance = ((CircleProgressView)view);
        view.setOnClickListener(new PersonInfoSecondClickListener(paramPersonInfoFragment));
        paramPersonInfoFragment.personChart = ((ComboLineColumnChartView)paramFinder.findRequiredView(paramObject, R.id.person_chart, "field 'personChart'"));
        view = paramFinder.findRequiredView(paramObject, R.id.help_logo, "field 'helpLogo' and method 'click'");
        paramPersonInfoFragment.helpLogo = ((ImageView)view);
        view.setOnClickListener(new PersonInfoThirdClickListener(paramPersonInfoFragment));
    }

    /**
     * Nulls the eight view references; the click listeners stay attached to the views themselves.
     */
    public void reset(PersonInfoFragment paramPersonInfoFragment)
    {
        paramPersonInfoFragment.tvWeek = null;
        paramPersonInfoFragment.weekDistance = null;
        paramPersonInfoFragment.weekTime = null;
        paramPersonInfoFragment.weekClimb = null;
        paramPersonInfoFragment.progressClild = null;
        paramPersonInfoFragment.progressDistance = null;
        paramPersonInfoFragment.personChart = null;
        paramPersonInfoFragment.helpLogo = null;
    }
}
