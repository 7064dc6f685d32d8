/*
 * Timer task that gives up on a slow connection to the login server.
 */
package com.weldazo.login;

import com.weldazo.cssdk.util.ChatLog;

import java.io.IOException;
import java.util.TimerTask;

class LoginTimeoutTask extends TimerTask {

    private final LoginManager.LoginConnections session;

    final LoginManager manager;

    LoginTimeoutTask(LoginManager manager, LoginManager.LoginConnections session) {
        this.manager = manager;
        this.session = session;
    }

    @Override
    public void run() {
        try {
            ChatLog.debug("Login", " connect to login server timeout ");
            // The flag is set before the close, so code that sees the socket close can already
            // read the failure.
            session.loginFailed = true;
            session.loginSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
