package com.unionpay.mpay.widgets;

/**
 * Told of every change in an InputWidget's text. A masked field (PIN, CVN2) reports one '*' per
 * character, never its content.
 */
public interface WidgetEventListener {
    void onFieldChanged(String text);
}
