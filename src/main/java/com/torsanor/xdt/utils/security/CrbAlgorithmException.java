/*
 * Checked exception for encryption and decryption errors; the no-argument constructor uses the
 * message "Algorithm Error.".
 */
package com.torsanor.xdt.utils.security;

/**
 * 异常,表示加解密过程中出现的问题.
 */
public class CrbAlgorithmException extends Exception
{

	private static final long serialVersionUID = 1L;

	public CrbAlgorithmException() {
		super("Algorithm Error.");
	}

	public CrbAlgorithmException(String message) {
		super(message);
	}

	public CrbAlgorithmException(String message, Throwable e) {
		super(message,e);
	}
}
