/*
 * Stand-in for the Facebook Android SDK 3.x session (a sign-in service, not rebuilt here), with
 * only the members RalmeLix calls. There is one active session. Opening it with the login UI
 * starts a login activity; its result, handed on through onActivityResult, grants the asked
 * permissions and calls back OPENED. Nothing is stored between runs, so opening without the login
 * UI finds no login. New read and publish permissions are granted a moment later, on the main
 * looper as after a permission dialog, and called back.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Session {
	static final int LOGIN_REQUEST_CODE = 0xface;
	static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private final HashSet<String> permissions = new HashSet<String>();
	private List<String> loginPermissions;
	private StatusCallback loginCallback;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;
		StatusCallback callback;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = new ArrayList<String>(permissions);
		}

		public NewPermissionsRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		/**
		 * This and setRequestCode ignore their argument here; the SDK applies both to the
		 * permission request.
		 */
		public NewPermissionsRequest setDefaultAudience(SessionDefaultAudience audience) {
			return this;
		}

		public NewPermissionsRequest setRequestCode(int requestCode) {
			return this;
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		return openActiveSession(activity, allowLoginUI, new ArrayList<String>(), callback);
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, List<String> permissions, StatusCallback callback) {
		if (!allowLoginUI) {
			return null;
		}
		Session session = new Session();
		session.state = SessionState.OPENING;
		session.loginPermissions = permissions;
		session.loginCallback = callback;
		activeSession = session;
		activity.startActivityForResult(new Intent("com.facebook.LOGIN"), LOGIN_REQUEST_CODE);
		return session;
	}

	/**
	 * Completes a login started by openActiveSession: a result of RESULT_OK opens the session,
	 * any other closes it. Returns whether the result was the session's.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN_REQUEST_CODE || state != SessionState.OPENING) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK) {
			permissions.addAll(loginPermissions);
			changeState(SessionState.OPENED, loginCallback);
		} else {
			changeState(SessionState.CLOSED_LOGIN_FAILED, loginCallback);
		}
		return true;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public boolean isPermissionGranted(String permission) {
		return permissions.contains(permission);
	}

	public void closeAndClearTokenInformation() {
		permissions.clear();
		if (activeSession == this) {
			activeSession = null;
		}
		// No callback hears the close here; in the SDK, the callback given at opening is also told
		// of CLOSED.
		changeState(SessionState.CLOSED, null);
	}

	public void requestNewReadPermissions(NewPermissionsRequest request) {
		grant(request);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		grant(request);
	}

	private void grant(final NewPermissionsRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				permissions.addAll(request.permissions);
				changeState(SessionState.OPENED, request.callback);
			}
		});
	}

	private void changeState(SessionState newState, StatusCallback callback) {
		state = newState;
		if (callback != null) {
			callback.call(this, newState, null);
		}
	}
}
