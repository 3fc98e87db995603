/*
 * Stand-in for the Facebook Android SDK 3.x graph user (a sign-in service, not rebuilt here).
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();

	String getName();
}
