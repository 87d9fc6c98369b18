/*
 * Holds one user's profile details, grade, points and follow status, with jersey and role arrays,
 * as a Serializable value.
 */
package com.zalbera.rabbit.net.webEntity;

import java.io.Serializable;

public class QueryUserInfoResult implements Serializable {
    public int id;
    public String username;
    public String avatar;
    public String email;
    public String sex;
    public String province;
    public String city;
    public String region;
    public int grade;
    public int points;
    public String geo;

    public int followStatus; //0 未关注、1 已关注、2 相互关注

    public Jersey[] jerseys;
    public Roles[] roles;

}
