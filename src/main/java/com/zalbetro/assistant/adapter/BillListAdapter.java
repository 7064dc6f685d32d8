/*
 * Two-level expandable list adapter for bill records. Each group is one BillParentData showing its
 * month, income and cost, and each child is one of its items showing trade type name, amount,
 * related order number and a slice of the trade date. Views are reused through holder objects
 * stored in each view's tag.
 */
package com.zalbetro.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.model.BillParentData;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BillListAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Kept by reference, so changes to this list show only after the owning list is notified.
	 */
	private ArrayList<BillParentData> bills;

	public BillListAdapter(Context context, ArrayList<BillParentData> bills) {
		super();
		this.context = context;
		this.bills = bills;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return bills.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Child rows are recycled. Only a new convertView is inflated and given a BillChildHolder, and
	 * a reused one has its holder read back from the tag.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		BillChildHolder holder;
		// "#0.00" always gives at least one integer digit and exactly two decimals, so "12.5"
		// shows as 12.50 and ".456" as 0.46.
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");
		if (convertView == null) {
			holder = new BillChildHolder();
			LayoutInflater mInflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(
					R.layout.item_billdetail_second_level, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_mybill_name);
			holder.costView = (TextView) convertView
					.findViewById(R.id.tv_mybill_cost);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_mybill_time);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.tv_mybill_type);
			convertView.setTag(holder);
		} else {
			holder = (BillChildHolder) convertView.getTag();
		}
		// The amount must parse as a double: a non-numeric string throws NumberFormatException and
		// null throws NullPointerException.
		holder.costView.setText(decimalFormat.format(Double.parseDouble(bills
				.get(groupPosition).getItems().get(childPosition).getTradeMoney())));
		holder.nameView.setText(bills.get(groupPosition).getItems()
				.get(childPosition).getTradeTypeName());
		// The view named typeView shows the related order number, not a type.
		holder.typeView.setText(bills.get(groupPosition).getItems()
				.get(childPosition).getRelationOrderNo());
		// Keeps characters 2 through 15, so 14 characters are shown; a trade date shorter than 16
		// characters throws StringIndexOutOfBoundsException.
		String timeString = bills.get(groupPosition).getItems()
				.get(childPosition).getTradeDate().substring(2, 16);
		holder.timeView.setText(timeString);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return bills.get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return bills.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return bills.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Group rows use the same recycling scheme with BillGroupHolder.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		BillGroupHolder holder;
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");
		if (convertView == null) {
			holder = new BillGroupHolder();
			LayoutInflater mInflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(
					R.layout.item_billdetail_first_level, null);
			holder.monthView = (TextView) convertView
					.findViewById(R.id.tv_mybill_month);
			holder.incomeView = (TextView) convertView
					.findViewById(R.id.tv_mybill_income);
			holder.payforView = (TextView) convertView
					.findViewById(R.id.tv_mybill_payfor);
			convertView.setTag(holder);
		} else {
			holder = (BillGroupHolder) convertView.getTag();
		}
		String monthString = bills.get(groupPosition).getMonth();
		holder.monthView.setText(monthString);
		// Income and cost are numeric strings, formatted the same way as child amounts and failing
		// the same way on bad input.
		holder.incomeView.setText(decimalFormat
				.format(Double.parseDouble((bills.get(groupPosition).getIncome()))));
		holder.payforView.setText(decimalFormat
				.format(Double.parseDouble(bills.get(groupPosition).getCost())));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holders cache the looked-up TextViews so a recycled row skips findViewById.
	 */
	class BillGroupHolder {
		TextView monthView;
		TextView incomeView;
		TextView payforView;
	}
	class BillChildHolder {
		TextView nameView;
		TextView costView;
		TextView timeView;
		TextView typeView;
	}
}
