/*
 * Popup menu item handler that closes its popup, hides the soft keyboard and asks the activity to
 * pick an image. The popup is dismissed first, so it is gone before the picker starts.
 */
package com.weldazo.cssdk.ui;

import android.view.View;
import android.widget.PopupWindow;

class MenuOptionClickListener
    implements android.view.View.OnClickListener
{

    MenuOptionClickListener(ClientChatActivity clientchatactivity, PopupWindow popupwindow)
    {
        activity = clientchatactivity;
        popupWindow = popupwindow;
    }

    @Override
    public void onClick(View view)
    {
        // The keyboard is hidden before the image picker opens.
        popupWindow.dismiss();
        activity.hideInputMethod();
        activity.pickImage();
    }

    final ClientChatActivity activity;
    private final PopupWindow popupWindow;
}
