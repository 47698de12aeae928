/*
 * Tests the local HighScores activity and the HighScoresOnline page it opens. Each test first
 * seeds DatabaseMgr, then builds the activity with Robolectric. pick() taps a list row, checks the
 * two-item dialog that follows, clicks one item and returns the action of the HighScoresOnline
 * intent, which carries the page URL. PAGES and BUTTONS are matched by index, so button i must
 * open PAGES[i] on both screens.
 */
package com.pribera.minishot.gl.android.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.pribera.minishot.android.lib.R;

import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HighScoresScreensTest {

	/**
	 * In the same order as BUTTONS: classic, 3 pt., random, moving.
	 */
	static final String[] PAGES = { HighScores.HIGHSCORE_URL_CLASSIC, HighScores.HIGHSCORE_URL_3PT_CLASSIC,
			HighScores.HIGHSCORE_URL_RANDOM, HighScores.HIGHSCORE_URL_MOVING };
	static final int[] BUTTONS = { R.id.btnViewClassic, R.id.btnView3Point, R.id.btnViewRandom, R.id.btnViewMoving };

	/** Taps the row, picks the dialog item and returns the page the started HighScoresOnline gets. */
	static String pick(HighScores hs, ListView list, int row, int item) {
		// A fresh row view from the adapter is clicked, with the row number as position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Submit On-Line Score", dialog.getItems()[0].toString());
		assertEquals("View On-Line Scores", dialog.getItems()[1].toString());
		dialog.clickOnItem(item);
		// getNextStartedActivity takes the intent off the queue, so each pick reads only the one
		// its own click started.
		Intent started = shadowOf(hs).getNextStartedActivity();
		assertEquals(HighScoresOnline.class.getName(), started.getComponent().getClassName());
		// The page URL travels as the intent's action.
		return started.getAction();
	}

	@Test
	public void rowTapSubmitsOrViewsAndButtonsOpenEachModesPage() {
		DatabaseMgr db = new DatabaseMgr(RuntimeEnvironment.getApplication()).open();
		// Eleven rows scoring 3, 6 … 33, one more than the list shows.
		for (int i = 1; i <= 11; i++) {
			db.createEntry("P" + i, i * 3, DatabaseMgr.DATABASE_TABLE_MOVING);
		}
		db.createEntry("Cy Li", 31, DatabaseMgr.DATABASE_TABLE_RANDOM);
		db.close();

		HighScores hs = Robolectric.buildActivity(HighScores.class).setup().get();
		ListView moving = hs.findViewById(R.id.listMoving);
		// The list keeps only ten rows, best first, so P11 with 33 heads it.
		assertEquals(10, moving.getAdapter().getCount());
		assertEquals("P11 33", HighScoresTest.row(moving, 0));

		// The Random tab is index 2 and must be current before its row is tapped.
		hs.getTabHost().setCurrentTab(2);
		String submit = pick(hs, (ListView) hs.findViewById(R.id.listRandom), 0, 0);
		// The submit URL is the random page with action=add, the name URL-encoded ("Cy Li" becomes
		// "Cy%20Li"), the score, and sec= followed by exactly six word characters.
		assertTrue(submit, submit.matches(Pattern.quote(HighScores.HIGHSCORE_URL_RANDOM + "?action=add&name=Cy%20Li&score=31&sec=") + "\\w{6}"));
		// a long press on the Random row offers the same, though the Classic list is empty
		ListView random = hs.findViewById(R.id.listRandom);
		// row() measures and lays out the list, so getChildAt(0) has a child to open the context
		// menu on.
		HighScoresTest.row(random, 0);
		random.showContextMenuForChild(random.getChildAt(0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(shadowOf(hs).getNextStartedActivity().getAction().startsWith(HighScores.HIGHSCORE_URL_RANDOM + "?action=add&name=Cy%20Li"));
		hs.getTabHost().setCurrentTab(3);
		// Item 1, View On-Line Scores, on a moving row returns the bare moving page with no query.
		assertEquals(HighScores.HIGHSCORE_URL_MOVING, pick(hs, moving, 1, 1));

		for (int i = 0; i < 4; i++) {
			hs.findViewById(BUTTONS[i]).performClick();
			assertEquals(PAGES[i], shadowOf(hs).getNextStartedActivity().getAction());
		}
	}

	@Test
	public void onlineScreenShowsItsPageAndButtonsSwitchPages() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighScoresOnline.class)
				.setAction(HighScores.HIGHSCORE_URL_RANDOM + "?action=add&name=Ann&score=12&sec=x");
		HighScoresOnline online = Robolectric.buildActivity(HighScoresOnline.class, intent).setup().get();
		// The URL in the intent's action is loaded as given.
		assertEquals(intent.getAction(), shadowOf(online.webview).getLastLoadedUrl());
		for (int i = 0; i < 4; i++) {
			// Each button reloads the web view with its own mode's page.
			online.findViewById(BUTTONS[i]).performClick();
			assertEquals(PAGES[i], shadowOf(online.webview).getLastLoadedUrl());
		}
	}
}
