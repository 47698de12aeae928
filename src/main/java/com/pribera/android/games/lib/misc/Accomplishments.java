/*
 * Holds queued achievements and scores in parallel lists. Each queue call appends one entry with
 * no duplicate check, so the same id queued twice is kept twice. resetAccomplishments empties all
 * four lists at once.
 */
package com.pribera.android.games.lib.misc;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Queue of achievements and leaderboard scores waiting to be pushed to the leader network.
 * Each pair of lists is filled in step, so index x of one belongs to index x of the other.
 */
public class Accomplishments {

	public ArrayList<Integer> achievementResId;
	public ArrayList<String> achievementFriendlyName;
	public ArrayList<Integer> leaderboardResId;
	public ArrayList<Integer> leaderboardScore;

	public Accomplishments(Activity activity) {
		achievementResId = new ArrayList<Integer>();
		achievementFriendlyName = new ArrayList<String>();
		leaderboardResId = new ArrayList<Integer>();
		leaderboardScore = new ArrayList<Integer>();
	}

	/**
	 * The name is not kept; only the resource id and the score are pushed.
	 */
	public void queueLeaderboard(int resId, String name, int score) {
		// Added together, so the two leaderboard lists always stay the same length.
		leaderboardResId.add(resId);
		leaderboardScore.add(score);
	}

	public void queueAchievement(int resId, String name) {
		achievementResId.add(resId);
		achievementFriendlyName.add(name);
	}

	/**
	 * All four lists are cleared together, so the index pairing restarts from 0.
	 */
	public void resetAccomplishments() {
		achievementResId.clear();
		achievementFriendlyName.clear();
		leaderboardResId.clear();
		leaderboardScore.clear();
	}
}
