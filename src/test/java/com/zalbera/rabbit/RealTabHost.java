package com.zalbera.rabbit;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under the test host: Robolectric's built-in TabHost shadow keeps the
 * tabs in a list and adds no tab views, which the main screen's tab bar needs. Listed in
 * robolectric.properties, so it holds for every test.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The tab specs' own code too, since the real TabHost reads their indicator. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
