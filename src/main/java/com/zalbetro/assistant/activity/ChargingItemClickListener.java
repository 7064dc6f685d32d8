/*
 * Applies a card picked in the charging popup: stores its detail id, shows its label and its cost
 * and income, then closes the popup.
 */
package com.zalbetro.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

class ChargingItemClickListener implements AdapterView.OnItemClickListener {

	final ChargingActivity activity;

	ChargingItemClickListener(ChargingActivity chargingActivity) {
		this.activity = chargingActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// One position indexes the detail ids, the card labels and cardList alike, so all three
		// must stay in the same order.
		this.activity.cardDetailId = String.valueOf(this.activity.getCardDetailId(position));
		this.activity.popupHintText.setText(this.activity.getCardLabels().get(position));

		this.activity.effectMoneyText.setText("当前选择为面值"
				+ this.activity.cardList.get(position).getCost() + "元卡,生效金额为:"
				+ this.activity.cardList.get(position).getIncome() + "元");

		this.activity.channelPopup.dismiss(); 
	}
}
