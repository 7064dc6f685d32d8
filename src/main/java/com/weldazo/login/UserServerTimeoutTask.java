/*
 * Timer task that gives up on a slow connection to the user server.
 */
package com.weldazo.login;

import com.weldazo.cssdk.util.ChatLog;

import java.io.IOException;
import java.util.TimerTask;

class UserServerTimeoutTask extends TimerTask {

    private final LoginManager.LoginConnections session;

    final LoginManager manager;

    UserServerTimeoutTask(LoginManager manager, LoginManager.LoginConnections session) {
        this.manager = manager;
        this.session = session;
    }

    @Override
    public void run() {
        try {
            ChatLog.debug("Login", " connect to user server timeout ");
            // The flag is set before closing the heartbeat connection, so code that sees it close
            // can already read the failure.
            session.loginFailed = true;
            session.heartbeat.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
