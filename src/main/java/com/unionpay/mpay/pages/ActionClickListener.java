/*
 * Forwards a click to the owning ActionView's handleAction, passing the text bound when the
 * listener was created.
 */
package com.unionpay.mpay.pages;

import android.view.View;

final class ActionClickListener
		implements View.OnClickListener
{

	final ActionView outer;
	final String text;

	ActionClickListener(ActionView actionView, String text)
	{
		super();
		outer = actionView;
		this.text = text;
	}

	@Override
	public final void onClick(View view)
	{
		outer.handleAction(text);
	}
}
