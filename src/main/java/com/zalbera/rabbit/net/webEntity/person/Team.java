package com.zalbera.rabbit.net.webEntity.person;

/**
 * A team shown on a profile.
 */
public class Team {
    public String logo;
}
