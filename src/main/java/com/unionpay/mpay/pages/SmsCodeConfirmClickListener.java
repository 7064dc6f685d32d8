package com.unionpay.mpay.pages;

import android.view.View;

import com.unionpay.mpay.res.text.TextStyles;
import com.unionpay.mpay.utils.UPPayEngine;

import java.util.ArrayList;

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
		// Ignores taps while a dialog is up.
		if(!outer.isDialogShowing())
		{
			outer.clearPin(outer.elements);
			SmsCodeView smscodeview = outer;
			ArrayList arraylist = outer.elements;
			if(smscodeview.checkWidgets(arraylist))
			{
				if(outer.agreeBox != null && !outer.agreeBox.isChecked())
				{
					outer.showError(TextStyles.agreeRequiredMessage);
					return;
				}
				outer.dialog.showLoading(TextStyles.loadingMessage);
				UPPayEngine upwayengine = outer.engine;
				SmsCodeView smscodeview1 = outer;
				ArrayList arraylist1 = outer.elements;
				// Values are joined and sent before clearSensitiveInfo runs on the same widgets.
				String s = smscodeview1.joinWidgetValues(arraylist1);
				upwayengine.submitCardInfo(s);
				// From here on, onResult reads the next reply as the submit result and starts
				// status polling.
				outer.state = 102;
				SmsCodeView smscodeview2 = outer;
				ArrayList arraylist2 = outer.elements;
				smscodeview2.clearSensitiveInfo(arraylist2);
			}
		}
	}
}
