/*
 * Checked exception for a type that cannot be handled; all three constructors pass the message
 * and/or cause straight to Exception.
 */
package com.dalroro.auth.utils;

/**
 * @category 不支持的类型
 */
public class UnsupportedTypeException extends Exception {

	private static final long serialVersionUID = 8657294971273174196L;

	public UnsupportedTypeException(String s) {
		super(s);
	}

	public UnsupportedTypeException(String message, Throwable cause) {
		super(message, cause);
	}

	public UnsupportedTypeException(Throwable cause) {
		super(cause);
	}

}
