/*
 * PopupWindow dismiss callback that keeps a reference to the activity but does nothing when the
 * popup closes.
 */
package com.weldazo.cssdk.ui;

import android.widget.PopupWindow;

class PopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    PopupDismissListener(ClientChatActivity clientchatactivity)
    {
        activity = clientchatactivity;
    }

    @Override
    public void onDismiss()
    {
    }

    final ClientChatActivity activity;
}
