/*
 * A single-method callback that takes one request's parsed result as an untyped Object.
 */
package com.zalbetro.assistant.h.api;

/** 接收一次请求的解析结果 */
public interface ResultCallback {
	void onResult(Object result);
}
