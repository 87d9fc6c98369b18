/*
 * Butter Knife injector for StatisticsActivity. inject looks up seventeen required text views by
 * id and stores each in its matching field. reset nulls the same seventeen fields. The fields
 * cover this week, this month, all-time totals and best single values. StatisticsActivity triggers
 * these through ButterKnife.inject in onCreate and ButterKnife.reset in onDestroy.
 */
package com.zalbera.rabbit.person;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class StatisticsActivity$$ViewInjector implements ButterKnife.Injector<StatisticsActivity>
{
    /**
     * paramObject is the activity itself when called through ButterKnife.inject(this); any id
     * missing from the layout makes findRequiredView fail with a message naming the field.
     */
    public void inject(ButterKnife.Finder paramFinder, final StatisticsActivity paramStatisticsActivity, Object paramObject)
    {
        // Every result is cast to TextView, so a view of another type at one of these ids fails
        // here.
        paramStatisticsActivity.weekTime = ((TextView)paramFinder.findRequiredView(paramObject, R.id.week_time, "field 'weekTime'"));
        paramStatisticsActivity.weekCliumbup = ((TextView)paramFinder.findRequiredView(paramObject, R.id.week_cliumbup, "field 'weekCliumbup'"));
        paramStatisticsActivity.weekCalorie = ((TextView)paramFinder.findRequiredView(paramObject, R.id.week_calorie, "field 'weekCalorie'"));
        paramStatisticsActivity.weekCount = ((TextView)paramFinder.findRequiredView(paramObject, R.id.week_count, "field 'weekCount'"));
        // The month views follow the same four-part pattern as the week views above: time, climb,
        // calorie and count.
        paramStatisticsActivity.monthTime = ((TextView)paramFinder.findRequiredView(paramObject, R.id.month_time, "field 'monthTime'"));
        paramStatisticsActivity.monthCliumbup = ((TextView)paramFinder.findRequiredView(paramObject, R.id.month_cliumbup, "field 'monthCliumbup'"));
        paramStatisticsActivity.monthCalorie = ((TextView)paramFinder.findRequiredView(paramObject, R.id.month_calorie, "field 'monthCalorie'"));
        paramStatisticsActivity.monthCount = ((TextView)paramFinder.findRequiredView(paramObject, R.id.month_count, "field 'monthCount'"));
        // The all-time totals come first, then average speed and the record values; loadStatistics
        // fills these straight from UserInfo.
        paramStatisticsActivity.allTime = ((TextView)paramFinder.findRequiredView(paramObject, R.id.all_time, "field 'allTime'"));
        paramStatisticsActivity.allClimbup = ((TextView)paramFinder.findRequiredView(paramObject, R.id.all_climbup, "field 'allClimbup'"));
        paramStatisticsActivity.allCalorie = ((TextView)paramFinder.findRequiredView(paramObject, R.id.all_calorie, "field 'allCalorie'"));
        paramStatisticsActivity.allDistance = ((TextView)paramFinder.findRequiredView(paramObject, R.id.all_distance, "field 'allDistance'"));
        paramStatisticsActivity.averSpeed = ((TextView)paramFinder.findRequiredView(paramObject, R.id.aver_speed, "field 'averSpeed'"));
        paramStatisticsActivity.heightSpeed = ((TextView)paramFinder.findRequiredView(paramObject, R.id.height_speed, "field 'heightSpeed'"));
        paramStatisticsActivity.maxCalorie = ((TextView)paramFinder.findRequiredView(paramObject, R.id.max_calorie, "field 'maxCalorie'"));
        paramStatisticsActivity.heightDistance = ((TextView)paramFinder.findRequiredView(paramObject, R.id.height_distance, "field 'heightDistance'"));
        paramStatisticsActivity.maxTime = ((TextView)paramFinder.findRequiredView(paramObject, R.id.max_time, "field 'maxTime'"));
    }

    /**
     * Drops the view references only; the views themselves and their text are not touched.
     */
    public void reset(StatisticsActivity paramStatisticsActivity)
    {
        paramStatisticsActivity.weekTime = null;
        paramStatisticsActivity.weekCliumbup = null;
        paramStatisticsActivity.weekCalorie = null;
        paramStatisticsActivity.weekCount = null;
        paramStatisticsActivity.monthTime = null;
        paramStatisticsActivity.monthCliumbup = null;
        paramStatisticsActivity.monthCalorie = null;
        paramStatisticsActivity.monthCount = null;
        paramStatisticsActivity.allTime = null;
        paramStatisticsActivity.allClimbup = null;
        paramStatisticsActivity.allCalorie = null;
        paramStatisticsActivity.allDistance = null;
        paramStatisticsActivity.averSpeed = null;
        paramStatisticsActivity.heightSpeed = null;
        paramStatisticsActivity.maxCalorie = null;
        paramStatisticsActivity.heightDistance = null;
        paramStatisticsActivity.maxTime = null;
    }
}
