/*
 * Cancel handler that logs the login client out, sets the activity's loginDialog to null so a
 * later login can build a new one, then finishes the activity.
 */
package com.weldazo.cssdk.ui;

import android.content.DialogInterface;

class LoginCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    LoginCancelListener(ClientChatActivity clientchatactivity)
    {
        activity = clientchatactivity;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        activity.loginClient.logout();
        activity.loginDialog = null;
        activity.finish();
    }

    final ClientChatActivity activity;
}
