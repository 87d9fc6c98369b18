package com.zalbera.btfile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * The live track file (.ct): points are appended while recording, the statistics follow each
 * point, and saveAs writes the final file (.bt). Opening an existing cache reads its points back
 * and rebuilds the statistics, so a recording survives a restart. Every method is synchronized:
 * the recorder thread writes while the screens read.
 */
public class BtCache {
	/** points per altitude segment, about 4.5k characters of coordinates in a request */
	static final int ALT_SEGMENT = 200;
	private static final int START_SIZE = 1 + 4 + 4 + 4;
	private static final int POINT_SIZE = 1 + 8 * 3 + 4 + 8 + 4;

	private String filePath;
	private DataOutputStream out;
	private boolean opened;
	private boolean recording;
	/** the next point is the first after a pause */
	private boolean afterPause;
	private float weight;
	private int male;
	private int barometer;
	private final List<BtPoint> points = new ArrayList<BtPoint>();
	private final BtStatistics statistics = new BtStatistics();
	private final BtStatisticStatus status = new BtStatisticStatus();
	private OnBtStatisticListener listener;
	/** altitudes being corrected, between prepareAltUpdates and commitAltUpdates */
	private double[] pendingAlt;

	/**
	 * Opens a cache file, creating it when missing. A file that is not a cache leaves the cache
	 * closed (isOpened false).
	 */
	public synchronized void open(String path) {
		close();
		filePath = path;
		File file = new File(path);
		try {
			boolean exists = file.exists() && file.length() > 0;
			if (exists && !read(file)) {
				return;
			}
			out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, true)));
			if (!exists) {
				out.writeInt(BtFormat.CT_MAGIC);
				out.flush();
			}
			opened = true;
		} catch (IOException e) {
			closeStream();
			points.clear();
			statistics.reset();
		}
	}

	/**
	 * Reads the records back; a record cut short is dropped and cut from the file.
	 */
	private boolean read(File file) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		long good = 4;
		try {
			if (in.readInt() != BtFormat.CT_MAGIC) {
				return false;
			}
			while (true) {
				int tag = in.read();
				if (tag == BtFormat.START) {
					weight = in.readFloat();
					male = in.readInt();
					barometer = in.readInt();
					statistics.setUser(weight, male);
					good += START_SIZE;
				} else if (tag == BtFormat.POINT) {
					BtPoint p = BtFormat.readPoint(in);
					points.add(p);
					statistics.add(p);
					good += POINT_SIZE;
				} else {
					break;
				}
			}
		} catch (EOFException e) {
			// a record cut short by a crash
		} finally {
			in.close();
		}
		if (good < file.length()) {
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			raf.setLength(good);
			raf.close();
		}
		return true;
	}

	public synchronized boolean isOpened() {
		return opened;
	}

	public synchronized boolean isRecording() {
		return recording;
	}

	/**
	 * Closes the file; getFileName and getFilePath still name it.
	 */
	public synchronized void close() {
		closeStream();
		opened = false;
		recording = false;
		afterPause = false;
		points.clear();
		statistics.reset();
		pendingAlt = null;
	}

	private void closeStream() {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				// the file is given up either way
			}
			out = null;
		}
	}

	/** "guid.ct" */
	public synchronized String getFileName() {
		return filePath == null ? null : new File(filePath).getName();
	}

	public synchronized String getFilePath() {
		return filePath;
	}

	public synchronized void setOnStatisticListener(OnBtStatisticListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts recording into an open cache, for a rider of weight kg (male 1 for a man) and with
	 * barometer 1 when the altitudes come from a barometer.
	 */
	public synchronized void start(float weight, int male, int barometer) {
		if (!opened) {
			return;
		}
		this.weight = weight;
		this.male = male;
		this.barometer = barometer;
		statistics.setUser(weight, male);
		try {
			out.writeByte(BtFormat.START);
			out.writeFloat(weight);
			out.writeInt(male);
			out.writeInt(barometer);
			out.flush();
			recording = true;
			afterPause = false;
		} catch (IOException e) {
			recording = false;
		}
	}

	/**
	 * Appends a copy of the point while recording (otherwise it is ignored), marking it status 2
	 * when it is the first after a pause, and reports the statistics with status 0.
	 */
	public synchronized void addPoint(BtPoint point) {
		if (!recording) {
			return;
		}
		BtPoint p = BtCursor.copyOf(point);
		p.status = afterPause && !points.isEmpty() ? 2 : 0;
		try {
			out.writeByte(BtFormat.POINT);
			BtFormat.writePoint(out, p);
			out.flush();
		} catch (IOException e) {
			return;
		}
		afterPause = false;
		points.add(p);
		statistics.add(p);
		notifyStatus(0);
	}

	/**
	 * Stops taking points until resume; reports status 1.
	 */
	public synchronized void pause() {
		if (!recording) {
			return;
		}
		recording = false;
		afterPause = true;
		notifyStatus(1);
	}

	/**
	 * Goes on recording an open cache (after pause or after reopening it); the next point is
	 * marked as the first after a pause.
	 */
	public synchronized void resume() {
		if (!opened) {
			return;
		}
		recording = true;
		afterPause = !points.isEmpty();
	}

	/**
	 * Ends the recording; the points stay readable until close. Reports status 2.
	 */
	public synchronized void stop() {
		recording = false;
		notifyStatus(2);
	}

	private void notifyStatus(int code) {
		status.status = code;
		if (listener != null) {
			listener.onStatisticEnd(statistics.info, status);
		}
	}

	public synchronized BtStatisticInfo getStatisticInfo() {
		return statistics.info;
	}

	public synchronized BtStatisticStatus getStatisticStatus() {
		return status;
	}

	public synchronized int getPointCount() {
		return points.size();
	}

	/**
	 * A copy of point idx, null when out of range.
	 */
	public synchronized BtPoint getPoint(int idx) {
		if (idx < 0 || idx >= points.size()) {
			return null;
		}
		return BtCursor.copyOf(points.get(idx));
	}

	public synchronized BtPoint getLastPoint() {
		return getPoint(points.size() - 1);
	}

	/**
	 * A copy of the point nearest in time (epoch seconds), null with no points.
	 */
	public synchronized BtPoint getPointByTime(long time) {
		return getPoint(BtFormat.nearestIndex(points, time));
	}

	/**
	 * Fills out with point idx; out of range gives lat = lon = 0.
	 */
	public synchronized void readPoint(BtSimplePoint out, int idx) {
		if (idx < 0 || idx >= points.size()) {
			out.lat = 0;
			out.lon = 0;
			out.alt = 0;
			out.time = 0;
			out.status = 0;
			return;
		}
		out.copy(points.get(idx));
	}

	/**
	 * A cursor over the points recorded so far; see BtCursor for the levels.
	 */
	public synchronized BtCursor openCursor(int level) {
		return new BtCursor(points, level);
	}

	/**
	 * The point whose altitude a reference altitude is looked up for: the first one.
	 */
	public synchronized BtPoint getReferencePoint() {
		return getPoint(0);
	}

	/**
	 * Shifts every altitude so that the point nearest in time to time gets alt (barometric
	 * altitudes are right relative to each other only), then rebuilds the statistics.
	 */
	public synchronized void fixAltitude(double alt, long time) {
		int idx = BtFormat.nearestIndex(points, time);
		if (idx < 0) {
			return;
		}
		double offset = alt - points.get(idx).alt;
		for (BtPoint p : points) {
			p.alt += offset;
		}
		rebuildStatistics();
	}

	/**
	 * Starts a correction of the altitudes segment by segment.
	 */
	public synchronized void prepareAltUpdates() {
		pendingAlt = new double[points.size()];
		for (int i = 0; i < pendingAlt.length; i++) {
			pendingAlt[i] = points.get(i).alt;
		}
	}

	/**
	 * Fills update with up to ALT_SEGMENT points from startIdx on; false when none are left.
	 */
	public synchronized boolean nextAltUpdate(BtAltUpdate update, int startIdx) {
		if (startIdx < 0 || startIdx >= points.size()) {
			return false;
		}
		int end = Math.min(points.size(), startIdx + ALT_SEGMENT);
		update.begin = startIdx;
		update.end = end;
		update.points = new BtSimplePoint[end - startIdx];
		for (int i = startIdx; i < end; i++) {
			BtSimplePoint s = new BtSimplePoint();
			readPoint(s, i);
			update.points[i - startIdx] = s;
		}
		return true;
	}

	/**
	 * Takes in the altitudes of a committed update; an update not committed is left out.
	 */
	public synchronized void applyAltUpdate(BtAltUpdate update) {
		if (pendingAlt == null) {
			prepareAltUpdates();
		}
		if (!update.isUpdate()) {
			return;
		}
		for (int i = 0; i < update.points.length && update.begin + i < pendingAlt.length; i++) {
			pendingAlt[update.begin + i] = update.points[i].alt;
		}
	}

	/**
	 * Puts the corrected altitudes on the points and rebuilds the statistics.
	 */
	public synchronized void commitAltUpdates() {
		if (pendingAlt == null) {
			return;
		}
		for (int i = 0; i < pendingAlt.length && i < points.size(); i++) {
			points.get(i).alt = pendingAlt[i];
		}
		pendingAlt = null;
		rebuildStatistics();
	}

	private void rebuildStatistics() {
		statistics.reset();
		statistics.setUser(weight, male);
		for (BtPoint p : points) {
			statistics.add(p);
		}
	}

	/**
	 * Writes the final file: points and statistics as they are now. altMode tells how the
	 * altitudes were set (1 fixed to a reference point, 2 corrected per segment); the last
	 * argument is kept for the file's callers and not stored. False when the cache is not open or
	 * the file can't be written.
	 */
	public synchronized boolean saveAs(String dest, int altMode, int reserved) {
		if (!opened) {
			return false;
		}
		File file = new File(dest);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			DataOutputStream bt = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))));
			try {
				bt.writeInt(BtFormat.BT_MAGIC);
				bt.writeInt(altMode);
				BtFormat.writeStatistics(bt, statistics.info);
				bt.writeInt(points.size());
				for (BtPoint p : points) {
					BtFormat.writePoint(bt, p);
				}
			} finally {
				bt.close();
			}
			return true;
		} catch (IOException e) {
			file.delete();
			return false;
		}
	}
}
