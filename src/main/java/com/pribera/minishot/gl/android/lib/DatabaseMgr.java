package com.pribera.minishot.gl.android.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Holds the settings row and the four high-score tables. Every method other than open and close
 * returns 0, false or null until open() runs, since db stays null until then.
 */
public class DatabaseMgr {
	SQLiteDatabase myDB = null;

	public static final String KEY_MUSIC = "music";
	public static final String KEY_FXSOUND = "fxsound";
	public static final String KEY_ASSIST = "assist";
	public static final String KEY_VIBRATE = "vibrate";

	public static final String KEY_NAME = "name";
	public static final String KEY_SCORE = "score";
	public static final String KEYWORD_ROWID = "_id";
	public static final String KEYWORD_VAL = "value";

	public static final String DATABASE_NAME = "ct_minishot.db";
	public static final String DATABASE_TABLE_SETTINGS = "settings";
	public static final String DATABASE_TABLE_CLASSIC = "classic";
	public static final String DATABASE_TABLE_RANDOM = "random";
	public static final String DATABASE_TABLE_MOVING = "moving";
	public static final String DATABASE_TABLE_3PT_CLASSIC = "threept";

	/**
	 * Settings keep a single row: saveSettings clears the table before inserting, and
	 * updateSetting changes every row.
	 */
	private static final String DATABASE_CREATE_SETTINGS =
		"create table " + DATABASE_TABLE_SETTINGS +" ( _id integer primary key autoincrement, " +
		KEY_MUSIC + " int," +
		KEY_FXSOUND + " int," +
		KEY_ASSIST + " int," +
		KEY_VIBRATE + " int" +
		");";

	private static final String DATABASE_CREATE_CLASSIC = 
		"create table " + DATABASE_TABLE_CLASSIC + " ( _id integer primary key autoincrement, " +
		KEY_NAME + " text not null," +
		KEY_SCORE + " int" +
		");";

	private static final String DATABASE_CREATE_RANDOM = 
		"create table " + DATABASE_TABLE_RANDOM + " ( _id integer primary key autoincrement, " +
		KEY_NAME + " text not null," +
		KEY_SCORE + " int" +
		");";

	private static final String DATABASE_CREATE_MOVING = 
		"create table " + DATABASE_TABLE_MOVING + " ( _id integer primary key autoincrement, " +
		KEY_NAME + " text not null," +
		KEY_SCORE + " int" +
		");";

	private static final String DATABASE_CREATE_3PT_CLASSIC = 
		"create table " + DATABASE_TABLE_3PT_CLASSIC + " ( _id integer primary key autoincrement, " +
		KEY_NAME + " text not null," +
		KEY_SCORE + " int" +
		");";

	private static final String FIELD_CREATE_SETTINGS_ASSIST = 
		"alter table " + DATABASE_TABLE_SETTINGS + " add " + KEY_ASSIST + " int";

	/**
	 * Raising this runs onUpgrade on existing installs, which rebuilds only the settings table, so
	 * score tables keep their rows.
	 */
	private static final int DATABASE_VERSION = 4;

	private DatabaseHelper dbHelper;
	private SQLiteDatabase db = null;
	private Context mCtx = null;

