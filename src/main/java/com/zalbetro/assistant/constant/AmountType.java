/*
 * Two-value enum, NUM and CASH, with no fields or methods.
 */
package com.zalbetro.assistant.constant;

public enum AmountType {
	
	NUM,
	
	CASH;
}
