/*
 * Closes the failure dialog and calls requestRules, which sets state 104 so the next reply is read
 * as input rules.
 */
package com.unionpay.mpay.pages;

import android.view.View;

final class SmsCodeContinueClickListener
		implements View.OnClickListener
{

	final SmsCodeView outer;

	SmsCodeContinueClickListener(SmsCodeView smscodeview)
	{
		super();
		outer = smscodeview;
	}

	@Override
	public final void onClick(View view)
	{
		outer.dismissDialog();
		outer.requestRules();
	}
}
