package com.zalbera.btfile;

/**
 * Builds a BtStatisticInfo point by point.
 * <ul>
 * <li>A segment joins a point to the one before it; the segment ending at a status-2 point (first
 * after a pause) spans the pause and counts for nothing.</li>
 * <li>wholeLength/wholeTime add every other segment; totalLength/totalTime only those ridden at
 * MOVING_SPEED or more.</li>
 * <li>A segment faster than JUMP_SPEED is a jump of the position: it is left out and exceptionType
 * becomes 1.</li>
 * <li>Slope is 100 * rise / run per segment: above FLAT_SLOPE it is uphill, below -FLAT_SLOPE
 * downhill, else flat.</li>
 * <li>Calories: MET 2.5 (riding a motorcycle) x weight in kg x moving hours, x0.9 for women.</li>
 * </ul>
 */
class BtStatistics {
	static final double EARTH_RADIUS = 6371008.8;
	static final double MOVING_SPEED = 0.5;
	static final double JUMP_SPEED = 83.3;
	static final double FLAT_SLOPE = 1.0;
	static final double MET = 2.5;

	final BtStatisticInfo info = new BtStatisticInfo();
	private final BtPoint last = new BtPoint();
	private boolean hasLast;
	private float weight;
	private int male;

	void setUser(float weight, int male) {
		this.weight = weight;
		this.male = male;
	}

	void reset() {
		info.copy(new BtStatisticInfo());
		hasLast = false;
	}

	/**
	 * Great-circle distance in metres (haversine on the mean Earth radius).
	 */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	void add(BtPoint p) {
		BtStatisticInfo s = info;
		if (!hasLast) {
			s.startTime = p.time;
			s.endTime = p.time;
			s.elevationMax = p.alt;
			s.elevationMin = p.alt;
			s.curSpeed = Math.max(0, p.speed);
			s.maxSpeed = s.curSpeed;
			last.copy(p);
			hasLast = true;
			return;
		}
		s.endTime = p.time;
		long dt = p.time - last.time;
		double d = distance(last.lat, last.lon, p.lat, p.lon);
		if (p.status != 2 && dt > 0) {
			double segmentSpeed = d / dt;
			if (segmentSpeed > JUMP_SPEED) {
				s.exceptionType = 1;
				return;
			} else {
				s.curSpeed = p.speed > 0 ? p.speed : segmentSpeed;
				s.maxSpeed = Math.max(s.maxSpeed, s.curSpeed);
				s.wholeLength += d;
				s.wholeTime += dt;
				double rise = p.alt - last.alt;
				if (rise > 0) {
					s.climbUp += rise;
				} else {
					s.climbDown -= rise;
				}
				if (segmentSpeed >= MOVING_SPEED) {
					s.totalLength += d;
					s.totalTime += dt;
					s.calories += MET * weight * dt / 3600.0 * (male == 1 ? 1.0 : 0.9);
					double slope = 100.0 * rise / d;
					if (slope > FLAT_SLOPE) {
						s.climbUpDis += d;
						s.climbUpTime += dt;
					} else if (slope < -FLAT_SLOPE) {
						s.climbDownDis += d;
						s.climbDownTime += dt;
					} else {
						s.flatDis += d;
						s.flatTime += dt;
					}
					s.slopeMax = Math.max(s.slopeMax, slope);
					s.slopeMin = Math.min(s.slopeMin, slope);
				} else {
					s.curSpeed = p.speed > 0 ? p.speed : 0;
				}
				s.averageSpeed = s.totalTime > 0 ? s.totalLength / s.totalTime : 0;
				s.wholeAvgSpeed = s.wholeTime > 0 ? s.wholeLength / s.wholeTime : 0;
				s.climbUpAverageSlope = s.climbUpDis > 0 ? 100.0 * s.climbUp / s.climbUpDis : 0;
			}
		} else {
			s.curSpeed = Math.max(0, p.speed);
		}
		s.elevationMax = Math.max(s.elevationMax, p.alt);
		s.elevationMin = Math.min(s.elevationMin, p.alt);
		last.copy(p);
	}
}
