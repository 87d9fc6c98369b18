/*
 * ViewPager transformer base: runs the transformer held in pageTransformer, NonPageTransformer by
 * default, and then the subclass's transform, so values set in transform override it.
 */
package com.zalbera.rabbit.helper;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    protected ViewPager.PageTransformer pageTransformer = NonPageTransformer.INSTANCE;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(View view, float position) {
        if (pageTransformer != null) {
            pageTransformer.transformPage(view, position);
        }
        transform(view, position);
    }

    protected abstract void transform(View view, float position);


}
