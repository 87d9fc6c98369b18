/*
 * Wheel of ten year labels that starts at the year the class was loaded and opens on the current
 * year. The labels are built once in a static block and shared by all instances. setData is
 * overridden to throw, so the list cannot be replaced; initPicker sets it through super.
 * setCurrentYear clamps to the listed range before choosing an index.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalbera.lib.widget.wheelpicker.view.WheelCurvedPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RtWheelYearPicker extends WheelCurvedPicker {

    private int minYear;
    private int maxYear;
    private int currentYear;
    private List<String> yearItems = yearNames;
    private static final List<String> yearNames = new ArrayList<>();

    /**
     * These starting values are overwritten when the class loads: firstYear becomes the current
     * year and lastYear ends at firstYear + 9.
     */
    private static int firstYear = 1900;
    private static int lastYear = 2100;

    static {
        // Runs once per process, so the range stays fixed from class load onward.
        firstYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 10; i++) {
            lastYear = firstYear + i;
            yearNames.add(String.valueOf(lastYear) + "年");
        }
    }

    public RtWheelYearPicker(Context context) {
        super(context);
        initPicker();
    }

    public RtWheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPicker();
    }

    private void initPicker() {
        super.setData(yearItems);
        minYear = firstYear;
        maxYear = lastYear;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setCurrentYear(year);
    }

    @Override
    public void setData(List<String> data) {
        throw new RuntimeException("Set data will not allow here!");
    }

    public void setCurrentYear(int year) {
        currentYear = Math.max(year, minYear);
        currentYear = Math.min(currentYear, maxYear);
        // Clamps the year to [minYear, maxYear] and indexes from minYear. With minYear Y, year Y +
        // 3 selects index 3, Y - 1 selects index 0 and Y + 20 selects index 9.
        setItemIndex(currentYear - minYear);
    }
}
