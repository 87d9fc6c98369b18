/*
 * Represents one of the user's own team applications: its id, creation time as a string, a
 * noBottom flag and the target team's TeamInfo.
 */
package com.zalbera.rabbit.motorcade.model;

import com.zalbera.rabbit.net.webEntity.person.motorcade.TeamInfo;

public class MyApply {
    public String applyId;
    public String createTime;
    public boolean noBottom;
    public TeamInfo teamInfo;

}
