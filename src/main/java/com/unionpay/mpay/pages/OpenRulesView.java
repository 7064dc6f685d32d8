/*
 * Shows an order summary page made of a header, a divider, rows built from payData.orderInfo and a
 * footer, followed by the temporaryPayInfo text and one or two buttons. The finish button and the
 * back key both end the flow as "success". When openUpgradeFlag is "0", a second button appears
 * that sends the open-rules request. onResult then opens page 10 if the reply holds a non-empty
 * open_rules array, or shows error dialog 2.
 */
package com.unionpay.mpay.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mpay.config.Dimens;
import com.unionpay.mpay.res.text.TextStyles;
import com.unionpay.mpay.utils.JsonUtils;
import com.unionpay.mpay.widgets.FooterView;
import com.unionpay.mpay.widgets.TitleView;

import org.json.JSONObject;

public final class OpenRulesView extends PayViewBase {
    private TextView leftButton = null;
    private View.OnClickListener confirmListener;
    private View.OnClickListener secondaryListener;

    public OpenRulesView(Context context) {
        super(context);
        // Both listeners are created before initLayout(2), so any layout code run from it can
        // attach them to the buttons.
        confirmListener = new ConfirmClickListener(this);
        secondaryListener = new OpenUpgradeClickListener(this);
        initLayout(2);
    }

    /**
     * Returns the first element of the selected card's entry in payData.cardList, or "" when there
     * is no card list; OpenUpgradeClickListener sends this value in mode "1".
     */
    static String getSelectedCardValue(OpenRulesView view) {
        return view.payData.cardList != null
            ? JsonUtils.getStringAt(view.payData.cardList.get(view.payData.selectedCard), 0)
            : "";
    }

    /**
     * True only for an openUpgradeFlag of "0" in any letter case; a null or other flag hides the
     * info text and the second button.
     */
    private final boolean isRulesEnabled() {
        return payData.openUpgradeFlag != null && payData.openUpgradeFlag.equalsIgnoreCase("0");
    }

    /**
     * Shared by the finish button and the back key; the status is written before exitWithResult so
     * that the returned result carries it.
     */
    final void finishSuccess() {
        payData.result.status = "success";
        exitWithResult();
    }

    @Override
    protected final void onPrepare() {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TitleView titleview = new TitleView(getContext(), TextStyles.openRulesTitle);
        layoutparams.addRule(CENTER_IN_PARENT, TRUE);
        titleBar.addView(titleview, layoutparams);
    }

