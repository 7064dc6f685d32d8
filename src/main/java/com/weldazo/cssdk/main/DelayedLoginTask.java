/*
 * Posted one second after a cancel-login command, it reads the user name saved by init in cssdkcfg
 * and starts a login with it, or with an empty name if none was saved.
 */
package com.weldazo.cssdk.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldazo.chat.client.ServiceController;

class DelayedLoginTask implements  Runnable {
    final CSService service;

    DelayedLoginTask(CSService sv) {
        service = sv;
    }
    @Override
    public void run() {
        SharedPreferences sp = service.getSharedPreferences("cssdkcfg", Context.MODE_PRIVATE);
        String username = sp.getString("username", "");
        ServiceController.startLogin(service, username);
    }
}
