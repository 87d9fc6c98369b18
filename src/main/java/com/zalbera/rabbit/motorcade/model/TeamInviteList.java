/*
 * Holds one page of invitation and application data (invites received, applications, the user's
 * own applications) plus the total count and page count.
 */
package com.zalbera.rabbit.motorcade.model;

public class TeamInviteList {
    public InviteResult[] invite;
    public ApplyResult[] list;
    public MyApply[] myApply;
    public int count;
    public int pages;
}
