/*
 * Builds a fresh message list for the chat screen. onPreExecute attaches the chat manager to the
 * activity and its chat target on the UI thread before anything is loaded. The history is fetched
 * on a background thread, asking for at least 3 messages. onPostExecute then wraps the result in a
 * new adapter, which it gives to both the list view and the chat manager, and scrolls to the tail.
 */
package com.weldazo.cssdk.ui;

import android.os.AsyncTask;

import com.weldazo.chat.message.ChatMessage;
import com.weldazo.cssdk.ui.adapter.MessageAdapter;

import java.util.List;

class HistoryLoadTask extends AsyncTask<Void, Void, List<ChatMessage>> {

    final ClientChatActivity activity;

    /**
     * Two slots that loadHistory fills in; this task does not read them afterwards.
     */
    int[] counts;

    HistoryLoadTask(ClientChatActivity activity) {
        this.activity = activity;
        counts = new int[2];
    }

    @Override
    protected void onPreExecute() {
        activity.chatManager.attach(activity, activity.chatTarget);
    }

    @Override
    protected List<ChatMessage> doInBackground(Void... params) {
        // Raises the activity's count to a minimum of 3; it is written from the background thread.
        // Example: 0 becomes 3, while 10 stays 10.
        if (activity.historyCount < 3) {
            activity.historyCount = 3;
        }
        return activity.chatManager.loadHistory(true, counts, activity.historyCount);
    }

    @Override
    protected void onPostExecute(List<ChatMessage> messages) {
        showHistory(messages);
    }

    protected void showHistory(List<ChatMessage> messages) {
        // Each run replaces the previous adapter; setting the same object on the list and the
        // manager lets both work on one message list.
        activity.messageAdapter = new MessageAdapter(activity, messages);
        activity.messageListView.applyAdapter(activity.messageAdapter);
        activity.chatManager.setAdapter(activity.messageAdapter);
        activity.refreshToTail();
    }

}
