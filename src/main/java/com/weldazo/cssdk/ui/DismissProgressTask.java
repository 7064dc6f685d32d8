/*
 * Runnable that dismisses the activity's progressDialog when run, and does nothing if that field
 * is null.
 */
package com.weldazo.cssdk.ui;

class DismissProgressTask
    implements Runnable
{

    DismissProgressTask(ClientChatActivity clientchatactivity)
    {
        activity = clientchatactivity;
    }

    @Override
    public void run()
    {
        if(activity.progressDialog != null)
            activity.progressDialog.dismiss();
    }

    final ClientChatActivity activity;
}
