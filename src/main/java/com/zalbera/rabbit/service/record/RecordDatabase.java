/*
 * Keeps, in a SQLite table RecordInfo, which recorded tracks belong to which user, when each was
 * recorded and whether its distance was valid. open must be called before anything else; every
 * other method does nothing or returns null while no open database is held. Rows are keyed by
 * track guid, so saving an existing guid replaces that row. Each find method returns at most one
 * row, and the sorted ones return the row with the newest time.
 */
package com.zalbera.rabbit.service.record;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 轨迹记录信息的本地数据库
 */
public class RecordDatabase {
    private SQLiteDatabase database;

    public void open(String path) {
        // Closing first lets open be called again, even with another path, without leaving the
        // earlier handle open.
        close();
        String databasePath = path + "/rabbit_record_trace.db";
        database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        int version = database.getVersion();
        // Version 0 means a newly created file; any other version besides 1 drops the table so it
        // is rebuilt with the current columns.
        if (version > 0 && version != 1) {
            database.execSQL("DROP TABLE 'RecordInfo'");
        }
        database.execSQL("CREATE TABLE IF NOT EXISTS RecordInfo ("
                + "track_guid CHARACTER(36) PRIMARY KEY,"
                + "uid VARYING CHARACTER(12), "
                + "time INT8,"
                + "disOk INT1)");
        // Marks the schema so the next open keeps the table.
        database.setVersion(1);
    }

    public boolean isOpen() {
        if (this.database == null)
            return false;
        return this.database.isOpen();
    }

    public void close() {
        if (this.database != null && this.database.isOpen())
            this.database.close();
        this.database = null;
    }

    public void save(RecordInfo t) {
        if (this.database != null && this.database.isOpen()) {
            ContentValues values = new ContentValues(4);
            values.put("track_guid", t.trackGuid);
            values.put("uid", t.userId);
            values.put("time", t.time);
            values.put("disOk", t.distanceOk ? 1 : 0);
            // replace inserts a row or, when track_guid matches an existing primary key,
            // overwrites that whole row; distanceOk is stored as 1 or 0.
            this.database.replace("RecordInfo", "nullColumnHack", values);
        }
    }

    /**
     * 删除记录-删除用户的所有记录
     */
    public void deleteByUid(String uid) {
        if (this.database != null && database.isOpen())
            database.delete("RecordInfo", "uid = ?", new String[]{uid});
    }

    /**
     * 删除记录-删除指定的记录
     */
    public void deleteByGuid(String trackGuid) {
        if (this.database != null && database.isOpen())
            database.delete("RecordInfo", "track_guid = ?", new String[]{trackGuid});
    }

    /**
     * 查询记录-查询指定的记录
     */
    public RecordInfo findByGuid(String serialId) {
        RecordInfo result = null;
        if (this.database != null && database.isOpen()) {
            // Columns are read by position 0 to 3, which follows the CREATE TABLE order because
            // all columns are selected; returns null when no row matches.
            Cursor cursor = database.query("RecordInfo", null, "track_guid = ?", new String[]{serialId}, null, null,
                    null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return result;
            } else {
                result = new RecordInfo();
                result.trackGuid = cursor.getString(0);
                result.userId = cursor.getString(1);
                result.time = cursor.getLong(2);
                result.distanceOk = cursor.getInt(3) == 1;
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 查询记录-查询用户的最后一条记录
     */
    public RecordInfo findLatestByUid(String uid) {
        RecordInfo result = null;
        if (this.database != null && database.isOpen()) {
            // Sorted by time descending, so the first row is the user's most recent record; with
            // equal times SQLite decides which one comes first.
            Cursor cursor = database.query("RecordInfo", null, "uid = ?", new String[]{uid}, null, null,
                    "time DESC");
            if (!cursor.moveToFirst()) {
                cursor.close();
                return result;
            } else {
                result = new RecordInfo();
                result.trackGuid = cursor.getString(0);
                result.userId = cursor.getString(1);
                result.time = cursor.getLong(2);
                result.distanceOk = cursor.getInt(3) == 1;
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 查询记录-查询用户有效的最后一条记录
     */
    public RecordInfo findLatestOkByUid(String uid) {
        RecordInfo result = null;
        if (this.database != null && database.isOpen()) {
            // Works like findLatestByUid but considers only rows with disOk = 1.
            Cursor cursor = database.query("RecordInfo", null, "uid = ? AND disOk = 1", new String[]{uid}, null, null,
                    "time DESC");
            if (!cursor.moveToFirst()) {
                cursor.close();
                return result;
            } else {
                result = new RecordInfo();
                result.trackGuid = cursor.getString(0);
                result.userId = cursor.getString(1);
                result.time = cursor.getLong(2);
                result.distanceOk = cursor.getInt(3) == 1;
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 查询记录-最后一条有效记录
     */
    public RecordInfo findLatestOk() {
        RecordInfo result = null;
        if (this.database != null && database.isOpen()) {
            // Searches across all users, not just one.
            Cursor cursor = database.query("RecordInfo", null, "disOk = 1", null, null, null, "time DESC");
            if (!cursor.moveToFirst()) {
                cursor.close();
                return result;
            } else {
                result = new RecordInfo();
                result.trackGuid = cursor.getString(0);
                result.userId = cursor.getString(1);
                result.time = cursor.getLong(2);
                result.distanceOk = cursor.getInt(3) == 1;
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 删除记录-删除指定的记录
     */
    public void delete(RecordInfo t) {
        if (this.database != null && database.isOpen()) {
            // Same effect as deleteByGuid(t.trackGuid); t must not be null.
            database.delete("RecordInfo", "track_guid = ?", new String[]{t.trackGuid});
        }
    }
}
