/*
 * Presents the points of a BtCache as a read-only Cursor with five columns, lat, lon, alt, status
 * and time. Each move method, once past its range checks, reads the target index into one reused
 * BtSimplePoint and succeeds only if that point's lat and lon are not both zero; a zero point
 * leaves position unchanged. Every typed getter converts a field of that shared point, so values
 * come from the last point read. Observer, notification and requery methods do nothing.
 */
package com.zalbera.rabbit.service.b;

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
 * 轨迹数据cursor
 */
public class TrackCursor implements Cursor {

    private int position = -1;//初始化在第一个记录的前边
    private BtCache cache;//高速缓存
    private BtSimplePoint point;//当前数据容器
    /**
     * Array order fixes the column indices 0 to 4 that every typed getter and getType switch on.
     */
    private String[] columnNames = new String[]{"lat", "lon", "alt", "status", "time"};
    /**
     * Never null, because setExtras swaps null for Bundle.EMPTY.
     */
    private Bundle extras = Bundle.EMPTY;

    public TrackCursor(BtCache cache) {
        this.cache = cache;
        point = new BtSimplePoint();
    }

    @Override
    public int getCount() {
        return cache.getPointCount();
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public boolean move(int offset) {
        // Unlike moveToNext and moveToPrevious, no range check is made and position + offset goes
        // to readPoint as is; e.g. position 3 with offset -2 reads index 1 and, if that point is
        // non-zero, leaves position at 1.
        cache.readPoint(point, position + offset);
        // A point with both lat and lon zero counts as no point; the shared point has already been
        // passed to readPoint for the target, so the getters may no longer match getPosition.
        if (point.lat == 0 && point.lon == 0) {
            return false;
        }
        position += offset;
        return true;
    }

    @Override
    public boolean moveToPosition(int position) {
        cache.readPoint(point, position);
        if (point.lat == 0 && point.lon == 0) {
            return false;
        }
        this.position = position;
        return true;
    }

    @Override
    public boolean moveToFirst() {
        cache.readPoint(point, 0);
        if (point.lat == 0 && point.lon == 0) {
            return false;
        }
        position = 0;
        return true;
    }

    @Override
    public boolean moveToLast() {
        // With zero points this reads index -1.
        cache.readPoint(point,cache.getPointCount() - 1);
        if (point.lat == 0 && point.lon == 0) {
            return false;
        }
        position = cache.getPointCount() - 1;
        return true;
    }

    @Override
    public boolean moveToNext() {
        // Running off the end parks position at the count so isAfterLast turns true; e.g. with 5
        // points and position 4, position becomes 5.
        if (position + 1 >= cache.getPointCount()) {
            position = cache.getPointCount();
            return false;
        }
        cache.readPoint(point, position + 1);
        // A zero point inside the range returns false without moving, so a loop on moveToNext
        // stops there with isAfterLast still false.
        if (point.lat == 0 && point.lon == 0) {
            return false;
        }
        position++;
        return true;
    }

    @Override
    public boolean moveToPrevious() {
        // At position 0 or -1 this returns false without moving, so this method never sets
        // position to -1.
        if (position - 1 < 0) {
            return false;
        }
        cache.readPoint(point, position - 1);
        if (point.lat == 0 && point.lon == 0) {
            return false;
        }
        position--;
        return true;
    }

    @Override
    public boolean isFirst() {
        return position == 0;
    }

    @Override
    public boolean isLast() {
        // On an empty cache count - 1 is -1, which equals the initial position, so isLast is true
        // before any move.
        return position == cache.getPointCount() - 1;
    }

    @Override
    public boolean isBeforeFirst() {
        return position == -1;
    }

    @Override
    public boolean isAfterLast() {
        // On an empty cache the first moveToNext sets position to 0, making isAfterLast and
        // isFirst both true.
        return position == cache.getPointCount();
    }

    @Override
    public int getColumnIndex(String columnName) {
        // Linear, case-sensitive exact match; an unknown name gives -1.
        for (int i = 0; i < columnNames.length; i++) {
            if(columnNames[i].equals(columnName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
        int index = getColumnIndex(columnName);
        if (index < 0) {
            throw new IllegalArgumentException("column '" + columnName + "' does not exist");
        }
        return index;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return (columnIndex >= 0 && columnIndex < columnNames.length) ? columnNames[columnIndex] : null;
    }

    @Override
    public String[] getColumnNames() {
        // Returns the field itself, so a caller writing into the array changes the names this
        // cursor reports.
        return columnNames;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        // Every column, valid or not, reports null here.
        return null;
    }

    @Override
    public String getString(int columnIndex) {
        // An index outside 0 to 4 leaves result null.
        String result = null;
        switch (columnIndex) {
            case 0:
                result = String.valueOf(point.lat);
                break;
            case 1:
                result = String.valueOf(point.lon);
                break;
            case 2:
                result = String.valueOf(point.alt);
                break;
            case 3:
                result = String.valueOf(point.status);
                break;
            case 4:
                result = String.valueOf(point.time);
                break;
        }
        return result;
    }

    @Override
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {

    }

    @Override
    public short getShort(int columnIndex) {
        // Casts to short truncate fractional coordinates toward zero, e.g. 116.7 becomes 116, and
        // a time too large for 16 bits keeps only its low bits.
        short result = 0;
        switch (columnIndex) {
            case 0:
                result = (short) point.lat;
                break;
            case 1:
                result = (short) point.lon;
                break;
            case 2:
                result = (short) point.alt;
                break;
            case 3:
                result = (short) point.status;
                break;
            case 4:
                result = (short) point.time;
                break;
        }
        return result;
    }

    @Override
    public int getInt(int columnIndex) {
        // An unknown index gives 0, which cannot be told apart from a stored zero.
        int result = 0;
        switch (columnIndex) {
            case 0:
                result = (int) point.lat;
                break;
            case 1:
                result = (int) point.lon;
                break;
            case 2:
                result = (int) point.alt;
                break;
            case 3:
                result = point.status;
                break;
            case 4:
                // The int cast keeps only the low 32 bits of time.
                result = (int) point.time;
                break;
        }
        return result;
    }

    @Override
    public long getLong(int columnIndex) {
        long result = 0l;
        switch (columnIndex) {
            case 0:
                result = (long) point.lat;
                break;
            case 1:
                result = (long) point.lon;
                break;
            case 2:
                result = (long) point.alt;
                break;
            case 3:
                result = (long) point.status;
                break;
            case 4:
                result = point.time;
                break;
        }
        return result;
    }

    @Override
    public float getFloat(int columnIndex) {
        float result = 0.0f;
        switch (columnIndex) {
            case 0:
                result = (float) point.lat;
                break;
            case 1:
                result = (float) point.lon;
                break;
            case 2:
                result = (float) point.alt;
                break;
            case 3:
                result = (float) point.status;
                break;
            case 4:
                result = (float) point.time;
                break;
        }
        return result;
    }

    @Override
    public double getDouble(int columnIndex) {
        double result = 0.0;
        switch (columnIndex) {
            case 0:
                result = point.lat;
                break;
            case 1:
                result = point.lon;
                break;
            case 2:
                result = point.alt;
                break;
            case 3:
                result = (double) point.status;
                break;
            case 4:
                result = (double) point.time;
                break;
        }
        return result;
    }

    @Override
    public int getType(int columnIndex) {
        // Coordinates report FIELD_TYPE_FLOAT, status and time FIELD_TYPE_INTEGER, and any other
        // index FIELD_TYPE_STRING even though getString returns null for it.
        int result = 0;
        switch (columnIndex) {
            case 0:
                result = FIELD_TYPE_FLOAT;
                break;
            case 1:
                result = FIELD_TYPE_FLOAT;
                break;
            case 2:
                result = FIELD_TYPE_FLOAT;
                break;
            case 3:
                result = FIELD_TYPE_INTEGER;
                break;
            case 4:
                result = FIELD_TYPE_INTEGER;
                break;
            default:
                result = FIELD_TYPE_STRING;
                break;
        }
        return result;
    }

    @Override
    public boolean isNull(int columnIndex) {
        // True only for indices outside the column range; an in-range column is never null, even
        // for a point read as zero.
        return !(columnIndex >= 0 && columnIndex < columnNames.length);
    }

    @Override
    public void deactivate() {
    }

    @Override
    public boolean requery() {
        // Returns true without reloading; values are read from the cache on each move anyway.
        return true;
    }

    @Override
    public void close() {
        // isClosed checks for this null; getCount and the move methods dereference the cache, so
        // they must not be called after close.
        cache = null;
    }

    @Override
    public boolean isClosed() {
        return (cache == null);
    }

    /**
     * Observers passed here are not stored, so none is ever notified.
     */
    @Override
    public void registerContentObserver(ContentObserver observer) {
    }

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

    @Override
    public boolean getWantsAllOnMoveCalls() {
        return false;
    }

    @Override
    public void setExtras(Bundle extras) {
        // Replaces the previous extras rather than merging with them.
        this.extras = (extras == null) ? Bundle.EMPTY : extras;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    @Override
    public Bundle respond(Bundle extras) {
        // Ignores the request and always replies with Bundle.EMPTY.
        return Bundle.EMPTY;
    }
}
