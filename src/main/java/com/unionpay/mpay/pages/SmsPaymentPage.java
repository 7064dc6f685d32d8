/*
 * Builds an open-card form from the rules in payData.openRules and talks to the engine through
 * three kinds of request: an SMS code request from onSmsRequest, the card-details submit from
 * SmsSubmitClickListener, and status polls from queryStatus. The state field records which request
 * is outstanding so onResult can branch on it; it returns to 100 after the SMS reply and when
 * polling stops. Every rule widget is appended to inputViews, which the SMS request, the submit
 * handler and onFieldChanged all read. A submit reply carrying "qn" starts polling, which repeats
 * while the status is "01" and polls remain, then opens page 11, shows an alert or, once polls run
 * out, reports error 20.
 */
package com.unionpay.mpay.pages;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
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

public final class SmsPaymentPage extends PayViewBase implements SmsRequestListener {
	/**
	 * Widgets built from the rules, in rule order; looked up with key strings such as "sms" and
	 * "mobile" through findWidget.
	 */
	ArrayList inputViews = null;
	/**
	 * 100 means no request is outstanding.
	 */
	int state = 100;
	/**
	 * Polls left for the current query number; onResult sets it to 20 when a submit reply brings
	 * one.
	 */
	private int countdown = 20;
	/**
	 * The "qn" value from the submit reply, reused for every poll of that submit.
	 */
	private String queryNum = "";
	/**
	 * Stays null until buildForm runs with rules; the submit handler checks the box only when it
	 * is non-null.
	 */
	CheckBox agreeBox = null;
	/**
	 * Created in buildForm; onFieldChanged enables or disables it.
	 */
	private TextView submitButton = null;
	/**
	 * Holds the array payData.openRules referred to at construction; reassigning payData.openRules
	 * later does not change this field.
	 */
	private JSONArray openRules = null;

	private View.OnClickListener submitListener = new SmsSubmitClickListener(this);
	private View.OnClickListener linkListener = new KeyboardDismissClickListener(this);

	public SmsPaymentPage(Context context) {
		super(context);
		pageId = 10;
		inputViews = new ArrayList(1);
		// Read before the layout steps below, because buildForm takes this field.
		openRules = payData.openRules;
		setBackgroundColor(0xfffefbfa);
		// titleBar has to exist before onPrepare adds the title view to it.
		titleBar = createTitleBar();
		onPrepare();
		// The explicit super call does not reach this class's initBottomLayout override, so during
		// construction onLayoutReady alone builds the form.
		super.initBottomLayout();
		onLayoutReady();
	}

