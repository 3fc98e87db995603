/*
 * Stand-in for the Facebook Android SDK 3.x graph object (a sign-in service, not rebuilt here).
 */
package com.facebook.model;

public interface GraphObject {
	/**
	 * The SDK's interface also has setProperty, asMap and more.
	 */
	Object getProperty(String propertyName);
}
