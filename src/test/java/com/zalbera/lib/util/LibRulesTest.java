package com.zalbera.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.ListAdapter;

import com.zalbera.lib.util.shape.ShapeLoader;
import com.zalbera.lib.util.shape.model.ShapeInfo;
import com.zalbera.lib.widget.EmailAutoCompleteTextView;
import com.zalbera.rabbit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.TimeZone;

// plain Application: these rules need none of the app's start-up
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibRulesTest {

	@Test
	public void dateFormatsTakeEpochSeconds() {
		TimeZone saved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			assertEquals("1970-01-02 10:17", DateUtils.formatTimestamp(123456, "yyyy-MM-dd HH:mm"));
			assertEquals("2016-02-29", DateUtils.parseTimestampToDate(1456704000L));
		} finally {
			TimeZone.setDefault(saved);
		}
		long now = System.currentTimeMillis();
		assertEquals(2, DateUtils.daysUntil(now / 1000 + 25 * 3600));
		assertTrue(DateUtils.daysUntil(now / 1000 - 3600) <= 0);
		assertTrue(DateUtils.isRecent(String.valueOf(now - 30 * 1000)));
		assertFalse(DateUtils.isRecent(String.valueOf(now - 2 * 60 * 1000)));
		assertFalse(DateUtils.isRecent(null));
		assertTrue(DateUtils.isSameDay(new Date()));
		assertFalse(DateUtils.isSameDay(new Date(now - 2 * 24 * 3600 * 1000L)));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void dpConversionRoundsAtDensity() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(21, DisplayUtils.dp2px(context, 10.3f));
		assertEquals(88, DisplayUtils.dp2px(context, 44f));
	}

	@Test
	public void sizeAndPathTexts() throws Exception {
		assertEquals("0KB", FileUtils.formatFileSize(0));
		assertEquals("1.5MB", FileUtils.formatFileSize(1572864));
		assertEquals("2KB", FileUtils.formatKbOrMb(2048));
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sizes");
		assertEquals("0KB", FileUtils.formatPathSize(dir));
		new File(dir, "a").mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "a/f"));
		out.write(new byte[3072]);
		out.close();
		assertEquals("3KB", FileUtils.formatPathSize(dir));
		// PathUtils reads fixed positions, so empty parts must stay
		assertEquals(3, StringUtils.split("a##b", "#").length);
		assertEquals("12.3km", FormatUtils.formatDistance(12345));
	}

	@Test
	public void hexagonShapeTakesTheViewBoxSize() {
		ShapeInfo shape = ShapeLoader.load(RuntimeEnvironment.getApplication(), R.raw.shadow_six);
		assertEquals(100f, shape.getWidth(), 0);
		assertEquals(115.47f, shape.getHeight(), 1e-3);
	}

	@Test
	public void emailSuggestionsFollowTheTypedName() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EmailAutoCompleteTextView view = new EmailAutoCompleteTextView(activity);
		activity.setContentView(view);
		view.setText("rider");
		ListAdapter adapter = view.getAdapter();
		assertTrue(adapter.getCount() > 1);
		assertEquals("rider@qq.com", adapter.getItem(0));
		view.setText("rider@");
		assertEquals(0, adapter.getCount());
	}
}
