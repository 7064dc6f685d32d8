/*
 * Second step of scrolling the chat list to its end, posted by ScrollToBottomRunnable: it drops
 * list focus, then selects the last adapter row again.
 */
package com.weldazo.cssdk.ui;

class FocusScrollRunnable implements Runnable {
    final ScrollToBottomRunnable outer;

    FocusScrollRunnable(ScrollToBottomRunnable scrollToBottomRunnable) {
        this.outer = scrollToBottomRunnable;
    }

    @Override
    public void run() {
        outer.activity.listView.clearFocus();
        outer.activity.listView.setSelection(outer.activity.listView.getAdapter().getCount() - 1);
    }
}
