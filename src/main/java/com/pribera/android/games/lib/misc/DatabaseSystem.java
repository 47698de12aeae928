/*
 * Keeps typed key/value settings in one SQLite table, storing every value as text beside an
 * integer type code. The constructor opens or creates the database at once through a
 * SQLiteOpenHelper, so the public methods can be called straight away; close releases it and open
 * can reopen it. Writes go through settingNew, which updates the row for a key if one exists and
 * inserts one otherwise. Reads go through settingFind and return 0 or false when the key is
 * missing or was stored under another type.
 */
package com.pribera.android.games.lib.misc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseSystem {
    public static final String KEY_SETTINGS_KEY = "_key";
    public static final String KEY_SETTINGS_VALUE = "_value";
    public static final String KEY_SETTINGS_VALUE_TYPE = "_value_type";

    /**
     * Carries one row read by settingFind. found stays false unless a row matched, in which case
     * value and valueType hold that row's columns.
     */
    public static class SettingStruct {
            public String key;
            public String value;
            public boolean found;
             /** The following values only work for Setting Table Values */
            public int valueType;
            /**
             * These codes are written to the _value_type column, and the typed finders accept a
             * row only when its code matches. After settingNew("speed", 3), settingFindInt gives 3
             * but settingFindLong gives 0.
             */
            public static final int VALUE_TYPE_STR = 0;
            public static final int VALUE_TYPE_INT = 1;
            public static final int VALUE_TYPE_LONG = 2;
            public static final int VALUE_TYPE_FLOAT = 3;
            public static final int VALUE_TYPE_DOUBLE = 4;
            public static final int VALUE_TYPE_BOOLEAN = 5;

            public SettingStruct() {
                found = false;
            };

            public SettingStruct(String _key) {
                key = _key;
                found = false;
            };
        }

        /**
         * The table has no key constraint, so one row per key is kept only because settingNew
         * tries an update before inserting.
         */
        private static final String DATABASE_CREATE_SETTINGS = "create table settings (_key text not null, _value text not null,_value_type int);";
       // Declared for Settings:
        public static final String DATABASE_TABLE_SETTINGS = "settings";

        public static final String DATABASE_NAME = "ct_gameslib.db";
        /**
         * SQLiteOpenHelper calls onUpgrade when this rises above the stored version. onUpgrade
         * here does nothing, so the table keeps its current shape.
         */
        private static final int DATABASE_VERSION = 1;
        private SQLiteDatabase db;
        private DatabaseHelper dbHelper;

        /**
         * The context passed in by the activity that creates an instance of this class.
         */
        private Context _contex = null;

        public DatabaseSystem(Context ctx) {
            _contex = ctx;
            this.open();
        };

        /**
         * Opens the database and creates or upgrades it if neccessary.
         *
         * @return the DB
         * @throws SQLException
         */
        public DatabaseSystem open() throws SQLException {
            // Each call builds a new helper. getWritableDatabase runs onCreate the first time the
            // file is made and can throw SQLException, which the constructor lets propagate.
            dbHelper = new DatabaseHelper(_contex);
            db = dbHelper.getWritableDatabase();
            return this;
        }

        public void close() {
            dbHelper.close();
        }

        private static class DatabaseHelper extends SQLiteOpenHelper {

            DatabaseHelper(Context context) {
                super(context, DATABASE_NAME, null, DATABASE_VERSION);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                // A failure to create the table is only logged; later reads then reach the
                // exception handler in settingFind and return a not-found record.
                try {
                    db.execSQL(DATABASE_CREATE_SETTINGS);
                } catch (SQLException exc) {
                    Log.d("DataSystem", "Failed to create table: " + exc.getMessage());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

        }
        
        /**
         * These return 0 or "" when the cursor has no such column, since getColumnIndex gives -1
         * then.
         */
        private int getCursorIntValue(Cursor c, String key) {
            return (c.getColumnIndex(key) < 0 ? 0 : c.getInt(c.getColumnIndex(key)));
        }
        
        private String getCursorStringValue(Cursor c, String key) {
            return (c.getColumnIndex(key) < 0 ? "" : c.getString(c.getColumnIndex(key)));
        }        

        /**
         * Puts a number value unless it is -1.
         */
        private void putNumberValues(ContentValues cv, String key, int _number) {
            if (_number != -1) {
                cv.put(key, _number);
            }
        };       

        /**
         * * Delete setting in data store for variable calling parameters. Only
         * needs key because function will do a let up on it. So each key
         * should only store one record. Best use for user only setting
         *
         * @param _key
         * @return true if a record was deleted
         */
        public boolean settingDelete(String _key) {
            if (db == null) {
                return false;
            }
            // Removes every row with this key and returns true if at least one was removed.
            // String.valueOf turns a null key into the text "null".
            return (db.delete(DATABASE_TABLE_SETTINGS, KEY_SETTINGS_KEY + "=?", new String[] { String.valueOf(_key) }) > 0);

        };

        /**
         * update settings only if record exist. This can also be an isRecord test
         *
         * @param _key
         * @param value
         * @param value_type
         * @return true if a record was updated
         */
        public boolean settingUpdate(String _key, String value, int value_type) {
            if (db == null) {
                return false;
            }
            boolean ret_val = false;
            ContentValues cv = new ContentValues();
            cv.put(KEY_SETTINGS_VALUE, value);
            cv.put(KEY_SETTINGS_VALUE_TYPE, value_type);
            // Changes every row with this key; a true result also tells the caller that the key
            // exists.
            if (db.update(DATABASE_TABLE_SETTINGS, cv, KEY_SETTINGS_KEY + "=?", new String[] { String.valueOf(_key) }) > 0) {
                ret_val = true;
            }
            return ret_val;
        };

        /**
         * Tries to finds existing value and updates it if it exists... Otherwise
         * store brand new one.
         */
        private long settingNew(String _key, String value, int value_type) {
            if (db == null) {
                return 0;
            }
            long c = 0;
            if (settingUpdate(_key, value, value_type)) {
                c = 1;
            } else {

                ContentValues cv = new ContentValues();
                cv.put(KEY_SETTINGS_KEY, _key);
                cv.put(KEY_SETTINGS_VALUE, value);
                cv.put(KEY_SETTINGS_VALUE_TYPE, value_type);
                c = db.insert(DATABASE_TABLE_SETTINGS, null, cv);
            }
            return c;
        };

        /**
         * Each overload stores String.valueOf of its argument with the matching type code, so 2.5f
         * is kept as "2.5" under VALUE_TYPE_FLOAT and true as "true".
         */
        public long settingNew(String _key, int i) {
            return settingNew(_key, String.valueOf(i), SettingStruct.VALUE_TYPE_INT);
        };

        public long settingNew(String _key, long l) {
            return settingNew(_key, String.valueOf(l), SettingStruct.VALUE_TYPE_LONG);
        };

        public long settingNew(String _key, float f) {
            return settingNew(_key, String.valueOf(f), SettingStruct.VALUE_TYPE_FLOAT);
        };
        
        public long settingNew(String _key, double d) {
            return settingNew(_key, String.valueOf(d), SettingStruct.VALUE_TYPE_DOUBLE);
        };
        
        public long settingNew(String _key, boolean b) {
            return settingNew(_key, String.valueOf(b), SettingStruct.VALUE_TYPE_BOOLEAN);
        };        
        
        /**
         * find raw settings
         *
         * @param _key
         * @return the setting record, with found set if it exists
         */
        private SettingStruct settingFind(String _key) {
            SettingStruct found_rec = new SettingStruct(_key);
            if (db != null) {
                try {
                    // Selects all columns of the rows with this key but reads only the first; the
                    // cursor is closed before returning.
                    Cursor c = db.query(DATABASE_TABLE_SETTINGS, null, KEY_SETTINGS_KEY + "=?", new String[] { String.valueOf(_key) },
                        null, null, null);
                    if ((c != null) && (c.moveToFirst())) {
                       found_rec.value = getCursorStringValue(c, KEY_SETTINGS_VALUE);
                       found_rec.valueType = getCursorIntValue(c, KEY_SETTINGS_VALUE_TYPE);
                       found_rec.found = true;
                    }
                    if (c != null)
                        c.close();
                } catch (Exception dbExc) {
                    // Table probably not created,
                    Log.d("Db Exception error", dbExc.getMessage());
                }
            };
            return found_rec;
        };
        
        public int settingFindInt(String _key) {
          SettingStruct sr = settingFind(_key);
          // A missing key, a different type code and a stored 0 all return 0, so callers cannot
          // tell them apart. The type check keeps Integer.valueOf from parsing text such as "2.5"
          // written by another overload.
          return (!sr.found || (sr.valueType != SettingStruct.VALUE_TYPE_INT) ? 0 : Integer.valueOf(sr.value));       
        };
        
        public long settingFindLong(String key) {
            SettingStruct sr = settingFind(key);
            return (!sr.found || (sr.valueType != SettingStruct.VALUE_TYPE_LONG) ? 0 : Long.valueOf(sr.value));           
        };
        
        public float settingFindFloat(String key) {
            SettingStruct sr = settingFind(key);
            return (!sr.found || (sr.valueType != SettingStruct.VALUE_TYPE_FLOAT) ? 0 : Float.valueOf(sr.value));           
        };
        
        public double settingFindDouble(String key) {
            SettingStruct sr = settingFind(key);
            return (!sr.found || (sr.valueType != SettingStruct.VALUE_TYPE_DOUBLE) ? 0 : Double.valueOf(sr.value));           
        };
        
        public boolean settingFindBoolean(String key) {
            SettingStruct sr = settingFind(key);
            // Boolean.valueOf gives true only for "true" in any letter case, so any other text
            // reads as false.
            return (!sr.found || (sr.valueType != SettingStruct.VALUE_TYPE_BOOLEAN) ? false : Boolean.valueOf(sr.value));           
        };

}
