package com.weldazo.cssdk.ui;

import android.os.AsyncTask;

class LoadMoreTask extends AsyncTask<Void, Void, Void> {

    final LoadMoreListener loader;

    LoadMoreTask(LoadMoreListener loader) {
        this.loader = loader;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadInBackground();
    }

    @Override
    protected void onPostExecute(Void param) {
        onLoadFinished(param);
    }

    /**
     * The background step does nothing; all of the loading happens in onLoadFinished, on the main
     * thread.
     */
    protected Void loadInBackground() {
        return null;
    }

    protected void onLoadFinished(Void param) {
        if (loader.activity.messageAdapter != null) {
            loader.activity.chatManager.loadHistory(true, loader.counts, 10);
        }
        loader.activity.messageListView.finishLoading();
        // A counts[1] of zero or less is taken to mean no older history is left, so the pull
        // header is removed.
        if (loader.counts[1] <= 0) {
            loader.activity.messageListView.setHeaderEnabled(false);
        }
        loader.activity.refreshList();
        // counts[0] is the number of messages just added; the selection is moved past the header
        // plus that many rows so the view keeps its place. It comes last: finishLoading selects
        // row 0, and a change of the list's rows or header keeps the old first row.
        if (loader.counts[0] != 0) {
            loader.activity.messageAdapter.notifyDataSetChanged();
            loader.activity.messageListView.setSelection(loader.activity.messageListView.getHeaderViewsCount() + loader.counts[0]);
        }
        loader.loading = false;
    }

}
