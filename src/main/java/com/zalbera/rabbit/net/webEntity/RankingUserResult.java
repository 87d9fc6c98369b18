/*
 * Holds one user's ranking row: profile, jerseys, roles, distance and an identity code drawn from
 * the constants below.
 */
package com.zalbera.rabbit.net.webEntity;

public class RankingUserResult {

    /** 未标记 */
    public static final int IDENTITY_NOT_FLAG = -1;
    public static final int IDENTITY_MEMBER = 0;
    public static final int IDENTITY_CAPTAIN = 1;
    public static final int IDENTITY_VICE_CAPTAIN = 2;

    public String uid ;
    public String username;
    public String avatar;
    public Jersey[] jerseys;
    public Roles[] roles;
    public double wholeDis;
    public String geo;
    /** 已弃用匹配接口返回字段 */
    @Deprecated
    public double totaldis;

    /**
     * Starts at -1, the same value as IDENTITY_NOT_FLAG, so a row that is never given an identity
     * counts as unmarked.
     */
    public int indetity = -1;

}
