/*
 * Shows the short-voice toast that ChatScreenListener.onError built and stored on the activity
 * before posting this.
 */
package com.weldazo.cssdk.ui;

class ShortVoiceToastRunnable implements Runnable {
    final ChatScreenListener outer;

    ShortVoiceToastRunnable(ChatScreenListener chatScreenListener) {
        this.outer = chatScreenListener;
    }

    @Override
    public void run() {
        outer.activity.toast.show();
    }
}
