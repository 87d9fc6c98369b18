/*
 * Holds a compact user profile with location fields and jersey and role arrays. It is
 * Serializable, as the author field of the Serializable QueryTrackResult requires.
 */
package com.zalbera.rabbit.net.webEntity;

import java.io.Serializable;

public class SimpleUserResult implements Serializable{
    public String id;
    public String username;
    public String avatar;
    public String geo;
    public String email;
    public String sex;
    public String province;
    public String city;
    public String region;

    public Jersey[] jerseys;
    public Roles[] roles;
}
