/*
 * Holds, through plain getters and setters only, a service catalog, four selectable-list adapters
 * typed by the catalog's Category, Service, Label and Item classes, four TextViews and a
 * BottomPopup. No method reads another field or checks its argument. Each field stays null until
 * its setter runs, and a getter returns whatever reference was stored last. Callers must therefore
 * set every part they later read.
 */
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
	
	private ServiceCatalog catalog;
	/**
	 * The four adapters pair with the four TextViews below by name only (area, server, team, deal
	 * type). Nothing in this class ties an adapter to its text view or keeps the two in step.
	 */
	private SelectableListAdapter<Category> areaAdapter;
	private SelectableListAdapter<Service> serverAdapter;
	private SelectableListAdapter<Label> teamAdapter;
	private SelectableListAdapter<Item> dealTypeAdapter;
	
	private TextView areaText;
	private TextView serverText;
	private TextView teamText;
	private TextView dealTypeText;
	/**
	 * Stored beside the views and adapters, but this class never shows or hides it.
	 */
	private BottomPopup bottomPopup;
	
	public ServiceCatalog getCatalog() {
		return catalog;
	}
	
	public void setCatalog(ServiceCatalog catalog) {
		this.catalog = catalog;
	}
	
	public SelectableListAdapter<Category> getAreaAdapter() {
		return areaAdapter;
	}
	
	public void setAreaAdapter(SelectableListAdapter<Category> areaAdapter) {
		this.areaAdapter = areaAdapter;
	}

	public SelectableListAdapter<Service> getServerAdapter() {
		return serverAdapter;
	}

	public void setServerAdapter(SelectableListAdapter<Service> serverAdapter) {
		this.serverAdapter = serverAdapter;
	}
	
	public SelectableListAdapter<Label> getTeamAdapter() {
		return teamAdapter;
	}

	public void setTeamAdapter(SelectableListAdapter<Label> teamAdapter) {
		this.teamAdapter = teamAdapter;
	}

	public SelectableListAdapter<Item> getDealTypeAdapter() {
		return dealTypeAdapter;
	}

	public void setDealTypeAdapter(SelectableListAdapter<Item> dealTypeAdapter) {
		this.dealTypeAdapter = dealTypeAdapter;
	}

	public TextView getAreaText() {
		return areaText;
	}
	
	public void setAreaText(TextView areaText) {
		this.areaText = areaText;
	}
	
	public TextView getServerText() {
		return serverText;
	}

	public void setServerText(TextView serverText) {
		this.serverText = serverText;
	}

	public TextView getTeamText() {
		return teamText;
	}
	
	public void setTeamText(TextView teamText) {
		this.teamText = teamText;
	}
	
	public TextView getDealTypeText() {
		return dealTypeText;
	}	

	public void setDealTypeText(TextView dealTypeText) {
		this.dealTypeText = dealTypeText;
	}

	public BottomPopup getBottomPopup() {
		return bottomPopup;
	}

	public void setBottomPopup(BottomPopup bottomPopup) {
		this.bottomPopup = bottomPopup;
	}
}
