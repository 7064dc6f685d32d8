/*
 * Scrolls the chat list to its last row, then posts FocusScrollRunnable, which clears focus and
 * selects again on a later handler turn.
 */
package com.weldazo.cssdk.ui;

class ScrollToBottomRunnable implements Runnable {

    final ClientChatActivity activity;

    ScrollToBottomRunnable(ClientChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.listView.getAdapter().getCount() - 1);

        activity.handler.post(new FocusScrollRunnable(this));
    }
}
