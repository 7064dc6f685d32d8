package com.zalbetro.assistant.model;

import java.util.ArrayList;
import java.util.List;

/** 一页订单：enabled 为成功，visible 为需要重新登录，title 为说明 */
public class SectionInfo {
	public boolean enabled;
	public boolean visible;
	public String title;
	public List<GoodsItem> items = new ArrayList<GoodsItem>();
}
