/*
 * Popup menu item handler that closes its popup, then shows the activity's emoji panel, fills it
 * and hides the soft keyboard. The panel is shown before fillEmojiPanel runs.
 */
package com.weldazo.cssdk.ui;

import android.view.View;
import android.widget.PopupWindow;

class MenuEmojiClickListener
    implements android.view.View.OnClickListener
{

    MenuEmojiClickListener(ClientChatActivity clientchatactivity, PopupWindow popupwindow)
    {
        activity = clientchatactivity;
        popupWindow = popupwindow;
    }

    @Override
    public void onClick(View view)
    {
        popupWindow.dismiss();
        activity.showEmojiPanel();
        activity.fillEmojiPanel();
        activity.hideInputMethod();
    }

    final ClientChatActivity activity;
    private final PopupWindow popupWindow;
}
