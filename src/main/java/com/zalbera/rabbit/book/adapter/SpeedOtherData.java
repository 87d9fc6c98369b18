/*
 * Looks up speed points by index in the chart adapter and renders a point as a speed label; the
 * adapter attaches it to the altitude line, so touching altitude can show the matching speed.
 */
package com.zalbera.rabbit.book.adapter;

import lecho.lib.hellocharts.model.LineOtherData;
import lecho.lib.hellocharts.model.PointValue;

class SpeedOtherData implements LineOtherData {
    final TrackChartPagerAdapter trackChartPager;

    SpeedOtherData(TrackChartPagerAdapter TCP) {
        trackChartPager = TCP;
    }

    @Override
    public PointValue findOtherData(int valueIndex) {
        // Relies on the speed list sharing indexes with the altitude points.
        return trackChartPager.speedPoints.get(valueIndex);
    }

    @Override
    public int formatChartValue(char[] formattedValue, PointValue value) {
        // The speed is truncated, not rounded: 36.8 gives 速度36km/h, 8 chars copied right-aligned
        // into slots 56 to 63.
        String item = String.format("速度%dkm/h", (int) value.getY());
        char[] chars = item.toCharArray();
        int count = chars.length > 64 ? 64 : chars.length;
        System.arraycopy(chars, 0, formattedValue,
                64 - count, count);
        return count;
    }
}