	/**
	 * Adds one entry to inputViews for each rule for which createWidget returns a widget, so three
	 * rules with one unreadable entry add two widgets, followed by the agreement row and the
	 * submit button.
	 */
	private ViewGroup buildForm(Context context, JSONArray openRules) {
		LinearLayout formLayout = null;
		// Returns null when there are no rules; its callers check for this.
		if (openRules != null && openRules.length() > 0) {
			formLayout = new LinearLayout(context);
			formLayout.setOrientation(LinearLayout.VERTICAL);
			int margin = Dimens.margin;
			formLayout.setPadding(margin, margin, margin, margin);
			int lineHeight = Dimens.itemSpacing;
			UPWidget inputElement = null;
			LinearLayout.LayoutParams lp = null;
			for (int i = 0; i < openRules.length(); i++) {
				try {
					JSONObject rule = openRules.getJSONObject(i);
					inputElement = createWidget(rule, this, false);
					lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.topMargin = lineHeight;
					// Only the last rule gets a bottom margin; with 3 rules that is index 2.
					if (i == openRules.length() - 1) {
						lp.bottomMargin = lineHeight;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.info("uppay", "");
					// The rule is skipped, so the view before it is not added again.
					inputElement = null;
				}
				if (inputElement != null) {
					formLayout.addView(inputElement, lp);
					inputViews.add(inputElement);
				}
			}

			lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.topMargin = lineHeight;
			LinearLayout agreeLayout = new LinearLayout(context);
			agreeLayout.setOrientation(LinearLayout.HORIZONTAL);
			agreeBox = new CheckBox(context);
			// The box starts checked, so a submit passes the agreement test unless the user
			// unticks it.
			agreeBox.setChecked(true);
			agreeBox.setText(TextStyles.agreeLabel);
			agreeBox.setButtonDrawable(drawables.getStateDrawable(2004, -1, Dimens.checkBoxSize));
			agreeBox.setTextSize(15.0F);
			LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			agreeLayout.addView(agreeBox, boxParams);
			TextView agreeLink = new TextView(context);
			agreeLink.setText(Html.fromHtml(TextStyles.agreementLink));
			agreeLink.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
			agreeLink.setTextSize(16.0F);
			agreeLink.setTextColor(0xff004989);
			agreeLink.setOnClickListener(linkListener);
			boxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			agreeLayout.addView(agreeLink, boxParams);
			formLayout.addView(agreeLayout, lp);

			submitButton = new TextView(context);
			submitButton.setText(TextStyles.openCardText);
			submitButton.setTextSize(22.0F);
			submitButton.setTextColor(0xffffffff);
			submitButton.setGravity(Gravity.CENTER);
			submitButton.setShadowLayer(1.0F, 0.0F, -2.0F, 0x66000000);
			final int height = Dimens.buttonHeight;
			final Drawable backgroundDrawable = drawables.getDrawable(2009);
			submitButton.setBackgroundDrawable(backgroundDrawable);
			submitButton.setOnClickListener(submitListener);
			// Submit stays disabled until onFieldChanged sees an SMS code and every edit field
			// filled.
			submitButton.setEnabled(false);
			lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
			lp.topMargin = Dimens.itemSpacing;
			formLayout.addView(submitButton, lp);
		}
		return formLayout;
	}

	// Polls the open status; countdown limits the number of polls
	private void queryStatus(String serialId, String type) {
		// state moves to 103 before the query, so the next onResult is handled as a poll result.
		state = 103;
		LogUtil.info("uppay", "" + countdown);
		LogUtil.info("uppay", "wait time=3");
		engine.queryStatus(serialId, type);
		// Each poll uses up one count; onResult stops polling once this reaches 0.
		countdown = countdown - 1;
	}

	/**
	 * Centres the open-card title in the title bar made by createTitleBar.
	 */
	@Override
	protected final void onPrepare() {
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TitleView title = new TitleView(getContext(),
				TextStyles.openCardTitle);
		titleLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleBar.addView(title, titleLp);
	}

	/**
	 * Checks pan, then mobile, stopping with an error at the first one that is empty or invalid,
	 * and joins the values in that order with commas; card is added only when it is non-empty. For
	 * example, all three give "p,m,c", and mobile alone gives "m".
	 */
	@Override
	public final void onSmsRequest(UPWidget widget) {
		String values = "";
		clearPin(inputViews);
		// Only an SmsWidget starts a request, and none is sent while a dialog is up.
		if (!(widget instanceof SmsWidget) || isDialogShowing())
			return;

		UPWidget mobileView = findWidget(inputViews, "mobile");
		UPWidget panView = findWidget(inputViews, "pan");
		UPWidget cardView = findWidget(inputViews, "card");
		if (panView != null) {
			if (!panView.isFilled()) {
				showError(String.format(TextStyles.emptyFieldFormat, new Object[] { panView.getLabel() }));
				return;
			}
			if (!panView.isValid()) {
				showError(String.format(TextStyles.invalidFieldFormat, new Object[] { panView.getLabel() }));
				return;
			}
			values = values + panView.getValue();
		}

		if (mobileView != null) {
			if (!mobileView.isFilled()) {
				showError(String.format(TextStyles.emptyFieldFormat, new Object[] { mobileView.getLabel() }));
				return;
			}
			if (!mobileView.isValid()) {
				showError(String.format(TextStyles.invalidFieldFormat, new Object[] { mobileView.getLabel() }));
				return;
			}
			// A comma goes in only when pan has already added text.
			values = values + (values.length() != 0 ? "," : "") + mobileView.getValue();
		}

		if ((cardView != null) && (cardView.getValue().length() > 0)) {
			values = values + (values.length() == 0 ? "" : ",") + cardView.getValue();
		}
		// state 101 makes onResult handle the reply by starting the SMS widget's countdown.
		responseReceived = false;
		state = 101;
		dialog.showLoading(TextStyles.loadingMessage);
		engine.requestSmsCode(payData.payId, values);
	}

	/**
	 * Empty text disables submit at once, whatever the other fields hold.
	 */
	@Override
	public final void onFieldChanged(String text) {
		if ((text == null) || (text.length() == 0)) {
			submitButton.setEnabled(false);
			return;
		}
		// Enables submit only when every InputWidget is filled; the loop exits on the first
		// unfilled one and disables it.
		Iterator it = inputViews.iterator();
		UPWidget widget;
		do {
			// With no widgets at all the first hasNext fails and submit is enabled.
			if (!it.hasNext()) {
				submitButton.setEnabled(true);
				return;
			}
			widget = (UPWidget) it.next();
		} while ((!(widget instanceof InputWidget)) || (((InputWidget) widget).isFilled()));
		submitButton.setEnabled(false);
	}

	// 101: SMS code requested, 102: card info submitted, 103: status polled
	@Override
	public final void onResult(JSONObject resp) {
		switch (state) {
		case 101:
			// The SMS reply itself is not read; only the widget's countdown starts and the page
			// goes back to idle.
			UPWidget smsWidget = findWidget(inputViews, "sms");
			if (smsWidget != null) {
				((SmsWidget) smsWidget).startCountdown();
			}
			dialog.dismiss();
			state = 100;
			break;
		case 102:
			queryNum = JsonUtils.getString(resp, "qn");
			// A missing or empty "qn" shows error 2 and starts no polling, and state stays 102.
			if ((queryNum == null) || (queryNum.length() <= 0)) {
				showErrorDialog(2);
			} else {
				// Starting at 20, the first poll brings it to 19 and each "01" reply polls again
				// while it is above 0, so at most 20 queries go out before error 20.
				countdown = 20;
				queryStatus(queryNum, "04");
			}
			break;
		case 103:
			String status = JsonUtils.getString(resp, "status");
			String msg = JsonUtils.getString(resp, "fail_msg");
			// open_info is stored from every poll reply, so SuccessPage later shows the last one
			// received.
			payData.openInfo = JsonUtils.getString(resp, "open_info");
			// Any status other than "01", or running out of polls, stops polling.
			if ((countdown > 0) && (status.equalsIgnoreCase("01"))) {
				queryStatus(queryNum, "04");
			} else {
				state = 100;
				dismissDialog();
				// Page 11 is the id SuccessPage gives itself. "03" shows fail_msg in an alert. Any
				// other status shows error 20 only when polls ran out, so an unknown status with
				// polls left just closes the dialog.
				if (status.equalsIgnoreCase("00")) {
					startPage(11);
				} else if (status.equalsIgnoreCase("03")) {
					RetryClickListener click = new RetryClickListener(this);
					dialog.setOnClickListeners(click, null);
					dialog.showAlert(TextStyles.alertTitle, msg, TextStyles.alertPositive);
				} else if (countdown <= 0) {
					showErrorDialog(20);
				}
			}
			break;
		}
	}

	/**
	 * Adds a vertical body with side margins to scrollContent and nests the rule form inside it.
	 */
	@Override
	protected final void onLayoutReady() {
		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Dimens.margin;
		lp.rightMargin = Dimens.margin;
		scrollContent.addView(bodyLayout, lp);

		ViewGroup formLayout = buildForm(context, openRules);
		// buildForm returns null when there are no rules.
		if (formLayout != null)
			bodyLayout.addView(formLayout);
	}

	/**
	 * Back is taken up by clearPin when it returns true; only on false is the page popped.
	 */
	@Override
	public final void onBackPressed() {
		if (!clearPin(inputViews))
			popPage();
	}

	/**
	 * Unlike onLayoutReady, this puts the form straight into scrollContent with no body layout
	 * around it.
	 */
	@Override
	protected final void initBottomLayout() {
		super.initBottomLayout();
		// Old views and their inputs are cleared before rebuilding, which appends to inputViews.
		scrollContent.removeAllViews();
		inputViews.clear();

		ViewGroup formLayout = buildForm(context, openRules);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Dimens.margin;
		lp.rightMargin = Dimens.margin;
		if (formLayout != null)
			scrollContent.addView(formLayout, lp);
	}
}
