/*
 * Starts the activity's ring player, which ShowRecordPopupRunnable loaded before posting this, and
 * is skipped when no player was loaded.
 */
package com.weldazo.cssdk.ui;

class StartRingRunnable implements Runnable {
    final ShowRecordPopupRunnable outer;

    StartRingRunnable(ShowRecordPopupRunnable showRecordPopupRunnable) {
        this.outer = showRecordPopupRunnable;
    }

    @Override
    public void run() {
        if (outer.activity.ringPlayer != null)
            outer.activity.ringPlayer.start();
    }
}
