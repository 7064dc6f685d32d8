/*
 * Recomputes a purchase total on each edit of an amount field; the mode chosen at construction
 * decides whether the quantity total or the cash total on GoodsBuyActivity is refreshed.
 */
package com.zalbetro.assistant.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalbetro.assistant.activity.GoodsBuyActivity;
import com.zalbetro.assistant.constant.AmountType;

public class AmountTextWatcher implements TextWatcher {

    private GoodsBuyActivity activity;

    private AmountType mode;

    public AmountTextWatcher(GoodsBuyActivity activity, AmountType mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, before afterTextChanged; a mode other than NUM or CASH refreshes
        // nothing.
        switch (mode) {
            case NUM:
                activity.refreshNumTotal();
                break;
            case CASH:
                activity.refreshCashTotal();
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
