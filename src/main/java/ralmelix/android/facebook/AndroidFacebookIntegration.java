package ralmelix.android.facebook;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ralmelix.Settings;
import ralmelix.android.RalmeLixActivity;
import ralmelix.facebook.FacebookInterface;
import ralmelix.model.scoreboard.ScoreShareHelper;
import ralmelix.model.scoreboard.Scoreboard;
import ralmelix.model.scoreboard.ScoreboardEntry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AndroidFacebookIntegration implements FacebookInterface{
	/**
	 * Serves as the context for sessions and dialogs, as the thread target for runOnUiThread, and
	 * as the owner of the ralmeLix object that is reloaded on session changes.
	 */
	RalmeLixActivity ralmeLixActivity;
	
	public AndroidFacebookIntegration(RalmeLixActivity ralmeLix, Bundle savedInstanceState){
		this.ralmeLixActivity = ralmeLix;
				
		// Passing false for allowLoginUI means this only restores a session whose token is cached
		// and never shows a login screen.
		Session.openActiveSession(ralmeLix, false, null);
	}
	
	@Override
	public boolean isUserLoggedIn(){
		Session session = Session.getActiveSession();
		// An open session that lacks either of the two permissions still counts as logged out.
		if (session != null && session.isOpened() && session.isPermissionGranted("user_friends") && session.isPermissionGranted("public_profile")) {
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public void login(){
		List<String> permissions = new ArrayList<String>();
		permissions.add("user_friends");
		permissions.add("public_profile");
		
	    Session session = Session.getActiveSession();
	    // With no usable session, a new one is opened with the login UI. Otherwise only the
	    // permissions not yet granted are requested.
	    if (session == null || session.isClosed()) {
	    	session = Session.openActiveSession(ralmeLixActivity, true, permissions, new Session.StatusCallback() {
	    		@Override
	    		public void call(Session session, SessionState state,
	    				Exception exception) {
	    			onSessionStateChange(session, state, exception);
	    		}
	    	});
	    }else {
	    	List<String> missingPermissions = new ArrayList<String>();
	    	for(String permission : permissions){
	    		if(!session.isPermissionGranted(permission))
	    			missingPermissions.add(permission);
	    	}
	    	// When both permissions are already granted, no request is made and no callback fires,
	    	// so no reload happens.
	    	if(missingPermissions.size() > 0){
	    		Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(ralmeLixActivity, missingPermissions);
	    		newPermissionsRequest.setCallback(new Session.StatusCallback() {
		    		@Override
		    		public void call(Session session, SessionState state,
		    				Exception exception) {
		    			onSessionStateChange(session, state, exception);
		    		}
	    		});
	    		session.requestNewReadPermissions(newPermissionsRequest);
	    	}
	    }
	}
	
	@Override
	public void logout(){
		Session session = Session.getActiveSession();
	    if (session != null) {
	        // Clearing the token information also drops the cached token, so the constructor will
	        // not restore this login on the next launch.
	        session.closeAndClearTokenInformation();
	    }
	}
	
	/**
	 * Must be forwarded from the activity's own onActivityResult so the SDK can finish login and
	 * permission screens. Without it, the status callbacks above do not get the outcome.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		Session session = Session.getActiveSession();
    	if(session != null){
    		session.onActivityResult(ralmeLixActivity, requestCode, resultCode, data);
    	}
	}
	
	public void onSessionStateChange(Session session, SessionState state, Exception exception){
		// Every state change, including failures, leads to a reload. The session, state and
		// exception arguments are not inspected.
		ralmeLixActivity.ralmeLix.reload();
	}
	
	@Override
	public void shareScore(int newScore){		//when sharing score user must be logged in
		// Reset first so that anything polling ScoreShareHelper.result sees the share as in
		// progress until a later step sets Posted or Error.
		ScoreShareHelper.result = ScoreShareHelper.ScoreShareResult.Unfinished;
		Session session = Session.getActiveSession();
		// A session that exists but is not open goes through the login path instead of posting.
		if (session == null || !session.isOpened()) {
			shareScoreLogin(newScore);
		}else{
			postScoreGetFriends(newScore);
		}
	}
	
	/**
	 * Uses the same permission logic as login, but its callbacks continue the share with the
	 * captured score instead of reloading the game.
	 */
	private void shareScoreLogin(int newScore){
		final int myScore = newScore;
		
		List<String> permissions = new ArrayList<String>();
		permissions.add("user_friends");	
		permissions.add("public_profile");
		
	    Session session = Session.getActiveSession();
	    if (session == null || session.isClosed()) {
	    	session = Session.openActiveSession(ralmeLixActivity, true, permissions, new Session.StatusCallback() {
	    		@Override
	    		public void call(Session session, SessionState state,
	    				Exception exception) {
	    			// postScoreGetFriends checks isOpened itself, so a callback for a failed or
	    			// closed state leaves the result Unfinished.
	    			postScoreGetFriends(myScore);
	    		}
	    	});
	    }else {
	    	List<String> missingPermissions = new ArrayList<String>();
	    	for(String permission : permissions){
	    		if(!session.isPermissionGranted(permission))
	    			missingPermissions.add(permission);
	    	}
	    	if(missingPermissions.size() > 0){
	    		Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(ralmeLixActivity, missingPermissions);
	    		newPermissionsRequest.setCallback(new Session.StatusCallback() {
		    		@Override
		    		public void call(Session session, SessionState state,
		    				Exception exception) {
		    			postScoreGetFriends(myScore);
		    		}
	    		});
	    		session.requestNewReadPermissions(newPermissionsRequest);
	    	}
	    }
		
	}

	/**
	 * Despite the name, this only fetches the current user through a me request and hands the
	 * user's id to postScoreWebApi.
	 */
	private void postScoreGetFriends(final int newScore){
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			ralmeLixActivity.runOnUiThread(new Runnable() {
				public void run() {
					final Session session = Session.getActiveSession();
	
					Request meRequest = Request.newMeRequest(session, new Request.GraphUserCallback(){
						public void onCompleted(GraphUser user, Response response) {
							// Drops the reply if the active session was replaced since the request
							// started, or if no user came back. In that case the result stays
							// Unfinished.
							if(session == Session.getActiveSession() && user != null){
								postScoreWebApi(user.getId(), newScore);
							}
						}
					});
					Request.executeBatchAsync(meRequest);
				}
			});
		}else{
			ScoreShareHelper.result = ScoreShareHelper.ScoreShareResult.Unfinished;
		}
	}

	
	/**
	 * Sends the Base64 payload from generateData as the single form field "data". The network call
	 * runs on a background thread, and the reply is handled back on the UI thread.
	 */
	public void postScoreWebApi(final String uid, final int newScore){
		AsyncTask<String, Void, String> postTask = new AsyncTask<String, Void, String>(){
	        @Override
	        protected String doInBackground(String...params) {
	        	try{
	        		System.out.println("Post Executing");
	        		
		            HttpClient httpclient = new DefaultHttpClient();
		            HttpPost httppost = new HttpPost(Settings.scoreServerUrl()+"postScore.php");
		            
		            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		            nameValuePairs.add(new BasicNameValuePair("data", generateData(uid, newScore)));

		            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		            HttpResponse response = httpclient.execute(httppost);
		            ResponseHandler<String> handler = new BasicResponseHandler();
		            // BasicResponseHandler throws HttpResponseException, a
		            // ClientProtocolException, for any status of 300 or above, so those statuses
		            // end in the catch. The check below also turns any other non-200 status into
		            // "error".
		            String back = handler.handleResponse(response);		    	
		            
	        		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
	        			return back;
	        		}else{
	        			return "error";
	        		}
	        	}catch(ClientProtocolException e) {
		            return "error";
		        }catch (IOException e) {
		            return "error";
		        } catch (NoSuchAlgorithmException e) {
		            return "error";
				}
	        }
	        @Override
	        protected void onPostExecute(String result) {
	        	System.out.println("R "+result);
	        	// The reply is trimmed and compared without regard to case. "Success 1" goes on to
	        	// the Facebook post, "Success 0" ends the share as Posted without posting to
	        	// Facebook, and anything else, including "error", ends as Error.
	        	if(result.trim().equalsIgnoreCase("Success 1"))
	        		postScoreFB(newScore);
	        	else if(result.trim().equalsIgnoreCase("Success 0"))
		        	ScoreShareHelper.result = ScoreShareHelper.ScoreShareResult.Posted;
	        	else{	//error
	        		ScoreShareHelper.result = ScoreShareHelper.ScoreShareResult.Error;
	        	}
	        }
	    };
	    postTask.execute();
	}

	/**
	 * Joins the lines with their line breaks removed, so "a\nb" becomes "ab". A read failure
	 * returns whatever text was read before it.
	 */
	private String inputStreamToString(InputStream is){
		String line = "";
		String total = "";
		// Wrap a BufferedReader around the InputStream 
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		// Read response until the end 
		try {
			while ((line = rd.readLine()) != null) { 
			    total += line; 
			}	
		}catch (IOException e) { 
			// do nothing
		}
		// Return full string 
		return total;
	}
	
	/**
	 * Does nothing when the session is not open, which leaves the result Unfinished. When
	 * publish_actions is missing, it asks for it, and the callback either retries with the same
	 * score or sets Error.
	 */
	private void postScoreFB(int newScore){
		final int score = newScore;
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			//publish permissions
			if (!session.isPermissionGranted("publish_actions")) {
				List<String> PERMISSIONS = Arrays.asList("publish_actions");
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(ralmeLixActivity, PERMISSIONS)
				        .setDefaultAudience(SessionDefaultAudience.FRIENDS)
				        .setRequestCode(AUTH_PUBLISH_ACTIONS_SCORES_ACTIVITY_CODE)
				        .setCallback(new Session.StatusCallback() {
					@Override
					public void call(Session session, SessionState state,
							Exception exception) {
						if (session.isPermissionGranted("publish_actions"))
							postScoreFB(score);
						else
							ScoreShareHelper.result = ScoreShareHelper.ScoreShareResult.Error;
					}
				});
				session.requestNewPublishPermissions(newPermissionsRequest);
			}
			
			// Posts right away only if the permission is already held. Otherwise posting waits for
			// the permission callback above.
			if (session.isPermissionGranted("publish_actions")) {
				ralmeLixActivity.runOnUiThread(new Runnable() {
					public void run() {
						System.out.println("Sending to FB");
						Session session = Session.getActiveSession();
						Bundle postParams = new Bundle();
						// The score is sent as a decimal string, so 300 becomes "300".
						postParams.putString("score", ""+score);
						Request postScoreRequest = new Request(session, "me/scores", postParams, 
							HttpMethod.POST, new Request.Callback() {
							@Override
							public void onCompleted(Response response) {
								// Any Graph error sets Error, and only a clean response sets
								// Posted.
								FacebookRequestError error = response.getError();
								if (error != null) {
									System.out.println("Error");
									ScoreShareHelper.result = ScoreShareHelper.ScoreShareResult.Error;
								} else {
									ScoreShareHelper.result = ScoreShareHelper.ScoreShareResult.Posted;
								}
							}
						});	
						Request.executeBatchAsync(postScoreRequest); 
					}
				});
			}
		}
	}

	@Override
	public void getScores() {
		ralmeLixActivity.runOnUiThread(new Runnable() {
			public void run() {
				final Session session = Session.getActiveSession();
				
				// Cleared before the request, so an early failure leaves an empty scoreboard
				// rather than stale entries.
				Scoreboard.clear();	//clear previous scores
				Request meRequest = Request.newMeRequest(session, new Request.GraphUserCallback(){
					public void onCompleted(GraphUser user, Response response) {
						if(session == Session.getActiveSession() && user != null){
							String userID = user.getId();
							String userName = user.getName();
							Scoreboard.newEntry(userID, userName, 0);
							Scoreboard.friendsList = userID;	//initializing friends list
							getScoresFriends();
						}else{
							// Reached for a stale session or a missing user. The scoreboard is
							// marked loaded with no entries.
							Scoreboard.loaded();
						}
					}
				});
				Request.executeBatchAsync(meRequest);
			}
		});
	}
	
	private void getScoresFriends(){
		// Captured before switching threads so the reply can be compared with whatever session is
		// active when it arrives.
		final Session session = Session.getActiveSession();
		ralmeLixActivity.runOnUiThread(new Runnable() {
			public void run() {
				Request scoresGraphPathRequest = Request.newGraphPathRequest(session, "/me/friends", new Request.Callback(){
				@Override
				public void onCompleted(Response response) {
					FacebookRequestError error = response.getError();
					// Reads only the "data" array of this one response and follows no paging. For
					// example, user 111 with friends 222 and 333 yields entries at score 0 and
					// friendsList "111,222,333".
					if (error == null && session == Session.getActiveSession() && response != null) {
							JSONArray friends = (JSONArray) response.getGraphObject().getProperty("data");
							for(int i=0 ;i < friends.length() ; i++){
								JSONObject userObj = friends.optJSONObject(i);
								String userID = userObj.optString("id");
								String userName = userObj.optString("name");
								Scoreboard.newEntry(userID, userName, 0);
								Scoreboard.friendsList = Scoreboard.friendsList + ","+userID;	//adding to friend list
							}
							getScoresFromDB();	//when got friends list
					}else{
						Scoreboard.loaded();
					}
				}
				});
				Request.executeBatchAsync(scoresGraphPathRequest);
			}
		});
	}
	
	/**
	 * Sends friendsList to getScores.php and copies the returned scores into the matching
	 * Scoreboard entries.
	 */
	private void getScoresFromDB(){
		AsyncTask<String, Void, String> postTask = new AsyncTask<String, Void, String>(){
	        @Override
	        protected String doInBackground(String...params) {
	        	try{
		            HttpClient httpclient = new DefaultHttpClient();
		            HttpPost httppost = new HttpPost(Settings.scoreServerUrl()+"getScores.php");
		            
		            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		            nameValuePairs.add(new BasicNameValuePair("data", Scoreboard.friendsList));

		            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		            HttpResponse response = httpclient.execute(httppost);

		            ResponseHandler<String> handler = new BasicResponseHandler();
		            String back = handler.handleResponse(response);
		            
	        		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
	        			return back;
	        		}else{
	        			return "error";
	        		}
	        	}catch(ClientProtocolException e) {
		            return "error";
		        }catch (IOException e) {
		            return "error";
		        }
	        }
	        
	        @Override
	        protected void onPostExecute(String result) { 
	        	System.out.println(result);
	        	if(!result.trim().equalsIgnoreCase("error")){
	        		// entries are "userID,score" separated by ';'
	        		String[] entries = result.split(";");
	        		// For a reply such as "222,150;333,abc", entry 222 gets 150 and entry 333 is
	        		// skipped.
	        		for(String entry : entries){
	        			String[] splitted = entry.split(",");
	        			// An entry without a comma makes splitted[1] throw
	        			// ArrayIndexOutOfBoundsException. Like a number that fails to parse, it is
	        			// caught, and the score stays -1.
	        			int score=-1;
	        			try{
	        				score = Integer.parseInt(splitted[1]);
	        			}catch(Exception e){
	        				//do nothing
	        			}
	        			// Only entries with exactly two fields and a positive score are applied.
	        			// Ids that are not on the scoreboard are ignored, and the first matching
	        			// entry is the one updated.
	        			if(splitted.length == 2 && score > 0){
	        				for(ScoreboardEntry friend : Scoreboard.getEntries()){
	        					if(friend.userID.equals(splitted[0])){
	        						friend.score = score;
	        						break;
	        					}
	        				}
	        			}
	        		}
	        		
	        	}
	        	// Called on every path, including an "error" reply, so the scoreboard always
	        	// finishes loading, with zero scores if the server failed.
	        	Scoreboard.loaded();
	        }
	    };
	    postTask.execute();
	}

	@Override
	public void inviteFriends() {
		// The request dialog is built and shown from the UI thread.
		ralmeLixActivity.runOnUiThread(new Runnable() {
			public void run() {
				Bundle params = new Bundle();
				params.putString("message", "I just started playing this cool game. Can you beat my score?");
				showDialogWithoutNotificationBar("apprequests", params);
			}
		});
	}
	
	private void showDialogWithoutNotificationBar(String action, Bundle params) { 
	    // Uses the currently active session. The completion listener ignores both the result and
	    // any error.
	    WebDialog dialog = (new WebDialog.Builder(ralmeLixActivity, Session.getActiveSession(), action,params)).setOnCompleteListener(
	        new WebDialog.OnCompleteListener() {
	            @Override
	            public void onComplete(Bundle values, FacebookException error){
	            	//do nothing
	            }

	    }).build();

	    Window dialog_window = dialog.getWindow(); 
	    // Setting FLAG_FULLSCREEN on the dialog's window hides the status bar while the dialog is
	    // shown.
	    dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	    dialog.show(); 
	}
	
	
	/**
	 * Passed to the publish-permission request. The SDK matches it when onActivityResult forwards
	 * the result.
	 */
	private static final int AUTH_PUBLISH_ACTIONS_SCORES_ACTIVITY_CODE = 103;
	
	/**
	 * Builds a 108-byte buffer from 2 score bytes, 50 id bytes, 16 MD5 bytes and two 20-byte SHA-1
	 * digests (2+50+16+20+20=108), places each byte at a fixed index, and returns it
	 * Base64-encoded.
	 */
	private String generateData(String fb_id, int score) throws
    	NoSuchAlgorithmException,
    	UnsupportedEncodingException{
		int length = 108;	

		byte[] md5_bytes;
		byte[] sha_bytes;
		byte[] sha_md5_bytes;
		byte[] fb_id_bytes;
		byte[] score_bytes;
		byte[] total_data;
		
		total_data = new byte[length];

		// Keeps only the low 16 bits, low byte first. For example, 300 (0x12C) gives 0x2C then
		// 0x01, while 70000 (0x11170) gives 0x70 then 0x11, and the higher bits are lost.
		score_bytes = new byte[]{(byte) (0x000000FF & score), (byte) ((0x0000FF00 & score)>>>8)};
		
		System.out.println("bytes "+ score_bytes[0]);	
		
		// For an id of 123 and a score of 300, the message is "123::300". The MD5 and both SHA-1
		// digests are derived from this string.
		String message = fb_id+"::"+score;
		
		//padding fb_id to 50 bytes

		fb_id_bytes = new byte[50];
		int counter=0;
		// Uses the platform default charset. The id must encode to at most 50 bytes, or the write
		// past the array's end throws ArrayIndexOutOfBoundsException.
		for(byte chr : fb_id.getBytes()){
			fb_id_bytes[counter] = chr;
			counter++;
		}
		// Zero-pads the rest of the id field. For example, a 15-byte id leaves positions 15 to 49
		// as 0x00.
		while(counter < 50){
			fb_id_bytes[counter] = 0x00;
			counter++;
		}
		
		
		// Hashed as UTF-8 here, while the SHA-1 below uses the default charset. The two match
		// whenever the message is plain ASCII, as digits and colons are.
		byte[] bytesOfMessage = message.getBytes("UTF-8");
		MessageDigest md = MessageDigest.getInstance("MD5");
		md5_bytes = md.digest(bytesOfMessage);

        MessageDigest sha = MessageDigest.getInstance("SHA-1");
    	sha.reset();
    	sha.update(message.getBytes());
    	sha_bytes = sha.digest();

    	// now need to hash the md5sum
    	MessageDigest sha_md5 = MessageDigest.getInstance("SHA-1");
    	sha_md5.reset();
    	sha_md5.update(md5_bytes);
    	sha_md5_bytes = sha_md5.digest();
    	
    	// Every destination index is fixed, so changing any of them changes the layout of the
    	// payload the server receives.
    	total_data[69] = score_bytes[0];
		total_data[48] = score_bytes[1];
		
		total_data[13] = fb_id_bytes[0];
		total_data[19] = fb_id_bytes[1];
		total_data[91] = fb_id_bytes[2];
		total_data[30] = fb_id_bytes[3];
		total_data[55] = fb_id_bytes[4];
		total_data[39] = fb_id_bytes[5];
		total_data[84] = fb_id_bytes[6];
		total_data[8]  = fb_id_bytes[7];
		total_data[46] = fb_id_bytes[8];
		total_data[66] = fb_id_bytes[9];
		total_data[99] = fb_id_bytes[10];
		total_data[14] = fb_id_bytes[11];
		total_data[95] = fb_id_bytes[12];
		total_data[68] = fb_id_bytes[13];
		total_data[65] = fb_id_bytes[14];
		total_data[24] = fb_id_bytes[15];
		total_data[41] = fb_id_bytes[16];
		total_data[105]= fb_id_bytes[17];
		total_data[40] = fb_id_bytes[18];
		total_data[47] = fb_id_bytes[19];
		total_data[23] = fb_id_bytes[20];
		total_data[50] = fb_id_bytes[21];
		total_data[6]  = fb_id_bytes[22];
		total_data[61] = fb_id_bytes[23];
		total_data[20] = fb_id_bytes[24];
		total_data[32] = fb_id_bytes[25];
		total_data[59] = fb_id_bytes[26];
		total_data[12] = fb_id_bytes[27];
		total_data[3]  = fb_id_bytes[28];
		total_data[31] = fb_id_bytes[29];
		total_data[42] = fb_id_bytes[30];
		total_data[43] = fb_id_bytes[31];
		total_data[16] = fb_id_bytes[32];
		total_data[5]  = fb_id_bytes[33];
		total_data[79] = fb_id_bytes[34];
		total_data[38] = fb_id_bytes[35];
		total_data[93] = fb_id_bytes[36];
		total_data[21] = fb_id_bytes[37];
		total_data[100]= fb_id_bytes[38];
		total_data[51] = fb_id_bytes[39];
		total_data[83] = fb_id_bytes[40];
		total_data[15] = fb_id_bytes[41];
		total_data[88] = fb_id_bytes[42];
		total_data[33] = fb_id_bytes[43];
		total_data[82] = fb_id_bytes[44];
		total_data[92] = fb_id_bytes[45];
		total_data[104]= fb_id_bytes[46];
		total_data[89] = fb_id_bytes[47];
		total_data[64] = fb_id_bytes[48];
		total_data[94] = fb_id_bytes[49];

		total_data[11] = md5_bytes[0];
		total_data[73] = md5_bytes[1];
		total_data[57] = md5_bytes[2];
		total_data[80] = md5_bytes[3];
		total_data[87] = md5_bytes[4];
		total_data[107]= md5_bytes[5];
		total_data[9]  = md5_bytes[6];
		total_data[10] = md5_bytes[7];
		total_data[44] = md5_bytes[8];
		total_data[106]= md5_bytes[9];
		total_data[4] = md5_bytes[10];
		total_data[98] = md5_bytes[11];
		total_data[28] = md5_bytes[12];
		total_data[97] = md5_bytes[13];
		total_data[63] = md5_bytes[14];
		total_data[22] = md5_bytes[15];

		total_data[54] = sha_bytes[0];
		total_data[25] = sha_bytes[1];
		total_data[56] = sha_bytes[2];
		total_data[103]= sha_bytes[3];
		total_data[17] = sha_bytes[4];
		total_data[96] = sha_bytes[5];
		total_data[18] = sha_bytes[6];
		total_data[85] = sha_bytes[7];
		total_data[27] = sha_bytes[8];
		total_data[74] = sha_bytes[9];
		total_data[77] = sha_bytes[10];
		total_data[34] = sha_bytes[11];
		total_data[53] = sha_bytes[12];
		total_data[0] = sha_bytes[13];
		total_data[72] = sha_bytes[14];
		total_data[2] = sha_bytes[15];
		total_data[26] = sha_bytes[16];
		total_data[1] = sha_bytes[17];
		total_data[81] = sha_bytes[18];
		total_data[71] = sha_bytes[19];

		total_data[86] = sha_md5_bytes[0];
		total_data[37] = sha_md5_bytes[1];
		total_data[35] = sha_md5_bytes[2];
		total_data[102]= sha_md5_bytes[3];
		total_data[70] = sha_md5_bytes[4];
		total_data[67] = sha_md5_bytes[5];
		total_data[7]  = sha_md5_bytes[6];
		total_data[78] = sha_md5_bytes[7];
		total_data[60] = sha_md5_bytes[8];
		total_data[75] = sha_md5_bytes[9];
		total_data[29] = sha_md5_bytes[10];
		total_data[36] = sha_md5_bytes[11];
		total_data[52] = sha_md5_bytes[12];
		total_data[76] = sha_md5_bytes[13];
		total_data[49] = sha_md5_bytes[14];
		total_data[45] = sha_md5_bytes[15];
		total_data[101]= sha_md5_bytes[16];
		total_data[62] = sha_md5_bytes[17];
		total_data[90] = sha_md5_bytes[18];
		total_data[58] = sha_md5_bytes[19];

		// 108 bytes encode to 144 Base64 characters. Base64.DEFAULT inserts line breaks into
		// output of that length, and the form encoding carries them along.
		return Base64.encodeToString(total_data, Base64.DEFAULT);
	}

}
