/*
 * Saves and looks up InitMedalInfo rows per user. asyncSaveMedal wraps the save in a MedalSaveTask
 * and hands it to TaskPool, so the write runs off the calling thread and its errors are only
 * printed.
 */
package com.zalbera.rabbit.db;

import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.db.entity.InitMedalInfo;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class MedalDao {

    public static void asyncSaveMedal(InitMedalInfo medal) {
        TaskPool.executeInBackground(new MedalSaveTask(medal));
    }

    public static void saveMedal(InitMedalInfo medal) {
        DbManager db = RabbitDb.getDb();
        try {
            db.saveOrUpdate(medal);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when findMedal finds a row. A failed query returns null and so reads as no medal.
     */
    public static boolean hasMedal(String userId, int type) {
        return findMedal(userId, type) != null;
    }

    public static InitMedalInfo findMedal(String userId, int type) {
        DbManager db = RabbitDb.getDb();
        InitMedalInfo info = null;
        try {
            info = db.selector(InitMedalInfo.class).where("time", "=", type)
                    .and("uid", "=", userId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }
}
