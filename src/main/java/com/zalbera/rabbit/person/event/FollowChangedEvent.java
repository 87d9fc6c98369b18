package com.zalbera.rabbit.person.event;

/**
 * Posted on EventBus after following (status 0) or unfollowing (status 1) the rider userId.
 */
public class FollowChangedEvent {
    public int status;
    public String userId;

    public FollowChangedEvent(int status, String userId) {
        this.status = status;
        this.userId = userId;
    }
}
