/*
 * Groups one month of fund records under a month label and income and expenditure totals, all kept
 * as strings. The setters follow the stored field names, while the getters use shorter names for
 * the same values.
 */
package com.zalbetro.assistant.model;

import java.util.ArrayList;

/** 一个月的资金记录与收支合计 */
public class BillParentData {
	private String assembledDate;
	private String totalOfIncome;
	private String totalOfExpenditure;
	private ArrayList<BillChildData> children = new ArrayList<BillChildData>();

	public void setAssembledDate(String assembledDate) {
		this.assembledDate = assembledDate;
	}

	public String getMonth() {
		return assembledDate;
	}

	public void setTotalOfIncome(String totalOfIncome) {
		this.totalOfIncome = totalOfIncome;
	}

	public String getIncome() {
		return totalOfIncome;
	}

	public void setTotalOfExpenditure(String totalOfExpenditure) {
		this.totalOfExpenditure = totalOfExpenditure;
	}

	public String getCost() {
		return totalOfExpenditure;
	}

	public void setChildren(ArrayList<BillChildData> children) {
		this.children = children;
	}

	/**
	 * Returns the live list, which starts empty; setChildren replaces it by reference.
	 */
	public ArrayList<BillChildData> getItems() {
		return children;
	}
}
