package com.unionpay.mpay.pages;

import android.view.View;

import java.util.ArrayList;

final class SmsCodeAgreementClickListener
		implements View.OnClickListener
{

	final SmsCodeView outer;

	SmsCodeAgreementClickListener(SmsCodeView smscodeview)
	{
		super();
		outer = smscodeview;
	}

	@Override
	public final void onClick(View view)
	{
		SmsCodeView smscodeview = outer;
		ArrayList arraylist = outer.elements;
		// Clears any entered PIN before leaving for page 7.
		smscodeview.clearPin(arraylist);
		outer.startPage(7);
	}
}
