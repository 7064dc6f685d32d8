/*
 * Stops pull-to-load gestures from starting overlapping loads. onLoadMore only starts a
 * LoadMoreTask while loading is false, and the task resets the flag when it finishes. The counts
 * array is shared with that task.
 */
package com.weldazo.cssdk.ui;

class LoadMoreListener implements PullRefreshListView.OnLoadMoreListener {

    final ClientChatActivity activity;

    boolean loading;

    /**
     * Filled by loadHistory: slot 0 is the number of messages just added, and slot 1 decides
     * whether the header stays enabled.
     */
    int[] counts;

    LoadMoreListener(ClientChatActivity activity) {
        this.activity = activity;
        counts = new int[2];
        loading = false;
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            loading = true;
            new LoadMoreTask(this).execute();
        }
    }

}
