package com.zalbera.btfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalbera.convert.GeoConvert;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BtCacheTest {
	/** 0.001 degree of longitude on the equator, in metres (mean Earth radius) */
	private static final double STEP = 111.19508;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<Integer> reported = new ArrayList<Integer>();

	private BtCache recording(File file) {
		BtCache cache = new BtCache();
		cache.setOnStatisticListener(new OnBtStatisticListener() {
			public void onStatisticEnd(BtStatisticInfo info, BtStatisticStatus status) {
				reported.add(status.status);
			}
		});
		cache.open(file.getPath());
		cache.start(70f, 1, 0);
		return cache;
	}

	private static BtPoint point(double lon, long time, double alt) {
		BtPoint p = new BtPoint();
		p.lon = lon;
		p.time = time;
		p.alt = alt;
		return p;
	}

	@Test
	public void distanceSpeedAndCaloriesFromKnownPoints() {
		BtCache cache = recording(new File(folder.getRoot(), "a.ct"));
		for (int i = 0; i < 10; i++) {
			cache.addPoint(point(i * 0.001, 1000 + i * 10, 100 + i));
		}
		BtStatisticInfo s = cache.getStatisticInfo();
		assertEquals(9 * STEP, s.wholeLength, 0.01);
		assertEquals(s.wholeLength, s.totalLength, 1e-9);
		assertEquals(90, s.totalTime);
		assertEquals(STEP / 10, s.averageSpeed, 1e-4);
		assertEquals(STEP / 10, s.maxSpeed, 1e-4);
		assertEquals(9, s.climbUp, 1e-9);
		assertEquals(2.5 * 70 * 90 / 3600, s.calories, 1e-9);
		assertEquals(1000, s.startTime);
		assertEquals(1090, s.endTime);
		assertEquals(10, reported.size());
	}

	@Test
	public void pauseLeavesTheGapOutAndMarksTheNextPoint() {
		File file = new File(folder.getRoot(), "b.ct");
		BtCache cache = recording(file);
		for (int i = 0; i < 5; i++) {
			cache.addPoint(point(i * 0.001, 1000 + i * 10, 0));
		}
		cache.pause();
		cache.addPoint(point(0.5, 1100, 0)); // ignored while paused
		assertFalse(cache.isRecording());
		cache.resume();
		cache.addPoint(point(0.010, 1200, 0)); // 6 steps away, after the pause
		cache.addPoint(point(0.011, 1210, 0));
		assertEquals(7, cache.getPointCount());
		BtSimplePoint p = new BtSimplePoint();
		cache.readPoint(p, 5);
		assertEquals(2, p.status);
		BtStatisticInfo s = cache.getStatisticInfo();
		assertEquals(5 * STEP, s.wholeLength, 0.01);
		assertEquals(50, s.wholeTime);
		assertEquals(Integer.valueOf(1), reported.get(5));
		// reopening after a crash gives the same points and statistics
		cache.close();
		cache.open(file.getPath());
		assertTrue(cache.isOpened());
		assertEquals(7, cache.getPointCount());
		assertEquals(5 * STEP, cache.getStatisticInfo().wholeLength, 0.01);
		assertEquals(2, cache.getPoint(5).status);
	}

	@Test
	public void saveAsWritesWhatCursorsReadBack() throws Exception {
		BtCache cache = recording(new File(folder.getRoot(), "c.ct"));
		for (int i = 0; i < 450; i++) {
			cache.addPoint(point(i * 0.0001, 1000 + i, 50));
		}
		// elevations looked up per segment of 200 points
		cache.prepareAltUpdates();
		List<BtAltUpdate> updates = new ArrayList<BtAltUpdate>();
		BtAltUpdate update = new BtAltUpdate();
		int index = 0;
		while (cache.nextAltUpdate(update, index)) {
			updates.add(update);
			index = update.getIndex();
			update = new BtAltUpdate();
		}
		assertEquals(3, updates.size());
		BtSimplePoint sp = new BtSimplePoint();
		for (BtAltUpdate u : updates) {
			for (int i = 0; i < u.getCount(); i++) {
				u.queryPoint(i, sp);
				sp.alt = 50 + (sp.time - 1000) * 0.1;
				u.setPoint(i, sp);
			}
			u.commit();
			cache.applyAltUpdate(u);
		}
		cache.commitAltUpdates();
		assertEquals(44.9, cache.getStatisticInfo().climbUp, 1e-6);
		String dest = new File(folder.getRoot(), "c.bt").getPath();
		assertTrue(cache.saveAs(dest, 2, 0));

		BtFile file = new BtFile();
		file.open(dest);
		assertTrue(file.isOpen());
		assertEquals(450, file.readHeader().count);
		BtCursor all = file.openCursor(0);
		int n = 0;
		while (all.moveToNext()) {
			BtPoint expected = cache.getPoint(n);
			assertEquals(expected.lon, all.getPoint().lon, 0);
			assertEquals(expected.alt, all.getPoint().alt, 0);
			assertEquals(expected.time, all.getPoint().time);
			n++;
		}
		assertEquals(450, n);
		assertEquals(0.0449, all.getMaxLon(), 1e-12);
		BtCursor coarse = file.openCursor(1);
		int kept = 0;
		long lastTime = 0;
		while (coarse.moveToNext()) {
			kept++;
			lastTime = coarse.getPoint().time;
		}
		assertEquals(BtCursor.COARSE_MAX, kept);
		assertEquals(1449, lastTime);
		assertEquals(1300, file.getPoint(1300).time);
	}

	@Test
	public void coordinatesConvertToBaiduAndBack() {
		double[] lat = new double[1], lon = new double[1];
		// Tiananmen: WGS-84 to BD-09 through GCJ-02
		GeoConvert.wgs2bd(39.9087, 116.3975, lat, lon);
		assertEquals(39.91644275, lat[0], 1e-7);
		assertEquals(116.41011659, lon[0], 1e-7);
		GeoConvert.bd2wgs(lat[0], lon[0], lat, lon);
		assertEquals(39.9087, lat[0], 1e-8);
		assertEquals(116.3975, lon[0], 1e-8);
		// one degree of longitude on the Mercator plane, at any latitude
		assertEquals(111319.4908, GeoConvert.mercatorDis(0, 0, 0, 1), 1e-3);
		assertEquals(111319.4908, GeoConvert.mercatorDis(60, 10, 60, 11), 1e-3);
	}
}
