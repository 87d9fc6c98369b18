/*
 * Result that holds only one field, the id, as a String.
 */
package com.zalbera.rabbit.net.webEntity.motorcade;

public class TeamAuthResult {
    public String id;// 车队ID
}
