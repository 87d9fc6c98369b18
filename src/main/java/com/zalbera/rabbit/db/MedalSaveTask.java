/*
 * Runnable that carries one medal to MedalDao.saveMedal when TaskPool runs it in the background.
 */
package com.zalbera.rabbit.db;

import com.zalbera.rabbit.db.entity.InitMedalInfo;

final class MedalSaveTask implements Runnable {
    final InitMedalInfo medalInfo;

    MedalSaveTask(final InitMedalInfo medalInfo) {
        this.medalInfo = medalInfo;
    }

    @Override
    public void run() {
        MedalDao.saveMedal(medalInfo);
    }
}
