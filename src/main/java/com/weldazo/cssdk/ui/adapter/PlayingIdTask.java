/*
 * Runnable that stores the id of the playing voice message and then redraws the list, so the
 * redraw always sees the new id.
 */
package com.weldazo.cssdk.ui.adapter;

/** 在适配器的线程上换正在播放的语音并刷新 */
class PlayingIdTask implements Runnable {

	final MessageAdapter adapter;
	private final long playingId;

	PlayingIdTask(MessageAdapter adapter, long playingId) {
		this.adapter = adapter;
		this.playingId = playingId;
	}

	@Override
	public void run() {
		adapter.setPlayingId(playingId);
		adapter.notifyDataSetChanged();
	}
}
