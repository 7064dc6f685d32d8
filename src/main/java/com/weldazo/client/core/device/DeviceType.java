/*
 * Enum with ELT_DEVICE as its single constant.
 */
package com.weldazo.client.core.device;

/** 登录请求中的终端类型 */
public enum DeviceType {
	ELT_DEVICE
}
