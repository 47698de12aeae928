/*
 * Tests the menus, options, tips, pause and the Google Play button, all through Play at a fixed
 * screen of w400dp-h640dp-xhdpi. Tests call start() themselves rather than in a @Before method, so
 * they can seed the database first or start a second time to test a restart. @After finishes only
 * a Play that is still set. Helpers wait up to eight seconds and put the current screen texts in
 * the failure message. Menu labels are tapped only after they appear.
 */
package com.pribera.minishot.gl.android.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.media.SoundPool;
import android.os.Vibrator;

import com.google.android.gms.games.Games;
import com.pribera.android.games.lib.elements.AnimatedMenuGL;
import com.pribera.android.games.lib.misc.SoundPlayer;
import com.pribera.minishot.android.Play;
import com.pribera.minishot.android.lib.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's menus, options, tips, pause and the Google Play button, driven through the start (Play). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h640dp-xhdpi")
public class MenusTest {

	Play play;
	MainProcess game;

	@After
	public void finish() {
		if (play != null) {
			play.finish();
		}
	}

	void start() {
		play = new Play().start();
		game = (MainProcess) play.view._mainProcess;
	}

	void until(BooleanSupplier condition) {
		assertTrue(play.texts().toString(), play.waitFor(condition, 8000));
	}

	/** Taps a menu label once it is on screen. */
	void go(String label) {
		// A label may not be on screen yet right after the previous tap, so tapping waits for it.
		until(() -> play.hasText(label));
		play.tap(label);
	}

	void tapMenu(AnimatedMenuGL menu) {
		// Taps the centre of the menu's bounds: its position plus half its width and height.
		play.tap(menu.getXposMenu() + menu.getWidth() / 2f, menu.getYposMenu() + menu.getHeight() / 2f);
	}

	boolean shows(String... labels) {
		// Every label must be present; order and any other texts do not matter.
		return play.texts().containsAll(Arrays.asList(labels));
	}

