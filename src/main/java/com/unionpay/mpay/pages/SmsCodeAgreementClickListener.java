/*
 * Handles taps on the agreement text set up in buildForm: it calls clearPin on the view's widgets,
 * then opens page 7.
 */
package com.unionpay.mpay.pages;

import android.view.View;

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
		outer.clearPin(outer.elements);
		outer.startPage(7);
	}
}
