/*
 * Turns smiley codes in text into image spans. Each code is matched by a regex, its digits are
 * mapped by reflection to a public static int in DrawableRes, and a span is placed over the match
 * when a resource id is found.
 */
package com.weldazo.cssdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.weldazo.cssdk.ui.ResourceImageSpan;
import com.weldazo.config.ResourceIds.DrawableRes;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {
	private static Pattern smileyPattern=compileSmileyPattern();
	private static int getSmileyResId(String res_name) {
		try {
			// getField sees only public fields, and getInt(null) needs a static one; any failure
			// falls through and returns 0.
			Field field = DrawableRes.class.getField(res_name);
			field.setAccessible(true);
			try {
				return field.getInt(null);
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
		} catch (NoSuchFieldException e) {
		};

		return 0;
	}
	private static Pattern compileSmileyPattern() {
		// Matches one or more '[', an 's', any digits, then one or more ']': "[s12]" captures
		// "12", and "[s]" captures an empty string.
		String patternString = "\\[+[s](\\d*)\\]+";
		return Pattern.compile(patternString);
	}
	public static CharSequence parseSmileys(Context context, Resources res,
			CharSequence content) {
		SpannableStringBuilder builder = new SpannableStringBuilder(content);

		Matcher matcher = smileyPattern.matcher(content);
		while (matcher.find()) {
			String id = matcher.group(1);
			int resId = getSmileyResId("gotye_cs_smiley_" + id);
			// Ids that are not found come back as 0, so unknown codes stay as plain text; the span
			// covers the brackets too.
			if (resId > 0) {
				builder.setSpan(new ResourceImageSpan(context, res, resId),
						matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return builder;
	}

}
