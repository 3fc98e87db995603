/*
 * Stand-in for the Facebook Android SDK 3.x web dialog (a sign-in service, not rebuilt here): a
 * plain Android dialog titled with the dialog's action that shows its "message" parameter, and
 * calls its listener back when it is dismissed.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	WebDialog(Context context, String action, Bundle parameters, final OnCompleteListener listener) {
		super(context);
		setTitle(action);
		TextView message = new TextView(context);
		message.setId(android.R.id.message);
		message.setText(parameters.getString("message"));
		setContentView(message);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					// Every dismissal reports success here; the SDK reports a cancel with
					// FacebookOperationCanceledException.
					listener.onComplete(new Bundle(), null);
				}
			}
		});
	}

	public static class Builder {
		final Context context;
		final String action;
		final Bundle parameters;
		OnCompleteListener listener;

		public Builder(Context context, Session session, String action, Bundle parameters) {
			this.context = context;
			this.action = action;
			this.parameters = parameters;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, action, parameters, listener);
		}
	}
}
