/*
 * Dialog button handler that finishes the activity whatever button index it gets, with no logout
 * or dialog cleanup of its own.
 */
package com.weldazo.cssdk.ui;

import android.content.DialogInterface;

class ExitClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ExitClickListener(ClientChatActivity clientchatactivity)
    {
        activity = clientchatactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }

    final ClientChatActivity activity;
}
