/*
 * Stand-in for the Facebook Android SDK 3.x audience of published actions (a sign-in service, not
 * rebuilt here).
 */
package com.facebook;

public enum SessionDefaultAudience {
	/**
	 * The SDK also has NONE, ONLY_ME and EVERYONE.
	 */
	FRIENDS
}
