/*
 * Stores titled message templates in one SQLite table, where each row is a title and a message as
 * text under an autoincrement _id. SQLiteOpenHelper calls onCreate when the database file is first
 * created, and onCreate builds the table from the column constants; onUpgrade rebuilds it empty
 * when the version rises. Each insert, update and delete method opens a writable handle, runs one
 * statement and closes it. The selectAll methods return open cursors for the caller to close,
 * while selectByIDN and selectByWhere read one column and close their own cursor. Column names
 * given to the generic overloads are written into the SQL text, and values are bound except in
 * deleteDataMultiple and selectByIDN.
 */
package com.velnovel.wa.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DB_SendWithMessage extends SQLiteOpenHelper {

	/**
	 * Database name
	 */
	private static final String DATABASE_TITLE = "SendWithMessage_";
	/**
	 * Raising this version makes onUpgrade run on the next open, which drops and recreates the
	 * table and loses every saved message.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = DATABASE_TITLE + "DataBase";

	/**
	 * Table name
	 */
	private static final String TABLE_NAME = DATABASE_TITLE + "Table";

	public static final String FIELD_id = "_id";

	/**
	 * The prefixed names are SendWithMessage_SEND_WITH_MESSAGE_TITLE and
	 * SendWithMessage_SEND_WITH_MESSAGE_MESSAGE; SELECT * returns _id at index 0, the title at 1
	 * and the message at 2.
	 */
	public static final String FIELD_SEND_WITH_MESSAGE_TITLE = DATABASE_TITLE + "SEND_WITH_MESSAGE_TITLE";
	public static final String FIELD_SEND_WITH_MESSAGE_MESSAGE = DATABASE_TITLE + "SEND_WITH_MESSAGE_MESSAGE";


	/**
	 * Builds the CREATE TABLE statement with an autoincrement id and one text column per given field.
	 */
	private String CreateSQLiteTable(String[] dataField){
		String data = "CREATE TABLE " + TABLE_NAME;
		/*
		 Automatic creation of the field index
		 */
		data += " (" + FIELD_id + " INTEGER primary key autoincrement,";

		for ( int i=0; i < dataField.length; i++ )  {
			data += " " + dataField[i] + " text,";
		}
		int len = data.length();
		// Removes the trailing comma the loop leaves behind; with the two fields used here, the
		// statement ends with "SendWithMessage_SEND_WITH_MESSAGE_MESSAGE text)".
		data = data.substring(0,len-1) + ")";
		return data;
	}

	public DB_SendWithMessage(Context contexts) {
		super(contexts, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The order of this array sets the column indexes that selectByIDN and selectByWhere read
		// from.
		db.execSQL(CreateSQLiteTable(new String[]{
				FIELD_SEND_WITH_MESSAGE_TITLE,
				FIELD_SEND_WITH_MESSAGE_MESSAGE,
			}));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping before recreating means a version change keeps no earlier rows.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}


	public long insertData(
	String FIELD_TITLE01
		,String FIELD_MESSAGE01
	){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(FIELD_SEND_WITH_MESSAGE_TITLE, FIELD_TITLE01);
		values.put(FIELD_SEND_WITH_MESSAGE_MESSAGE, FIELD_MESSAGE01);
		// Returns the new _id, or -1 when the insert fails; null arguments become SQL NULL.
		long id = db.insert(TABLE_NAME, null, values);
		db.close(); // Closing database connection
		return id;
	}




	/**
	 * Updates title and message of the row with the given id.
	 */
	public void updateData(
	int FIELD_ID01, String FIELD_TITLE01,
		String FIELD_MESSAGE01) {

		SQLiteDatabase db = this.getWritableDatabase();

		// An id that matches no row updates zero rows without error, and both columns are
		// overwritten, so a null argument clears its column.
		String strSQL = "_id = ?"; 
		String[] arrSQL = {Integer.toString(FIELD_ID01)};

		ContentValues values = new ContentValues();
		values.put(FIELD_SEND_WITH_MESSAGE_TITLE, FIELD_TITLE01);
		values.put(FIELD_SEND_WITH_MESSAGE_MESSAGE, FIELD_MESSAGE01);

		db.update(TABLE_NAME, values, strSQL, arrSQL);
		db.close(); // Closing database connection
	}


	/**
	 * Delete a task
	 */
	public void deleteData(String FIELD_ID01){
		SQLiteDatabase db = this.getWritableDatabase();

		String strSQL = "_id = ?"; 
		// The id string is bound as-is, so the caller passes the _id already converted to text.
		String[] arrSQL = {FIELD_ID01};

		db.delete( TABLE_NAME, strSQL, arrSQL);

		db.close(); // Closing database connection
	}

	public void deleteData(String FIELD_00, String FIELD_01){
		SQLiteDatabase db = this.getWritableDatabase();

		// The column name is pasted into the WHERE text while the value is bound; for example,
		// (FIELD_SEND_WITH_MESSAGE_TITLE, "Hi") removes every row titled Hi.
		String strSQL = FIELD_00 + " = ?"; 
		String[] arrSQL = {FIELD_01};

		db.delete( TABLE_NAME, strSQL, arrSQL);

		db.close(); // Closing database connection
	}

	public void deleteData(String FIELD_00, String FIELD_01
	, String BFIELD_00, String BFIELD_01){
		SQLiteDatabase db = this.getWritableDatabase();

		// A row is removed only when both column conditions match, and the values are bound in the
		// order of the placeholders.
		String strSQL = FIELD_00 + " = ? AND " + BFIELD_00 + " = ?"; 
		String[] arrSQL = {FIELD_01, BFIELD_01 };

		db.delete( TABLE_NAME, strSQL, arrSQL);

		db.close(); // Closing database connection
	}

	/**
	 * Deletes all rows whose id is in the given comma-separated list.
	 */
	public void deleteDataMultiple(String FIELD_01){
		SQLiteDatabase db = this.getWritableDatabase();

		// The list goes into the SQL unbound, so it must be a ready comma-separated list; for
		// example, "2,4" gives DELETE FROM SendWithMessage_Table WHERE _id IN (2,4);.
		String delSQL = String.format("DELETE FROM " + TABLE_NAME + " WHERE _id IN (%s);", FIELD_01);
		db.execSQL(delSQL);

		db.close(); // Closing database connection
	}

	public void deleteDataMultiple(String FIELD_00, String FIELD_01){
		SQLiteDatabase db = this.getWritableDatabase();

		// Both the column name and the value list become part of the statement text.
		String delSQL = String.format("DELETE FROM " + TABLE_NAME + " WHERE "+FIELD_00+" IN (%s);", FIELD_01);
		db.execSQL(delSQL);

		db.close(); // Closing database connection
	}

	/**
	 * Delete a task
	 * Delete here means the removal of all data in the table (Not the table element)
	 */
	public void deleteAll(){
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes all rows but keeps the table and its autoincrement counter, so later ids do not
		// restart at 1.
		db.delete(TABLE_NAME, null, null);
		db.close(); // Closing database connection
	}





	/**
	 * Getting all rows ordered by id
	 *
	 * @return cursor over the rows
	 */
	public Cursor selectAllData(){
		// The database is left open for the returned cursor, and the caller closes the cursor.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(
			TABLE_NAME,
			null,
			null,
			null,
			null,
			null,
			FIELD_id
			);

		return cursor;
	}

	public Cursor selectAllDataFromLast(){
		SQLiteDatabase db = this.getReadableDatabase();

		// Returns the same rows as selectAllData, with the highest _id first.
		Cursor cursor = db.query(
			TABLE_NAME,
			null,
			null,
			null,
			null,
			null,
			FIELD_id+ " DESC"
			);

		return cursor;
	}

	public Cursor selectAllDataDESC(String FIELD_ID){
		SQLiteDatabase db = this.getReadableDatabase();


		Cursor cursor = db.query(
			TABLE_NAME,
			null,
			null,
			null,
			null,
			null,
			FIELD_ID+" DESC"
			);

		return cursor;
	}

	public Cursor selectAllDataDESC(String FIELD_ID,String DATA, String FIELD_ID2){
		SQLiteDatabase db = this.getReadableDatabase();


		// A null DATA is bound as the text "null" through String.valueOf.
		String where = FIELD_ID +" = ?";

		Cursor cursor = db.query(
			TABLE_NAME,
			null,
			where,
			new String[]{String.valueOf(DATA)},
			null,
			null,
			FIELD_ID2+" DESC",
			null
			);

		return cursor;

	}

	public Cursor selectAllDataDESC(String FIELD_ID, String DATA, String FIELD_ID2, String DATA2,String FIELD_ID3){
		SQLiteDatabase db = this.getReadableDatabase();


		// Both filters must match, and the rows are sorted by the third column name in descending
		// order.
		String where = FIELD_ID +" = ? AND "+FIELD_ID2+" = ?";

		Cursor cursor = db.query(
			TABLE_NAME,
			null,
			where,
			new String[]{String.valueOf(DATA), String.valueOf(DATA2)},
			null,
			null,
			FIELD_ID3+" DESC",
			null
			);

		return cursor;

	}

	/*SELECT BY FIELD==================================================
	 --------------------------------------------------------------*/
	public String selectByIDN(int FIELD_COLLUMN_RESULT, int FIELD_ID){

		// The int id is concatenated directly, so it can only add digits and a sign to the query.
		String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE _id="+FIELD_ID;


		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		String STRES = null;

		// Walking backward overwrites STRES on every row, so the first row returned wins, and no
		// match yields null; for example, selectByIDN(2, 5) gives the message of row 5.
		if (cursor.moveToLast()) {
			do {

				STRES = cursor.getString(FIELD_COLLUMN_RESULT);

			} while (cursor.moveToPrevious());
		}

		cursor.close();
		return STRES;
	}

	/*SELECT BY FIELD==================================================
	 --------------------------------------------------------------*/
	public String selectByWhere(int FIELD_COLLUMN_RESULT, String FIELD_STRING_ID, String FIELD_DATA){
		String selectQuery = "SELECT * FROM " + TABLE_NAME +" WHERE "+FIELD_STRING_ID+"=?";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(FIELD_DATA)});

		String STRES = null;

		// For example, selectByWhere(1, FIELD_SEND_WITH_MESSAGE_MESSAGE, "Hello") returns the
		// title of the first row returned whose message is Hello.
		if (cursor.moveToLast()) {
			do {

				STRES = cursor.getString(FIELD_COLLUMN_RESULT);

			} while (cursor.moveToPrevious());
		}

		cursor.close();
		return STRES;
	}

	public String selectByWhere(int FIELD_COLLUMN_RESULT, String FIELD_STRING_ID, String FIELD_DATA, String FIELD_STRING_ID2, String FIELD_DATA2){
		// Both conditions must match, and the values are bound in placeholder order.
		String selectQuery = "SELECT * FROM " + TABLE_NAME +" WHERE "+FIELD_STRING_ID+"=? AND "+FIELD_STRING_ID2+"=?";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(FIELD_DATA), String.valueOf(FIELD_DATA2)});

		String STRES = null;

		if (cursor.moveToLast()) {
			do {

				STRES = cursor.getString(FIELD_COLLUMN_RESULT);

			} while (cursor.moveToPrevious());
		}

		cursor.close();
		return STRES;
	}

}
