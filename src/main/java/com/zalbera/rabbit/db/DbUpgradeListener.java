/*
 * Runs on each version upgrade. It re-adds the TrackDesInfo columns whatever the old version is.
 * It drops the photo table for versions below 4 and adds is_compress below 19, then adds the user
 * columns. Errors go to handleDbError, so one failing step does not stop the later ones.
 */
package com.zalbera.rabbit.db;

import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;

final class DbUpgradeListener implements org.xutils.DbManager.DbUpgradeListener {

	@Override
	public void onUpgrade(org.xutils.DbManager db, int oldVersion, int newVersion) {
		RabbitDb.addColumn(db, TrackDesInfo.class, "device");
		RabbitDb.addColumn(db, TrackDesInfo.class, "commute");
		RabbitDb.addColumn(db, TrackDesInfo.class, "all_unload");
		RabbitDb.addColumn(db, TrackDesInfo.class, "equipmentId");
		RabbitDb.addColumn(db, TrackDesInfo.class, "shareUrl");
		RabbitDb.addColumn(db,TrackDesInfo.class,"whole_dis");
		// The drop happens before the is_compress check, so an upgrade from below 4 runs both.
		if(oldVersion < 4){
			try {
				db.dropTable(TrackPhotoInfo.class);
			} catch (org.xutils.ex.DbException e) {
				RabbitDb.handleDbError(e);
			}
		}
		if (oldVersion < 19){
			RabbitDb.addColumn(db,TrackPhotoInfo.class,"is_compress");
		}

		/**升级添加User字段*/
		RabbitDb.addUserColumns(db);
	}

}
