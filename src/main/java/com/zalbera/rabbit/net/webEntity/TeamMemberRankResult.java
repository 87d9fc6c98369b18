package com.zalbera.rabbit.net.webEntity;

import java.util.List;

/**
 * A page of the member ranking of a team (teammember/top).
 */
public class TeamMemberRankResult {
    private List<ListEntity> list;
    private int pages;

    public List<ListEntity> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public static class ListEntity {
        private int id;
        private String username;
        private String avatar;
        private String geo;
        private String province;
        private String city;
        private int totalDis;
        private double wholeDis;
        private int myrole;
        private Jersey[] jerseys;
        private Roles[] roles;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGeo() {
            return geo;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public int getTotalDis() {
            return totalDis;
        }

        public double getWholeDis() {
            return wholeDis;
        }

        public int getMyrole() {
            return myrole;
        }

        public Jersey[] getJerseys() {
            return jerseys;
        }

        public Roles[] getRoles() {
            return roles;
        }
    }
}
