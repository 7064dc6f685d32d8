/*
 * Same flow as SendMessageTask, but the send carries a title and content with the flag set to
 * true. The network call runs off the UI thread, and dismissing the optional dialog and refreshing
 * to the tail run on it afterwards.
 */
package com.weldazo.cssdk.ui;

import android.app.Dialog;
import android.os.AsyncTask;

class SendMessageWithInfoTask extends AsyncTask {
    private final byte[] data;
    private final String title;
    private final String content;
    private final Dialog dialog;
    final ClientChatActivity activity;

    SendMessageWithInfoTask(ClientChatActivity outer, byte[] data, String title,
            String content, Dialog dialog) {
        this.activity = outer;
        this.data = data;
        this.title = title;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return sendMessageWithInfo((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onInfoSent((Void) o);
    }

    protected Void sendMessageWithInfo(Void[] aVoids) {
        activity.messageSender.send(data, true, title, content);
        return null;
    }

    protected void onInfoSent(Void aVoid) {
        // A null dialog is allowed, and the chat is refreshed to its tail either way.
        if (dialog != null)
            dialog.dismiss();
        activity.refreshToTail();
    }
}
