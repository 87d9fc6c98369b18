package com.zalbera.rabbit.net.webEntity;

import java.util.List;

/**
 * A page of the team ranking (team/top), with the asker's own teams.
 */
public class TeamRankEntity {
    private List<ListEntity> list;
    private List<ListEntity> myteams;
    private int pages;

    public List<ListEntity> getList() {
        return list;
    }

    public List<ListEntity> getMyteams() {
        return myteams;
    }

    public int getPages() {
        return pages;
    }

    public static class ListEntity {
        private String id;
        private String name;
        private String logo;
        private String geocode;
        private String teamnum;
        private int memberNum;
        private int totalDis;
        private float wholeDis;
        private int myrole;
        private int allRanking;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getGeocode() {
            return geocode;
        }

        public String getTeamnum() {
            return teamnum;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public int getTotalDis() {
            return totalDis;
        }

        public float getWholeDis() {
            return wholeDis;
        }

        public int getMyrole() {
            return myrole;
        }

        public int getAllRanking() {
            return allRanking;
        }
    }
}
