package com.zalbera.rabbit.motorcade.model;

/**
 * An invitation to join a team: its id (passed or refused by that id), the team and who invited.
 */
public class InviteResult {
    public String id;
    public String team_id;
    public boolean noBottom;
    public Team team;
    public Invitor invitor;

    public static class Team {
        public String logo;
        public String name;
    }

    public static class Invitor {
        public int myrole;
        public String username;
    }
}
