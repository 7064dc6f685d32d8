package com.zalbetro.assistant.adapter;

import android.view.View;

import com.zalbetro.assistant.activity.GoodsOrderActivity;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DateUtils;

import java.text.ParseException;

/**
 * 交易面板充值按钮侦听器
 * 
 */
class OrderClickListener implements View.OnClickListener {
	/**
	 * Index into adapter.orders, fixed when the row was bound.
	 */
	private final int position;

	/** @param position 被点击充值按钮的所在行 */
	OrderClickListener(final TradeGoodsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final TradeGoodsAdapter adapter;

	@Override
	public void onClick(View view) {
		//判断点击按钮是否未付款
		if ("10".equals(adapter.orders.get(position).getOrderState())
				&& "0".equals(adapter.orders.get(position).getFinanceState())) {
			// The order's creation date holds the purchase time; an unparsable date is only logged
			// and the click does nothing.
			try {
				//获取下单时间与当前相差分钟数
				if (DateUtils.minutesSince(adapter.orders.get(position).getOrderCreateDate()) < 30) {
					//未过时间，进入支付页
					AppUtils.startActivity(adapter.activity, GoodsOrderActivity.class, "orderResult", adapter.orders.get(position));
				} else {
					//已过时间，取消订单
					AppUtils.showToast(adapter.activity, "因半小时内未支付，当前订单已取消");
					// After 30 minutes the order is cancelled locally by setting status to -1, so
					// the next getView labels it 已取消.
					adapter.orders.get(position).setOrderState("-1");
					adapter.notifyDataSetChanged();
					//通知已更新，刷新内容
					adapter.notifyDataSetChanged();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
}
