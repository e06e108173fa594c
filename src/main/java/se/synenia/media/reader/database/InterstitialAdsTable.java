/*
 * Defines the SQLite schema for interstitial ads and turns query cursors into domain objects. It
 * uses two tables: a per-title cache keyed by an integer id with a timestamp, and an ads table
 * whose title_id references that cache with cascading delete. onCreate builds both tables, and
 * onUpgrade rebuilds them for old schema versions. cursorToInterstitialAds reads ad rows, and
 * cursorToAds pairs an already-read ad list with a title id taken from another cursor.
 */
package se.synenia.media.reader.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.prenly.domain.model.InterstitialAd;
import se.synenia.prenly.domain.model.TitleInterstitialAd;

import unnamed.o00;
import unnamed.yn;

public class InterstitialAdsTable {

    private static final String TAG = InterstitialAdsTable.class.getSimpleName();

    public static final String TABLE_INTERSTITIAL_ADS = "interstitial_ads";
    public static final String TABLE_TITLE_ADS_CACHE = "title_interstitial_ads";

    public static final String COLUMN_INTERSTITIAL_ID = "id";
    public static final String COLUMN_INTERSTITIAL_NAME = "name";
    public static final String COLUMN_INTERSTITIAL_TITLE_ID = "title_id";
    public static final String COLUMN_INTERSTITIAL_PAGES = "pages";
    public static final String COLUMN_INTERSTITIAL_PARTS = "parts";
    public static final String COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT = "script_portrait";
    public static final String COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE = "script_landscape";

    /**
     * Same column name as COLUMN_INTERSTITIAL_ID, but it belongs to the title cache table.
     */
    public static final String COLUMN_TITLE_ID = "id";
    public static final String COLUMN_TITLE_CACHE_TIMESTAMP = "cache_timestamp";

    // Database creation SQL statement
    private static final String DATABASE_TITLE_AD_CACHE = "CREATE TABLE " + TABLE_TITLE_ADS_CACHE + "(" + COLUMN_TITLE_ID + " INTEGER PRIMARY KEY, " + COLUMN_TITLE_CACHE_TIMESTAMP + " INTEGER," + "UNIQUE (" + COLUMN_TITLE_ID + ") ON CONFLICT REPLACE)";

    /**
     * Ads are keyed by a text id, and inserting an existing id replaces that row. title_id is
     * declared TEXT and references the cache table's id; ON DELETE CASCADE removes a title's ads
     * when its cache row is deleted.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + TABLE_INTERSTITIAL_ADS + "(" + COLUMN_INTERSTITIAL_ID + " TEXT PRIMARY KEY, " + COLUMN_INTERSTITIAL_NAME + " TEXT NOT NULL, " + COLUMN_INTERSTITIAL_TITLE_ID + " TEXT NOT NULL, " + COLUMN_INTERSTITIAL_PAGES + " TEXT NOT NULL, " + COLUMN_INTERSTITIAL_PARTS + " TEXT NOT NULL, " + COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT + " TEXT, " + COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE + " TEXT, " + "UNIQUE (" + COLUMN_INTERSTITIAL_ID + ") ON CONFLICT REPLACE, " + "CONSTRAINT fk_title_cache" + " FOREIGN KEY (" + COLUMN_INTERSTITIAL_TITLE_ID + ")REFERENCES " + TABLE_TITLE_ADS_CACHE + "(" + COLUMN_TITLE_ID + ")" + "ON DELETE CASCADE" + ")";

    /**
     * Walks every row and keeps only the last id read, so the result depends on cursor order; an
     * empty cursor leaves the title id at -1. The ads list is passed through unchanged, and the
     * cursor ends past its last row.
     */
    public static TitleInterstitialAd cursorToAds(Cursor cursor, List<InterstitialAd> ads) {
        int titleId = -1;

        while (cursor.moveToNext()) {
            titleId = cursor.getInt(cursor.getColumnIndex(COLUMN_TITLE_ID));
        }

        return new TitleInterstitialAd(titleId, ads);
    }

    public static List<InterstitialAd> cursorToInterstitialAds(Cursor cursor) {
        List<InterstitialAd> ads = new ArrayList<>();

        // Reads from the cursor's current position onward; the caller keeps ownership of the
        // cursor and closes it.
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_ID));
            String name = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_NAME));
            int titleId = cursor.getInt(cursor.getColumnIndex(COLUMN_INTERSTITIAL_TITLE_ID));
            String scriptPortrait = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT));
            String scriptLandscape = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE));
            // pages and parts are stored as comma-joined strings, so "1,4,9" splits into three
            // strings before the given converter maps each one. Android's TextUtils.split returns
            // an empty array for an empty string, which gives an empty list.
            List pages = ArrayUtils.convert(Arrays.asList(TextUtils.split(cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_PAGES)), ",")),
                    new o00(29));
            List parts = ArrayUtils.convert(Arrays.asList(TextUtils.split(cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_PARTS)), ",")),
                    new yn(0));

            // Rows with a null id are skipped, so the list can be shorter than the cursor.
            if (id != null) {
                ads.add(new InterstitialAd(id, name, pages, parts, titleId, scriptPortrait, scriptLandscape));
            }
        }

        return ads;
    }

    public static void onCreate(SQLiteDatabase database) {
        // The referenced cache table is created before the ads table that points at it.
        database.execSQL(DATABASE_TITLE_AD_CACHE);
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Databases below version 37 lose all cached ad data: the ads table is dropped first, then
        // the cache table it references, and both are rebuilt. Versions 37 and later are left
        // unchanged.
        if (oldVersion < 37) {
            Log.i(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);

            // Drop the existing tables
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_INTERSTITIAL_ADS);
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_TITLE_ADS_CACHE);

            // Create new tables
            database.execSQL(DATABASE_TITLE_AD_CACHE);
            // Recreated in the same order as onCreate, with the cache table first.
            database.execSQL(DATABASE_CREATE);
        }
    }
}
