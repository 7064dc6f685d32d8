package com.unionpay.mpay.widgets;

/**
 * Asked to act for a widget; an SmsWidget calls it when its "get code" button is pressed.
 */
public interface SmsRequestListener {
    void onSmsRequest(UPWidget widget);
}
