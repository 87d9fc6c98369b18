/*
 * An event that carries an int status code and an optional payload. It is posted on the event bus,
 * and subscribers tell events apart by getStatus(). Codes are loosely grouped into ranges, and
 * each constant has a distinct value.
 */
package com.zalbera.rabbit.base;

public class BaseEvent<T> {
    /**
     * The numbers are not contiguous, so a new code must be checked against every value below; a
     * repeated value would make subscribers mix up the two events.
     */
    public static final int SEX_RESULT = 1, AGE_RESULT = 2, HEIGHT_RESULT = 3, WEIGHT_RESULT = 4, LOCATION_RESULT = 5,
        ALERT_HEAD_RESULT = 6, ALERT_USERNAME_RESULT = 7, CHANGE_CHALLENGE = 628,
        SAVED_TRACK_RESULT = 1000, BACKGROUND_THIRD_APK_RESULT = 999,
        UPDATE_OFFLINE_RESULT = 99,
        BACKGROUND_BLUR_START_RESULT = 104, BACKGROUND_BLUR_START_RESULT_1 = 114,
        BACKGROUND_BLUR_END_RESULT = 105, BACKGROUND_BLUR_END_RESULT_1 = 115,
        BACKGROUND_LIST_START_RESULT = 102, BACKGROUND_LIST_END_RESULT = 103,
        BACKGROUND_DOWN_START_RESULT = 100, BACKGROUND_DOWN_END_RESULT = 101,
        CLEAR_CACHE_RESULT = 203,
        ABSTRACT_NET_RESULT = 204,
        CHECK_SOURCES_RESULT = 205,
        BACKGROUND_SELECT_CONTACTS_START = 200, BACKGROUND_SELECT_CONTACTS_END = 201,

        ALERT_NOTICE_RESULT = 300,
        DELETE_NOTICE_RESULT = 301,
        MODIFY_TEAM_RESULT = 302,

        TEAM_REMOVE_MEMBER = 304,
        TEAM_ADD_MEMBER = 305,
        PERSON_UPDATE_RESULT = 306,
        MOTORADE_JOIN_RESULT = 307,
        SEE_DETAIL_IMAGE = 308,
        ALERT_MOTORCADE_INFORMATION_RESULT = 303;
    private int status;
    private T objs;

    /**
     * Leaves the payload null, as the location request does when it posts LOCATION_RESULT.
     */
    public BaseEvent(int status) {
        this.setStatus(status);
    }

    public BaseEvent(int status, T objs) {
        this.setStatus(status);
        this.setObjs(objs);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getObjs() {
        return objs;
    }

    public void setObjs(T objs) {
        this.objs = objs;
    }
}
