/*
 * Public fields for one page of orders; items starts as an empty list, never null until a caller
 * replaces it.
 */
package com.zalbetro.assistant.model;

import java.util.ArrayList;
import java.util.List;

/** 一页订单：success 为成功，sessionInvalid 为需要重新登录，message 为说明 */
public class SectionInfo {
	public boolean success;
	public boolean sessionInvalid;
	public String message;
	public List<GoodsItem> items = new ArrayList<GoodsItem>();
}
