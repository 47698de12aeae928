/*
 * Checks TextFormat's number formats and rounding. It also checks that RandomNumber's ranged draws
 * stay in range and never repeat either of the two previous results.
 */
package com.pribera.android.games.lib.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpersTest {

	@Test
	public void textFormats() {
		assertEquals("$1,234.50", TextFormat.CFormat("1234.5", TextFormat.FORMAT_CURRENCY));
		assertEquals("12.34", TextFormat.CFormat("12.345", TextFormat.FORMAT_DECIMAL_2));
		assertEquals("-123,456", TextFormat.CFormat("-123456", TextFormat.FORMAT_COMMA));
		assertEquals("-2.35", TextFormat.CFormat("-2.347", TextFormat.FORMAT_RND_DECIMAL_2));
		// Round keeps two decimals: -1.236 becomes -1.24.
		assertEquals(-1.24, TextFormat.Round(-1.236), 1e-9);
		assertEquals("$10,000,000.00", TextFormat.CFormat("10000000", TextFormat.FORMAT_RND_CURRENCY));
	}

	@Test
	public void randomNumberInRangeAvoidsTheLastTwo() {
		RandomNumber random = new RandomNumber();
		// Only the last two kept numbers are checked, so the rule holds from the fourth draw on.
		random.getRandomNumber(5);
		// The first three draws only fill the history the loop compares against.
		int older = random.getRandomNumber(5), last = random.getRandomNumber(5);
		for (int i = 0; i < 100; i++) {
			int n = random.getRandomNumber(5);
			assertTrue(n >= 0 && n < 5);
			assertNotEquals(last, n);
			assertNotEquals(older, n);
			// Moves the window forward, so each draw is checked against the two just before it.
			older = last;
			last = n;
		}
	}
}
