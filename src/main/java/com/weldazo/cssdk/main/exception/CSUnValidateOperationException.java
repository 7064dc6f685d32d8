/*
 * Checked SDK exception declared by ICSAPI init and releaseCS; its four constructors only forward
 * message and cause to CSException, so callers can catch either type.
 */
package com.weldazo.cssdk.main.exception;

/**
 * 不合法操作的异常
*
*/
public class CSUnValidateOperationException extends CSException {
	public CSUnValidateOperationException()
	{
		
	}
	
	public CSUnValidateOperationException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public CSUnValidateOperationException(String message) {
		super(message);
	}

	public CSUnValidateOperationException(Throwable cause) {
		super(cause);
	}
}
