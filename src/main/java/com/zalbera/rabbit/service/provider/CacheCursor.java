/*
 * Exposes the points of a BtCache as an Android Cursor with five columns: lat, lon, alt, status
 * and time. Each move reads one point from the cache into the shared pt object. It accepts the
 * move only when lat or lon is nonzero, so a point at exactly 0,0 looks like a missing row. Every
 * getter reads pt rather than the cache, and the row count comes from the cache on each call.
 * Observers, notification URIs and requery do nothing, and close only drops the cache reference.
 */
package com.zalbera.rabbit.service.provider;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import com.zalbera.btfile.BtCache;
import com.zalbera.btfile.BtSimplePoint;

/**
 * 缓存cursor
 * 
 */
public class CacheCursor implements Cursor {

	/**
	 * setExtras maps null back to Bundle.EMPTY, so getExtras never returns null.
	 */
	private Bundle mExtras = Bundle.EMPTY;
	private BtCache cache;
	/**
	 * -1 is before the first row and getPointCount() is after the last, so readable rows run from
	 * 0 to count-1.
	 */
	private int position = -1;
	/**
	 * One reused point holds the row. A move reads into it before checking, so a failed move still
	 * changes what the getters return; position stays, except that moveToNext past the last row
	 * sets it to the count (after last).
	 */
	private BtSimplePoint pt;
	// 字段
	private String[] columnNames = new String[] { "lat",
			"lon", "alt", "status",
			"time" };

	public CacheCursor(BtCache cache) {
		this.cache = cache;
		pt = new BtSimplePoint();
	}

