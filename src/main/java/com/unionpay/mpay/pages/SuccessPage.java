/*
 * Final page that shows payData.openInfo under a header and exits with status "success" when the
 * finish button or back is pressed. The constructor builds the title, the base body and then the
 * content in a fixed order. onResult is a separate path: it reads "open_rules" from a reply and
 * starts page 10, the id SmsPaymentPage uses, or shows error 2 when the array is empty or absent.
 */
package com.unionpay.mpay.pages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mpay.config.Dimens;
import com.unionpay.mpay.res.text.TextStyles;
import com.unionpay.mpay.utils.JsonUtils;
import com.unionpay.mpay.widgets.TitleView;

import org.json.JSONObject;

public final class SuccessPage extends PayViewBase  {
	private TextView actionButton = null;
	private View.OnClickListener clickListener = new SuccessPageClickListener(this);

	public SuccessPage(Context context) {
		super(context);
		pageId = 11;
		// titleBar is created first because onPrepare adds the title view into it.
		titleBar = createTitleBar();
		onPrepare();
		// The base body is refreshed before onLayoutReady adds views, so the views added here are not
		// cleared afterwards.
		super.initBottomLayout();
		onLayoutReady();
	}

	/**
	 * Shared exit for the finish button, back and NextStepClickListener.
	 */
	final void markSuccess() {
		// Status is set before exitWithResult so the finished payment carries "success".
		payData.result.status = "success";
		exitWithResult();
	}

	@Override
	protected final void onPrepare() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TitleView title = new TitleView(getContext(),
				TextStyles.successTitle);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleBar.addView(title, lp);
	}

	/**
	 * The dialog is dismissed for both outcomes.
	 */
	@Override
	public final void onResult(JSONObject resp) {
		dismissDialog();
		// Stored in payData before the check, because SmsPaymentPage copies payData.openRules when
		// it is constructed.
		payData.openRules = JsonUtils.getArray(resp, "open_rules");
		if (payData.openRules != null && payData.openRules.length() > 0) {
			startPage(10);
		} else {
			showErrorDialog(2);
		}
	}

	/**
	 * Lays out three parts in scrollContent: a header at the top, a body placed below the header
	 * by id, and the finish button.
	 */
	@Override
	protected final void onLayoutReady() {
		int margin = Dimens.margin;
		final LinearLayout header = new LinearLayout(context);
		header.setBackgroundColor(0xffeefffe);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setPadding(0, margin, 0, margin);
		// hashCode supplies the id that the body's BELOW rule refers to.
		header.setId(header.hashCode());
		TextView title = new TextView(context);
		title.setText(TextStyles.successHeader);
		title.setTextSize(22.0F);
		title.setTextColor(0xff158a98);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.getPaint().setFakeBoldText(true);
		header.addView(title);

		LinearLayout line = new LinearLayout(context);
		line.setOrientation(LinearLayout.HORIZONTAL);
		line.setBackgroundColor(0xff95d2fe);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 2);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.topMargin = Dimens.margin;
		lp.bottomMargin = Dimens.margin;
		header.addView(line);
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		scrollContent.addView(header, lp);

		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setPadding(margin, margin, margin, margin);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setId(bodyLayout.hashCode());
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, header.getId());
		scrollContent.addView(bodyLayout, lp);

		TextView info = new TextView(context);
		info.setTextSize(18.0F);
		// openInfo is set from "open_info" in SmsPaymentPage's poll replies.
		info.setText(payData.openInfo);
		info.setTextColor(0xff666666);
		info.setGravity(Gravity.LEFT);
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		bodyLayout.addView(info, lp);

		actionButton = new TextView(context);
		actionButton.setText(TextStyles.finishLabel);
		actionButton.setTextSize(22.0F);
		actionButton.setTextColor(0xffffffff);
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setShadowLayer(1.0F, 0.0F, -2.0F, 0x66000000);
		actionButton.setOnClickListener(clickListener);
		final int height = Dimens.buttonHeight;
		final Drawable backgroundDrawable = drawables.getDrawable(2009);
		actionButton.setBackgroundDrawable(backgroundDrawable);
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
		// The button is anchored to the bottom of scrollContent regardless of how tall the body
		// text is.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.bottomMargin = Dimens.smallMargin;
		lp.leftMargin = Dimens.margin;
		lp.rightMargin = Dimens.margin;
		scrollContent.addView(actionButton, lp);
	}

	/**
	 * Back does not pop this page; it exits with success, as the finish button does.
	 */
	@Override
	public final void onBackPressed() {
		markSuccess();
	}
}
