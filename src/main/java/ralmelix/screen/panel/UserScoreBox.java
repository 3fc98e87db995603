/*
 * One leaderboard row: a profile picture, a ranked name and a score, laid out for a height of one
 * twelfth of the screen. The constructor starts the picture download with a placeholder texture in
 * place. When an HTTP response succeeds, the decoded image replaces the placeholder on the render
 * thread. onResize sizes the parts, and reposition places them at the row's current y, which
 * LeaderboardPanel changes while scrolling.
 */
package ralmelix.screen.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.net.HttpStatus;
import com.ralnoro.lib.gui.components.Image;
import com.ralnoro.lib.gui.components.PopupWindow;
import com.ralnoro.lib.gui.components.TextArea;
import com.ralnoro.lib.gui.components.text.TextAlignment;

import ralmelix.Assets;
import ralmelix.Settings;
import ralmelix.model.scoreboard.ScoreboardEntry;

public class UserScoreBox extends PopupWindow {
	final Image profilePicture;
	TextArea nameText, scoreText;
	
	public UserScoreBox(ScoreboardEntry entry, int place) {
		super(0, 0, 0, 0);
		profilePicture = new Image(0,0,0,0);
		initComponents(entry, place);
		isVisible = true;
	}
	
	private void initComponents(ScoreboardEntry entry, int place) {
		profilePicture.setTexture(Assets.manager.get("img/no_profile_pic.png", Texture.class));
		profilePicture.setBorder(1, 33, 33, 33, 255);
		addComponent(profilePicture);
		
		// The request URL is built from the picture server base and the entry's user ID.
		imageUrl = Settings.pictureServerUrl()+entry.userID+"/picture";
		imageDownloaded = false;
		
		downloadImage();
		
		nameText = new TextArea(0, 0, 0, 0, Assets.fontGenerator);
		nameText.setColor(Color.WHITE);
		nameText.setText((place+1)+". "+entry.userName);
		nameText.setSize(12);
		nameText.renewFont();
		nameText.alignment = TextAlignment.left;
		
		addComponent(nameText);
		
		scoreText = new TextArea(0, 0, 0, 0, Assets.fontGenerator);
		scoreText.setColor(Color.WHITE);
		scoreText.setText("Score: "+entry.score);
		scoreText.setSize(12);
		scoreText.renewFont();
		scoreText.alignment = TextAlignment.left;
		
		addComponent(scoreText);
	}
	
	boolean imageDownloaded;
    String imageUrl;
	public void downloadImage() {
		try {
			Net.HttpRequest httpGet = new Net.HttpRequest("GET");
			httpGet.setUrl(imageUrl);
			
			Gdx.net.sendHttpRequest (httpGet, new Net.HttpResponseListener() {
			    public void handleHttpResponse(Net.HttpResponse httpResponse) {
			    	int status = httpResponse.getStatus().getStatusCode();
			    	
			    	// On a 301 or 302 the request is repeated against the Location header. Any
			    	// other status besides 200 leaves the placeholder picture in place.
			    	if(status==HttpStatus.SC_MOVED_PERMANENTLY || status==HttpStatus.SC_MOVED_TEMPORARILY) {
			    		imageUrl = httpResponse.getHeader("Location");
			    		downloadImage();
			    	}
			    	else if(status==HttpStatus.SC_OK) {
			    		final byte[] rawImageBytes = httpResponse.getResult();
						// Texture creation needs the OpenGL context, so it is posted to the render
						// thread. The Pixmap is disposed once the Texture has been made from it.
						Gdx.app.postRunnable(new Runnable () {
				    		public void run () {
				    			Pixmap pix = new Pixmap(rawImageBytes, 0, rawImageBytes.length);
				    			Texture profTexture = new Texture(pix);
				    			pix.dispose();
							    profilePicture.setTexture(profTexture);
				    		}
				    	});
			    	}
			    }
			    
			    public void failed(Throwable t) {
			    	System.out.println(t.getMessage());
			    }
			    
			    @Override
			    public void cancelled() {
			    }
			});
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResize(int screenSizeX, int screenSizeY) {
		this.width = screenSizeX;
		// Integer division gives 53 for a 640-pixel screen, so the height is rounded down.
		this.height = screenSizeY/12;
		
		float widthMultiplier = Math.min(this.width/240f, screenSizeY/320f);
		
		profilePicture.setComponentSize(28*widthMultiplier, 28*widthMultiplier);

		nameText.setComponentSize(this.width*0.80f, 14*widthMultiplier);
		nameText.setSize((int)(10*widthMultiplier));
		
		scoreText.setComponentSize(this.width*0.80f, 14*widthMultiplier);
		scoreText.setSize((int)(10*widthMultiplier));
		
		reposition();
	}
	
	public void reposition() {
		// The screen height is rebuilt as height*12. On a 480x640 screen that is 636, giving a
		// multiplier of min(2,1.9875)=1.9875, slightly below the 2 used in onResize.
		float widthMultiplier = Math.min(this.width/240f, this.height*12/320f);
		profilePicture.setPosition(2*widthMultiplier, this.y+2*widthMultiplier);
		nameText.setPosition(width*0.20f, this.y+2*widthMultiplier);
		scoreText.setPosition(width*0.20f, this.y+16*widthMultiplier);
	}
}
