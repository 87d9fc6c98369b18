/*
 * Requests a new token; the reply goes to the owner's tokenListener, which stores the access
 * token.
 */
package com.zalbera.rabbit.application;

import com.zalbera.rabbit.net.api.TokenApi;

class TokenRefreshTask implements Runnable {
    final StartupTasks owner;

    TokenRefreshTask(StartupTasks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TokenApi.getToken(owner.tokenListener);
    }
}
