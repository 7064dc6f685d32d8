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
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {

		this.activity.orderNo = new StringBuilder(String.valueOf(this.activity.getCardValue(i))).toString();
		this.activity.popupHintText.setText((CharSequence) this.activity.getCardLabels().get(i));

		this.activity.effectMoneyText.setText("当前选择为面值"
				+ ((BillRecord) this.activity.cardList.get(i)).getCost() + "元卡,生效金额为:"
				+ ((BillRecord) this.activity.cardList.get(i)).getIncome() + "元");

		this.activity.channelPopup.dismiss(); 
	}
}
