/*
 * Builds input widgets straight from JSON field rules and checks isValid after text is put into
 * each widget's edit box. The cases are a rule's own pattern, its length bounds, and a pattern
 * that does not compile.
 */
package com.unionpay.mpay.widgets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The field rules a server's item carries, which the pay form's checks rest on */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

	private static InputWidget typed(InputWidget widget, String text) {
		widget.edit.setText(text);
		return widget;
	}

	@Test
	public void anItemsOwnPatternAndLengthsDecideAndABadPatternRefuses() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The four backslashes become two in the Java string and one after JSON parsing, giving
		// ^13\d{9}$. That rule replaces the phone default, so a 159 number fails and a 139 number
		// passes.
		MobileWidget phone = new MobileWidget(context, 0, new JSONObject("{name:'mobile',regexp:'^13\\\\d{9}$'}"));
		assertFalse("fits the default pattern only", typed(phone, "15900000000").isValid());
		assertTrue(typed(phone, "13900000000").isValid());

		TextInputWidget text = new TextInputWidget(context, 0, new JSONObject("{name:'text',minlength:3,maxlength:5}"));
		// minlength 3 rejects the two-letter "ab" and accepts "abc".
		assertFalse(typed(text, "ab").isValid());
		assertTrue(typed(text, "abc").isValid());

		// A regexp of "(" cannot compile, and the widget then refuses the input instead of
		// throwing.
		TextInputWidget broken = new TextInputWidget(context, 0, new JSONObject("{name:'text',regexp:'('}"));
		assertFalse(typed(broken, "abc").isValid());
	}
}
