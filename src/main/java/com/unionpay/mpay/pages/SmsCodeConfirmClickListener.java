/*
 * Handles the submit button. When no dialog is showing and checkWidgets accepts the widgets, it
 * requires the agreement box (if present) to be ticked. It then shows loading, submits the joined
 * values and sets state 102 so onResult reads the query number.
 */
package com.unionpay.mpay.pages;

import android.view.View;

import com.unionpay.mpay.res.text.TextStyles;

final class SmsCodeConfirmClickListener
		implements android.view.View.OnClickListener
{

	final SmsCodeView outer;

	SmsCodeConfirmClickListener(SmsCodeView smscodeview)
	{
		super();
		outer = smscodeview;
	}

	@Override
	public final void onClick(View view)
	{
		if(!outer.isDialogShowing())
		{
			outer.clearPin(outer.elements);
			if(outer.checkWidgets(outer.elements))
			{
				if(outer.agreeBox != null && !outer.agreeBox.isChecked())
				{
					outer.showError(TextStyles.agreeRequiredMessage);
					return;
				}
				outer.dialog.showLoading(TextStyles.loadingMessage);
				outer.engine.submitCardInfo(SmsCodeView.joinWidgetValues(outer.elements));
				outer.state = 102;
				// Values are joined before clearSensitiveInfo runs, so the submission still
				// carries them.
				SmsCodeView.clearSensitiveInfo(outer.elements);
			}
		}
	}
}
