/*
 * Adapter for TradingActivity's order list: each row shows a goods item's icon, name, seller,
 * formatted total, quantity and order time, plus a status label derived from the order state and
 * finance state codes. Every label gets an OrderClickListener, which acts only on the unpaid
 * state, opening payment or cancelling an order older than 30 minutes.
 */
package com.zalbetro.assistant.adapter;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.activity.TradingActivity;
import com.zalbetro.assistant.model.GoodsItem;
import com.loopj.android.image.SmartImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户交易列表容器
 * */
public class TradeGoodsAdapter extends BaseAdapter {

	/**
	 * Must be set for getView to inflate rows; the no-argument constructor leaves it null.
	 */
	TradingActivity activity;
	// 交易列表容器
	List<GoodsItem> orders = new ArrayList<GoodsItem>();
	// 被选中的交易物品
	private int selectedIndex;

	public TradeGoodsAdapter() {
	}

	public TradeGoodsAdapter(TradingActivity activity) {
		this.activity = activity;
	}

	public void setOrders(List<GoodsItem> orders) {
		// Stores the caller's list without copying and without notifying, so clearOrders later
		// empties that same list.
		this.orders = orders;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void clearOrders() {
		this.orders.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//获得当前item
		GoodsItem goods = orders.get(position);
		//填充item布局
		View linearLayout = activity
				.getLayoutInflater().inflate(
						R.layout.item_tradegoods_list_content, null);
		//填充item中的各控件
		TextView goodsName = (TextView) linearLayout.findViewById(R.id.tv_goodslist_item_title);
		TextView sellerName = (TextView) linearLayout.findViewById(R.id.tv_goodslist_item_seller_name);
		TextView orderTime = (TextView) linearLayout.findViewById(R.id.tv_goodslist_item_date);
		TextView orderAmount = (TextView) linearLayout.findViewById(R.id.tv_goodslist_item_price);
		TextView orderCount = (TextView) linearLayout.findViewById(R.id.tv_goodslist_item_orderNum);
		TextView orderStatus = (TextView) linearLayout.findViewById(R.id.tv_goodslist_item_orderstate);
		SmartImageView gameIcon = (SmartImageView) linearLayout.findViewById(R.id.siv_goodslist_item_gameLogo);
		
		//填充属性
		gameIcon.setImageUrl(goods.getImgUrl());
		goodsName.setText(goods.getGoodsName());
		sellerName.setText(goods.getSellerName());
		
		//商品金额(价值)格式化
		DecimalFormat df = new DecimalFormat("#0.00");
		// The pattern #0.00 keeps two decimals and at least one integer digit, e.g. 5 shows as
		// ￥5.00 and 0.5 as ￥0.50.
		orderAmount.setText("￥"+df.format(goods.getOrderSumFee()));
		orderCount.setText("数量："+goods.getQuantity());
		orderTime.setText("购买时间:"+goods.getOrderCreateDate());
		
		//判断交易状态填入相应的名称
		orderStatus.setTextColor(orderStatus.getResources().getColor(R.color.main_content_tip_txt));
		// Default look is right-aligned grey text; only the unpaid branch below overrides gravity,
		// background and color.
		orderStatus.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		String status = goods.getOrderState();
		String payStatus = goods.getFinanceState();
		// Branches are tried in order and the first match wins, e.g. state 10 with pay 1 skips the
		// unpaid test and reads 等待发货; a pair matching none, such as state 20, leaves the label
		// empty.
		String statusStr = "";
		//待支付订单显示支付按钮
		if(("10".equals(status))&&("0".equals(payStatus))){
			statusStr = "去支付";
			orderStatus.setGravity(Gravity.CENTER);
			orderStatus.setBackgroundResource(R.drawable.selector_common_green_square_btn);
			orderStatus.setTextColor(orderStatus.getResources().getColor(R.color.white));
		//-1为已取消
		}else if(("-1".equals(status))){
			statusStr = "已取消";
		//30 40 50 70为已退款
		}else if (("30".equals(status)||"40".equals(status)||"50".equals(status)||"70".equals(status))) {
			statusStr="已退款";
		//0 60则发货完成
		}else if((("0".equals(status))||("60".equals(status)))&&(("1".equals(payStatus)||"10".equals(payStatus)))){
			statusStr="发货完成";
		}else if((("10".equals(status))&&(("1".equals(payStatus))||("10".equals(payStatus))))){
			statusStr="等待发货";
		}else if((("0".equals(status))&&("20".equals(payStatus)))){
			statusStr="已完成";
		}
		//传入处理后的文本
		orderStatus.setText(statusStr);
		//为order设置点击事件
		orderStatus.setOnClickListener(new OrderClickListener(this, position));
		
		// OrderClickListener looks up orders by this position at click time, so replacing the list
		// without a redraw can point it at another item.
		return linearLayout;
	}
}
