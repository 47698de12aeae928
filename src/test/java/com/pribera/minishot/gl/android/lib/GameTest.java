/*
 * Drives the whole game through Play under Robolectric. Each test gets a fresh Play from start()
 * and casts its view's main process to MainProcess, and finish() shuts it down afterwards. Most
 * tests reach a round through startRound, which taps through the menus and waits for GET READY and
 * then GO!. They then write MainProcess fields such as score, timer or fire count directly, to
 * jump to states that would otherwise take many baskets. Results are checked against game fields,
 * on-screen texts, the local high-score database and the requests recorded by Play.server.
 */
package com.pribera.minishot.gl.android.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import com.pribera.minishot.android.Play;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rounds of every mode, game over, the save-name and trophy dialogs, and the options kept over a restart. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	Play play;
	MainProcess game;

	@Before
	public void start() {
		play = new Play().start();
		game = (MainProcess) play.view._mainProcess;
	}

	@After
	public void finish() {
		play.finish();
	}

	/** Starts a round from the menus; returns the timer shown with GET READY. */
	String startRound(String mode) {
		play.tap("Menu");
		play.tap("New Game");
		play.tap(mode);
		assertTrue(play.waitFor(() -> play.hasText("GET READY"), 5000));
		// Read while GET READY is up, position 2 of play.texts() is taken as the timer, so a
		// change in what the screen shows or its order changes what is returned.
		String timer = play.texts().get(2);
		// Returning only after GO! lets callers toss at once, while the round is already live.
		assertTrue(play.waitFor(() -> play.hasText("GO!"), 5000));
		return timer;
	}

	void waitFor(java.util.function.BooleanSupplier condition) {
		// Unlike play.waitFor, a timeout here fails the test instead of returning false.
		assertTrue(play.waitFor(condition, 10000));
	}

	/** Tosses ball 1 straight up into the hoop, up to three times, until the score rises. */
	void scoreBasket(int scoreBefore) {
		// Stops on the first rise in score. A toss that misses leaves the score unchanged and
		// triggers another try. No assertion here: callers check the score themselves.
		for (int i = 0; i < 3 && game.intScore == scoreBefore; i++) {
			// Start and end share x = 390, so the drag goes straight up from 1220 to 650.
			play.swipe(390, 1220, 390, 650, 540);
			// The result is ignored; the loop condition checks the score again.
			play.waitFor(() -> game.intScore > scoreBefore, 3000);
		}
	}

	@Test
	public void tossScoresTwoPoints() {
		startRound("Classic Game");
		scoreBasket(0);
		// A single basket from the normal range gives 2.
		assertEquals(2, game.intScore);
		// Both the "2 POINTS" banner and the scoreboard's "2" must appear.
		waitFor(() -> play.hasText("2 POINTS") && play.hasText("2"));
	}

	@Test
	public void sixthBasketInARowSetsTheHoopOnFire() {
		startRound("Practice");
		// as five baskets in a row leave it
		game.intOnFire = 5;
		scoreBasket(0);
		// The sixth basket resets the counter from 5 to 0 and switches the hoop sprite to its fire
		// set.
		assertEquals(0, game.intOnFire);
		assertEquals("hoop_fire", game.spriteHoop.getCurrentSetnameToDrawAlive(1));
	}

	@Test
	public void practiceHasNoTimerAndSwitchesRangePast30Points() {
		// Practice shows "0" where the timed modes show their starting time.
		assertEquals("0", startRound("Practice"));
		// as fifteen baskets leave it
		game.intTimerBonus = 30;
		scoreBasket(0);
		waitFor(() -> game.b3PointRange);
		// The timer stays 0 and no GAME OVER comes, so Practice never ends on time.
		assertEquals(0, game.intTimer);
		assertFalse(play.hasText("GAME OVER"));
	}

	@Test
	public void classicAddsTimeOncePast30AndEndsInThreePointRange() {
		assertEquals("45", startRound("Classic Game"));
		// Classic starts outside three-point range.
		assertFalse(game.b3PointRange);
		// Jumping straight to 31 crosses 30 without a basket.
		game.intScore = 31;
		waitFor(() -> play.hasText("EXTRA TIME"));
		// Above 50000, the timer must have gained time beyond where the round started.
		assertTrue(game.intTimer > 50000);
		// A low timer left after the extra time drives the switch into three-point range for the
		// last stretch.
		game.intTimer = 12500;
		waitFor(() -> game.b3PointRange);
		// A score still past 30 must not add time a second time: the timer has to keep falling
		// below 12500.
		game.intScore = 40;
		play.waitMs(500);
		assertTrue(game.intTimer < 12500);
	}

	@Test
	public void threePointClassicIsInThreePointRangeThroughout() {
		assertEquals("45", startRound("3 Pt. Classic"));
		waitFor(() -> game.b3PointRange);
	}

	@Test
	public void randomRangeSwitchesByTimeLeft() {
		assertEquals("60", startRound("Random Range"));
		// Random Range picks its range from the time left: 40000 gives three-point range, 30000
		// gives the normal range.
		game.intTimer = 40000;
		waitFor(() -> game.b3PointRange);
		game.intTimer = 30000;
		waitFor(() -> !game.b3PointRange);
		// In this mode, a score of 51 brings EXTRA TIME.
		game.intScore = 51;
		waitFor(() -> play.hasText("EXTRA TIME"));
	}

	@Test
	public void movingHoopSlidesHoopAndBackboard() {
		assertEquals("45", startRound("Moving Hoop"));
		int board = game.spriteHousing.findItemBySetnameAlive("backboard");
		// The backboard is item 1 of spriteHousing.
		assertEquals(1, board);
		float hoopX = game.spriteHoop.getXposAdj(0), boardX = game.spriteHousing.getXposAdj(board);
		play.waitMs(500);
		assertTrue(game.spriteHoop.getXposAdj(0) != hoopX);
		// Hoop and backboard move by the same x offset, within 0.01, so they slide as one.
		assertEquals(game.spriteHoop.getXposAdj(0) - hoopX, game.spriteHousing.getXposAdj(board) - boardX, 0.01f);
	}

	@Test
	public void gameOverWithNewBestSavesNameThenTrophyGoesToServer() {
		startRound("Classic Game");
		// as six baskets leave them
		game.intScore = game.intHighScore = 12;
		game.intTimer = 300;
		waitFor(() -> play.hasText("GAME OVER"));
		waitFor(() -> play.dialog() != null);
		assertEquals("New Top Score on this Device", shadowOf(play.dialog()).getTitle());
		play.type("Ann");
		play.press("Save");

		// A new connection reads back what the dialog's Save wrote.
		DatabaseMgr db = new DatabaseMgr(RuntimeEnvironment.getApplication()).open();
		Cursor c = db.fetchAllHighScores(DatabaseMgr.DATABASE_TABLE_CLASSIC);
		assertTrue(c.moveToFirst());
		assertEquals("Ann", c.getString(c.getColumnIndex("name")));
		assertEquals(12, c.getInt(c.getColumnIndex("score")));
		db.close();

		// the podium's third place is 0, so the classic score is a trophy winner
		waitFor(() -> play.dialog() != null);
		assertEquals("Trophy Winner!", shadowOf(play.dialog()).getTitle());
		play.press("Save");
		// The texts go into the failure message to show which screen the game stopped on.
		assertTrue(play.texts().toString(), play.waitFor(() -> play.hasText("Menu") && play.hasText("Ann"), 10000));
		// The main screen's best line now reads "12 - Ann".
		assertTrue(play.hasText("12 - Ann"));
		assertTrue(play.hasText("12"));
		String sent = Play.server.requests().toString();
		// The value after sec= is not checked, only that the trophy request carries the name and
		// score.
		assertTrue(sent, sent.contains("scores.php?action=trophy&name=Ann&score=12&sec="));
		assertTrue(sent, sent.contains("scores_c24.php"));
	}

	@Test
	public void emptyNameSavesNothingAndRoundFinishes() {
		startRound("Random Range");
		// Score 8 and a short timer end the Random Range round; Save is then pressed with nothing
		// typed.
		game.intScore = 8;
		game.intTimer = 300;
		waitFor(() -> play.dialog() != null);
		play.press("Save");
		waitFor(() -> play.hasText("Menu"));
		DatabaseMgr db = new DatabaseMgr(RuntimeEnvironment.getApplication()).open();
		// An empty name writes no row to the random table.
		assertEquals(0, db.fetchAllHighScores(DatabaseMgr.DATABASE_TABLE_RANDOM).getCount());
		db.close();
	}

	@Test
	public void fxSoundOptionSurvivesRestart() {
		play.tap("Menu");
		play.tap("Options");
		// Item 1 of the options menu is FX-Sound, checked by default.
		assertTrue(game.amOptions.getIsItemChecked(1));
		play.tap("FX-Sound");
		assertFalse(game.amOptions.getIsItemChecked(1));
		play.finish();

		// A second Play stands for a restart; it must read the FX setting back as off.
		play = new Play().start();
		game = (MainProcess) play.view._mainProcess;
		assertFalse(game.optionPlayEffects);
		play.tap("Menu");
		play.tap("Options");
		assertFalse(game.amOptions.getIsItemChecked(1));
		// Item 0, Music, was not touched and stays on.
		assertTrue(game.amOptions.getIsItemChecked(0));
	}
}
