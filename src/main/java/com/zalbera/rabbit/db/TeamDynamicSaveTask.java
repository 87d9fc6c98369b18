/*
 * Background job for TeamDynamicDao.asyncSaveTeamDynamic that saves one team dynamic and, if the
 * first save reports failure, tries exactly once more.
 */
package com.zalbera.rabbit.db;

final class TeamDynamicSaveTask implements Runnable {
    final int teamId;
    final String flag;

    TeamDynamicSaveTask(final int teamId, final String flag) {
        this.teamId = teamId;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (!TeamDynamicDao.saveTeamDynamic(teamId, flag)) {
            TeamDynamicDao.saveTeamDynamic(teamId, flag);
        }
    }
}
