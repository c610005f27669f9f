/*
 * Carries a server-supplied message, so views can tell an unsuccessful response apart from other
 * errors.
 */
package com.lorlanex.android.tiku.sso;

public class SSOException extends Exception {
	public SSOException(String message) {
		super(message);
	}
}
