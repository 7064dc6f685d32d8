/*
 * Dialog click handler that starts a login. It acts only when the client is not logged in and no
 * loginDialog exists, and that null check keeps repeated clicks from starting a second login. It
 * builds a progress dialog that touches outside cannot close and whose cancel logs out and
 * finishes, asks the client to log in as the activity's userName, then shows the dialog.
 */
package com.weldazo.cssdk.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.weldazo.cssdk.main.exception.CSException;

class LoginClickListener
    implements android.content.DialogInterface.OnClickListener
{

    LoginClickListener(ClientChatActivity clientchatactivity)
    {
        activity = clientchatactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(!activity.loginClient.isLogin() && activity.loginDialog == null)
        {
            activity.loginDialog = new ProgressDialog(activity);
            activity.loginDialog.setCanceledOnTouchOutside(false);
            activity.loginDialog.setMessage("\u6B63\u5728\u767B\u5F55\uFF0C\u8BF7\u7A0D\u5019...");
            activity.loginDialog.setOnCancelListener(new LoginProgressCancelListener(this));
            try
            {
                // A CSException from login is only printed, and the progress dialog is still shown
                // afterwards.
                activity.loginClient.login(activity.userName);
            }
            catch(CSException csexception)
            {
                csexception.printStackTrace();
            }
            activity.loginDialog.show();
        }
    }

    final ClientChatActivity activity;
}