    @Override
    protected final void buildOrderSection(int mode) {
        int n = Dimens.padding;
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setOrientation(LinearLayout.HORIZONTAL);
        linearlayout.setPadding(0, n, 0, n);
        TextView textview = new TextView(context);
        textview.setText(TextStyles.openRulesHeader);
        textview.setTextSize(22F);
        textview.setTextColor(0xff158a98);
        textview.setGravity(Gravity.CENTER_HORIZONTAL);
        textview.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutparams1.addRule(CENTER_HORIZONTAL, TRUE);
        layoutparams1.topMargin = Dimens.padding;
        layoutparams1.bottomMargin = Dimens.padding;
        linearlayout.addView(textview, layoutparams1);
        contentLayout.addView(linearlayout, layoutparams1);
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearlayout1.setBackgroundColor(0xff95d2fe);
        // A height of 1 turns this colored layout into a thin divider line between the header and
        // the order rows.
        RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, 1);
        layoutparams2.addRule(CENTER_HORIZONTAL, TRUE);
        layoutparams2.topMargin = layoutparams2.bottomMargin = Dimens.padding;
        contentLayout.addView(linearlayout1, layoutparams2);
        // Builds rows for every entry of payData.orderInfo, from index 0 up to its length.
        LinearLayout linearlayout2 = createOrderRows(payData.orderInfo, 0, payData.orderInfo
            .length());
        linearlayout2.setPadding(0, n, 0, n);
        RelativeLayout.LayoutParams layoutparams3 = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutparams3.addRule(CENTER_HORIZONTAL, TRUE);
        layoutparams3.topMargin = layoutparams3.bottomMargin = Dimens.padding;
        contentLayout.addView(linearlayout2, layoutparams3);
        LinearLayout linearlayout3 = new FooterView(context, false);
        linearlayout3.setId(linearlayout3.hashCode());
        RelativeLayout.LayoutParams layoutparams4 = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The footer is pinned to the bottom of contentLayout.
        layoutparams4.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        layoutparams4.bottomMargin = 0;
        contentLayout.addView(linearlayout3, layoutparams4);
    }

    @Override
    public final void onResult(JSONObject jsonobject) {
        // Handles the reply to the open-rules request sent by the second button; the loading
        // dialog is dismissed first in either outcome.
        dismissDialog();
        payData.openRules = JsonUtils.getArray(jsonobject, "open_rules");
        // A missing array and an empty one are treated alike: both lead to error dialog 2 instead
        // of page 10.
        if (payData.openRules != null && payData.openRules.length() > 0) {
            startPage(10);
            return;
        } else {
            showErrorDialog(2);
            return;
        }
    }

    @Override
    protected final void onLayoutReady() {
        // White full-size backdrop aligned to the bottom of scrollContent, with padding margins
        // above and below.
        RelativeLayout relativelayout = new RelativeLayout(context);
        relativelayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutparams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        layoutparams.topMargin = Dimens.padding;
        layoutparams.bottomMargin = Dimens.padding;
        scrollContent.addView(relativelayout, layoutparams);
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setPadding(0, Dimens.padding, 0, Dimens.padding);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        // The id from hashCode lets the button row further down be placed with a BELOW rule
        // against this layout.
        linearlayout.setId(linearlayout.hashCode());
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollContent.addView(linearlayout, layoutparams1);
        if (!isRulesEnabled()) {
            // INVISIBLE rather than GONE, so the info text keeps its space and the buttons placed
            // below it do not move.
            linearlayout.setVisibility(INVISIBLE);
        }
        TextView textview = new TextView(context);
        textview.setTextSize(18F);
        // Shows the temporaryPayInfo text, which SmsVerifyView fills from the temporary_pay_info
        // field of a successful status reply.
        textview.setText(payData.temporaryPayInfo);
        textview.setTextColor(0xff666666);
        textview.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearlayout.addView(textview, layoutparams2);
        RelativeLayout relativelayout1 = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutparams3 = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutparams3.topMargin = Dimens.padding;
        // Keeps the button row under the info text, whether that text is visible or not.
        layoutparams3.addRule(BELOW, linearlayout.getId());
        scrollContent.addView(relativelayout1, layoutparams3);
        int i = Dimens.buttonHeight;
        Drawable drawable = drawables.getDrawable(2009);
        int j;
        // Two buttons side by side share the width; a single button fills it.
        if (isRulesEnabled()) {
            // Example: with a 720-pixel screen and 20-pixel padding, (720 - 60) / 2 gives 330
            // pixels per button.
            j = (Dimens.screenWidth - 3 * Dimens.padding) / 2;
        } else {
            // The single button takes the full width.
            j = LayoutParams.MATCH_PARENT;
        }
        // The finish button is always shown and, through confirmListener, ends the flow with
        // status "success".
        leftButton = new TextView(context);
        leftButton.setText(TextStyles.finishLabel);
        leftButton.setTextSize(22F);
        leftButton.setTextColor(Color.WHITE);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setShadowLayer(1.0F, 0.0F, -2F, 0x66000000);
        leftButton.setOnClickListener(confirmListener);
        leftButton.setBackgroundDrawable(drawable);
        RelativeLayout.LayoutParams layoutparams4 = new RelativeLayout.LayoutParams(
            j, i);
        // Aligned left and centered vertically in the row; when it is the only button,
        // MATCH_PARENT makes it span the row.
        layoutparams4.addRule(ALIGN_PARENT_LEFT, TRUE);
        layoutparams4.addRule(CENTER_VERTICAL, TRUE);
        relativelayout1.addView(leftButton, layoutparams4);
        // The second button exists only when isRulesEnabled is true, matching the visibility of
        // the info text above.
        if (isRulesEnabled()) {
            TextView textview1 = new TextView(context);
            textview1.setText(TextStyles.openUpgradeLabel);
            textview1.setTextSize(22F);
            textview1.setTextColor(Color.WHITE);
            textview1.setGravity(Gravity.CENTER);
            textview1.setShadowLayer(1.0F, 0.0F, -2F, 0x66000000);
            textview1.setOnClickListener(secondaryListener);
            textview1.setBackgroundDrawable(drawable);
            RelativeLayout.LayoutParams layoutparams5 = new RelativeLayout.LayoutParams(
                j, i);
            layoutparams5.addRule(ALIGN_PARENT_RIGHT, TRUE);
            layoutparams5.addRule(CENTER_VERTICAL, TRUE);
            relativelayout1.addView(textview1, layoutparams5);
        }
    }

    @Override
    public final void onBackPressed() {
        // Pressing back reports "success", just like the finish button.
        finishSuccess();
    }
}
