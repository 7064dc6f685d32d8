package com.zalbetro.assistant.common;

import android.widget.TextView;

import com.zalbetro.assistant.adapter.SelectableListAdapter;
import com.zalbetro.assistant.model.ServiceCatalog;
import com.zalbetro.assistant.model.ServiceCatalog.Category;
import com.zalbetro.assistant.model.ServiceCatalog.Item;
import com.zalbetro.assistant.model.ServiceCatalog.Label;
import com.zalbetro.assistant.model.ServiceCatalog.Service;
import com.zalbetro.assistant.widget.BottomPopup;

public class OrderViewHolder {
	
	private ServiceCatalog order;
	private SelectableListAdapter<Category> cardList;
	private SelectableListAdapter<Service> cardDetail;
	private SelectableListAdapter<Label> goodsList;
	private SelectableListAdapter<Item> userList;
	
	private TextView titleView;
	private TextView priceView;
	private TextView countView;
	private TextView timeView;
	private BottomPopup loadingView;
	
	public ServiceCatalog getOrder() {
		return order;
	}
	
	public void setOrder(ServiceCatalog order) {
		this.order = order;
	}
	
	public SelectableListAdapter<Category> getCardList() {
		return cardList;
	}
	
	public void setCardList(SelectableListAdapter<Category> cardList) {
		this.cardList = cardList;
	}

	public SelectableListAdapter<Service> getCardDetail() {
		return cardDetail;
	}

	public void setCardDetail(SelectableListAdapter<Service> cardDetail) {
		this.cardDetail = cardDetail;
	}
	
	public SelectableListAdapter<Label> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(SelectableListAdapter<Label> goodsList) {
		this.goodsList = goodsList;
	}

	public SelectableListAdapter<Item> getUserList() {
		return userList;
	}

	public void setUserList(SelectableListAdapter<Item> userList) {
		this.userList = userList;
	}

	public TextView getTitleView() {
		return titleView;
	}
	
	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}
	
	public TextView getPriceView() {
		return priceView;
	}

	public void setPriceView(TextView priceView) {
		this.priceView = priceView;
	}

	public TextView getCountView() {
		return countView;
	}
	
	public void setCountView(TextView valueView) {
		this.countView = valueView;
	}
	
	public TextView getTimeView() {
		return timeView;
	}	

	public void setTimeView(TextView timeView) {
		this.timeView = timeView;
	}

	public BottomPopup getLoadingView() {
		return loadingView;
	}

	public void setLoadingView(BottomPopup loadingView) {
		this.loadingView = loadingView;
	}
}