	String dialogTitle() {
		// Null when no dialog is open; otherwise the title of the latest alert dialog.
		return play.dialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** Tosses the second ball at the backboard and waits until it has come back off it. */
	void tossAtBackboard() {
		float x = game.spriteBallAniSprite.getXpos(1) + game.spriteBallAniSprite.getWidth(1) / 2f;
		float y = game.spriteBallAniSprite.getYpos(1) + game.spriteBallAniSprite.getHeight(1) / 2f;
		// Swipes up 400 from the centre of ball 1.
		play.swipe(x, y, x, y - 400, 150);
		// A one-element array lets the lambda keep state between polls.
		boolean[] reached = { false };
		// The |= latches once ball 1's distance passes intAxisMaxZ - 1. The wait ends only when it
		// is latched and the distance is back below that value, that is, after the ball has
		// reached the backboard and come back.
		until(() -> (reached[0] |= game.spriteBallAniSprite.getDistanceValue(1) > game.intAxisMaxZ - 1)
				&& game.spriteBallAniSprite.getDistanceValue(1) < game.intAxisMaxZ - 1);
	}

	void startPractice() {
		go("Menu");
		go("New Game");
		go("Practice");
		// Waits until the round has started and GET READY has gone.
		until(() -> game.bGameSarted && play.textStarting("GET READY") == null);
	}

	int bounces() throws Exception {
		// Reads the private soundPool by reflection, then counts how many times the shadow
		// SoundPool played sound_bounce.
		Field f = SoundPlayer.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		return shadowOf((SoundPool) f.get(game.soundPlayer)).getResourcePlaybacks(R.raw.sound_bounce).size();
	}

	@Test
	public void menusGoBackAndForthCycleScoresAndShowTips() {
		DatabaseMgr db = new DatabaseMgr(RuntimeEnvironment.getApplication()).open();
		db.createEntry("Bob", 40, DatabaseMgr.DATABASE_TABLE_CLASSIC);
		db.createEntry("Tri", 21, DatabaseMgr.DATABASE_TABLE_3PT_CLASSIC);
		db.createEntry("Cy", 31, DatabaseMgr.DATABASE_TABLE_RANDOM);
		db.createEntry("Mo", 17, DatabaseMgr.DATABASE_TABLE_MOVING);
		db.close();
		start();
		// With the seeded rows, the main screen starts on the classic best.
		assertTrue(shows("HIGH SCORE - CLASSIC", "40 - Bob"));

		// Menu, New Game, then back a level at a time by key and by the menus' Back items
		go("Menu");
		// Menu itself disappears while its submenu is open.
		until(() -> shows("New Game", "Cycle Scores", "Play Tips", "Options", "Back") && !play.hasText("Menu"));
		go("New Game");
		until(() -> shows("Classic Game", "3 Pt. Classic", "Random Range", "Moving Hoop", "Practice", "Back"));
		go("Back");
		until(() -> play.hasText("New Game") && !play.hasText("Classic Game"));
		go("New Game");
		until(() -> play.hasText("Classic Game"));
		// The back key goes up one level, as the Back item does.
		play.keyBack();
		until(() -> play.hasText("New Game") && !play.hasText("Classic Game"));
		go("Options");
		go("Back");
		until(() -> play.hasText("New Game") && !play.hasText("Music"));
		go("Back");
		until(() -> play.hasText("Menu") && !play.hasText("New Game"));
		go("Menu");
		until(() -> play.hasText("New Game"));
		play.keyBack();
		until(() -> play.hasText("Menu") && !play.hasText("New Game"));
		assertNull(play.dialog());
		// At the top level, back opens the Exit App dialog; No closes it without leaving.
		play.keyBack();
		assertEquals("Exit App", dialogTitle());
		play.press("No");
		assertNull(play.dialog());

		// Cycle Scores: classic, 3 pt., random, moving and round again, each with its best
		String[][] cycle = { { "HIGH SCORE - 3 Pt.", "21 - Tri" }, { "HIGH SCORE - RANDOM", "31 - Cy" },
				{ "HIGH SCORE - MOVING", "17 - Mo" }, { "HIGH SCORE - CLASSIC", "40 - Bob" } };
		// The display starts on classic, so the first Cycle Scores tap shows 3 pt. and the fourth
		// comes back to classic.
		for (String[] line : cycle) {
			go("Menu");
			go("Cycle Scores");
			until(() -> shows(line));
		}

		// Play Tips shows the Tips dialog, OK closes it
		go("Menu");
		go("Play Tips");
		until(() -> "Tips".equals(dialogTitle()));
		play.press("OK");
		assertNull(play.dialog());
	}

	@Test
	public void optionsToggleTakeEffectAndAreRestoredOnNextStart() throws Exception {
		// The vibrator is taken before start, so its recorded milliseconds can be checked after
		// each toss.
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		start();
		assertTrue(game.soundPlayer.isMusicPlaying());
		go("Menu");
		go("Options");
		until(() -> play.hasText("Music"));
		for (int i = 0; i < 5; i++) {
			// Items 0 to 4 are Music, FX-Sound, Vibration, Shot Assist and Fire Effect; all start
			// checked.
			assertTrue(game.amOptions.getIsItemChecked(i));
		}
		go("Music");
		until(() -> !game.amOptions.getIsItemChecked(0));
		// Unchecking Music stops the music, and checking it again starts it.
		assertFalse(game.soundPlayer.isMusicPlaying());
		go("Music");
		until(() -> game.amOptions.getIsItemChecked(0));
		assertTrue(game.soundPlayer.isMusicPlaying());
		go("FX-Sound");
		until(() -> !game.amOptions.getIsItemChecked(1));
		// Counted after FX is off, so the taps on the remaining options must not add bounce
		// playbacks.
		int bounces = bounces();
		go("Vibration");
		until(() -> !game.amOptions.getIsItemChecked(2));
		go("Shot Assist");
		until(() -> !game.amOptions.getIsItemChecked(3));
		go("Fire Effect");
		until(() -> !game.amOptions.getIsItemChecked(4));
		assertEquals("no menu sound with FX-Sound off", bounces, bounces());
		go("Back");
		go("Back");
		startPractice();
		// With Shot Assist off, DRAG_MAX is BALL_SIZE / 4 + DRAG_MAX_ADJ; with it on, further
		// down, it is BALL_SIZE / 5 + DRAG_MAX_ADJ.
		assertEquals(game.BALL_SIZE / 4f + game.DRAG_MAX_ADJ, game.DRAG_MAX, 0f);
		tossAtBackboard();
		// With Vibration off, hitting the backboard records 0 ms.
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		play.finish();
		// Cleared so @After does not finish the same Play twice.
		play = null;

		DatabaseMgr db = new DatabaseMgr(RuntimeEnvironment.getApplication()).open();
		Cursor c = db.getSettings();
		// The settings row stores music 1, fxsound 0, vibrate 0 and assist 2; 2 is the assist
		// value written after Shot Assist was turned off.
		assertEquals("music fx vibrate assist 1 0 0 2", "music fx vibrate assist " + c.getInt(c.getColumnIndex("music")) + " "
				+ c.getInt(c.getColumnIndex("fxsound")) + " " + c.getInt(c.getColumnIndex("vibrate")) + " " + c.getInt(c.getColumnIndex("assist")));
		c.close();
		db.close();

		start();
		assertTrue(game.soundPlayer.isMusicPlaying());
		go("Menu");
		go("Options");
		until(() -> play.hasText("Music"));
		// After the restart only Music is checked; Fire Effect is restored off too, although it is
		// not among the columns read above.
		boolean[] checks = { true, false, false, false, false };
		for (int i = 0; i < 5; i++) {
			assertEquals("option " + i, checks[i], game.amOptions.getIsItemChecked(i));
		}
		go("Vibration");
		until(() -> game.amOptions.getIsItemChecked(2));
		go("Shot Assist");
		until(() -> game.amOptions.getIsItemChecked(3));
		go("Back");
		go("Back");
		startPractice();
		assertEquals(game.BALL_SIZE / 5f + game.DRAG_MAX_ADJ, game.DRAG_MAX, 0f);
		tossAtBackboard();
		// With Vibration back on, the same backboard hit records 30 ms.
		assertEquals(30, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void backPausesTheRoundResumeGoesOnAndEndGameEndsIt() {
		start();
		go("Menu");
		go("New Game");
		go("Classic Game");
		// Waits until the timer has dropped below the 45000 it shows at start, so the round is
		// running when back is pressed.
		until(() -> game.bGameSarted && play.textStarting("GET READY") == null && game.intTimer < 45000);
		play.keyBack();
		until(() -> shows("Menu", "Resume", "End Game"));
		assertTrue(game.pauseGame);
		// Taken during the pause, to prove that Resume keeps them.
		int timer = game.intTimer, score = game.intScore;
		// The pause menu keeps the music playing.
		assertTrue(game.soundPlayer.isMusicPlaying());

		go("Resume");
		until(() -> play.hasText("GET READY"));
		// Resume brings back GET READY with timer and score unchanged and the music stopped; the
		// timer then runs on below the snapshot.
		assertEquals(timer, game.intTimer);
		assertEquals(score, game.intScore);
		assertFalse(game.soundPlayer.isMusicPlaying());
		until(() -> play.textStarting("GET READY") == null && game.intTimer < timer);

		// leaving the activity pauses the round and stops the music; coming back plays it again
		play.controller.pause();
		assertTrue(game.pauseGame);
		assertFalse(game.soundPlayer.isMusicPlaying());
		play.controller.resume();
		// Resuming the activity starts the music again.
		assertTrue(game.soundPlayer.isMusicPlaying());

		go("End Game");
		until(() -> play.hasText("Menu") && !play.hasText("Resume"));
		// End Game clears both the started and the paused flag.
		assertFalse(game.bGameSarted || game.pauseGame);
	}

	@Test
	public void googlePlayButtonSignsInShowsLeaderboardsAndSignsOut() {
		start();
		AnimatedMenuGL control = game.amGplayControl, leaders = game.amGplayLeaders;
		assertTrue(control.getVisible());
		// Before sign-in, only the control button shows.
		assertFalse(leaders.getVisible());

		tapMenu(control);
		// Signing in checks the control's item 0 and shows the leaderboards button.
		until(() -> play.activity.isSignedInToLeaderNetwork() && control.getIsItemChecked(0) && leaders.getVisible());
		tapMenu(leaders);
		// peekNextStartedActivity leaves the intent queued, so the next line can still take it.
		until(() -> shadowOf(play.activity).peekNextStartedActivity() != null);
		assertEquals(Games.Leaderboards.ACTION_SHOW_ALL, shadowOf(play.activity).getNextStartedActivity().getAction());

		tapMenu(control);
		// Tapping the control again reverses all three: signed out, unchecked, leaderboards
		// hidden.
		until(() -> !play.activity.isSignedInToLeaderNetwork() && !control.getIsItemChecked(0) && !leaders.getVisible());
	}
}
