/*
 * Subtracts and compares amounts as decimal values built from each double.
 */
package com.zalbetro.assistant.util;

import java.math.BigDecimal;

/** 金额计算，按十进制精确计算，避免浮点误差 */
public class AmountCalculator {

	public static double subtract(double minuend, double subtrahend) {
		// valueOf goes through the double's shortest decimal text, so 0.3 minus 0.1 gives 0.2
		// instead of 0.19999999999999998.
		return BigDecimal.valueOf(minuend).subtract(BigDecimal.valueOf(subtrahend)).doubleValue();
	}

	public static boolean isLess(double a, double b) {
		return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b)) < 0;
	}
}
