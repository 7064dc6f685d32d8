/*
 * Closes the failure dialog and puts state back to 100, so onResult ignores replies until the next
 * request.
 */
package com.unionpay.mpay.pages;

import android.view.View;

final class SmsCodeRetryClickListener
		implements View.OnClickListener
{

	final SmsCodeView outer;

	SmsCodeRetryClickListener(SmsCodeView smscodeview)
	{
		super();
		outer = smscodeview;
	}

	@Override
	public final void onClick(View view)
	{
		outer.dismissDialog();
		outer.state = 100;
	}
}
