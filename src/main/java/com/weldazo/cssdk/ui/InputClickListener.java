/*
 * View click handler that passes the click to the activity's onInputClick, then calls hideFace and
 * then hideInputMethod on it.
 */
package com.weldazo.cssdk.ui;

import android.view.View;

class InputClickListener
    implements android.view.View.OnClickListener
{

    InputClickListener(ClientChatActivity clientchatactivity)
    {
        activity = clientchatactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onInputClick(view);
        activity.hideFace();
        activity.hideInputMethod();
    }

    final ClientChatActivity activity;
}
