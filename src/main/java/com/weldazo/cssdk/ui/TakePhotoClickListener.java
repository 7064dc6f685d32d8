/*
 * Popup menu item handler that closes its popup, hides the soft keyboard, then calls the
 * activity's takePhoto, in the same order as the image-picking item.
 */
package com.weldazo.cssdk.ui;

import android.view.View;
import android.widget.PopupWindow;

class TakePhotoClickListener
    implements android.view.View.OnClickListener
{

    TakePhotoClickListener(ClientChatActivity clientchatactivity, PopupWindow popupwindow)
    {
        activity = clientchatactivity;
        popupWindow = popupwindow;
    }

    @Override
    public void onClick(View view)
    {
        popupWindow.dismiss();
        activity.hideInputMethod();
        activity.takePhoto();
    }

    final ClientChatActivity activity;
    private final PopupWindow popupWindow;
}
