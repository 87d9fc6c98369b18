/*
 * Bean for a team's aggregated statistics: total time, the deprecated totalDis, its replacement
 * wholeDis, total climb, and weekly arrays for this week's distance and climb and last week's
 * distance. All access goes through plain getters and setters, so nothing keeps the two distance
 * fields in step or checks array lengths.
 */
package com.zalbera.rabbit.motorcade.model;

/**
 * 车队的统计数据
 */
public class StatResult {
    private long totalTime;
    /**
     * @deprecated  {@link #wholeDis}
     */
    @Deprecated
    private double totalDis;
    /**
     * Setting this does not update totalDis: after setWholeDis(12.5), getTotalDis() still returns
     * whatever it held before.
     */
    private double wholeDis;
    private int totalClimbUp;
    /**
     * The weekly arrays hold boxed Integer, so an element may be null, and unboxing such an
     * element into an int throws NullPointerException.
     */
    private Integer[] thisWeekDis;
    private Integer[] thisWeekClimbUp;
    private Integer[] lastWeekDis;

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    @Deprecated
    public double getTotalDis() {
        return totalDis;
    }

    @Deprecated
    public void setTotalDis(double totalDis) {
        this.totalDis = totalDis;
    }

    public double getWholeDis() {
        return wholeDis;
    }

    public void setWholeDis(double wholeDis) {
        this.wholeDis = wholeDis;
    }

    public int getTotalClimbUp() {
        return totalClimbUp;
    }

    public void setTotalClimbUp(int totalClimbUp) {
        this.totalClimbUp = totalClimbUp;
    }

    public Integer[] getThisWeekDis() {
        return thisWeekDis;
    }

    public void setThisWeekDis(Integer[] thisWeekDis) {
        this.thisWeekDis = thisWeekDis;
    }

    public Integer[] getThisWeekClimbUp() {
        return thisWeekClimbUp;
    }

    public void setThisWeekClimbUp(Integer[] thisWeekClimbUp) {
        this.thisWeekClimbUp = thisWeekClimbUp;
    }

    public Integer[] getLastWeekDis() {
        return lastWeekDis;
    }

    public void setLastWeekDis(Integer[] lastWeekDis) {
        this.lastWeekDis = lastWeekDis;
    }
}
