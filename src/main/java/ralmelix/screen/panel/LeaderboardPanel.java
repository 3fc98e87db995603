/*
 * Shows the scoreboard as a vertically scrolling list, with one UserScoreBox row per entry placed
 * a twelfth of the panel height apart. loadScores builds the rows and positionScores places them.
 * Vertical drags reach pan through the GestureDetector that getInputProcessor hands out, and pan
 * then repositions the rows. The rows and the gesture handler share scrollPosition and
 * numberOfPlayers.
 */
package ralmelix.screen.panel;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.ralnoro.lib.gui.components.PopupWindow;
import com.ralnoro.useful.Useful;

import java.util.ArrayList;

import ralmelix.model.scoreboard.Scoreboard;
import ralmelix.model.scoreboard.ScoreboardEntry;
import ralmelix.screen.LeaderboardScreen;

public class LeaderboardPanel extends PopupWindow implements GestureDetector.GestureListener {
	LeaderboardScreen screen;
	
	ArrayList<UserScoreBox> scores;
	
	/**
	 * Index of the top visible row, counted in rows rather than pixels; it can be fractional while
	 * dragging, and pan keeps it between 0 and numberOfPlayers-10.
	 */
	float scrollPosition=0;
	int numberOfPlayers = 0;
	
	public LeaderboardPanel(LeaderboardScreen screen) {
		super(0, 0, 0, 0);
		this.screen = screen;
		scores = new ArrayList<UserScoreBox>();
	}
	
	/**
	 * Rows follow Scoreboard order, and each gets its zero-based place. Each row is sized from the
	 * panel's current width and height, so onResize must run first or the rows get zero size.
	 */
	public void loadScores() {
		scores.clear();
		int size = 0;
		for(ScoreboardEntry entry: Scoreboard.getEntries()) {
			UserScoreBox newScore = new UserScoreBox(entry,size);
			newScore.onResize((int)width, (int)height);
			scores.add(newScore);
			
			addComponent(newScore);
			
			size++;
		}
		numberOfPlayers = size;
		positionScores();
	}
	
	private void positionScores() {
		int index = 0;
		for(UserScoreBox box: scores) {
			// With height 1200 the row spacing is 100; at scrollPosition 2.5, row 3 lands at
			// y=(3-2.5)*100=50.
			box.setY((index-scrollPosition)*height/12);
			box.reposition();
			index++;
		}
	}
	
	@Override
	public void onResize(int screenSizeX, int screenSizeY) {
		this.width = screenSizeX;
		this.height = screenSizeY;
		
		positionScores();
	}
	
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}
	
	/**
	 * Created at field initialization with this panel as the listener, in libGDX's argument order:
	 * half tap square size, tap count interval, long press seconds, then max fling delay.
	 */
	GestureDetector gestureDetector = new GestureDetector(20, 0.5f, 2, 0.15f, this);
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		if(Useful.isInside2(x, y, this.x, this.y, this.width, this.height) && this.isEnabled) {
			// The drag converts to rows by dividing by a twelfth of the height, the row spacing,
			// so the list moves with the finger.
			scrollPosition -= deltaY/(height/12);
			// With 25 players the top index stops at 15, leaving ten rows in view. With fewer than
			// ten players this bound is negative, and the check below raises it to 0, so the two
			// checks must stay in this order.
			if(scrollPosition>numberOfPlayers-10)
				scrollPosition = numberOfPlayers-10;
			if(scrollPosition<0)
				scrollPosition=0;
			positionScores();
			return true;
		}
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	
	@Override
	public InputProcessor getInputProcessor() {
		return gestureDetector;
	}
	
}
