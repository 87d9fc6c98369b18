/*
 * Parameters for a track list query, where page begins at 1 unless set.
 */
package com.zalbera.rabbit.net.webEntity;

public class QueryTrackListUnload {
    public String user_id;
    public String equipment_id;
    public int page = 1;
    /** 1骑行，2跑步，4统计 追踪总数用*/
    public int type;
    public int track_count;
    public long start_time;
    public long end_time;
}
