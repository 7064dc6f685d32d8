/*
 * Builds the SMS verification form and drives its request chain. createContentLayout turns each
 * entry of payData.inputItems into a widget kept in inputViews and, when PAN fields are shown,
 * adds agreement and save-card checkboxes before the submit button. The SMS button requests a code
 * using the PAN, mobile and card values; submit leads to a verify query, an open query or a
 * payment. Each reply with a "qn" starts status polling, which repeats while the status is "01"
 * and attempts remain. Success after a query sends the payment, and success after the payment
 * stores the order details and opens page 8.
 */
package com.unionpay.mpay.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.util.LogUtil;
import com.unionpay.mpay.config.Dimens;
import com.unionpay.mpay.res.text.TextStyles;
import com.unionpay.mpay.utils.JsonUtils;
import com.unionpay.mpay.widgets.InputWidget;
import com.unionpay.mpay.widgets.PanWidget;
import com.unionpay.mpay.widgets.SmsRequestListener;
import com.unionpay.mpay.widgets.SmsWidget;
import com.unionpay.mpay.widgets.TitleView;
import com.unionpay.mpay.widgets.UPPinWidget;
import com.unionpay.mpay.widgets.UPWidget;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SMS verification page. requestState names the request awaiting a reply: 1 SMS code, 2 verify
 * query, 3 payment, 4 status poll, 5 open query, and 0 idle. onResult dispatches on it, so it must
 * match the request in flight.
 */
