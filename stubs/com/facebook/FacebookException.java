/*
 * Stand-in for the Facebook Android SDK 3.x error type (a sign-in service, not rebuilt here).
 */
package com.facebook;

/**
 * Unlike the SDK, there are no message or cause constructors.
 */
public class FacebookException extends RuntimeException {
}
