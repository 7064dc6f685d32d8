/*
 * Builds the card page's list from the host activity's PayData and rebuilds every row on each
 * refresh. The selected index lives in PayData.selectedCard, so a tap writes it there and refresh
 * repaints the highlight. The delete and add rows only notify the listener; changing
 * PayData.cardList and calling refresh afterwards is left to the page.
 */
package com.unionpay.mpay.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mpay.config.Dimens;
import com.unionpay.mpay.res.text.TextStyles;
import com.unionpay.mpay.utils.JsonUtils;
import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.PayData;

import java.util.List;

import org.json.JSONArray;

/**
 * The bound cards of the host's payment (PayData.cardList; each entry [0] id,
 * [1] masked number, [2] tip), one row each, then an "add new card" row. Tapping a row selects
 * that card; its delete button passes the card's id and position to deleteCard; the last row
 * calls onStep(0). refresh() redraws the list after the page changes it.
 */
public class CardListView extends LinearLayout {

    /**
     * Background of the row whose position equals PayData.selectedCard; the other rows are white.
     */
    private static final int COLOR_SELECTED = 0xFFEEFFFE;

    /**
     * When false the card rows are skipped and only the add row is drawn, whatever PayData holds.
     */
    private final boolean hasCards;
    private final CardListListener listener;

    public CardListView(Context context, boolean hasCards, CardListListener l) {
        super(context);
        this.hasCards = hasCards;
        this.listener = l;
        setOrientation(VERTICAL);
        refresh();
    }

    public void refresh() {
        removeAllViews();
        // The view's context must be a PayActivity or the cast fails; when getObject(null) returns
        // null no card rows are drawn.
        final PayData data = (PayData) ((PayActivity) getContext()).getObject(null);
        List<JSONArray> cards = data != null ? data.cardList : null;
        if (hasCards && cards != null && cards.size() > 0) {
            // A delete may leave the selection past the end.
            data.selectedCard = Math.max(0, Math.min(data.selectedCard, cards.size() - 1));
            for (int i = 0; i < cards.size(); i++) {
                addView(createRow(data, cards.get(i), i), rowParams());
                // Every card row is followed by a divider of line height, so the last card also
                // has one above the add row.
                addView(new DividerLine(getContext(), 0xFF95D2FE),
                        new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.lineHeight));
            }
        }
        TextView addRow = new TextView(getContext());
        addRow.setText(TextStyles.addNewCard);
        addRow.setTextSize(17F);
        addRow.setTextColor(0xFF004989);
        addRow.setPadding(Dimens.padding, Dimens.padding, Dimens.padding, Dimens.padding);
        addRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the listener; the list itself is not changed here.
                listener.onStep(0);
            }
        });
        addView(addRow, rowParams());
    }

    private View createRow(final PayData data, JSONArray card, final int position) {
        // id and position are captured when the row is built, so after a delete they stay stale
        // until refresh runs again.
        final String id = JsonUtils.getStringAt(card, 0);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(Dimens.padding, Dimens.padding, Dimens.padding, Dimens.padding);
        row.setBackgroundColor(position == data.selectedCard ? COLOR_SELECTED : 0xFFFFFFFF);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is stored; refresh then rebuilds every row, which clears the old
                // highlight and draws the new one.
                data.selectedCard = position;
                refresh();
            }
        });

        TextView number = new TextView(getContext());
        number.setText(JsonUtils.getStringAt(card, 1) + "  " + JsonUtils.getStringAt(card, 2));
        number.setTextSize(17F);
        number.setTextColor(0xFF333333);
        row.addView(number, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));

        TextView delete = new TextView(getContext());
        delete.setText(TextStyles.deleteCard);
        delete.setTextSize(15F);
        delete.setTextColor(0xFFCC3333);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id read at build time; removing the entry from PayData and redrawing
                // are up to the listener.
                listener.deleteCard(id, position);
            }
        });
        row.addView(delete);
        return row;
    }

    private static LayoutParams rowParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
