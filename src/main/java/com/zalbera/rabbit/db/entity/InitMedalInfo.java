package com.zalbera.rabbit.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Marks a medal notice of the init data as seen by a user: time is the medal's time stamp.
 */
@Table(name = "InitMedalInfo")
public class InitMedalInfo {
    @Column(name = "id", isId = true, autoGen = true)
    public int id;
    @Column(name = "uid")
    public String uid;
    @Column(name = "time")
    public int time;

    public InitMedalInfo() {
    }

    public InitMedalInfo(String uid, int time) {
        this.uid = uid;
        this.time = time;
    }
}
