package com.zalbera.btfile;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Reader of a final track file (.bt) written by BtCache.saveAs.
 */
public class BtFile {
	private boolean opened;
	private final List<BtPoint> points = new ArrayList<BtPoint>();
	private final BtStatisticInfo info = new BtStatisticInfo();

	/**
	 * Reads the whole file; a missing or broken file leaves it closed.
	 */
	public synchronized void open(String path) {
		close();
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(path))));
			try {
				if (in.readInt() != BtFormat.BT_MAGIC) {
					return;
				}
				in.readInt(); // altitude mode
				BtFormat.readStatistics(in, info);
				int count = in.readInt();
				for (int i = 0; i < count; i++) {
					points.add(BtFormat.readPoint(in));
				}
				opened = true;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			points.clear();
		}
	}

	public synchronized boolean isOpen() {
		return opened;
	}

	public synchronized void close() {
		opened = false;
		points.clear();
	}

	/**
	 * The header, null when not open.
	 */
	public synchronized BtHeader readHeader() {
		if (!opened) {
			return null;
		}
		BtHeader header = new BtHeader();
		header.count = points.size();
		return header;
	}

	public synchronized BtCursor openCursor(int level) {
		return new BtCursor(points, level);
	}

	/**
	 * A copy of the point nearest in time (epoch seconds), null with no points.
	 */
	public synchronized BtPoint getPoint(long time) {
		int idx = BtFormat.nearestIndex(points, time);
		if (idx < 0) {
			return null;
		}
		return BtCursor.copyOf(points.get(idx));
	}
}
