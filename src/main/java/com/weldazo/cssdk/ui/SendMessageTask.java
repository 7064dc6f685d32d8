/*
 * Sends message bytes through the activity's messageSender on a background thread. Then, on the UI
 * thread, it dismisses the given dialog if there is one and refreshes the chat to its tail.
 */
package com.weldazo.cssdk.ui;

import android.app.Dialog;
import android.os.AsyncTask;

class SendMessageTask extends AsyncTask {
    private final byte[] data;
    private final Dialog dialog;
    final ClientChatActivity activity;

    SendMessageTask(ClientChatActivity outer, byte[] data, Dialog dialog) {
        this.activity = outer;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return sendMessage((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onMessageSent((Void) o);
    }

    protected Void sendMessage(Void[] aVoids) {
        // Passes false with a null title and content.
        activity.messageSender.send(data, false, null, null);
        return null;
    }

    protected void onMessageSent(Void aVoid) {
        if (dialog != null)
            dialog.dismiss();
        activity.refreshToTail();
    }
}
