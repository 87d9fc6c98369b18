package com.zalbera.rabbit.person.model;

/**
 * One record of the points history: a gain (actionType 1) or a spending, with the ride or team it
 * came from.
 */
public class Integral {
    private String title;
    private int points;
    private int actionType;
    private long createtime;
    private InTeamInfo teamInfo;
    private InTrackInfo trackInfo;

    public String getTitle() {
        return title;
    }

    public int getPoints() {
        return points;
    }

    public int getActionType() {
        return actionType;
    }

    public long getCreatetime() {
        return createtime;
    }

    public InTeamInfo getTeamInfo() {
        return teamInfo;
    }

    public InTrackInfo getTrackInfo() {
        return trackInfo;
    }

    public static class InTeamInfo {
        private String logo;
        private String name;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }
    }

    public static class InTrackInfo {
        private String id;
        private int status;
        private String bdPath;
        private String trackFile;
        private int climbUp;
        private long totaltime;
        private double wholeDis;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getBdPath() {
            return bdPath;
        }

        public void setBdPath(String bdPath) {
            this.bdPath = bdPath;
        }

        public String getTrackFile() {
            return trackFile;
        }

        public int getClimbUp() {
            return climbUp;
        }

        public long getTotaltime() {
            return totaltime;
        }

        public double getWholeDis() {
            return wholeDis;
        }
    }
}
