/*
 * Keeps one SQLite table, favorite, holding one row of text columns per saved asset, keyed by
 * uuid. It offers insert-or-replace, an existence check and delete by uuid. Each call opens the
 * database through SQLiteOpenHelper on demand, so the table is created on first access. Raising
 * the version does not migrate data: onUpgrade drops the table with every saved row and builds it
 * again empty.
 */
package com.zallerio.basecode.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zallerio.basecode.model.NewAssetModel;

/**
 * Local store of the items saved (favourites) while signed out, one row per asset uuid, with the
 * block colours the item was saved with.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this runs onUpgrade on existing installs, which deletes every saved row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "saved_items.db";
    private static final String TABLE_FAVORITE = "favorite";

    /**
     * Primary key, so each uuid has at most one row; saving the same uuid again replaces that row.
     */
    private static final String KEY_UUID = "uuid";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TYPE = "type";
    private static final String KEY_ASSET_TYPE = "asset_type";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_PUB_DATE = "pub_date";
    private static final String KEY_URL = "url";
    private static final String KEY_RESOURCE_URL = "resource_url";
    private static final String KEY_KEYWORDS = "keywords";
    private static final String KEY_THUMBNAIL = "thumbnail";
    private static final String KEY_FLAGS = "flags";
    private static final String KEY_ASSET_ICON = "asset_icon";
    private static final String KEY_SUMMARY = "summary";
    private static final String KEY_TEXT_COLOR = "text_color";
    private static final String KEY_ACCENT_COLOR = "accent_color";
    private static final String KEY_BACKGROUND_COLOR = "background_color";
    private static final String KEY_ACCENT_BAR = "accent_bar";

    public DataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. The column names here must match the
        // KEY_ constants the insert, query and delete methods use.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " ("
                + KEY_UUID + " TEXT PRIMARY KEY, "
                + KEY_TITLE + " TEXT, " + KEY_TYPE + " TEXT, " + KEY_ASSET_TYPE + " TEXT, "
                + KEY_SOURCE + " TEXT, " + KEY_PUB_DATE + " TEXT, " + KEY_URL + " TEXT, "
                + KEY_RESOURCE_URL + " TEXT, " + KEY_KEYWORDS + " TEXT, " + KEY_THUMBNAIL + " TEXT, "
                + KEY_FLAGS + " TEXT, " + KEY_ASSET_ICON + " TEXT, " + KEY_SUMMARY + " TEXT, "
                + KEY_TEXT_COLOR + " TEXT, " + KEY_ACCENT_COLOR + " TEXT, " + KEY_BACKGROUND_COLOR + " TEXT, "
                + KEY_ACCENT_BAR + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before recreating means nothing saved under the old version survives.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        onCreate(db);
    }

    /**
     * Saves the asset; saving it again replaces the earlier row.
     */
    public void insertInToFavorite(NewAssetModel assetModel) {
        ContentValues values = new ContentValues();
        values.put(KEY_UUID, assetModel.getUuid());
        values.put(KEY_TITLE, assetModel.getTitle());
        values.put(KEY_TYPE, assetModel.getType());
        values.put(KEY_ASSET_TYPE, assetModel.getAssetType());
        values.put(KEY_SOURCE, assetModel.getSource());
        values.put(KEY_PUB_DATE, assetModel.getPubDate());
        values.put(KEY_URL, assetModel.getUrl());
        values.put(KEY_RESOURCE_URL, assetModel.getResourceUrl());
        values.put(KEY_KEYWORDS, assetModel.getKeywords());
        values.put(KEY_THUMBNAIL, assetModel.getThumbnail());
        values.put(KEY_FLAGS, assetModel.getFlags());
        values.put(KEY_ASSET_ICON, assetModel.getAssetIconIndividual());
        values.put(KEY_SUMMARY, assetModel.getSummary());
        values.put(KEY_TEXT_COLOR, assetModel.getTextColor());
        values.put(KEY_ACCENT_COLOR, assetModel.getAccentColor());
        values.put(KEY_BACKGROUND_COLOR, assetModel.getBackgroundColor());
        values.put(KEY_ACCENT_BAR, assetModel.getAccentBarEnable());
        SQLiteDatabase db = getWritableDatabase();
        // CONFLICT_REPLACE removes any existing row with the same uuid before inserting. A second
        // save of an asset therefore refreshes its title, colours and other columns instead of
        // failing on the key.
        db.insertWithOnConflict(TABLE_FAVORITE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * True when a row with this uuid exists. Because uuid is the primary key, the count can only
     * be 0 or 1.
     */
    public boolean isFavoriteItemExist(String uuid) {
        SQLiteDatabase db = getReadableDatabase();
        // Only the uuid column is fetched since just the count matters; try-with-resources closes
        // the cursor even if counting throws.
        try (Cursor cursor = db.query(TABLE_FAVORITE, new String[]{KEY_UUID}, KEY_UUID + " = ?",
                new String[]{uuid}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void deleteDataItem(String uuid) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting a uuid that was never saved removes no row and raises no error.
        db.delete(TABLE_FAVORITE, KEY_UUID + " = ?", new String[]{uuid});
    }
}
