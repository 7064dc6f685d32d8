/*
 * Adapter for the paged goods list. addGoods appends a page and resetGoods clears all rows. Each
 * row shows the last dash-separated part of the goods name, the rate and the stock. It also shows
 * three badge icons, each visible only when its flag is non-zero.
 */
package com.zalbetro.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.activity.GoodsListActivity;
import com.zalbetro.assistant.model.GameDetail;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

	private List<GameDetail> goods = new ArrayList<GameDetail>();
	private GoodsListActivity activity;

	public GoodsListAdapter(GoodsListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Appends rather than replaces, so each loaded page extends the list; resetGoods must be
	 * called before reloading from the start.
	 */
	public void addGoods(List<GameDetail> goods) {
		this.goods.addAll(goods);
		this.notifyDataSetChanged();
	}

	public void resetGoods() {
		this.goods.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row on each call and ignores convertView.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameDetail goodsItem = goods.get(position);
		LayoutInflater mLayoutInflater = activity.getLayoutInflater();
		LinearLayout goodsLayout = (LinearLayout) mLayoutInflater.inflate(
				R.layout.item_goodslist_list_content, null);
		TextView goods_name = (TextView) goodsLayout
				.findViewById(R.id.tv_goodslist_item_goods_name);
		TextView goods_rate = (TextView) goodsLayout
				.findViewById(R.id.tv_goodslist_item_rate);
		TextView stock_value = (TextView) goodsLayout
				.findViewById(R.id.tv_goodslist_item_stock_value);
		ImageView seller_level = (ImageView) goodsLayout
				.findViewById(R.id.tv_goodslist_item_seller_level);
		ImageView whpf = (ImageView) goodsLayout
				.findViewById(R.id.tv_goodslist_item_whpf);
		ImageView cspf = (ImageView) goodsLayout
				.findViewById(R.id.tv_goodslist_item_cspf);

		// Shows only the text after the last dash, so "Server-Area-Gold" shows as Gold, and a name
		// with no dash is shown whole.
		goods_name.setText(goodsItem.getName()
				.split("-")[goodsItem.getName().split("-").length-1]);
		goods_rate.setText(goodsItem.getRate());
		// The stock goes through String.valueOf because setText with an int would treat it as a
		// string resource id.
		stock_value.setText(String.valueOf(goodsItem.getStock()));

		// Each flag hides its badge only when it is 0, and any other value shows the badge.
		if (goodsItem.getCspfFlag() == 0) {
			cspf.setVisibility(View.GONE);
		} else {
			cspf.setVisibility(View.VISIBLE);
		}

		if (goodsItem.getAuthFlag() == 0) {
			seller_level.setVisibility(View.GONE);
		} else {
			seller_level.setVisibility(View.VISIBLE);
		}

		if (goodsItem.getWhpfFlag() == 0) {
			whpf.setVisibility(View.GONE);
		} else {
			whpf.setVisibility(View.VISIBLE);
		}

		return goodsLayout;
	}

}
