package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.db.entity.UserInfo;

import java.io.Serializable;

/**
 * The author of a comment or an application.
 */
public class AuthorResult implements Serializable {
    private String id;
    private String username;
    private String avatar;
    private String geo;
    private Jersey[] jerseys;
    private Roles[] roles;

    public static AuthorResult UserInfoToAuthorResult(UserInfo userInfo) {
        AuthorResult author = new AuthorResult();
        author.id = userInfo.getUserId();
        author.username = userInfo.getUsername();
        author.avatar = userInfo.getAvatar();
        return author;
    }

    public String getId() {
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

    public Jersey[] getJerseys() {
        return jerseys;
    }

    public Roles[] getRoles() {
        return roles;
    }
}