public final class SmsVerifyView extends PayViewBase
    implements SmsRequestListener {

    private TextView submitButton;
    /**
     * Remaining status polls; reset to 20 when a query number arrives and reduced by one for each
     * poll.
     */
    private int retryCount;
    private View.OnClickListener submitListener;
    private View.OnClickListener agreementListener;
    /**
     * Poll type of the current chain: "01" after a verify query, "02" after a payment and "03"
     * after an open query; it picks the follow-up step on success.
     */
    private String verifyType;
    private String statusCode;
    /**
     * Query number from the latest "qn" reply; each poll sends it back to the engine.
     */
    private String queryNumber;
    int requestState;
    /**
     * Widgets currently on the form, in inputItems order; createContentLayout appends to it, and
     * initBottomLayout clears it before rebuilding.
     */
    protected ArrayList inputViews;
    /**
     * Null when PAN fields are hidden, in which case the payment is sent with "yes" for saving the
     * card.
     */
    private CheckBox saveCardBox;
    /**
     * Package-visible for SubmitClickListener, which refuses to submit while this box exists and
     * is unchecked.
     */
    CheckBox agreeBox;

    private RelativeLayout createContentLayout(Context context)
    {
        // payData.inputItems must be non-null here, since its length drives the loop.
        JSONArray jsonarray = payData.inputItems;
        RelativeLayout relativelayout = new RelativeLayout(context);
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setId(linearlayout.hashCode());
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        int i = Dimens.itemSpacing;
        LinearLayout.LayoutParams layoutparams = null;
        UPWidget widget = null;
        for(int j = 0; j < jsonarray.length(); j++)
        {
            try
            {
                widget = createWidget(jsonarray.getJSONObject(j), this, true);
                layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutparams.topMargin = i;
                // Only the last widget gets a bottom margin, so the spacing closes the list
                // without doubling the gaps between items.
                if(j == -1 + jsonarray.length())
                    layoutparams.bottomMargin = i;
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
                LogUtil.info("uppay", "create view error!!!!");
                // The item is skipped, so the widget before it is not added again.
                widget = null;
            }
            if(widget != null)
            {
                linearlayout.addView(widget, layoutparams);
                inputViews.add(widget);
            }
        }

        // The agreement and save-card rows are added only when shouldShowPanFields is true, so
        // agreeBox and saveCardBox are created only in that case.
        if (shouldShowPanFields()) {
            LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutparams1.setMargins(Dimens.padding, 0, Dimens.padding, 0);
            LinearLayout linearlayout1 = new LinearLayout(this.context);
            linearlayout1.setOrientation(LinearLayout.HORIZONTAL);

            agreeBox = new CheckBox(this.context);
            // Starts checked, so the user can submit without touching it; unchecking it makes
            // SubmitClickListener show agreeRequiredMessage.
            agreeBox.setChecked(true);
            agreeBox.setText(TextStyles.agreeLabel);
            agreeBox.setButtonDrawable(drawables.getStateDrawable(2004, -1, Dimens.checkBoxSize));
            agreeBox.setTextSize(15F);
            linearlayout1.addView(agreeBox, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            final TextView textView = new TextView(this.context);
            // The link text is parsed as HTML, and a click on it runs HideKeyboardClickListener,
            // which opens page 7.
            textView.setText(Html.fromHtml(TextStyles.agreementLink));
            textView.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
            textView.setTextSize(16F);
            textView.setTextColor(0xff004989);
            textView.setOnClickListener(agreementListener);
            linearlayout1.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            linearlayout.addView(linearlayout1, layoutparams1);
            LinearLayout linearlayout2 = new LinearLayout(context);
            linearlayout2.setOrientation(LinearLayout.HORIZONTAL);
            saveCardBox = new CheckBox(context);
            saveCardBox.setChecked(true);
            saveCardBox.setText(TextStyles.saveCardLabel);
            saveCardBox.setTextSize(15F);
            saveCardBox.setButtonDrawable(drawables.getStateDrawable(2004, -1, Dimens.checkBoxSize));
            linearlayout2.addView(saveCardBox);
            LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutparams2.setMargins(Dimens.padding, 0, Dimens.padding, i);
            linearlayout.addView(linearlayout2, layoutparams2);
        }

        RelativeLayout.LayoutParams layoutparams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The widget column sits at the top; the submit button follows it with a BELOW rule on its
        // id.
        layoutparams3.addRule(ALIGN_PARENT_TOP, TRUE);
        layoutparams3.bottomMargin = i;
        relativelayout.addView(linearlayout, layoutparams3);
        submitButton = new TextView(this.context);
        submitButton.setText(TextStyles.submitLabel);
        submitButton.setTextSize(22F);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setGravity(Gravity.CENTER);
        // Stays disabled until onFieldChanged finds every edit field filled.
        submitButton.setEnabled(false);
        submitButton.setShadowLayer(1.0F, 0.0F, -2F, 0x66000000);
        int k = Dimens.buttonHeight;
        Drawable drawable = drawables.getDrawable(2009);
        submitButton.setBackgroundDrawable(drawable);
        submitButton.setOnClickListener(submitListener);
        RelativeLayout.LayoutParams layoutparams4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, k);
        layoutparams4.addRule(BELOW, linearlayout.getId());
        layoutparams4.topMargin = Dimens.itemSpacing;
        relativelayout.addView(submitButton, layoutparams4);
        return relativelayout;
    }

    // Polls the verification status and counts down the remaining attempts.
    private void sendVerifyRequest(String serialId, String type)
    {
        requestState = 4;
        verifyType = type;
        LogUtil.info("uppay", "wait time=3");
        engine.queryStatus(serialId, type);
        // Counted after the request is sent: starting from 20, the first poll leaves 19 and the
        // twentieth leaves 0, after which a further "01" reply ends polling with an error dialog.
        retryCount = -1 + retryCount;
    }

    /**
     * Called from SubmitClickListener when verifyFlag is "0"; its reply with a "qn" starts "01"
     * polling.
     */
    static void startVerifyQuery(SmsVerifyView view)
    {
        view.responseReceived = false;
        view.requestState = 2;
        view.engine.requestVerifyQuery(joinWidgetValues(view.inputViews));
    }

    /**
     * Called from SubmitClickListener when openVerifyFlag is "0" and verifyFlag is not; its reply
     * starts "03" polling.
     */
    static void startOpenQuery(SmsVerifyView view)
    {
        view.responseReceived = false;
        view.requestState = 5;
        view.engine.requestOpenQuery(joinWidgetValues(view.inputViews));
    }

    public SmsVerifyView(Context context)
    {
        super(context);
        verifyType = "";
        statusCode = "00";
        retryCount = 20;
        saveCardBox = null;
        agreeBox = null;
        submitButton = null;
        // Listeners are assigned before initLayout(1), so any layout code run from it can attach
        // them to the submit button and the agreement link.
        submitListener = new SubmitClickListener(this);
        agreementListener = new HideKeyboardClickListener(this);
        requestState = 0;
        queryNumber = null;
        inputViews = null;
        pageId = 6;
        // The list must exist before createContentLayout runs, since that method appends every
        // widget it builds.
        inputViews = new ArrayList(1);
        setBackgroundColor(0xfffefbfa);
        initLayout(1);
    }

    /**
     * Sends the payment with the order id and time, a save-card flag and the joined widget values;
     * it is called directly by SubmitClickListener or after a successful "01" or "03" poll.
     */
    final void submitPayment()
    {
        responseReceived = false;
        requestState = 3;
        // The flag is "yes" when there is no save-card box or the box is checked, and "no" only
        // for an unchecked box.
        engine.pay(payData.orderId, payData.orderTime, saveCardBox == null ? "yes" : saveCardBox.isChecked() ? "yes" : "no", joinWidgetValues(inputViews));
        // Sensitive widget contents are cleared right after their values are joined and handed to
        // the engine.
        clearSensitiveInfo(inputViews);
    }

    @Override
    protected final void onPrepare()
    {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TitleView titleview = new TitleView(getContext(), TextStyles.smsVerifyTitle);
        layoutparams.addRule(CENTER_IN_PARENT, TRUE);
        titleBar.addView(titleview, layoutparams);
    }

    /**
     * Handles a tap on an SMS widget: the PIN is cleared first, and nothing is sent while a dialog
     * shows or for other widget kinds.
     */
    @Override
    public final void onSmsRequest(UPWidget widget)
    {
        clearPin(inputViews);
        if(!isDialogShowing() && widget instanceof SmsWidget)
        {
            UPWidget mobileWidget = findWidget(inputViews, "mobile");
            UPWidget panWidget = findWidget(inputViews, "pan");
            UPWidget cardWidget = findWidget(inputViews, "card");
            String values = "";
            // PAN and mobile widgets, when present, must be both filled and valid; the first
            // failure shows an error naming that field and sends nothing.
            if(panWidget != null)
            {
                if(!panWidget.isFilled())
                {
                    showError(String.format(TextStyles.emptyFieldFormat, new Object[] {
                        panWidget.getLabel()
                    }));
                    return;
                }
                if(!panWidget.isValid())
                {
                    showError(String.format(TextStyles.invalidFieldFormat, new Object[] {
                        panWidget.getLabel()
                    }));
                    return;
                }
                values = values + panWidget.getValue();
            }
            if(mobileWidget != null)
            {
                if(!mobileWidget.isFilled())
                {
                    showError(String.format(TextStyles.emptyFieldFormat, new Object[] {
                        mobileWidget.getLabel()
                    }));
                    return;
                }
                if(!mobileWidget.isValid())
                {
                    showError(String.format(TextStyles.invalidFieldFormat, new Object[] {
                        mobileWidget.getLabel()
                    }));
                    return;
                }
                // A comma goes between values only when something came before; with PAN P, mobile
                // M and card C the request carries "P,M,C", and with mobile alone just "M".
                String separator;
                if(values.length() == 0)
                    separator = "";
                else
                    separator = ",";
                values = values + separator + mobileWidget.getValue();
            }
            // The card value is added only when it is non-empty and is not checked for validity.
            if(cardWidget != null && cardWidget.getValue().length() > 0)
            {
                String separator;
                if(values.length() == 0)
                    separator = "";
                else
                    separator = ",";
                values = values + separator + cardWidget.getValue();
            }
            LogUtil.debug("uppay", "sms elements prepared");
            responseReceived = false;
            dialog.showLoading(TextStyles.loadingMessage);
            engine.requestSmsCode(payData.cardMode, values);
            requestState = 1;
        }
    }

    /**
     * Enables submit only for a non-empty message with every InputWidget filled. Other widget kinds
     * are not checked.
     */
    @Override
    public final void onFieldChanged(String text)
    {
        if(text == null || text.length() == 0)
        {
            submitButton.setEnabled(false);
            return;
        }
        // The loop stops at the first unfilled InputWidget with submit disabled; only a full pass
        // enables it.
        Iterator iterator = inputViews.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            UPWidget widget = (UPWidget)iterator.next();
            if(widget instanceof InputWidget)
            {
                InputWidget editWidget = (InputWidget)widget;
                if(!editWidget.isFilled())
                {
                    submitButton.setEnabled(false);
                    return;
                }
            }
        } while(true);
        submitButton.setEnabled(true);
    }

    @Override
    public final void onResult(JSONObject jsonobject)
    {
        // Each case must match the state set when the request was sent; state 0 and any unknown
        // value ignore the reply.
        switch(requestState)
        {
        case 2:
            // Without a query number there is nothing to poll, so error dialog 2 is shown instead.
            queryNumber = JsonUtils.getString(jsonobject, "qn");
            if(queryNumber.length() == 0)
            {
                showErrorDialog(2);
                return;
            } else
            {
                retryCount = 20;
                verifyType = "01";
                sendVerifyRequest(queryNumber, "01");
                return;
            }

        case 3:
            queryNumber = JsonUtils.getString(jsonobject, "qn");
            if(queryNumber.length() == 0)
            {
                showErrorDialog(2);
                return;
            } else
            {
                retryCount = 20;
                // sendVerifyRequest already stores the type it is given, so verifyType is "02"
                // both before and after the next line.
                sendVerifyRequest(queryNumber, "02");
                verifyType = "02";
                return;
            }

        case 1:
            // The SMS code reply only closes the loading dialog, returns to idle and starts the
            // countdown on the SMS widget, if the form has one.
            dismissDialog();
            requestState = 0;
            UPWidget smsWidget = findWidget(inputViews, "sms");
            if(smsWidget != null)
                ((SmsWidget)smsWidget).startCountdown();
            return;

        case 4:
            statusCode = JsonUtils.getString(jsonobject, "status");
            // Status "01" repeats the poll while attempts remain, keeping the same query number
            // and type.
            if(retryCount > 0 && statusCode.equalsIgnoreCase("01"))
            {
                sendVerifyRequest(queryNumber, verifyType);
                return;
            }
            requestState = 0;
            if(statusCode.equalsIgnoreCase("00"))
            {
                // After a successful verify ("01") or open ("03") query the payment is sent, which
                // starts a new "02" chain.
                if(verifyType.equalsIgnoreCase("01") || verifyType.equalsIgnoreCase("03"))
                {
                    submitPayment();
                    return;
                }
                if(verifyType.equalsIgnoreCase("02"))
                {
                    dismissDialog();
                    requestState = 0;
                    // Success after the payment stores the order rows and the open-upgrade and
                    // temporary-pay fields that OpenRulesView reads.
                    payData.orderInfo = JsonUtils.getArray(jsonobject, "result");
                    payData.openUpgradeFlag = JsonUtils.getString(jsonobject, "openupgrade_flag");
                    payData.temporaryPayFlag = JsonUtils.getString(jsonobject, "temporary_pay_flag");
                    payData.temporaryPayInfo = JsonUtils.getString(jsonobject, "temporary_pay_info");
                    UPWidget panWidget = findWidget(inputViews, "pan");
                    if(panWidget != null)
                    {
                        String cardNumber = ((PanWidget)panWidget).getCardNumber();
                        // Example: for a card number "1234567890123456" the result gets "3456";
                        // numbers of four characters or fewer after trimming leave cardSuffix
                        // unchanged.
                        if(cardNumber != null && cardNumber.trim().length() > 4)
                            payData.result.cardSuffix = cardNumber.substring(-4 + cardNumber.length());
                    }

                    startPage(8);
                    return;
                }
            } else
            {
                // Status "03" shows the server's fail_msg rather than a numbered error dialog.
                if(statusCode.equalsIgnoreCase("03"))
                {
                    showError(JsonUtils.getString(jsonobject, "fail_msg"));
                    return;
                }
                // An error dialog appears only once attempts are spent: dialog 19 after a payment
                // chain, dialog 18 after a query chain. Other statuses with attempts left end here
                // with no further step.
                if(retryCount <= 0)
                    if(verifyType.equalsIgnoreCase("02"))
                        showErrorDialog(19);
                    else
                        showErrorDialog(18);
            }
            return;

        case 5:
            // Handled the same way as the verify query, but the chain is polled with type "03".
            queryNumber = JsonUtils.getString(jsonobject, "qn");
            if(queryNumber.length() == 0)
            {
                showErrorDialog(2);
                return;
            } else
            {
                retryCount = 20;
                sendVerifyRequest(queryNumber, "03");
                verifyType = "03";
                return;
            }

        default:
            return;
        }
    }

    @Override
    protected final void onLayoutReady()
    {
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int i = Dimens.padding;
        layoutparams.setMargins(i, 0, i, i);
        linearlayout.setLayoutParams(layoutparams);
        scrollContent.addView(linearlayout);
        linearlayout.addView(createContentLayout(context));
    }

    @Override
    public final void onBackPressed()
    {
        // Back goes to clearPin first; the page is popped only when that call returns false.
        if(!clearPin(inputViews))
            popPage();
    }

    @Override
    protected final void initBottomLayout()
    {
        super.initBottomLayout();
        // Clearing first keeps inputViews to the widgets on screen, since createContentLayout
        // appends the rebuilt ones.
        inputViews.clear();
        scrollContent.removeAllViews();
        RelativeLayout content = createContentLayout(context);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollContent.addView(content, layoutparams);
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // The PIN widget, if the form has one, is released once the page leaves its window.
        UPWidget pinWidget = findWidget(inputViews, "pin");
        if(pinWidget != null)
            ((UPPinWidget)pinWidget).release();
    }

}
