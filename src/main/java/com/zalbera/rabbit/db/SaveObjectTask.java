/*
 * Task whose deliver writes the object it receives with saveOrUpdate, first making sure the
 * database exists; errors go to handleDbError.
 */
package com.zalbera.rabbit.db;

import com.zalbera.rabbit.task.Task;

final class SaveObjectTask extends Task {

	SaveObjectTask(Object result) {
		super(result);
	}

	@Override
	public void deliver(Object result) {
		try {
			RabbitDb.ensureDb();
			RabbitDb.model.db.saveOrUpdate(result);
		} catch (org.xutils.ex.DbException e) {
			RabbitDb.handleDbError(e);
		}
	}

}
