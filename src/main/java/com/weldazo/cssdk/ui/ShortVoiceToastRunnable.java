package com.weldazo.cssdk.ui;

class ShortVoiceToastRunnable implements Runnable {
    final VoiceRecordListener outer;

    ShortVoiceToastRunnable(VoiceRecordListener voiceRecordListener) {
        this.outer = voiceRecordListener;
    }

    @Override
    public void run() {
        // This relies on onError having already created the toast.
        outer.activity.toast.show();
    }
}
