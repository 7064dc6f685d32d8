/*
 * When the dialog is cancelled, this logs the login client out, clears the activity's loginDialog
 * reference and finishes the activity, in that order.
 */
package com.weldazo.cssdk.ui;

import android.content.DialogInterface;

class ExitCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    ExitCancelListener(ClientChatActivity clientchatactivity)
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
