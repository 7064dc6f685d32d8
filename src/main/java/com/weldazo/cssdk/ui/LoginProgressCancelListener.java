/*
 * Cancel handler for the login progress dialog. It reaches the activity through the
 * LoginClickListener that created it, then logs out, clears loginDialog and finishes the activity.
 */
package com.weldazo.cssdk.ui;

import android.content.DialogInterface;

class LoginProgressCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    LoginProgressCancelListener(LoginClickListener loginclicklistener)
    {
        loginListener = loginclicklistener;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        loginListener.activity.loginClient.logout();
        loginListener.activity.loginDialog = null;
        loginListener.activity.finish();
    }

    final LoginClickListener loginListener;
}
