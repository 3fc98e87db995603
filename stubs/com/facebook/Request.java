/*
 * Stand-in for the Facebook Android SDK 3.x graph requests (a sign-in service, not rebuilt here),
 * with only the members RalmeLix calls. Requests are answered on the main looper from the users
 * named by the system properties facebook.me ("id:name") and facebook.friends ("id:name,id:name"):
 * "me" gives the signed-in user, "/me/friends" a "data" array of {id, name}, and a POST to
 * "me/scores" succeeds once publish_actions is granted. A closed session gets an error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	final Session session;
	final String graphPath;
	final Bundle parameters;
	final HttpMethod httpMethod;
	final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		});
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
		return new Request(session, graphPath, null, HttpMethod.GET, callback);
	}

	/**
	 * Returns nothing here, while the SDK returns a RequestAsyncTask. Each request is also
	 * answered on its own, not sent as one batch.
	 */
	public static void executeBatchAsync(Request... requests) {
		Handler mainLooper = new Handler(Looper.getMainLooper());
		for (final Request request : requests) {
			mainLooper.post(new Runnable() {
				@Override
				public void run() {
					request.callback.onCompleted(request.execute());
				}
			});
		}
	}

	Response execute() {
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError("The session is not open"));
		}
		try {
			if (httpMethod == HttpMethod.GET && graphPath.equals("me")) {
				return new Response(user(System.getProperty("facebook.me", "1:Player")), null);
			}
			if (httpMethod == HttpMethod.GET && graphPath.equals("/me/friends")) {
				JSONArray friends = new JSONArray();
				for (String friend : System.getProperty("facebook.friends", "").split(",")) {
					if (friend.contains(":")) {
						friends.put(user(friend).json);
					}
				}
				return new Response(new JsonGraphUser(new JSONObject().put("data", friends)), null);
			}
			if (httpMethod == HttpMethod.POST && graphPath.equals("me/scores")) {
				if (!session.isPermissionGranted("publish_actions")) {
					return new Response(null, new FacebookRequestError("publish_actions is not granted"));
				}
				return new Response(new JsonGraphUser(new JSONObject().put("success", true)), null);
			}
		} catch (JSONException e) {
			return new Response(null, new FacebookRequestError(e.getMessage()));
		}
		// Any other path or method gets an error here, where the SDK would send the request to the
		// Graph API.
		return new Response(null, new FacebookRequestError("Unknown path " + graphPath));
	}

	private static JsonGraphUser user(String idAndName) throws JSONException {
		String[] parts = idAndName.split(":", 2);
		return new JsonGraphUser(new JSONObject().put("id", parts[0].trim()).put("name", parts[1].trim()));
	}

	static class JsonGraphUser implements GraphUser {
		final JSONObject json;

		JsonGraphUser(JSONObject json) {
			this.json = json;
		}

		@Override
		public Object getProperty(String propertyName) {
			return json.opt(propertyName);
		}

		@Override
		public String getId() {
			return json.optString("id");
		}

		@Override
		public String getName() {
			return json.optString("name");
		}
	}
}
