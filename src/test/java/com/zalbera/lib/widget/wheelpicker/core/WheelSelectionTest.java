package com.zalbera.lib.widget.wheelpicker.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zalbera.lib.widget.wheelpicker.view.WheelCurvedPicker;
import com.zalbera.lib.widget.wheelpicker.widget.curved.WheelDayPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

// plain Application: these rules need none of the app's start-up
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelSelectionTest {
	private int selected = -1;
	private String selectedData;

	@Test
	public void dragSettlesOnTheNearestItemAndReportsIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelCurvedPicker picker = new WheelCurvedPicker(activity);
		activity.setContentView(picker);
		picker.setData(Arrays.asList("a", "b", "c", "d", "e"));
		picker.setItemIndex(0);
		picker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
			public void onWheelScrolling(float dx, float dy) {
			}

			public void onWheelSelected(int index, String data) {
				selected = index;
				selectedData = data;
			}

			public void onWheelScrollStateChanged(int state) {
			}
		});
		// 2.4 items up, slowly, settles on item 2
		float from = 300, to = from - 2.4f * picker.itemHeight;
		long t = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		for (int i = 1; i <= 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			picker.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 50,
					from + (to - from) * i / 10, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, to, 0));
		for (int i = 0; i < 40 && selected < 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			picker.computeScroll();
		}
		assertEquals(2, selected);
		assertEquals("c", selectedData);
		assertEquals(2, picker.getItemIndex());
	}

	@Test
	public void dayWheelKeepsTheDayInsideTheMonth() {
		WheelDayPicker days = new WheelDayPicker(Robolectric.buildActivity(Activity.class).setup().get());
		days.setCurrentYear(2016);
		days.setCurrentMonth(2);
		days.setCurrentDay(31);
		assertEquals(29, days.getDay());
		days.setCurrentYear(2015);
		days.setCurrentDay(days.getDay());
		assertEquals(28, days.getDay());
	}
}
