package com.zalbera.rabbit;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Pull-to-refresh scrolls end at once under the test host: its clock stands still while the main
 * looper runs, so a scroll that re-posts itself until its time is up would spin the looper forever.
 * Listed in robolectric.properties, so it holds for every test.
 */
@Implements(className = "in.srain.cube.views.ptr.PtrFrameLayout$ScrollChecker", isInAndroidSdk = false)
public class InstantPullToRefresh {
    @RealObject
    private Object checker;

    @Implementation
    public void tryToScrollTo(int to, int duration) {
        reflector(Checker.class, checker).tryToScrollTo(to, 0);
    }

    @ForType(className = "in.srain.cube.views.ptr.PtrFrameLayout$ScrollChecker")
    interface Checker {
        @Direct
        void tryToScrollTo(int to, int duration);
    }
}
