/*
 * Checked exception for a value of an unsupported type; each constructor passes a message, a
 * cause, or both to Exception.
 */
package com.dalroro.android.common.utils;

/**
 * Thrown if an unsupported type is encountered.
 *
 */
public class UnsupportedTypeException extends Exception {

	private static final long serialVersionUID = 8657294971273174196L;
	
	public UnsupportedTypeException(String message) {
		super(message);
	}

	public UnsupportedTypeException(String message, Throwable cause) {
		super(message, cause);
	}

	public UnsupportedTypeException(Throwable cause) {
		super(cause);
	}

}
