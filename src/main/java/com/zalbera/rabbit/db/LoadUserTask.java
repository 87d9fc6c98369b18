/*
 * Background job that looks up a user by id, stores the result in the task even when it is null,
 * and posts the task to the main thread.
 */
package com.zalbera.rabbit.db;

import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.task.Task;
import com.zalbera.rabbit.task.TaskPool;

final class LoadUserTask implements Runnable {

	final String userId;
	final Task task;

	LoadUserTask(String userId, Task task) {
		this.userId = userId;
		this.task = task;
	}

	@Override
	public void run() {
		UserInfo result = RabbitDb.findUserById(userId);
		task.setResult(result);
		TaskPool.postResultToMain(task);
	}

}
