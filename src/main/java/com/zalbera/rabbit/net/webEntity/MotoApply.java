package com.zalbera.rabbit.net.webEntity;

/**
 * One application to join a team.
 */
public class MotoApply {
    private String id;

    public String getId() {
        return id;
    }
}
