/*
 * One row of the RecordInfo table for the xUtils database layer; track_guid is the key and is not
 * generated, so callers must set it.
 */
package com.zalbera.rabbit.service.record;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "RecordInfo")
public class RecordInfo {
    @Column(name = "track_guid", isId = true, autoGen = false)
    public String trackGuid;

    @Column(name = "uid")
    public String userId;

    @Column(name = "time")
    public long time;

    @Column(name = "disOk")
    public boolean distanceOk;
}
