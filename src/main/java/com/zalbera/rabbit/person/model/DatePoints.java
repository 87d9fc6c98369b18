package com.zalbera.rabbit.person.model;

/**
 * The points total of one day in the points history (date in seconds, the day's start).
 */
public class DatePoints {
    private long date;
    private int points;

    public long getDate() {
        return date;
    }

    public int getPoints() {
        return points;
    }
}
