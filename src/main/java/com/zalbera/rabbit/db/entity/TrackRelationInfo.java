/*
 * Table row linking a track to a motorcade id, a user, a related user and an end time. It is keyed
 * by trackGuid, so each track has at most one relation row.
 */
package com.zalbera.rabbit.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "TrackRelation")
public class TrackRelationInfo {
    @Column(name = "trackGuid", isId = true, autoGen = false, property = "")
    public String trackGuid;
    @Column(name = "motorcadeId")
    public String motorcadeId;
    @Column(name = "uid")
    public String uid;
    @Column(name = "relationUid")
    public String relationUid;
    @Column(name = "end_time")
    public long endTime;
}