	public DatabaseMgr(Context  ctx) {
		this.mCtx = ctx;
	}
	
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context ctx) {
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when the database file is new. Each statement has its own try so one failure
		 * does not skip the tables after it.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// create the settings table if it doesn't exist already
			try {
				db.execSQL(DATABASE_CREATE_SETTINGS);
			}
			catch(SQLException e) {
			}

			// create the classic table if it doesn't exist already
			try {
				db.execSQL(DATABASE_CREATE_CLASSIC);
			}
			catch(SQLException e) {
			}

			// create the random table if it doesn't exist already
			try {
				db.execSQL(DATABASE_CREATE_RANDOM);
			}
			catch(SQLException e) {
			}

			// create the moving table if it doesn't exist already
			try {
				db.execSQL(DATABASE_CREATE_MOVING);
			}
			catch(SQLException e) {
			}

			// create the 3pt classic table if it doesn't exist already
			try {
				db.execSQL(DATABASE_CREATE_3PT_CLASSIC);
			}
			catch(SQLException e) {
			}
		}

		/**
		 * Rebuilds settings only when its first row lacks the vibrate column. A settings table
		 * that cannot be queried is recreated empty. An existing table with no rows, or with
		 * vibrate already present, is left as is.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (db != null) {
				Cursor c = null;

				// get the old settings
				try {
					c = db.query(DATABASE_TABLE_SETTINGS, null, null, null, null, null, null);
				} catch (Exception e) {
				}

				if (c != null) {
					if (c.moveToFirst()) {
						if (c.getColumnIndex(KEY_VIBRATE) == -1) {
							// Columns missing from the old table fall back to 1, and vibrate
							// always starts at 1.
							int music = 1;
							int fxsound = 1;
							int assist = 1;
							int vibrate = 1;

							if (c.getColumnIndex(KEY_MUSIC) != -1) {
								music = DatabaseMgr.getSavedIntValue(c.getInt(c.getColumnIndex(KEY_MUSIC)));
							}

							if (c.getColumnIndex(KEY_FXSOUND) != -1) {
								fxsound = DatabaseMgr.getSavedIntValue(c.getInt(c.getColumnIndex(KEY_FXSOUND)));
							}

							if (c.getColumnIndex(KEY_ASSIST) != -1) {
								assist = DatabaseMgr.getSavedIntValue(c.getInt(c.getColumnIndex(KEY_ASSIST)));
							}

							// The old values were copied into locals above because dropping the
							// table discards the row they came from.
							db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_SETTINGS);
							db.execSQL(DATABASE_CREATE_SETTINGS);

							ContentValues initialValues = new ContentValues();
							initialValues.put(KEY_MUSIC, music);
							initialValues.put(KEY_FXSOUND, fxsound);
							initialValues.put(KEY_ASSIST, assist);
							initialValues.put(KEY_VIBRATE, vibrate);
							db.insert(DATABASE_TABLE_SETTINGS, null, initialValues);
						}
					}
					c.close();
				} else {
					db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_SETTINGS);
					db.execSQL(DATABASE_CREATE_SETTINGS);
				}
			}
		}
	}

	/**
	 * Clamps carried-over values at zero, so -1 becomes 0 and 3 stays 3.
	 */
	private static int getSavedIntValue(int val) {
		if (val < 0)
			return 0;

		return val;
	}

	//opens the database
	public DatabaseMgr open() throws SQLiteException {

		dbHelper = new DatabaseHelper(mCtx);
		db = dbHelper.getWritableDatabase();
		return this;
	}

	//close the database
	public void close() {
		dbHelper.close();
	}

	// removes the only instance in the settings table
	public boolean deleteSettings() {
		boolean bRet = false;

		if (db != null) {
			int val = db.delete(DATABASE_TABLE_SETTINGS, null, null );

			if (val > 0)
				bRet = true;
		}

		return bRet;
	}

	/**
	 * Add the settings to the database. 
	 */
	public long saveSettings(int music, int fxSound, int assist, int vibrate) {
		// Returns the new row id, -1 if the insert fails, or 0 while the database is not open.
		long iRet = 0;

		if (db != null) {
			// remove the old settings, there should only be one entry in the table for this object (nothing is unique in it)
			deleteSettings();

			// now add the new settings
			ContentValues values = new ContentValues();
			values.put(KEY_MUSIC, music);
			values.put(KEY_FXSOUND, fxSound);
			values.put(KEY_ASSIST, assist);
			values.put(KEY_VIBRATE, vibrate);
			iRet = db.insert(DATABASE_TABLE_SETTINGS, null, values);    	  
		}

		return iRet;
	}

	/**
	 * key must be a settings column name such as KEY_MUSIC. Returns the number of rows changed, so
	 * 0 means no settings row exists yet or the database is not open.
	 */
	public long updateSetting(int val, String key) {
		long iRet = 0;

		if (db != null) {
			// update the setting in the existing settings row
			ContentValues values = new ContentValues();
			values.put(key, val);
			iRet = db.update(DATABASE_TABLE_SETTINGS, values, null, null);
		}

		return iRet;
	}

	// fetches all the settings for a game
	public Cursor getSettings()  throws SQLException {
		// Returns a cursor already on the first row, or null when settings is empty, so a non-null
		// result can be read directly.
		Cursor mCursor = null;

		if (db != null) {                    
			mCursor = db.query(DATABASE_TABLE_SETTINGS,
					null,
					null, //selection, null for all
					null, //selectionArgs, selection replaces question marks in order
					null, // groupBy
					null, // having
					null); // ordered

			if (mCursor != null) {
				if (mCursor.moveToFirst() == false) {
					mCursor.close();
					mCursor = null;
				}
			}
		}

		return mCursor;
	}

	// Insert a new value into the database. 
	public long createEntry(String name, int score, String database_table) {
		// database_table names one of the score tables. The name column is not null, so a null
		// name cannot be stored.
		long iRet = 0;

		if (db != null) {
			ContentValues values = new ContentValues();
			values.put(DatabaseMgr.KEY_NAME, name);
			values.put(DatabaseMgr.KEY_SCORE, score);
			iRet = db.insert(database_table, null, values);
		}

		return iRet;
	}

	// deletes a specified row
	public boolean deleteEntry(long rowId, String database_table) {

		boolean bRet = false;

		if (db != null) {
			int val = db.delete(database_table, DatabaseMgr.KEYWORD_ROWID + "=" + rowId, null);

			if (val > 0)
				bRet = true;
		}

		return bRet;
	}

	// get all the name values from the database
	public Cursor fetchAllNames(String database_table) {
		Cursor mCursor = null;

		if (db != null) {                
			try {                	
				mCursor = db.query(database_table,
						(new String[] {
								DatabaseMgr.KEY_NAME, 
								DatabaseMgr.KEYWORD_ROWID }),
								null, //selection, null for all
								null, //selectionArgs, selection replaces question marks in order
								null, // groupBy
								null, // having
								null); // ordered
			} catch (Exception e) {
				Log.e("db error", e.getMessage());
				mCursor = null;
			}
		}

		return mCursor;
	}

	// get all the field values from the database
	public Cursor fetchAllFields(String database_table) {
		Cursor mCursor = null;

		if (db != null) {
			try {
				mCursor = db.query(database_table,
						null,
						null, //selection, null for all
						null, //selectionArgs, selection replaces question marks in order
						null, // groupBy
						null, // having
						null); // ordered
			} catch (Exception e) {
				Log.e("db error", e.getMessage());
				mCursor = null;
			}
		}

		return mCursor;
	}

	// gets all the entries, ordered by highest to lowest score
	public Cursor fetchAllHighScores(String database_table) {
		Cursor mCursor = null;

		if (db != null) {                
			try {
				mCursor = db.query(database_table,
						null,
						null, //selection, null for all
						null, //selectionArgs, selection replaces question marks in order
						null, // groupBy
						null, // having
						KEY_SCORE + " DESC" // ordered
				);
			} catch (Exception e) {
				Log.e("db error", e.getMessage());
				mCursor = null;
			}
		}

		return mCursor;
	}

	// gets all the entries, the highest score first
	public Cursor fetchHighScore(String database_table) {
		// This is the same query as fetchAllHighScores: the highest score is the first row, but
		// the cursor is not moved there.
		Cursor mCursor = null;

		if (db != null) {                
			try {
				mCursor = db.query(database_table,
						null,
						null, //selection, null for all
						null, //selectionArgs, selection replaces question marks in order
						null, // groupBy
						null, // having
						KEY_SCORE + " DESC" // ordered
				);
			} catch (Exception e) {
				Log.e("db error", e.getMessage());
				mCursor = null;
			}
		}

		return mCursor;
	}

	// Return a Cursor positioned at the entry that matches the given rowId
	public Cursor fetchEntry(long rowId, String database_table) throws SQLException {
		// An unmatched rowId still returns a non-null cursor with no rows, unlike getSettings.
		Cursor mCursor = null;

		if (db != null) {   
			mCursor = db.query(database_table,
					null,
					DatabaseMgr.KEYWORD_ROWID + "=" + rowId, //selection
					null, //selectionArgs, selection replaces question marks in order
					null, // groupBy
					null, // having
					null); // ordered

			if (mCursor != null) {
				mCursor.moveToFirst();
			}
		}

		return mCursor;
	}
}
