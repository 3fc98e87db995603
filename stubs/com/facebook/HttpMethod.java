/*
 * Stand-in for the Facebook Android SDK 3.x request methods (a sign-in service, not rebuilt here).
 */
package com.facebook;

public enum HttpMethod {
	/**
	 * The SDK also has DELETE.
	 */
	GET, POST
}
