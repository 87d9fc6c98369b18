package com.zalbera.btfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the points of one query level. Level 0 gives every point; level 1 (coarse, for a map
 * thumbnail) at most COARSE_MAX and level 2 (detail, for the map and charts) at most DETAIL_MAX,
 * taken evenly with the first and last kept. A kept point after a dropped status-2 point takes
 * status 2, so pauses still show. The bounds cover every point of the track.
 */
public class BtCursor {
	static final int COARSE_MAX = 100;
	static final int DETAIL_MAX = 1000;

	private final List<BtPoint> points;
	private final BtPoint current = new BtPoint();
	private int position = -1;
	private double minLat, minLon, maxLat, maxLon;

	BtCursor(List<BtPoint> all, int level) {
		int max = level == 1 ? COARSE_MAX : level == 2 ? DETAIL_MAX : Integer.MAX_VALUE;
		points = sample(all, max);
		for (int i = 0; i < all.size(); i++) {
			BtPoint p = all.get(i);
			if (i == 0 || p.lat < minLat) minLat = p.lat;
			if (i == 0 || p.lon < minLon) minLon = p.lon;
			if (i == 0 || p.lat > maxLat) maxLat = p.lat;
			if (i == 0 || p.lon > maxLon) maxLon = p.lon;
		}
	}

	static List<BtPoint> sample(List<BtPoint> all, int max) {
		int n = all.size();
		List<BtPoint> out = new ArrayList<BtPoint>(Math.min(n, max));
		if (n <= max) {
			for (BtPoint p : all) {
				out.add(copyOf(p));
			}
			return out;
		}
		boolean pause = false;
		int next = 0;
		int kept = 0;
		for (int i = 0; i < n; i++) {
			BtPoint p = all.get(i);
			pause |= p.status == 2;
			if (i == next || i == n - 1) {
				BtPoint c = copyOf(p);
				if (pause) {
					c.status = 2;
				}
				out.add(c);
				pause = false;
				kept++;
				// spreads the max - 1 remaining picks over the rest, ending on the last point
				next = (int) Math.round((double) kept * (n - 1) / (max - 1));
			}
		}
		return out;
	}

	static BtPoint copyOf(BtPoint p) {
		BtPoint c = new BtPoint();
		c.copy(p);
		return c;
	}

	public boolean moveToNext() {
		if (position + 1 >= points.size()) {
			position = points.size();
			return false;
		}
		position++;
		current.copy(points.get(position));
		return true;
	}

	/**
	 * The current point, in one instance reused by every move.
	 */
	public BtPoint getPoint() {
		return current;
	}

	public BtPoint getPointCopy() {
		return copyOf(current);
	}

	public double getMinLat() {
		return minLat;
	}

	public double getMinLon() {
		return minLon;
	}

	public double getMaxLat() {
		return maxLat;
	}

	public double getMaxLon() {
		return maxLon;
	}

	public void close() {
		position = points.size();
	}
}
