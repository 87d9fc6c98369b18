/*
 * Table row pairing an official id with an insert time, under a generated int key.
 */
package com.zalbera.rabbit.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "DynamicOfficialInfo")
public class DynamicOfficialInfo {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "equipmentId")
    private int officialId;
    @Column(name = "insertIndexTime")
    private long insertIndexTime;

    /**
     * xUtils uses this no-argument constructor to create instances when reading rows. The
     * two-argument form leaves id at 0 for the generated key.
     */
    public DynamicOfficialInfo(){}
    public DynamicOfficialInfo(int officialId,long insertIndexTime){
        this.officialId = officialId;
        this.insertIndexTime = insertIndexTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOfficialId() {
        return officialId;
    }

    public void setOfficialId(int officialId) {
        this.officialId = officialId;
    }

    public long getInsertIndexTime(){
        return insertIndexTime;
    }

    public void setInsertIndexTime(long insertIndexTime){
        this.insertIndexTime = insertIndexTime;
    }
}
