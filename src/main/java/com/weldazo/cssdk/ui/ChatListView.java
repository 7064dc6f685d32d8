package com.weldazo.cssdk.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Scrolls the chat to its last row whenever the list is resized while the input method manager
 * reports an active view, so the newest messages stay in view.
 */
class ChatListView extends PullRefreshListView {

    final ClientChatActivity activity;

    ChatListView(ClientChatActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only delegates; measuring is unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            activity.refreshToTail();
        }
    }

}
