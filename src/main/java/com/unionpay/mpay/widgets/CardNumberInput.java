package com.unionpay.mpay.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.unionpay.mpay.res.text.TextStyles;

/**
 * The card page's card number box. It is filled once it holds a full number's length (13 digits
 * or more) and valid when the number passes the card-number check; each change is passed to the
 * listener.
 */
public class CardNumberInput extends LinearLayout {

    private static final int MIN_LENGTH = 13;

    private final EditText edit;
    private CardListListener listener = null;

    public CardNumberInput(Context context) {
        super(context);
        setOrientation(VERTICAL);
        edit = new EditText(context);
        edit.setSingleLine(true);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextChanged(getCardNumber());
                }
            }
        });
        addView(edit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPlaceholder(String text) {
        edit.setHint(text);
    }

    public void setListener(CardListListener l) {
        listener = l;
    }

    public boolean isFilled() {
        return getCardNumber().length() >= MIN_LENGTH;
    }

    public boolean isValid() {
        return PanWidget.isCardNumber(getCardNumber());
    }

    public String getLabel() {
        return TextStyles.cardNumberLabel;
    }

    /** The digits typed, spaces left out. */
    public String getCardNumber() {
        return edit.getText().toString().replaceAll("\\s", "");
    }
}
