/*
 * Looks up altitude points by index in the chart adapter and renders a point as an altitude label;
 * the adapter attaches it to the speed line, so touching speed can show the altitude at the same
 * index.
 */
package com.zalbera.rabbit.book.adapter;

import lecho.lib.hellocharts.model.LineOtherData;
import lecho.lib.hellocharts.model.PointValue;

class AltitudeOtherData implements LineOtherData {
    final TrackChartPagerAdapter trackChartPager;

    AltitudeOtherData(TrackChartPagerAdapter TCP) {
        trackChartPager = TCP;
    }

    @Override
    public PointValue findOtherData(int valueIndex) {
        // Relies on the altitude list sharing indexes with the speed points.
        return trackChartPager.altitudePoints.get(valueIndex);
    }

    @Override
    public int formatChartValue(char[] formattedValue, PointValue value) {
        String item = String.format("海拔%.1fm", value.getY());
        char[] chars = item.toCharArray();
        // Text is right-aligned into the last 64 slots, e.g. 海拔123.4m is 8 chars copied to indexes
        // 56 to 63, and 8 is returned.
        int count = chars.length > 64 ? 64 : chars.length;
        System.arraycopy(chars, 0, formattedValue,
                64 - count, count);
        return count;
    }
}
