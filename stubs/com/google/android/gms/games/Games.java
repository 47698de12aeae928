package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Google Play games services (not served here), written from the game's callers.
 * Submitted scores (leaderboard id to best score) and unlocked achievement ids are kept in
 * Leaderboards.scores and Achievements.unlocked for the start and the tests to read.
 */
public class Games {

	public static final Object API = "games";
	public static final Object SCOPE_GAMES = "games.scope";

	/** Like the service, refuses a client that is not connected. */
	public static void signOut(GoogleApiClient client) {
		if (!client.isConnected())
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		client.disconnect();
	}

	public static class Leaderboards {

		public static final String ACTION_SHOW_ALL = "stub.games.SHOW_ALL_LEADERBOARDS";
		public static final Map<String, Long> scores = new ConcurrentHashMap<String, Long>();

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW_ALL);
		}

		/**
		 * This keeps the larger score for each leaderboard whatever its sort order, unlike the
		 * service, where a leaderboard can rank lower scores as better.
		 */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			scores.merge(leaderboardId, score, Math::max);
		}
	}

	public static class Achievements {

		public static final String ACTION_SHOW = "stub.games.SHOW_ACHIEVEMENTS";
		public static final Set<String> unlocked = ConcurrentHashMap.newKeySet();

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW);
		}

		public static void unlock(GoogleApiClient client, String achievementId) {
			unlocked.add(achievementId);
		}
	}
}
