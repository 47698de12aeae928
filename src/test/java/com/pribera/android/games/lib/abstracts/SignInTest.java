/*
 * Signs the sample activity in and out of the leaderboard network and checks when scores reach the
 * stubbed leaderboard map. A score sent while signed in is stored under its leaderboard key. One
 * sent after sign-out leaves the stored value unchanged.
 */
package com.pribera.android.games.lib.abstracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;
import com.pribera.minishot.android.MiniShotActivity;
import com.pribera.minishot.android.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void signInSubmitsScoreUntilSignOut() {
		// The scores map is static, so it is cleared first to keep other tests' submissions out of
		// this check.
		Games.Leaderboards.scores.clear();
		ActivityController<MiniShotActivity> controller = Robolectric.buildActivity(MiniShotActivity.class).setup();
		MiniShotActivity activity = controller.get();
		// A freshly set-up activity starts signed out.
		assertFalse(activity.isSignedInToLeaderNetwork());

		activity.signInToLeaderNetwork();
		assertTrue(activity.isSignedInToLeaderNetwork());
		activity.submitLeaderboardScore(R.string.leaderboard_high_scores_classic, 42);
		// The string resource for the classic board resolves to the key "leaderboard_classic",
		// which holds the submitted 42.
		assertEquals(Long.valueOf(42), Games.Leaderboards.scores.get("leaderboard_classic"));

		activity.signOutLeaderNetwork();
		assertFalse(activity.isSignedInToLeaderNetwork());
		activity.submitLeaderboardScore(R.string.leaderboard_high_scores_classic, 50);
		// The score of 50 sent after sign-out is dropped, so the key still holds 42.
		assertEquals(Long.valueOf(42), Games.Leaderboards.scores.get("leaderboard_classic"));
		// The activity is paused and stopped so its lifecycle ends before the next test.
		controller.pause().stop();
	}
}
