package com.unionpay.mpay.widgets;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Card number. When it must be typed, its value is the digits typed and it is valid only as a card
 * number (13 to 19 digits passing the Luhn check, and the item's own rules). Otherwise it shows a
 * bound card set by setCardNumber (masked) and setCardTip, can't be edited, and sends no value:
 * the server knows the card by the id it was given.
 */
public class PanWidget extends InputWidget {

    private final boolean mustInput;
    private final TextView tipView;
    private String cardNumber = "";

    public PanWidget(Context context, int width, JSONObject item, boolean mustInput) {
        super(context, width, item, InputType.TYPE_CLASS_NUMBER, null);
        this.mustInput = mustInput;
        if (!mustInput) {
            edit.setText("");
            edit.setEnabled(false);
            edit.setFocusable(false);
        }
        tipView = new TextView(context);
        tipView.setTextSize(14F);
        tipView.setTextColor(0xFF666666);
        tipView.setVisibility(View.GONE);
        addView(tipView);
    }

    public void setCardNumber(String number) {
        cardNumber = number != null ? number : "";
        edit.setText(cardNumber);
    }

    public void setCardTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(tip != null && tip.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /** The digits typed, or the bound card's masked number. */
    public String getCardNumber() {
        return mustInput ? getValue() : cardNumber;
    }

    @Override
    public String getValue() {
        return mustInput ? edit.getText().toString().replaceAll("\\s", "") : "";
    }

    @Override
    public boolean isFilled() {
        return !mustInput || super.isFilled();
    }

    @Override
    public boolean isValid() {
        return !mustInput || (super.isValid() && isCardNumber(getValue()));
    }

    /** 13 to 19 digits whose Luhn sum is a multiple of 10. */
    static boolean isCardNumber(String digits) {
        if (digits == null || !digits.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
