package com.unionpay.mpay.pages;

import android.view.View;

final class ActionClickListener
		implements View.OnClickListener
{

	final ActionView outer;
	final String text;

	ActionClickListener(ActionView actionView, String s)
	{
		super();
		outer = actionView;
		text = s;
	}

	@Override
	public final void onClick(View view)
	{
		// Passes the text fixed at construction to the view's handleAction.
		outer.handleAction(text);
	}
}
