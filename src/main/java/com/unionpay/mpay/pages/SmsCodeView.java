/*
 * A card-opening form page that builds input widgets from payData.openRules and drives a short
 * request sequence through the shared state field. onSmsRequest sends the card number and mobile
 * for an SMS code and sets state 101, while the confirm listener submits all widget values and
 * sets 102. onResult reads each reply by the current state: a query number starts status polls
 * (103), and a success status starts a rules fetch (104) that ends at page 6. Because onResult
 * chooses its branch only from state, the value set by the latest request decides how a reply is
 * read. The listener classes use this view's package-visible fields elements, state and agreeBox.
 */
package com.unionpay.mpay.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.util.LogUtil;
import com.unionpay.mpay.config.Dimens;
import com.unionpay.mpay.res.text.TextStyles;
import com.unionpay.mpay.utils.JsonUtils;
import com.unionpay.mpay.widgets.InputWidget;
import com.unionpay.mpay.widgets.SmsRequestListener;
import com.unionpay.mpay.widgets.SmsWidget;
import com.unionpay.mpay.widgets.TitleView;
import com.unionpay.mpay.widgets.UPWidget;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SmsCodeView
		extends PayViewBase
		implements SmsRequestListener
{

	/**
	 * Status polls left: set to 20 when a query number arrives and lowered by one on each
	 * queryStatus call.
	 */
	private int retryCount;
	/**
	 * Widgets built by buildForm, in rule order; name lookups such as "mobile", "pan" and "sms"
	 * search this list.
	 */
	ArrayList elements;
	/**
	 * Selects the onResult branch: 101 SMS code, 102 card submission, 103 status poll, 104 rules
	 * fetch; 100 and any other value make onResult ignore the reply.
	 */
	int state;
	private String queryNo;
	CheckBox agreeBox;
	private TextView submitButton;
	private JSONArray formRules;
	private android.view.View.OnClickListener confirmListener;
	private android.view.View.OnClickListener agreementListener;

	public SmsCodeView(Context paramContext)
	{
		super(paramContext);
		retryCount = 20;
		elements = null;
		state = 100;
		queryNo = "";
		agreeBox = null;
		submitButton = null;
		formRules = null;
		confirmListener = new SmsCodeConfirmClickListener(this);
		agreementListener = new SmsCodeAgreementClickListener(this);
		pageId = 2;
		elements = new ArrayList(1);
		// The rules are captured once here, and both buildForm callers read this field rather than
		// payData.
		formRules = payData.openRules;
		setBackgroundColor(-66566);
		initLayout(1);
	}

	private ViewGroup buildForm(Context paramContext, JSONArray jsonarray)
	{
		// With no rules it returns null before the agreement row and submit button are made, so
		// neither caller adds anything.
		if(jsonarray == null || jsonarray.length() <= 0)
			return null;
		LinearLayout linearlayout = new LinearLayout(paramContext);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		int i = Dimens.itemSpacing;
		UPWidget widget = null;
        LinearLayout.LayoutParams params=null;
		for(int k = 0; k < jsonarray.length(); ++k)
		{
			try
			{
				widget = createWidget(jsonarray.getJSONObject(k), this, false);
                params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.topMargin = i;
				// Every widget gets a top margin of itemSpacing and only the last one also gets a
				// bottom margin, so rows are itemSpacing apart.
				if(k == jsonarray.length() - 1)
					params.bottomMargin = i;
			}catch (JSONException e) {
				e.printStackTrace();
				LogUtil.debug("uppay","");
				// The entry is skipped, so the widget before it is not added again.
				widget = null;
			}
			if(widget != null)
			{
				linearlayout.addView(widget, params);
				elements.add(widget);
			}
		}

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.topMargin = i;
		LinearLayout linearlayout1 = new LinearLayout(context);
		linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
		agreeBox = new CheckBox(context);
		// Ticked by default, so the confirm listener's agreement check passes unless the user
		// unticks it.
		agreeBox.setChecked(true);
		agreeBox.setText(TextStyles.agreeLabel);
		agreeBox.setButtonDrawable(drawables.getStateDrawable(2004, -1, Dimens.checkBoxSize));
		agreeBox.setTextSize(15F);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearlayout1.addView(agreeBox, params2);
		TextView textview = new TextView(context);
		textview.setText(Html.fromHtml(TextStyles.agreementLink));
		textview.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
		textview.setTextSize(16F);
		textview.setTextColor(-16758391);
		textview.setOnClickListener(agreementListener);
		linearlayout1.addView(textview, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearlayout.addView(linearlayout1, params1);
		submitButton = new TextView(context);
		submitButton.setText(TextStyles.openCardText);
		submitButton.setTextSize(22F);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setGravity(Gravity.CENTER);
		submitButton.setShadowLayer(1.0F, 0.0F, -2F, 1711276032);
		int l = Dimens.buttonHeight;
		Drawable drawable = drawables.getDrawable(2009);
		submitButton.setBackgroundDrawable(drawable);
		submitButton.setOnClickListener(confirmListener);
		// Starts disabled; onFieldChanged enables it once every input widget is filled.
		submitButton.setEnabled(false);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, l);
		params3.topMargin = Dimens.itemSpacing;
		linearlayout.addView(submitButton, params3);

		return linearlayout;
	}

	// Polls the payment status and uses up one retry.
	private void queryStatus(String serialId, String type)
	{
		state = 103;
		LogUtil.debug("uppay", retryCount + "");
		LogUtil.debug("uppay", "wait time=3");
		engine.queryStatus(serialId, type);
		retryCount = retryCount - 1;
	}

	final void requestRules()
	{
		// State 104 makes onResult store the returned rules in payData.inputItems and open page 6.
		engine.fetchRules(payData.rulesRequest);
		state = 104;
	}

    @Override
	protected final void onPrepare()
	{
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TitleView titleview = new TitleView(getContext(), TextStyles.openCardTitle);
		layoutparams.addRule(CENTER_IN_PARENT, TRUE);
		titleBar.addView(titleview, layoutparams);
	}

    @Override
	public final void onSmsRequest(UPWidget widget)
	{
		String values=null,mobile=null;
	    clearPin(elements);
		// Only a request from an SmsWidget is sent, and none while a dialog is open.
		if(widget instanceof SmsWidget)
		{
			if(isDialogShowing())
				return;
			UPWidget mobileWidget = findWidget(elements, "mobile");
			UPWidget panWidget = findWidget(elements, "pan");
			// The pan and mobile are each added only if their widget exists; the first widget that
			// is empty or invalid shows an error and nothing is sent.
			values="";

            if(panWidget!=null){
                if (!panWidget.isFilled())
                {
                    showError(String.format(TextStyles.emptyFieldFormat, new Object[] {
                            panWidget.getLabel()
                    }));
                    return;
                }
                if (!panWidget.isValid())
                {
                    showError(String.format(TextStyles.invalidFieldFormat, new Object[] {
                            panWidget.getLabel()
                    }));
                    return;
                }
                values = values + panWidget.getValue();
            }
            if(mobileWidget!=null) {
                if (!mobileWidget.isFilled())
                {
                    showError(String.format(TextStyles.emptyFieldFormat, new Object[] {
                            mobileWidget.getLabel()
                    }));
                    return;
                }
                if (!mobileWidget.isValid())
                {
                    showError(String.format(TextStyles.invalidFieldFormat, new Object[] {
                            mobileWidget.getLabel()
                    }));
                    return;
                }
                mobile = mobileWidget.getValue();
                String separator;
                // Example: pan P and mobile M give "P,M"; with no pan widget values is empty, so
                // the separator is empty and the result is just "M".
                if (values.length() == 0)
                    separator = "";
                else
                    separator = ",";
                values = values + separator + mobile;
            }
			responseReceived = false;
			// State 101 routes the reply to the branch that starts the SMS countdown.
			state = 101;
			dialog.showLoading(TextStyles.loadingMessage);
			LogUtil.info("uppay", "sms elements:" + values);
			engine.requestSmsCode(payData.smsRequest, values);
		}
	}

    // The submit button is enabled only when every input widget is filled.
    @Override
	public final void onFieldChanged(String text)
	{
		// Null or empty changed text disables the button at once, without checking the other
		// widgets.
		if(text == null || text.length() == 0)
		{
			submitButton.setEnabled(false);
			return;
		}
		UPWidget widget;
		for(Iterator iterator = elements.iterator(); iterator.hasNext();)
		{
			widget = (UPWidget)iterator.next();
			// Widgets that are not InputWidget never block enabling. Example: with two input
			// fields and one filled the button stays disabled, and filling the second enables it.
			if(!(widget instanceof InputWidget))
				continue;
			if(((InputWidget)widget).isFilled())
				continue;
			submitButton.setEnabled(false);
			return;
		}

		submitButton.setEnabled(true);
	}

    @Override
	public final void onResult(JSONObject jsonobject)
	{
		switch(state)
		{
		// The cast assumes the widget named "sms" is an SmsWidget; after the countdown starts the
		// loading dialog closes and state returns to 100.
		case 101:
			UPWidget widget = findWidget(elements, "sms");
			if(widget != null)
				((SmsWidget)widget).startCountdown();
			dialog.dismiss();
			state = 100;
			break;
		case 102:
			// A missing or empty "qn" shows error dialog 2; otherwise polling starts with a fresh
			// budget of 20.
			queryNo = JsonUtils.getString(jsonobject, "qn");
			if(queryNo == null || queryNo.length() <= 0)
				showErrorDialog(2);
			else {
				retryCount = 20;
				queryStatus(queryNo, "03");
			}
			break;
		case 103:
			String status = JsonUtils.getString(jsonobject, "status");
			String failMsg = JsonUtils.getString(jsonobject, "fail_msg");
			// Trace: case 102 sets 20 and its first query leaves 19. Each "01" reply with a
			// positive count queries again, so after the twentieth query the count is 0, and a
			// further "01" falls through to showErrorDialog(20).
			if(retryCount > 0 && status.equalsIgnoreCase("01"))
			{
				queryStatus(queryNo, "03");
				return;
			}
			state = 100;
			// Status "00" goes to requestRules, which replaces the 100 set just above with 104.
			if(status.equalsIgnoreCase("00"))
			{
				requestRules();
				return;
			}
			dismissDialog();
			// Status "03" shows failMsg. Retry resets state to 100, and only when
			// payData.allowContinue is set is a second button added that calls requestRules.
			if(status.equalsIgnoreCase("03"))
			{
				android.view.View.OnClickListener retryListener = new SmsCodeRetryClickListener(this);
				android.view.View.OnClickListener continueListener = new SmsCodeContinueClickListener(this);
				if(payData.allowContinue)
				{
					dialog.setOnClickListeners(retryListener, continueListener);
					dialog.showConfirm(TextStyles.alertTitle, failMsg, TextStyles.alertPositive, TextStyles.alertNegative);
					return;
				}
				dialog.setOnClickListeners(retryListener, null);
				dialog.showAlert(TextStyles.alertTitle, failMsg, TextStyles.alertPositive);
				return;
			}
			// Any other status with retries left only closes the dialog, leaving state 100 and
			// showing nothing.
			if(retryCount <= 0)
				showErrorDialog(20);
			return;
		case 104:
			dismissDialog();
			// The rules are kept in payData.inputItems for the next page; a missing or empty array
			// shows error dialog 2 instead of opening page 6.
			payData.inputItems = JsonUtils.getArray(jsonobject, "rules");
			if(payData.inputItems == null || payData.inputItems.length() <= 0)
				showErrorDialog(2);
			else
				startPage(6);
			break;
		default:
			break;
		}
	}

    @Override
	protected final void onLayoutReady()
	{
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int i = Dimens.padding;
		params.setMargins(i, 0, i, i);
		linearlayout.setLayoutParams(params);
		scrollContent.addView(linearlayout);
		// The form goes inside a vertical container with side and bottom padding that is added to
		// scrollContent.
		ViewGroup viewgroup = buildForm(context, formRules);
		if(viewgroup != null)
			linearlayout.addView(viewgroup);
	}

    @Override
	public final void onBackPressed()
	{
		// A true result from clearPin consumes the back press; otherwise the page is popped.
		if(clearPin(elements))
			return;
		popPage();
	}

    @Override
	protected final void initBottomLayout()
	{
		super.initBottomLayout();
		// Old views and their widgets are removed first so the rebuilt form does not stack on the
		// previous one.
		scrollContent.removeAllViews();
		// elements is cleared together with the views because buildForm appends each new widget to
		// it.
		elements.clear();
		ViewGroup viewgroup = buildForm(context, formRules);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if(viewgroup != null)
			scrollContent.addView(viewgroup, params1);
	}

}
