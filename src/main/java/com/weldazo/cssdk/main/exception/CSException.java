/*
 * Base checked exception for the SDK; its constructors just pass message and cause to Exception.
 */
package com.weldazo.cssdk.main.exception;

/**
 * SDK 中异常的超类
 *
 */
public class CSException extends Exception {
	public CSException()
	{
		
	}
	
	public CSException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public CSException(String message) {
		super(message);
	}

	public CSException(Throwable cause) {
		super(cause);
	}
}
