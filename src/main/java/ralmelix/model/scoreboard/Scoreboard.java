/*
 * Keeps one lazily created scoreboard behind static methods: clear empties it, newEntry appends,
 * and loaded marks it ready and sorts entries by their natural order.
 */
package ralmelix.model.scoreboard;

import java.util.ArrayList;
import java.util.Collections;

public class Scoreboard {
	public static String friendsList;
	boolean _isLoaded = false;
	ArrayList<ScoreboardEntry> entries;
	
	static Scoreboard _instance;
	
	Scoreboard(){
		entries = new ArrayList<ScoreboardEntry>();
	}
	

	public static void clear(){
		getInstance()._isLoaded = false;
		getInstance().entries.clear();
		friendsList = "";
	}
	
	public static void loaded(){
		getInstance()._isLoaded = true;
		Collections.sort(getInstance().entries);
	}
	
	public static boolean isLoaded(){
		return getInstance()._isLoaded;
	}

	/**
	 * Returns the live list, so callers see and can change the stored entries.
	 */
	public static ArrayList<ScoreboardEntry> getEntries(){
		return getInstance().entries;
	}
	
	public static void newEntry(String userId,String userName, int points)
	{
		getInstance().entries.add(new ScoreboardEntry(userId, userName, points));
	}
	
	protected static Scoreboard getInstance()
	{
		// Created on first use by any of the static methods.
		if(_instance == null) {
			_instance = new Scoreboard();
		}
		
		return _instance;
	}
	
}
