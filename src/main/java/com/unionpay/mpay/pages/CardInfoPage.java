/*
 * Shows either a new-card entry form or the list of bound cards, chosen by shouldShowPanFields,
 * above a divider and a next button wired to PaymentSubmitListener. requestState decides how
 * onResult reads a reply. After deleteCard it drops the entry at selectedIndex, and when the list
 * empties it clears hasPresetCard and rebuilds the content. After markRulesRequest it stores the
 * reply's rule arrays and flags in payData and opens page 6 or 5. onStep with step 0 sets payData
 * flags and starts page 2, this page's own id, and onBackPressed clears two of those flags again.
 */
package com.unionpay.mpay.pages;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mpay.config.Dimens;
import com.unionpay.mpay.res.text.TextStyles;
import com.unionpay.mpay.utils.JsonUtils;
import com.unionpay.mpay.widgets.CardListListener;
import com.unionpay.mpay.widgets.CardListView;
import com.unionpay.mpay.widgets.CardNumberInput;
import com.unionpay.mpay.widgets.TitleView;

import org.json.JSONObject;

public final class CardInfoPage extends PayViewBase implements CardListListener {
	/**
	 * Non-null only once onLayoutReady has built the new-card form; its presence decides whether
	 * the next button starts disabled and then follows typing.
	 */
	CardNumberInput cardInput = null;
	/**
	 * Set to 0 when the new-card form is built, and to each step passed to onStep.
	 */
	int pageState = 0;
	/**
	 * 1 marks a pending card deletion and 2 a pending rules request; onResult branches on this
	 * value.
	 */
	int requestState = 0;
	private CardListView cardList = null;
	private Button payButton = null;
	/**
	 * List position of the card being deleted, or -1 for none; onResult resets it only after
	 * refreshing a list that still has cards.
	 */
	private int selectedIndex = -1;
	private View.OnClickListener dismissKeyboardListener = new CardInfoClickListener(this);
	private View.OnClickListener payListener = new PaymentSubmitListener(this);

	public CardInfoPage(Context context) {
		super(context);
		pageId = 2;
		setBackgroundColor(0xfffefbfa);
		// initLayout sees payData.initFlag before it is cleared, so the 1 that onStep sets before
		// restarting the page is used by exactly one construction.
		initLayout(payData.initFlag);
		payData.initFlag = 0;
	}

	/**
	 * Flags the next onResult as a rules reply and returns the new state, 2.
	 */
	static int markRulesRequest(CardInfoPage page) {
		page.requestState = 2;
		return 2;
	}

	// First entry of the selected bound card, or "" when there is no card list
	static String getSelectedCardId(CardInfoPage page) {
		return page.payData.cardList != null ? JsonUtils.getStringAt(page.payData.cardList.get(page.payData.selectedCard), 0) : "";
	}

