/*
 * Exercises DatabaseSystem's typed settings. It creates one row of each value type, reads each
 * back through the matching type, then updates and deletes rows by name.
 */
package com.pribera.android.games.lib.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

	@Test
	public void typedRowsNewFindUpdateDelete() {
		DatabaseSystem db = new DatabaseSystem(RuntimeEnvironment.getApplication());
		db.settingNew("level", 5);
		// A second settingNew under the same name makes 7 the value read back.
		db.settingNew("level", 7);
		db.settingNew("best", 123456789012L);
		db.settingNew("speed", 1.5f);
		db.settingNew("ratio", 0.25d);
		db.settingNew("sound", true);
		assertEquals(7, db.settingFindInt("level"));
		// Reading the int row as long gives 0: a row answers through the type it was stored with.
		assertEquals(0, db.settingFindLong("level"));
		assertEquals(123456789012L, db.settingFindLong("best"));
		assertEquals(1.5f, db.settingFindFloat("speed"), 0f);
		assertEquals(0.25d, db.settingFindDouble("ratio"), 0d);
		assertTrue(db.settingFindBoolean("sound"));

		// Updates take the value as text plus its type; a name with no row returns false.
		assertTrue(db.settingUpdate("level", "9", DatabaseSystem.SettingStruct.VALUE_TYPE_INT));
		assertEquals(9, db.settingFindInt("level"));
		assertFalse(db.settingUpdate("missing", "1", DatabaseSystem.SettingStruct.VALUE_TYPE_INT));
		assertTrue(db.settingDelete("level"));
		// The second delete finds no row and returns false, and the deleted int then reads as 0.
		assertFalse(db.settingDelete("level"));
		assertEquals(0, db.settingFindInt("level"));
		db.close();
	}
}
