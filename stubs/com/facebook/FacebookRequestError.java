/*
 * Stand-in for the Facebook Android SDK 3.x request error (a sign-in service, not rebuilt here).
 */
package com.facebook;

public class FacebookRequestError {
	final String message;

	/**
	 * No getErrorMessage() here, unlike the SDK.
	 */
	FacebookRequestError(String message) {
		this.message = message;
	}
}
