package com.zalbetro.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbetro.assistant.model.BillStore.BillRecord;

class ChargingItemClickListener implements AdapterView.OnItemClickListener {

	final ChargingActivity activity;

	ChargingItemClickListener(ChargingActivity chargingActivity) {
		this.activity = chargingActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		this.activity.orderNo = new StringBuilder(String.valueOf(this.activity.getCardValue(position))).toString();
		this.activity.popupHintText.setText((CharSequence) this.activity.getCardLabels().get(position));

		this.activity.effectMoneyText.setText("当前选择为面值"
				+ ((BillRecord) this.activity.cardList.get(position)).getCost() + "元卡,生效金额为:"
				+ ((BillRecord) this.activity.cardList.get(position)).getIncome() + "元");

		this.activity.channelPopup.dismiss(); 
	}
}
