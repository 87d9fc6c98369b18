/*
 * Maps one row of the RecordInfo table: a track keyed by its own guid, a usable flag, a long time
 * value and the owning user's id.
 */
package com.zalbera.rabbit.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "RecordInfo")
public class TrackRecordInfo {

    @Column(name = "track_guid", isId = true, autoGen = false)
    public String trackGuid;//轨迹的唯一id

    @Column(name = "disOk")
    public boolean disOk;         // 轨迹意外停止的时候保存时需要标示轨迹是否可用

    @Column(name = "time")
    public long time;

    //用户信息
    @Column(name = "uid")
    public String UserId;
}
