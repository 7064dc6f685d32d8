/*
 * Serves customer-service lookups through one shared instance that hands each id straight to
 * ChatRegistry.
 */
package com.weldazo.chat.client.core;

import com.weldazo.chat.client.ChatRegistry;
import com.weldazo.chat.model.CustomerService;

/** 客服信息：先查聊天服务的缓存，再查数据库 */
public final class UserInfoManager implements UserInfoProvider {

	private static final UserInfoManager instance = new UserInfoManager();

	public static UserInfoProvider getInstance() {
		return instance;
	}

	@Override
	public CustomerService getCustomerService(long csId) {
		// Whatever ChatRegistry returns for the id is passed back unchanged.
		return ChatRegistry.getInstance().getCustomerService(csId);
	}
}