	/**
	 * The title uses the same shouldShowPanFields test as onLayoutReady, so the heading matches
	 * the body that is built.
	 */
	@Override
	protected final void onPrepare() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		String title = shouldShowPanFields() ? TextStyles.addCardTitle : TextStyles.selectCardTitle;
		TitleView titleView = new TitleView(context, title);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleBar.addView(titleView, lp);
	}

	/**
	 * Keeps the next button enabled exactly while the card input reports itself filled; in
	 * card-list mode cardInput is null and the button is left as it is.
	 */
	@Override
	public final void onTextChanged(String cardNumber) {
		if (cardInput != null) {
			boolean enabled = cardInput.isFilled();
			payButton.setEnabled(enabled);
		}
	}

	/**
	 * requestState 1 and the remembered position let onResult remove the right list entry when the
	 * reply arrives.
	 */
	@Override
	public final void deleteCard(String cardId, int position) {
		requestState = 1;
		super.responseReceived = false;
		selectedIndex = position;
		dialog.showLoading(TextStyles.loadingMessage);
		engine.deleteCard(cardId);
	}

	/**
	 * The loading dialog is dismissed first for every kind of reply. requestState is not reset
	 * here, so it keeps its value until deleteCard or markRulesRequest changes it. A state other
	 * than 1 or 2 takes the outer else, does nothing there and sets errorCode to 0.
	 */
	@Override
	public final void onResult(JSONObject resp) {
		int event = 0;
		int errorCode = 2;
		dismissDialog();
		if (requestState == 2) {
			payData.inputItems = JsonUtils.getArray(resp, "rules");
			payData.openRules = JsonUtils.getArray(resp, "entrust_rules");
			payData.verifyFlag = JsonUtils.getString(resp, "verify_flag");
			payData.openVerifyFlag = JsonUtils.getString(resp, "entrust_flag");
			String failContinue = JsonUtils.getString(resp, "fail_continue");
			// Only a value of exactly "0" (in any case) clears allowContinue; other values leave it
			// unchanged.
			if ((failContinue != null) && (failContinue.equalsIgnoreCase("0"))) {
				payData.allowContinue = false;
			}
			// Without any rules errorCode stays 2 and an error is shown
			if (((payData.inputItems != null)
					&& (payData.inputItems.length() > 0))
					|| ((payData.openRules != null) && (payData.openRules.length() > 0))) {
				// "rules" takes precedence: if both arrays have entries page 6 opens, and page 5
				// opens only when "rules" is empty or absent.
				if ((payData.inputItems != null) && (payData.inputItems.length() > 0)) {
					startPage(6);
				} else if ((payData.openRules != null) && (payData.openRules.length() > 0)) {
					startPage(5);
				} else {
					event = 2;
				}
				errorCode = event;
			}
		} else {
			if (requestState == 1) {
				// A position of -1 removes nothing.
				if (selectedIndex != -1) {
					payData.cardList.remove(selectedIndex);
				}
				// An emptied list clears hasPresetCard and rebuilds all content through
				// onLayoutReady; otherwise the existing list view refreshes in place.
				if (payData.cardList.size() <= 0) {
					payData.hasPresetCard = false;
					scrollContent.removeAllViews();
					onLayoutReady();
					cardList = null;
				} else {
					if (cardList != null) {
						cardList.refresh();
						selectedIndex = -1;
					}
				}
			}
			errorCode = event;
		}
		if (errorCode != 0)
			showErrorDialog(errorCode);
	}

	/**
	 * Step 0 sets the flags the rebuilt page reads and restarts page 2: skipQuitConfirm lets the
	 * next back press leave without the quit dialog, and initFlag 1 goes to the next constructor.
	 */
	@Override
	public final void onStep(int step) {
		pageState = step;
		if (pageState == 0) {
			payData.skipQuitConfirm = true;
			payData.initFlag = 1;
			payData.inputRequired = true;
			startPage(2);
		}
	}

	/**
	 * Builds three parts in scrollContent: the new-card form or the card list, then a one-pixel
	 * divider placed below it by id, then the next button placed below the divider.
	 */
	@Override
	protected final void onLayoutReady() {
		final int margin = Dimens.itemSpacing;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = margin;
		lp.rightMargin = margin;

		int cardListID;
		if (shouldShowPanFields()) {
			// 0 marks that the new-card form is showing.
			pageState = 0;
			final LinearLayout emptyCard = new LinearLayout(context);
			// hashCode supplies an id so the divider's BELOW rule can refer to this view.
			emptyCard.setId(emptyCard.hashCode());
			emptyCard.setOrientation(LinearLayout.VERTICAL);
			final LinearLayout.LayoutParams emptyCardLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			final int cardMargin = Dimens.margin;
			emptyCardLP.setMargins(cardMargin, cardMargin, cardMargin, cardMargin);
			emptyCard.setLayoutParams(emptyCardLP);
			final TextView createCardTtile = new TextView(context);
			createCardTtile.setText(TextStyles.newCardHeader);
			createCardTtile.setTextSize(17.0F);
			createCardTtile.setTextColor(0xff158a98);
			createCardTtile.getPaint().setFakeBoldText(true);
			LinearLayout.LayoutParams tileLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tileLp.topMargin = Dimens.smallMargin;
			emptyCard.addView(createCardTtile, tileLp);

			cardInput = new CardNumberInput(context);
			cardInput.setPlaceholder(TextStyles.cardNumberHint);
			tileLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tileLp.topMargin = Dimens.margin;
			// The input takes typing; onTextChanged drives the button from how full it is.
			cardInput.setEnabled(true);
			cardInput.setListener(this);
			emptyCard.addView(cardInput, tileLp);

			final TextView source = new TextView(context);
			source.setText(Html.fromHtml(TextStyles.cardHelpLink));
			source.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
			source.setTextSize(16.0F);
			source.setTextColor(0xff004989);
			source.setOnClickListener(dismissKeyboardListener);
			source.setGravity(Gravity.RIGHT);
			tileLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tileLp.topMargin = Dimens.margin;
			tileLp.rightMargin = Dimens.linkMargin;
			tileLp.gravity = Gravity.RIGHT;
			emptyCard.addView(source, tileLp);

			// The form gets fill-parent height, unlike the wrap-content params built above and
			// used for the card list.
			lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			lp.leftMargin = margin;
			lp.rightMargin = margin;
			scrollContent.addView(emptyCard, lp);
			cardListID = emptyCard.getId();
		} else {
			cardList = new CardListView(context, payData.hasPresetCard, this);
			cardList.setId(cardList.hashCode());
			cardListID = cardList.getId();
			scrollContent.addView(cardList, lp);
		}

		final LinearLayout line = new LinearLayout(context);
		line.setId(line.hashCode());
		// A height of 1 makes the divider a single-pixel line; it is aligned to the parent's
		// bottom and also kept below the content above it.
		final RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
		lineParams.bottomMargin = Dimens.margin;
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lineParams.addRule(RelativeLayout.BELOW, cardListID);
		scrollContent.addView(line, lineParams);

		payButton = new Button(context);
		payButton.setText(TextStyles.nextText);
		payButton.setTextSize(22.0F);
		payButton.setTextColor(0xffffffff);
		payButton.setGravity(Gravity.CENTER);
		payButton.setShadowLayer(1.0F, 0.0F, -2.0F, 0x66000000);
		Drawable backgroundDrawable = drawables.getDrawable(2009);
		payButton.setBackgroundDrawable(backgroundDrawable);
		payButton.setOnClickListener(payListener);
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, Dimens.buttonHeight);
		btnParams.bottomMargin = Dimens.margin;
		btnParams.addRule(RelativeLayout.BELOW, line.getId());
		scrollContent.addView(payButton, btnParams);
		// The button starts disabled only in new-card mode, until onTextChanged sees a filled
		// number; with the card list it stays enabled.
		if (cardInput != null) {
			payButton.setEnabled(false);
		}
	}

	@Override
	public final void onBackPressed() {
		// The flag skips the quit dialog once and is cleared after the back navigation, which
		// leaves new-card mode for the bound cards.
		if (payData.skipQuitConfirm) {
			super.onBackPressed();
			payData.skipQuitConfirm = false;
			payData.inputRequired = false;
		} else {
			// Otherwise a confirm dialog is shown, with these two handlers passed to the dialog in
			// this order.
			BackClickListener cardCancelListener = new BackClickListener(this);
			CancelClickListener cardOkListener = new CancelClickListener(this);
			dialog.setOnClickListeners(cardCancelListener, cardOkListener);
			dialog.showConfirm(TextStyles.quitTitle, TextStyles.quitMessage, TextStyles.quitCancelText,
					TextStyles.quitOkText);
		}
	}

	/**
	 * When the new-card form exists, focus is taken from its input before the view detaches.
	 */
	@Override
	protected final void onDetachedFromWindow() {
		if (cardInput != null) {
			cardInput.clearFocus();
		}
		super.onDetachedFromWindow();
	}
}
