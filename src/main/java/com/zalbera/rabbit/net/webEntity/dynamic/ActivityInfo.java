/*
 * Serializable activity summary with int id and type, and long start and creation times.
 */
package com.zalbera.rabbit.net.webEntity.dynamic;

import java.io.Serializable;

public class ActivityInfo implements Serializable{
    public int activityId;
    public int type;
    public String name;
    public String thumb;
    public long startTime;
    public long createTime;
}
