package com.weldazo.cssdk.main;

/**
 * 未读消息变化的监听者
 *
 */
public interface IUnReadMessageListener {
	/**
	 * 未读消息数变化时的回调
	 * @param unReadCount 未读的消息数
	 */
	void onUnReadMessageChanged(int unReadCount);
}
