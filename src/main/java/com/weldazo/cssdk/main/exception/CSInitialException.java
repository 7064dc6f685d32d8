/*
 * Checked SDK exception that ICSAPI init and bindAccount declare; its constructors only forward
 * message and cause to CSException.
 */
package com.weldazo.cssdk.main.exception;

/**
 * 初始化过程中的异常
*
*/
public class CSInitialException extends CSException {
	public CSInitialException()
	{
		
	}
	
	public CSInitialException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public CSInitialException(String message) {
		super(message);
	}

	public CSInitialException(Throwable cause) {
		super(cause);
	}
}
