/*
 * On click, turns the agreement string into a single tappable link and shows it in the activity's
 * agreement view.
 */
package com.zalbetro.assistant.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;

import com.zalbetro.assistant.R;

class RegAgreementClickListener implements View.OnClickListener {

	final RegStepOneActivity activity;

	RegAgreementClickListener(RegStepOneActivity regStepOneActivity) {
		this.activity = regStepOneActivity;
	}

	@Override
	public void onClick(View view) {
		CharSequence text = this.activity.getText(R.string.register_agreement);
		SpannableString spannableString = new SpannableString(text);
		// The span runs from 0 to the text's length, so every character opens the same fixed
		// address.
		spannableString.setSpan(new URLSpan("http://agreement.example:10000/"), 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		this.activity.agreementText.setText(spannableString);
		// LinkMovementMethod is what lets the URLSpan react to taps; without it the text shows but
		// clicks do nothing.
		this.activity.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
