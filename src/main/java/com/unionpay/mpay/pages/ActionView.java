package com.unionpay.mpay.pages;

/**
 * A view that ActionClickListener hands the text it was made with.
 */
interface ActionView {
    void handleAction(String text);
}
