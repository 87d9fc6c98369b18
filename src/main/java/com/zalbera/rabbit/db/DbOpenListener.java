/*
 * Turns on write-ahead logging each time xUtils opens the database.
 */
package com.zalbera.rabbit.db;

final class DbOpenListener implements org.xutils.DbManager.DbOpenListener {

	@Override
	public void onDbOpened(org.xutils.DbManager db) {
		// 开启WAL
		db.getDatabase().enableWriteAheadLogging();
	}

}
