package com.zalbera.btfile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The two file layouts, both big-endian (DataOutputStream).
 * <p>
 * Cache (.ct), appended while recording: int CT_MAGIC, then records of one tag byte each:
 * 'S' float weight, int male, int barometer (start) and 'P' a point. A record cut short by a
 * crash is dropped on reading.
 * <p>
 * Final file (.bt), gzip-compressed: int BT_MAGIC, int altitude mode (0 as recorded, 1 fixed
 * to a reference, 2 corrected per segment), the statistics, int count, then count points.
 * <p>
 * A point: double lat, lon, alt, float speed, long time, int status.
 */
class BtFormat {
	static final int CT_MAGIC = 0x42544331; // "BTC1"
	static final int BT_MAGIC = 0x42544631; // "BTF1"
	static final byte START = 'S';
	static final byte POINT = 'P';

	static void writePoint(DataOutputStream out, BtPoint p) throws IOException {
		out.writeDouble(p.lat);
		out.writeDouble(p.lon);
		out.writeDouble(p.alt);
		out.writeFloat(p.speed);
		out.writeLong(p.time);
		out.writeInt(p.status);
	}

	static BtPoint readPoint(DataInputStream in) throws IOException {
		BtPoint p = new BtPoint();
		p.lat = in.readDouble();
		p.lon = in.readDouble();
		p.alt = in.readDouble();
		p.speed = in.readFloat();
		p.time = in.readLong();
		p.status = in.readInt();
		return p;
	}

	static void writeStatistics(DataOutputStream out, BtStatisticInfo s) throws IOException {
		out.writeLong(s.startTime);
		out.writeLong(s.endTime);
		out.writeLong(s.totalTime);
		out.writeLong(s.wholeTime);
		out.writeDouble(s.curSpeed);
		out.writeDouble(s.averageSpeed);
		out.writeDouble(s.maxSpeed);
		out.writeDouble(s.wholeAvgSpeed);
		out.writeDouble(s.totalLength);
		out.writeDouble(s.wholeLength);
		out.writeDouble(s.climbUp);
		out.writeDouble(s.climbDown);
		out.writeDouble(s.climbUpDis);
		out.writeLong(s.climbUpTime);
		out.writeDouble(s.climbDownDis);
		out.writeLong(s.climbDownTime);
		out.writeDouble(s.climbUpAverageSlope);
		out.writeDouble(s.slopeMax);
		out.writeDouble(s.slopeMin);
		out.writeDouble(s.calories);
		out.writeDouble(s.elevationMax);
		out.writeDouble(s.elevationMin);
		out.writeDouble(s.flatDis);
		out.writeLong(s.flatTime);
		out.writeInt(s.exceptionType);
	}

	static void readStatistics(DataInputStream in, BtStatisticInfo s) throws IOException {
		s.startTime = in.readLong();
		s.endTime = in.readLong();
		s.totalTime = in.readLong();
		s.wholeTime = in.readLong();
		s.curSpeed = in.readDouble();
		s.averageSpeed = in.readDouble();
		s.maxSpeed = in.readDouble();
		s.wholeAvgSpeed = in.readDouble();
		s.totalLength = in.readDouble();
		s.wholeLength = in.readDouble();
		s.climbUp = in.readDouble();
		s.climbDown = in.readDouble();
		s.climbUpDis = in.readDouble();
		s.climbUpTime = in.readLong();
		s.climbDownDis = in.readDouble();
		s.climbDownTime = in.readLong();
		s.climbUpAverageSlope = in.readDouble();
		s.slopeMax = in.readDouble();
		s.slopeMin = in.readDouble();
		s.calories = in.readDouble();
		s.elevationMax = in.readDouble();
		s.elevationMin = in.readDouble();
		s.flatDis = in.readDouble();
		s.flatTime = in.readLong();
		s.exceptionType = in.readInt();
	}

	/**
	 * Index of the point nearest in time, -1 for no points. Points are in time order.
	 */
	static int nearestIndex(List<BtPoint> points, long time) {
		int lo = 0, hi = points.size() - 1;
		if (hi < 0) {
			return -1;
		}
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (points.get(mid).time < time) {
				lo = mid + 1;
			} else {
				hi = mid;
			}
		}
		if (lo > 0 && time - points.get(lo - 1).time <= points.get(lo).time - time) {
			return lo - 1;
		}
		return lo;
	}
}
