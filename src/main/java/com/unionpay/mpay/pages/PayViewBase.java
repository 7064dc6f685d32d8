/*
 * Base for the payment pages shown inside the hosting PayActivity. The constructor fetches the
 * shared engine, payment data and dialog from that activity. Subclasses call initLayout, which
 * builds a title bar, then a content box with the collapsible order details, then a scroll area;
 * it calls the onPrepare and onLayoutReady hooks along the way. createWidget turns JSON field
 * descriptors into input widgets, and checkWidgets checks them in order. Engine replies arrive in
 * onPayResponse, which stores the response code and message. It then either passes the params
 * object to onResult or shows an error dialog whose button may end the activity through
 * exitWithResult.
 */
package com.unionpay.mpay.pages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.app.util.LogUtil;
import com.unionpay.mpay.config.Dimens;
import com.unionpay.mpay.data.Config;
import com.unionpay.mpay.res.DrawableLoader;
import com.unionpay.mpay.res.text.TextStyles;
import com.unionpay.mpay.utils.EngineCallback;
import com.unionpay.mpay.utils.JsonUtils;
import com.unionpay.mpay.utils.UPPayEngine;
import com.unionpay.mpay.widgets.ArrowView;
import com.unionpay.mpay.widgets.CertIdWidget;
import com.unionpay.mpay.widgets.CertTypeWidget;
import com.unionpay.mpay.widgets.Cvn2Widget;
import com.unionpay.mpay.widgets.DividerLine;
import com.unionpay.mpay.widgets.ExpireWidget;
import com.unionpay.mpay.widgets.HiddenWidget;
import com.unionpay.mpay.widgets.InputWidget;
import com.unionpay.mpay.widgets.MobileWidget;
import com.unionpay.mpay.widgets.NameWidget;
import com.unionpay.mpay.widgets.PanWidget;
import com.unionpay.mpay.widgets.PayDialog;
import com.unionpay.mpay.widgets.SmsRequestListener;
import com.unionpay.mpay.widgets.SmsWidget;
import com.unionpay.mpay.widgets.StringWidget;
import com.unionpay.mpay.widgets.TextInputWidget;
import com.unionpay.mpay.widgets.UPPinWidget;
import com.unionpay.mpay.widgets.UPWidget;
import com.unionpay.mpay.widgets.WidgetEventListener;
import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.PayData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayViewBase extends RelativeLayout implements JsonResultCallback,
        EngineCallback, WidgetEventListener {

    /**
     * Payment state shared with the host activity, fetched by the constructor under a null key.
     * exitWithResult reads its result fields, and the order and card fields feed the order section
     * and the PAN widget.
     */
    protected PayData payData = null;
    protected PayDialog dialog = null;
    protected Config config = null;
    protected DrawableLoader drawables = new DrawableLoader();

    protected Context context = null;

    protected UPPayEngine engine = null;

    /**
     * Set from the "resp" and "msg" fields of each reply that parses. getErrorMessage returns
     * respMsg for codes 3 and 17, so those codes show text only after a reply has been parsed.
     */
    protected String respCode = null;
    protected String respMsg = null;

    /**
     * onBackPressed pops the page only while this is true. It starts true, and every engine reply
     * sets it true again.
     */
    protected boolean responseReceived = true;

    protected RelativeLayout titleBar = null;
    /**
     * Set by initLayout. contentLayout holds the order section. scrollContent is the area inside
     * the scroll view; initLayout and initBottomLayout each replace it with a new layout.
     */
    protected ViewGroup contentLayout = null;
    protected RelativeLayout scrollContent = null;
    /**
     * Created by buildOrderSection and flipped by ToggleClickListener. It stays null when no order
     * section was built.
     */
    protected ArrowView arrowView = null;

    protected int pageId = 0;

    public PayViewBase(Context context) {
        super(context);
        this.context = context;

        // The context must be a PayActivity, or these casts throw ClassCastException. The engine
        // and dialog are looked up by their class name strings.
        engine = (UPPayEngine) ((PayActivity) context).getObject(UPPayEngine.class.toString());
        payData = (PayData) ((PayActivity) context).getObject(null);
        dialog = (PayDialog) ((PayActivity) context).getObject(PayDialog.class.toString());
        this.config = Config.getInstance(context);

        setId(8888);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);

        LogUtil.info("uppayEx", "UPViewBase:" + this.toString());
    }

    /**
     * Linear search that compares keys ignoring case. It returns the first match in list order, or
     * null when no key matches.
     */
    protected static UPWidget findWidget(List<UPWidget> widgets, String widgetId) {
        for (UPWidget w : widgets) {
            if (w.getKey().equalsIgnoreCase(widgetId)) {
                return w;
            }
        }
        return null;
    }

    /**
     * Prefixes every value with a comma, then drops the first character. For values a, b and c the
     * buffer holds ",a,b,c" and the result is "a,b,c". An empty list leaves an empty buffer, which
     * is returned as is.
     */
    protected static String joinWidgetValues(List<UPWidget> widgets) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < widgets.size(); i++) {
            sb.append(",");
            sb.append(widgets.get(i).getValue());
        }

        String str = sb.toString();
        if (str.length() > 0) {
            return str.substring(1);
        }
        return str;
    }

    /**
     * Empties the PIN, CVN2 and expiry inputs so their entries do not stay in the widgets. A null
     * or empty list returns at once, and other widget types are left as they are.
     */
    protected static void clearSensitiveInfo(List<UPWidget> widgets) {
        LogUtil.debug("uppay", "clearSentiveInfo() +++");
        if (null == widgets || widgets.size() <= 0) {
            return;
        }

        for (UPWidget w : widgets) {
            if (w instanceof UPPinWidget || w instanceof Cvn2Widget
                    || w instanceof ExpireWidget) {
                ((InputWidget) w).clearContent();
            }
        }

        LogUtil.debug("uppay", "clearSentiveInfo() ---");
    }

    /**
     * Reads element i of the JSON array stored in cardList at selectedCard. Returns "" if that
     * element cannot be read.
     */
    private String getSelectedCardItem(int i) {
        String str = "";
        try {
            // createWidget reads element 1 of the selected entry as the card number and element 2
            // as the card tip.
            str = (String) payData.cardList.get(payData.selectedCard).get(i);
        } catch (JSONException e_) {
            e_.printStackTrace();
        }

        return str;
    }

    /**
     * endIndex is exclusive, and the array length also bounds it. For example, start 2 and end 5
     * on 4 rows adds rows 2 and 3.
     */
    protected final LinearLayout createOrderRows(JSONArray orderRows, int startIndex,
            int endIndex) {
        LinearLayout rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams rowsLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowsLayoutParams.topMargin = Dimens.itemSpacing;

        JSONObject jObject = null;
        for (int i = startIndex; (i < endIndex) && (i < orderRows.length()); i++) {
            try {
                jObject = orderRows.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // One StringWidget per row, each given the full content width.
            rowsLayout.addView(new StringWidget(context, Dimens.contentWidth, jObject));
        }

        return rowsLayout;
    }

    /**
     * Maps the descriptor's "type" field, ignoring case, to a widget class. An unknown or missing
     * type returns null, so callers must allow for null. Every input widget gets this page as its
     * listener.
     */
    protected final UPWidget createWidget(JSONObject jObject,
            SmsRequestListener l, boolean flag) {
        String str = JsonUtils.getString(jObject, "type");
        UPWidget item = null;
        // Inputs are four paddings narrower than the content width. The string and hidden widgets
        // are built without this width.
        int width = Dimens.contentWidth - Dimens.padding * 4;

        if ("pan".equalsIgnoreCase(str)) {
            // The PAN is typed in unless a preset card exists and input is not required. In that
            // case, when flag is set, the number and tip come from the selected card entry
            // instead.
            boolean must_input = shouldShowPanFields();
            item = new PanWidget(context, width, jObject, must_input);
            if (!shouldShowPanFields() && flag) {
                PanWidget pWidget = (PanWidget) item;
                pWidget.setCardNumber(getSelectedCardItem(1));
                pWidget.setCardTip(getSelectedCardItem(2));
            }
        } else if ("mobile".equalsIgnoreCase(str)) {
            item = new MobileWidget(context, width, jObject);
        } else if ("sms".equalsIgnoreCase(str)) {
            item = new SmsWidget(context, width, jObject, l);
        } else if ("cvn2".equalsIgnoreCase(str)) {
            item = new Cvn2Widget(context, width, jObject);
        } else if ("expire".equalsIgnoreCase(str)) {
            item = new ExpireWidget(context, width, jObject);
        } else if ("pwd".equalsIgnoreCase(str)) {
            // The PIN widget is built with the engine's PIN key as it stands at this moment.
            item = new UPPinWidget(context, engine.getPinKey(), width, jObject);
        } else if ("text".equalsIgnoreCase(str)) {
            item = new TextInputWidget(context, width, jObject);
        } else if ("string".equalsIgnoreCase(str)) {
            item = new StringWidget(context, jObject);
        } else if ("cert_id".equalsIgnoreCase(str)) {
            item = new CertIdWidget(context, width, jObject);
        } else if ("cert_type".equalsIgnoreCase(str)) {
            item = new CertTypeWidget(context, width, jObject);
        } else if ("name".equalsIgnoreCase(str)) {
            item = new NameWidget(context, width, jObject);
        } else if ("hidden".equalsIgnoreCase(str)) {
            item = new HiddenWidget(context, jObject);
        }

        if (item != null) {
            if ((item instanceof InputWidget)) {
                ((InputWidget) item).setListener(this);
            }
        }

        return item;
    }

    /**
     * Hook called by initLayout after the title bar is added and before the content box exists. It
     * is empty here.
     */
    protected void onPrepare() {

    }

    /**
     * In mode 0 up to two rows stay visible; with 5 rows, rows 0 and 1 show and rows 2 to 4 start
     * hidden. In any other mode every row goes into the hidden block.
     */
    protected void buildOrderSection(int mode) {
        int endIndex;
        JSONArray detailRows = payData.orderDetails;
        LinearLayout detailsLayout;
        // Without order details the page gets no order section, no arrow view and no toggle
        // listener.
        if (detailRows == null) {
            LogUtil.error("uppay", "init order detail = null!!!");
            return;
        }

        int startIndex = 0;
        LinearLayout.LayoutParams params;

        // Mode 0 shows the first rows directly; the rest go into the collapsible part
        if (mode == 0) {
            endIndex = 2;
            // With fewer than two rows, all of them are shown and the hidden block gets none; for
            // example, 1 row gives endIndex 1.
            if (detailRows.length() < 2) {
                endIndex = detailRows.length();
            }
            detailsLayout = createOrderRows(detailRows, 0, endIndex);
            params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Dimens.itemSpacing;
            contentLayout.addView(detailsLayout, params);

            startIndex = endIndex;
        }

        detailsLayout = createOrderRows(detailRows, startIndex, payData.orderDetails.length());
        String detailDescriptor = JsonUtils.getString(payData.orderDescription, "value");
        // A non-empty description goes after a divider at the end of the hidden block, so it also
        // shows only when expanded.
        if (detailDescriptor.length() > 0) {
            DividerLine aline = new DividerLine(context, -4731932);
            LinearLayout.LayoutParams alineParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, Dimens.lineHeight);
            int pading = Dimens.lineMargin;
            alineParams.setMargins(pading, pading, pading, pading);
            detailsLayout.addView(aline, alineParams);

            detailsLayout.addView(new StringWidget(context, payData.orderDescription));
        }
        // Starts collapsed; ToggleClickListener reveals it.
        detailsLayout.setVisibility(GONE);

        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Only mode 1 adds a top margin here. In mode 0 the visible rows above already have one,
        // and other modes get none.
        if (mode == 1) {
            params.topMargin = Dimens.itemSpacing;
        }
        contentLayout.addView(detailsLayout, params);

        arrowView = new ArrowView(context);
        contentLayout.addView(arrowView);
        // A click anywhere on the content box, not just on the arrow, toggles the hidden block.
        contentLayout.setOnClickListener(new ToggleClickListener(this, detailsLayout));

    }

    /**
     * A nonzero engine code goes straight to the error dialog. For code 0, an empty message
     * becomes 2. Otherwise "resp" decides: "00" gives 0, "21" gives 17, any other value gives 3,
     * and JSON that fails to parse gives 2. Only result 0 calls onResult, with the "params"
     * object.
     */
    @Override
    public final void onPayResponse(int code, String message) {
        // Any reply, success or failure, allows the back key again.
        responseReceived = true;
        int result = code;
        LogUtil.debug("uppay", " " + toString());
        JSONObject obj = null;
        JSONObject jObject = null;

        if (code == 0) {
            LogUtil.debug("uppay", "parserResponseMesage() +++");
            if ((message == null) || (message.length() == 0)) {
                result = 2;
                LogUtil.debug("uppay", " ERROR_MSG_FORMAT");
            } else {
                try {
                    obj = new JSONObject(message);
                    respCode = JsonUtils.getString(obj, "resp");
                    respMsg = JsonUtils.getString(obj, "msg");
                    jObject = JsonUtils.getObject(obj, "params");

                    result = 0;
                    if (!respCode.equalsIgnoreCase("00")) {
                        if (respCode.equalsIgnoreCase("21")) {
                            result = 17;
                            LogUtil.debug("uppay", " ERROR_ORDER_TIMEOUT");
                        } else {
                            result = 3;
                            LogUtil.debug("uppay", " ERROR_TRANSACTION");
                        }
                    }
                } catch (JSONException e_) {
                    result = 2;
                    LogUtil.debug("uppay", " ERROR_MSG_FORMAT");
                }
            }

            if (result != 0) {
                showErrorDialog(result);
            } else {
                onResult(jObject);
            }

            LogUtil.debug("uppay", "parserResponseMesage() ---");
        } else {
            showErrorDialog(result);
        }
    }

    @Override
    public void onFieldChanged(String text) {
    }

    /**
     * The dialog's first button gets an ExitClickListener: pressing it dismisses the dialog and,
     * when exit is true, ends the activity. No second listener is passed.
     */
    protected final void showErrorDialog(String message, boolean exit) {
        ExitClickListener exitListner = new ExitClickListener(this, exit);
        LogUtil.debug("uppay", " showErrDialog(msg, boolean)  ");
        dialog.setOnClickListeners(exitListner, null);
        dialog.showAlert(TextStyles.alertTitle, message, TextStyles.alertPositive);
    }

    protected void onLayoutReady() {

    }

    /**
     * Builds the page in a fixed order: title bar, onPrepare, a content box below the bar holding
     * the order section, a scroll view, then onLayoutReady. Views are placed relative to each
     * other by id, so each one must be added after the view it sits below.
     */
    protected final void initLayout(int mode) {
        titleBar = createTitleBar();
        onPrepare();
        int lastId = titleBar.getId();

        ViewGroup cBox = new LinearLayout(context);
        ((LinearLayout) cBox).setOrientation(LinearLayout.VERTICAL);
        // Its hash code serves as its id, so the scroll view's BELOW rule can refer to it.
        cBox.setId(cBox.hashCode());
        LayoutParams localLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        localLayoutParams.addRule(BELOW, lastId);
        addView(cBox, localLayoutParams);

        contentLayout = cBox;
        contentLayout.setBackgroundColor(-1114114);

        // contentLayout must already be set, because buildOrderSection adds its views there.
        buildOrderSection(mode);

        lastId = contentLayout.getId();
        localLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        localLayoutParams.bottomMargin = Dimens.margin;
        // Together with BELOW, this stretches the scroll view between the content and the bottom
        // margin.
        localLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        localLayoutParams.addRule(BELOW, lastId);

        ScrollView localScrollView = new ScrollView(context);
        addView(localScrollView, localLayoutParams);

        RelativeLayout layout = new RelativeLayout(context);
        int mar = Dimens.margin;
        // Side padding only; the scroll content uses its full height.
        layout.setPadding(mar, 0, mar, 0);

        localLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        localScrollView.addView(layout, localLayoutParams);

        scrollContent = layout;

        // scrollContent exists by the time this hook runs, so an override can add views to it.
        onLayoutReady();
    }

    protected final void showError(String message) {
        // Error alert whose button only closes the dialog and keeps the user on the page.
        showErrorDialog(message, false);
    }

    public void onBackPressed() {
        // When responseReceived is false the key press is dropped and the page stays.
        if (responseReceived) {
            popPage();
        }
    }

    /**
     * Codes 8, 17 and 19 set the payment status to fail and make the dialog button exit with that
     * result; every other code keeps the user on the page. For example, a reply with resp "21"
     * becomes 17, so pressing the button ends the activity with status fail.
     */
    public void showErrorDialog(int code) {
        String message = getErrorMessage(code);
        if ((code == 8) || (code == 17)
                || (code == 19)) {
            payData.result.status = "fail";
            LogUtil.debug("uppay", "showErrDialog 1");
            showErrorDialog(message, true);
        } else {
            LogUtil.debug("uppay", "showErrDialog 2");
            showErrorDialog(message, false);
        }
    }

    /**
     * Stops at the first widget, in list order, that is empty or invalid. It shows one message
     * with that widget's label and returns false. Emptiness is tested before validity, so an empty
     * field gets the empty-field text. An empty list returns true.
     */
    protected final boolean checkWidgets(List<UPWidget> widgets) {
        for (UPWidget widget : widgets) {
            if (!(widget.isFilled())) {
                showErrorDialog(
                        String.format(TextStyles.emptyFieldFormat,
                                widget.getLabel()), false);
                return false;
            }
            if (!(widget.isValid())) {
                showErrorDialog(
                        String.format(TextStyles.invalidFieldFormat,
                                widget.getLabel()), false);
                return false;
            }
        }
        return true;
    }

    /**
     * Codes 3 and 17 show the server message from the last parsed reply. Codes without a case,
     * such as 0 or 1, get the unknown-error text.
     */
    protected final String getErrorMessage(int errorcode) {
        String message = "";
        switch (errorcode) {
            case 4:
                message = TextStyles.networkError;
                break;
            case 2:
                message = TextStyles.msgFormatError;
                break;
            case 3:
            case 17:
                message = respMsg;
                break;
            case 5:
                message = TextStyles.swipeError;
                break;
            case 6:
                message = TextStyles.webPageError;
                break;
            case 7:
                message = TextStyles.communicationError;
                break;
            case 8:
                message = TextStyles.sessionTimeout;
                break;
            case 9:
                message = TextStyles.payDaemonCrash;
                break;
            case 16:
                message = TextStyles.voiceVerifyError;
                break;
            case 19:
                message = TextStyles.securityComponentError;
                break;
            case 20:
                message = TextStyles.deviceError;
                break;
            default:
                message = TextStyles.unknownError;
                break;
        }
        return message;
    }

    /**
     * Alternative to initLayout's scroll area. It is a scroll view running from under the title
     * bar, or from the top when there is none, down to the bottom margin. fillViewport makes short
     * content still stretch to that height. It replaces scrollContent.
     */
    protected void initBottomLayout() {
        LayoutParams localLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        localLayoutParams.bottomMargin = Dimens.margin;
        localLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        if (titleBar != null) {
            localLayoutParams.addRule(BELOW, titleBar.getId());
        }

        ScrollView localScrollView = new ScrollView(context);
        localScrollView.setFillViewport(true);
        addView(localScrollView, localLayoutParams);

        RelativeLayout layout = new RelativeLayout(context);

        localLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        localLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        localLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        localScrollView.addView(layout, localLayoutParams);

        scrollContent = layout;
    }

    /**
     * Hides the first PIN widget whose own keyboard is showing and returns true, or returns false
     * when none is showing. The system soft keyboard is hidden in both cases.
     */
    protected final boolean clearPin(List<UPWidget> sensitive) {
        boolean res = false;
        if (null != sensitive) {
            for (UPWidget w : sensitive) {
                if ((w instanceof UPPinWidget) && ((UPPinWidget) w).isKeyboardShown()) {
                    ((UPPinWidget) w).hideKeyboard();
                    res = true;
                    break;
                }
            }
        }
        ((InputMethodManager) context.getSystemService("input_method"))
                .hideSoftInputFromWindow(getWindowToken(), 0);
        return res;
    }

    /**
     * The bar's hash code becomes its id, so initLayout and initBottomLayout can place views below
     * it.
     */
    protected final RelativeLayout createTitleBar() {
        RelativeLayout localRelativeLayout = new RelativeLayout(getContext());
        localRelativeLayout.setId(localRelativeLayout.hashCode());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP, TRUE);
        addView(localRelativeLayout, params);
        return localRelativeLayout;
    }

    /**
     * Builds the page for a type number and hands it to the host. Numbers without a case, such as
     * 0 or 3, do nothing.
     */
    protected final void startPage(int type) {
        PayActivity host = (PayActivity) context;
        PayViewBase page = null;

        switch (type) {
            case 2:
                page = new CardInfoPage(context);
                break;
            case 5:
                page = new SmsCodeView(context);
                break;
            case 6:
                page = new SmsVerifyView(context);
                break;
            case 7:
                page = new ServiceAgreementPage(context);
                break;
            case 8:
                page = new OpenRulesView(context);
                break;
            case 9:
                page = new WebPayView(context);
                break;
            case 10:
                page = new SmsPaymentPage(context);
                break;
            case 11:
                page = new SuccessPage(context);
                break;
        }
        if (null != page) {
            host.showPage(page);
        }
    }

    /**
     * False only when a preset card exists and input is not required. In that case createWidget
     * fills the PAN widget from the stored card instead of asking for it.
     */
    protected final boolean shouldShowPanFields() {
        return (!payData.hasPresetCard) || payData.inputRequired;
    }

    protected final void dismissDialog() {
        // Does nothing when there is no dialog or when it is not showing.
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.dismiss();
        }
    }

    /**
     * With an empty status, the activity just finishes without a result. Otherwise the result
     * goes to the caller according to requestType: an activity result for 0, 2 and 3, a broadcast
     * for 1 and 4, or a browser view for 1000.
     */
    public final void exitWithResult() {
        LogUtil.info("uppay", "exit() +++");
        LogUtil.debug("uppay", "reqId=" + payData.result.requestType);

        PayActivity host = (PayActivity) context;
        String browserResult = null;
        if ((payData.result.status.length() > 0)) {
            LogUtil.debug("uppay", "result=" + payData.result.status);

            switch (payData.result.requestType) {
                case 0:
                case 2:
                    browserResult = payData.result.status;
                    LogUtil.info("uppay", "notifyAppResult() +++");

                    Intent appIntent = new Intent();
                    appIntent.putExtra("pay_result", payData.result.status);

                    host.setResult(Activity.RESULT_OK, appIntent);

                    LogUtil.info("uppay", "notifyAppResult() ---");

                    break;
                case 1:
                case 1000:
                case 4:

                    browserResult = payData.result.status;
                    LogUtil.info("uppay", " notifyBrowserResult() +++ ");

                    // "fail" maps to 1, "cancel" to -1, and any other status to 0. The code is
                    // appended to resultUrlPrefix.
                    String resultCode = "0";

                    if (browserResult.equalsIgnoreCase("fail")) {
                        resultCode = "1";
                    } else if (browserResult.equalsIgnoreCase("cancel")) {
                        resultCode = "-1";
                    }

                    Intent broadCastIntent = null;

                    switch (payData.result.requestType) {
                        case 1:
                            broadCastIntent = new Intent(
                                    payData.result.action);
                            LogUtil.info("uppay", " other browser ");
                            break;
                        case 4:
                            // Request type 4 sends a broadcast with ActivityState "inactive"
                            // before the result broadcast.
                            Intent stateIntent = new Intent(
                                    "com.UCMobile.PluginApp.ActivityState");
                            stateIntent.putExtra("ActivityState", "inactive");
                            stateIntent.addCategory("android.intent.category.DEFAULT");

                            host.sendBroadcast(stateIntent);
                            broadCastIntent = new Intent(
                                    "com.unionpay.uppay.resultURL");
                            LogUtil.info("uppay", " uc browser ");
                            break;
                        default:
                            break;
                    }

                    String resultUrl = payData.resultUrlPrefix + resultCode;
                    LogUtil.debug("uppay", "result URL= " + resultUrl);

                    // Type 1000 opens the result URL in a browsable activity. Types 1 and 4
                    // broadcast it in the ResultURL extra instead.
                    if (1000 == payData.result.requestType) {
                        Uri resutlUri = Uri.parse(resultUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", resutlUri);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        host.startActivity(intent);
                    } else {
                        broadCastIntent.putExtra("ResultURL", resultUrl);
                        host.sendBroadcast(broadCastIntent);
                    }

                    LogUtil.info("uppay", " notifyBrowserResult() --- ");

                    break;
                case 3:
                    // Request type 3 returns the status together with the account, bank and card
                    // fields as an activity result; the card suffix goes under "cardNo".
                    browserResult = payData.result.status;
                    LogUtil.info("uppay", "notifyTencentJarResult() +++");

                    Intent TencentJarIntent = new Intent();
                    TencentJarIntent.putExtra("pay_result", payData.result.status);

                    TencentJarIntent.putExtra("tencentWID", payData.result.tencentWid);

                    TencentJarIntent.putExtra("tencentUID", payData.result.tencentUid);

                    TencentJarIntent.putExtra("bankInfo", payData.result.bankInfo);

                    TencentJarIntent.putExtra("cardType", payData.result.cardType);

                    TencentJarIntent.putExtra("cardNo", payData.result.cardSuffix);

                    LogUtil.info("uppay", "wID:" + payData.result.tencentWid + "\n uID:" + payData.result.tencentUid +
                            "\n bankInfo:" + payData.result.bankInfo + "\n cardType:" +
                            payData.result.cardType);
                    host.setResult(Activity.RESULT_OK, TencentJarIntent);
                    LogUtil.info("uppay", "notifyTencentJarResult() ---");
                default:
                    break;
            }
        }
        // Reached on every path, including an empty status and request types with no case.
        host.finish();
        LogUtil.info("uppay", "exit() +++");
    }

    public final void popPage() {
        PayActivity host = (PayActivity) context;
        host.popPage();
    }

    protected final boolean isDialogShowing() {
        boolean isShowing = (dialog != null) && (dialog.isShowing());
        LogUtil.debug("uppay", " dialog showing:" + isShowing);
        return isShowing;
    }

    /**
     * Each attached page makes itself the engine's listener, so replies go to the page attached
     * most recently.
     */
    @Override
    protected void onAttachedToWindow() {
        LogUtil.info("uppayEx", toString() + " onAttachedToWindow()");
        super.onAttachedToWindow();
        engine.setListener(this);
    }

}
