package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.person.model.User;

/**
 * A signed-in user: {token, user}.
 */
public class UserResult {
    private Token token;
    private User user;

    public Token getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
