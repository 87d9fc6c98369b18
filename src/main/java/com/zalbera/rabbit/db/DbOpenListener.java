package com.zalbera.rabbit.db;

final class DbOpenListener implements org.xutils.a_2.b_2 {

	/**
	 * Runs on every open, so write-ahead logging lets readers proceed alongside a writer.
	 */
	@Override
	public void a(org.xutils.a_2 db) {
		// 开启WAL
		db.b().enableWriteAheadLogging();
	}

}
