/*
 * Drives a game activity through the leader-network flow under Robolectric. Game fills the base
 * class's queue field and records each status report. The test queues an achievement and a score
 * and checks that nothing is sent or opened while signed out. It then signs in and checks that the
 * queue is pushed and emptied and that the show screens start. It ends with the sign-in error
 * dialog, a result routed to a fragment, and sign-out.
 */
package com.pribera.android.games.lib.abstracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.google.android.gms.games.Games;
import com.pribera.android.games.lib.misc.Accomplishments;
import com.pribera.minishot.android.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GplayAbstractTest {

	/** The caller's part: a game activity that assigns the queue and records the reported status. */
	public static class Game extends GplayAbstract {
		/**
		 * Null until the first report, so the FALSE check after setup proves a report arrived and
		 * is not just a default.
		 */
		Boolean status;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Assigned after super.onCreate; every queue and push call in the test goes through
			// this instance.
			_accomplishments = new Accomplishments(this);
		}

		@Override
		public void onUpdateLeaderNetworkStatus(boolean running) {
			status = running;
		}

		@Override
		public void onMessageHandler(Message msg) {
		}
	}

	/** A fragment of the game that asks another screen for a result. */
	public static class Asker extends Fragment {
		int result;

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Packs both codes into one number: request 7 with RESULT_OK (-1) gives 699.
			result = requestCode * 100 + resultCode;
		}
	}

	@Test
	public void queueIsPushedOnceSignedIn() {
		// Cleared first because these records are static and outlive any one test.
		Games.Leaderboards.scores.clear();
		Games.Achievements.unlocked.clear();
		// setup() runs create, start and resume, and by then the signed-out status has been
		// reported.
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
		Game game = controller.get();
		ShadowActivity shadow = shadowOf(game);
		assertEquals(Boolean.FALSE, game.status);

		game.queueAchievement(R.string.app_name, "First");
		game.queueLeaderboard(R.string.leaderboard_high_scores_random, "Random", 77);
		// Before sign-in, pushing and showing leave the queue in place and start nothing.
		game.pushAccomplishments();
		game.showLeaderboards();
		assertTrue(Games.Leaderboards.scores.isEmpty());
		assertNull(shadow.getNextStartedActivity());
		assertEquals(1, game._accomplishments.leaderboardScore.size());

		game.signInToLeaderNetwork();
		assertEquals(Boolean.TRUE, game.status);
		// After sign-in, one push sends the score, unlocks the achievement and then empties both
		// queues.
		game.pushAccomplishments();
		assertEquals(Long.valueOf(77), Games.Leaderboards.scores.get("leaderboard_random"));
		assertTrue(Games.Achievements.unlocked.contains("MiniShot"));
		assertTrue(game._accomplishments.achievementResId.isEmpty());
		assertTrue(game._accomplishments.leaderboardScore.isEmpty());

		game.showLeaderboards();
		// Each show call starts its screen for a result.
		assertEquals(Games.Leaderboards.ACTION_SHOW_ALL, shadow.getNextStartedActivityForResult().intent.getAction());
		game.showAchievements();
		assertEquals(Games.Achievements.ACTION_SHOW, shadow.getNextStartedActivityForResult().intent.getAction());

		// A cancelled sign-in screen (request code 9001) shows the sign-in error.
		game.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertEquals(game.getString(com.pribera.android.games.lib.R.string.sign_in_failed),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// a result for a fragment's request reaches that fragment
		Asker asker = new Asker();
		game.getSupportFragmentManager().beginTransaction().add(asker, "asker").commit();
		// Runs the add now, so asker is attached before it starts an activity.
		game.getSupportFragmentManager().executePendingTransactions();
		Intent ask = new Intent("ask");
		asker.startActivityForResult(ask, 7);
		// The result is delivered to the activity, which has to route it to the fragment for
		// asker.result to change.
		shadow.receiveResult(ask, Activity.RESULT_OK, null);
		assertEquals(7 * 100 + Activity.RESULT_OK, asker.result);
		// Sign-out reports FALSE again through onUpdateLeaderNetworkStatus.
		game.signOutLeaderNetwork();
		assertEquals(Boolean.FALSE, game.status);
		// Finishes the lifecycle so the activity is torn down before the next test.
		controller.pause().stop().destroy();
	}
}
