/*
 * Checks that the HighScores activity lists each mode's stored scores best first in its own tab.
 * row() is shared with HighScoresScreensTest.
 */
package com.pribera.minishot.gl.android.lib;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.pribera.minishot.android.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest {

	static String row(ListView list, int position) {
		// Measuring and laying out the list at 480 by 800 gives it children; a caller needs these
		// for getChildAt.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		// A fresh view from the adapter gives "name score" for any position, whether or not it is
		// on screen.
		android.view.View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(R.id.textName)).getText() + " "
				+ ((TextView) v.findViewById(R.id.textScore)).getText();
	}

	@Test
	public void tabsListEachModesScoresBestFirst() {
		DatabaseMgr db = new DatabaseMgr(RuntimeEnvironment.getApplication()).open();
		db.createEntry("Ann", 24, DatabaseMgr.DATABASE_TABLE_CLASSIC);
		db.createEntry("Bob", 40, DatabaseMgr.DATABASE_TABLE_CLASSIC);
		db.createEntry("Cy", 31, DatabaseMgr.DATABASE_TABLE_RANDOM);
		db.close();

		HighScores hs = Robolectric.buildActivity(HighScores.class).setup().get();
		ListView classic = hs.findViewById(R.id.listClassic);
		assertEquals(2, classic.getAdapter().getCount());
		// Bob's 40 comes before Ann's 24 even though Ann was stored first.
		assertEquals("Bob 40", row(classic, 0));
		assertEquals("Ann 24", row(classic, 1));
		ListView random = hs.findViewById(R.id.listRandom);
		assertEquals(1, random.getAdapter().getCount());
		assertEquals("Cy 31", row(random, 0));
		// A mode with no rows gives an empty list, not an error.
		assertEquals(0, ((ListView) hs.findViewById(R.id.listMoving)).getAdapter().getCount());
	}
}
