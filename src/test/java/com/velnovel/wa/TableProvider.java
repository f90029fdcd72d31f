/*
 * Backs the content providers the tests register with one in-memory SQLite database per provider
 * instance. Each URI path selects a table, which is created on its first insert with the inserted
 * keys as untyped columns. Queries read that table directly, while delete and update change
 * nothing and return 0.
 */
package com.velnovel.wa;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** Serves the phone's providers (contacts, call log, SMS) from SQLite tables named after the URI path. */
public class TableProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so its rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        return true;
    }

    private static String table(Uri uri) {
        // Drops the leading slash and turns the inner ones into underscores, so the path
        // /data/phones becomes data_phones.
        return uri.getPath().substring(1).replace('/', '_');
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The table must already exist, that is, have received an insert.
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Columns come from the first insert's keys; later inserts into that table must use the
        // same keys or a subset.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table(uri) + " (" + String.join(",", values.keySet()) + ")");
        // Returns the URI with the new row id appended.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
