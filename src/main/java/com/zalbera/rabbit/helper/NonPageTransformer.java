/*
 * Default inner transformer of BasePageTransformer; for every page and position it only sets the
 * horizontal scale to 0.999.
 */
package com.zalbera.rabbit.helper;

import android.support.v4.view.ViewPager;
import android.view.View;

public class NonPageTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View view, float position) {
        view.setScaleX(0.999f);
    }
}
