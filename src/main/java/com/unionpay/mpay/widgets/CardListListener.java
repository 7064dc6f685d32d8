package com.unionpay.mpay.widgets;

/**
 * Told of what happens in the card page's widgets: CardNumberInput's text changes, CardListView's
 * delete (with the card's id and position) and its "new card" entry (step 0).
 */
public interface CardListListener {
    void onTextChanged(String cardNumber);

    void deleteCard(String cardId, int position);

    void onStep(int step);
}
