/*
 * Declares the lookup of a customer-service record by id.
 */
package com.weldazo.chat.client.core;

import com.weldazo.chat.model.CustomerService;

/** 按编号查客服信息 */
public interface UserInfoProvider {
	CustomerService getCustomerService(long csId);
}
