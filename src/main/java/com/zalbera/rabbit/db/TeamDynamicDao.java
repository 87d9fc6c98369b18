/*
 * Records which team dynamics have been seen, one TeamDynamicHistory row per flag, and checks for
 * a flag later. Because flag is the table's key, saveOrUpdate with a known flag overwrites that
 * row's teamId instead of adding a row. The async path queues a TeamDynamicSaveTask on TaskPool.
 */
package com.zalbera.rabbit.db;

import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.db.entity.TeamDynamicHistory;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class TeamDynamicDao {

    public static void asyncSaveTeamDynamic(int teamId, String flag) {
        TaskPool.executeInBackground(new TeamDynamicSaveTask(teamId, flag));
    }

    public static boolean saveTeamDynamic(int teamId, String flag) {
        return saveTeamDynamicHistory(new TeamDynamicHistory(teamId, flag));
    }

    public static boolean saveTeamDynamicHistory(TeamDynamicHistory history) {
        DbManager db = RabbitDb.getDb();
        try {
            db.saveOrUpdate(history);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 队伍动态是否已经存在
     */
    public static boolean hasTeamDynamic(String flag) {
        DbManager db = RabbitDb.getDb();
        try {
            long count = db.selector(TeamDynamicHistory.class)
                    .where("flag", "=", flag).count();
            return count > 0;
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A DbException yields false, so a failed lookup reads as the dynamic not yet being
        // recorded.
        return false;
    }
}