	// 游标移动 ---------------start----------
	@Override
	public int getCount() {
		// Not stored here; each call asks the cache again.
		return cache.getPointCount();
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public boolean move(int offset) {
		boolean moveResult = false;
		// No range check: the offset is added to position and passed straight to readPoint; for
		// example, from position 2, move(-3) reads index -1.
		cache.readPoint(pt, position + offset);
		if (pt.lat != 0 || pt.lon != 0) {
			position += offset;
			moveResult = true;
		}
		return moveResult;
	}

	@Override
	public boolean moveToPosition(int position) {
		boolean moveResult = false;
		// Takes any index without bounds checking; only the nonzero lat or lon test decides
		// whether position moves.
		cache.readPoint(pt, position);
		if (pt.lat != 0 || pt.lon != 0) {
			this.position = position;
			moveResult = true;
		}
		return moveResult;
	}

	@Override
	public boolean moveToFirst() {
		boolean moveResult = false;
		cache.readPoint(pt, 0);
		if (pt.lat != 0 || pt.lon != 0) {
			position = 0;
			moveResult = true;
		}
		return moveResult;
	}

	@Override
	public boolean moveToLast() {
		boolean moveResult = false;
		// For an empty cache this asks readPoint for index -1, and position is set only if that
		// read gives a nonzero lat or lon.
		cache.readPoint(pt, cache.getPointCount() - 1);
		if (pt.lat != 0 || pt.lon != 0) {
			position = cache.getPointCount() - 1;
			moveResult = true;
		}
		return moveResult;
	}

	@Override
	public boolean moveToNext() {
		boolean moveResult = false;
		cache.readPoint(pt, position + 1);
		if (pt.lat != 0 || pt.lon != 0) {
			position += 1;
			moveResult = true;
		} else if (position + 1 >= cache.getPointCount()) {
			position = cache.getPointCount();
		}
		return moveResult;
	}

	@Override
	public boolean moveToPrevious() {
		boolean moveResult = false;
		// This guard means index -1 is never read here: from position 0 or -1 the method returns
		// false without touching pt.
		if (position - 1 >= 0) {
			cache.readPoint(pt, position - 1);
			if (pt.lat != 0 || pt.lon != 0) {
				position -= 1;
				moveResult = true;
			}
		}
		return moveResult;
	}

	@Override
	public boolean isFirst() {
		return position == 0;
	}

	@Override
	public boolean isLast() {
		return position == cache.getPointCount() - 1;
	}

	@Override
	public boolean isBeforeFirst() {
		return position == -1;
	}

	@Override
	public boolean isAfterLast() {
		return position == cache.getPointCount();
	}

	// 游标移动 ---------------end---------------
	// 获得列---------------start---------------
	@Override
	public int getColumnIndex(String columnName) {
		// Exact, case-sensitive match; a null name matches nothing and gives -1, since
		// equals(null) is false.
		for (int i = 0; i < columnNames.length; i++) {
			if (columnNames[i].equals(columnName)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getColumnIndexOrThrow(String columnName)
			throws IllegalArgumentException {
		int index = getColumnIndex(columnName);
		if (index < 0) {
			throw new IllegalArgumentException("column '" + columnName + "' does not exist");
		}
		return index;
	}

	@Override
	public String getColumnName(int columnIndex) {
		// An out-of-range index returns null instead of throwing.
		if (columnIndex < 0 || columnIndex >= columnNames.length) {
			return null;
		}
		return columnNames[columnIndex];
	}

	@Override
	public String[] getColumnNames() {
		return columnNames;
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	// 获得列---------------end---------------
	// 获得数据---------------start----------------
	@Override
	public byte[] getBlob(int columnIndex) {
		return null;
	}

	@Override
	public String getString(int columnIndex) {
		String result = null;
		// Indices follow the columnNames order; any other index leaves result null.
		switch (columnIndex) {
		case 0:
			result = String.valueOf(pt.lat);
			break;
		case 1:
			result = String.valueOf(pt.lon);
			break;
		case 2:
			result = String.valueOf(pt.alt);
			break;
		case 3:
			result = String.valueOf(pt.status);
			break;
		case 4:
			result = String.valueOf(pt.time);
			break;
		}
		return result;
	}

	/**
	 * Leaves the buffer untouched.
	 */
	@Override
	public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {

	}

	@Override
	public short getShort(int columnIndex) {
		// Narrowing keeps only the low 16 bits and drops fractions; for example, a time of 70000
		// comes back as 4464.
		short result = 0;
		switch (columnIndex) {
		case 0:
			result = (short) pt.lat;
			break;
		case 1:
			result = (short) pt.lon;
			break;
		case 2:
			result = (short) pt.alt;
			break;
		case 3:
			result = (short) pt.status;
			break;
		case 4:
			result = (short) pt.time;
			break;
		}
		return result;
	}

	@Override
	public int getInt(int columnIndex) {
		// Fractions are truncated toward zero, so a lat of 31.9 reads as 31; use getDouble for
		// full precision.
		int result = 0;
		switch (columnIndex) {
		case 0:
			result = (int) pt.lat;
			break;
		case 1:
			result = (int) pt.lon;
			break;
		case 2:
			result = (int) pt.alt;
			break;
		case 3:
			result = pt.status;
			break;
		case 4:
			result = (int) pt.time;
			break;
		}
		return result;
	}

	@Override
	public long getLong(int columnIndex) {
		long result = 0;
		switch (columnIndex) {
		case 0:
			result = (long) pt.lat;
			break;
		case 1:
			result = (long) pt.lon;
			break;
		case 2:
			result = (long) pt.alt;
			break;
		case 3:
			result = (long) pt.status;
			break;
		case 4:
			// time is returned without a cast here, so this is the getter that keeps its full
			// value.
			result = pt.time;
			break;
		}
		return result;
	}

	@Override
	public float getFloat(int columnIndex) {
		float result = 0;
		switch (columnIndex) {
		case 0:
			result = (float) pt.lat;
			break;
		case 1:
			result = (float) pt.lon;
			break;
		case 2:
			result = (float) pt.alt;
			break;
		case 3:
			result = (float) pt.status;
			break;
		case 4:
			result = (float) pt.time;
			break;
		}
		return result;
	}

	@Override
	public double getDouble(int columnIndex) {
		double result = 0;
		switch (columnIndex) {
		case 0:
			result = pt.lat;
			break;
		case 1:
			result = pt.lon;
			break;
		case 2:
			result = pt.alt;
			break;
		case 3:
			result = (double) pt.status;
			break;
		case 4:
			result = (double) pt.time;
			break;
		}
		return result;
	}

	@Override
	public int getType(int columnIndex) {
		// Columns 0 to 2 report float and 3 to 4 integer; an unknown index reports string,
		// although getString returns null for it.
		int type;
		switch (columnIndex) {
		case 0:
			type = Cursor.FIELD_TYPE_FLOAT;
			break;
		case 1:
			type = Cursor.FIELD_TYPE_FLOAT;
			break;
		case 2:
			type = Cursor.FIELD_TYPE_FLOAT;
			break;
		case 3:
			type = Cursor.FIELD_TYPE_INTEGER;
			break;
		case 4:
			type = Cursor.FIELD_TYPE_INTEGER;
			break;
		default:
			type = Cursor.FIELD_TYPE_STRING;
			break;
		}
		return type;
	}

	@Override
	public boolean isNull(int columnIndex) {
		// A column in range never reads as null, because pt always holds some value.
		return columnIndex < 0 || columnIndex >= columnNames.length;
	}

	// 获得数据---------------end----------------

	// 状态---------------start----------------
	@Override
	public void deactivate() {
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean requery() {
		// Reports success without rereading the cache.
		return true;
	}

	@Override
	public void close() {
		// isClosed tests exactly this null.
		cache = null;
	}

	@Override
	public boolean isClosed() {
		if (cache == null) {
			return true;
		}
		return false;
	}

	// 状态---------------end----------------
	// 回调---------------start----------------
	@Override
	public void registerContentObserver(ContentObserver observer) {

	}

	/**
	 * The registration methods store nothing, so no observer is ever called.
	 */
	@Override
	public void unregisterContentObserver(ContentObserver observer) {

	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void setNotificationUri(ContentResolver cr, Uri uri) {

	}

	@Override
	public Uri getNotificationUri() {
		return null;
	}

	// 回调---------------end----------------
	// 属性---------------start----------------
	@Override
	public boolean getWantsAllOnMoveCalls() {
		return false;
	}

	@Override
	public void setExtras(Bundle extras) {
		mExtras = (extras == null) ? Bundle.EMPTY : extras;
	}

	@Override
	public Bundle getExtras() {
		return mExtras;
	}

	@Override
	public Bundle respond(Bundle extras) {
		// Ignores the request and always answers with Bundle.EMPTY.
		return Bundle.EMPTY;
	}
	// 属性 ---------------end---------------

}
