/*
 * Stores saved links in a single SQLite table where each row holds a title, phone, message, link
 * and WhatsApp link as text under an autoincrement _id. SQLiteOpenHelper calls onCreate when the
 * database file is first created, and onCreate builds its DDL from the column constants; onUpgrade
 * rebuilds the table empty when the version rises. Each insert, update and delete method opens a
 * writable handle, runs one statement and closes the handle before returning. The selectAll
 * methods return open cursors for the caller to close, while selectByIDN and selectByWhere read
 * one column value and close their own cursor. Column names passed to the generic overloads go
 * into the SQL text, and values are bound as arguments except in deleteDataMultiple and
 * selectByIDN.
 */
package com.velnovel.wa.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DB_MyLink extends SQLiteOpenHelper {
    
    /**
     * Database name
     */
    private static final String DATABASE_TITLE = "MyLink_";
    /**
     * Raising this number makes the helper call onUpgrade on the next open, which drops the table
     * and recreates it, so every stored row is lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = DATABASE_TITLE + "DataBase";
    
    
    /**
     * Table name
     */
    private static final String TABLE_NAME = DATABASE_TITLE + "Table";
    
    public static final String FIELD_id = "_id";
    
    /**
     * Column names carry the database prefix, so this one is MyLink_MY_LINK_TITLE; SELECT *
     * returns columns in onCreate order, giving index 0 for _id, 1 for title, 2 for phone, 3 for
     * message, 4 for link and 5 for the WhatsApp link.
     */
    public static final String FIELD_MY_LINK_TITLE = DATABASE_TITLE + "MY_LINK_TITLE";
    public static final String FIELD_MY_LINK_PHONE = DATABASE_TITLE + "MY_LINK_PHONE";
    public static final String FIELD_MY_LINK_MESSAGE = DATABASE_TITLE + "MY_LINK_MESSAGE";
    public static final String FIELD_MY_LINK_LINK = DATABASE_TITLE + "MY_LINK_LINK";
    public static final String FIELD_MY_LINK_LINK_WHATSAPP = DATABASE_TITLE + "MY_LINK_LINK_WHATSAPP";
    
    
    
    /**
     * Builds the CREATE TABLE statement with an autoincrement id and one text column per given field.
     */
    private String CreateSQLiteTable(String[] dataField){
        String data = "CREATE TABLE " + TABLE_NAME;
            /*
                Automatic creation of the field index
            */
            data += " (" + FIELD_id + " INTEGER primary key autoincrement,";

            // Each field becomes a text column followed by a comma, so the string always ends with
            // one trailing comma that has to be removed.
            for ( int i=0; i < dataField.length; i++ )  {
                data += " " + dataField[i] + " text,";
            }
            int len = data.length();
            // Dropping the last character removes that trailing comma before the closing
            // parenthesis; for fields {A, B} the result is CREATE TABLE MyLink_Table (_id INTEGER
            // primary key autoincrement, A text, B text). With an empty array, the removed comma
            // is the one after autoincrement, which leaves a table with only _id.
            data = data.substring(0,len-1) + ")";
            return data;
    }
    
    public DB_MyLink(Context contexts) {
        super(contexts, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The order of this array fixes the column indexes that selectByIDN and selectByWhere take
        // as FIELD_COLLUMN_RESULT.
        db.execSQL(CreateSQLiteTable(new String[]{
            FIELD_MY_LINK_TITLE,
            FIELD_MY_LINK_PHONE,
            FIELD_MY_LINK_MESSAGE,
            FIELD_MY_LINK_LINK,
            FIELD_MY_LINK_LINK_WHATSAPP,
            }));
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table and its rows are dropped before it is recreated, so moving to a higher version
        // discards all saved links instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
    
    
    public long insertData(
    	String FIELD_TITLE01
    		,String FIELD_PHONE01
    		,String FIELD_MESSAGE01
    		,String FIELD_LINK01
    		,String FIELD_LINK_WHATSAPP01
    	){
        // Getting the writable database is what runs onCreate or onUpgrade on first use.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_MY_LINK_TITLE, FIELD_TITLE01);
        values.put(FIELD_MY_LINK_PHONE, FIELD_PHONE01);
        values.put(FIELD_MY_LINK_MESSAGE, FIELD_MESSAGE01);
        values.put(FIELD_MY_LINK_LINK, FIELD_LINK01);
        values.put(FIELD_MY_LINK_LINK_WHATSAPP, FIELD_LINK_WHATSAPP01);
        // insert returns the new _id, or -1 if the row could not be written; null arguments are
        // stored as SQL NULL.
        long id = db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection
        return id;
    }
    
    
    
    
    /**
     * Updates all link fields of the row with the given id.
     */
    public void updateData(
	int FIELD_ID01, String FIELD_TITLE02,
	String FIELD_PHONE02, String FIELD_MESSAGE01, String FIELD_LINK02,  String FIELD_LINK_WHATSAPP02) {
        
        SQLiteDatabase db = this.getWritableDatabase();
        
        // If no row has this id, the update changes zero rows and reports no error, because the
        // count that update returns is discarded.
        String strSQL = "_id = ?"; 
        String[] arrSQL = {Integer.toString(FIELD_ID01)};
        
        ContentValues values = new ContentValues();
        // All five columns are overwritten, so a null argument clears that column to NULL.
        values.put(FIELD_MY_LINK_TITLE, FIELD_TITLE02);
        values.put(FIELD_MY_LINK_PHONE, FIELD_PHONE02);
        values.put(FIELD_MY_LINK_LINK, FIELD_LINK02);
        values.put(FIELD_MY_LINK_LINK_WHATSAPP, FIELD_LINK_WHATSAPP02);
        values.put(FIELD_MY_LINK_MESSAGE, FIELD_MESSAGE01);
        
        db.update(TABLE_NAME, values, strSQL, arrSQL);
        db.close(); // Closing database connection
    }
    
    /**
     * Updates only the link of the row with the given id.
     */
    public void updateData(
	String FIELD_ID01,
	String FIELD_LINK01) {
        
        SQLiteDatabase db = this.getWritableDatabase();

        String strSQL = "_id = ?"; 
        String[] arrSQL = {FIELD_ID01};
        
        ContentValues values = new ContentValues();
        // Only the link column is written; the title, phone, message and WhatsApp link keep their
        // stored values.
        values.put(FIELD_MY_LINK_LINK, FIELD_LINK01);
        
        db.update(TABLE_NAME, values, strSQL, arrSQL);
        db.close(); // Closing database connection
    }
    
    
    /**
     * Delete a task
     */
    public void deleteData(String FIELD_ID01){
        SQLiteDatabase db = this.getWritableDatabase();
        
        String strSQL = "_id = ?"; 
        String[] arrSQL = {FIELD_ID01};
        
        db.delete( TABLE_NAME, strSQL, arrSQL);
        
        db.close(); // Closing database connection
    }
    
    public void deleteData(String FIELD_00, String FIELD_01){
        SQLiteDatabase db = this.getWritableDatabase();
        
        // FIELD_00 must be a column name because it is pasted into the WHERE text, and only
        // FIELD_01 is bound; for example, (FIELD_MY_LINK_PHONE, "123") deletes every row whose
        // phone is 123.
        String strSQL = FIELD_00 + " = ?"; 
        String[] arrSQL = {FIELD_01};
        
        db.delete( TABLE_NAME, strSQL, arrSQL);
        
        db.close(); // Closing database connection
    }
    
    public void deleteData(String FIELD_00, String FIELD_01
    	, String BFIELD_00, String BFIELD_01){
        SQLiteDatabase db = this.getWritableDatabase();
        
        // A row is deleted only when both conditions hold, and the two values are bound in the
        // same order as the placeholders.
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

        // The id list is placed into the SQL text rather than bound, so it must already be a
        // comma-separated list; for example, "3,5,8" yields DELETE FROM MyLink_Table WHERE _id IN
        // (3,5,8);.
        String delSQL = String.format("DELETE FROM " + TABLE_NAME + " WHERE _id IN (%s);", FIELD_01);
        db.execSQL(delSQL);

        db.close(); // Closing database connection
    }
    
    public void deleteDataMultiple(String FIELD_00, String FIELD_01){
        SQLiteDatabase db = this.getWritableDatabase();
		
		// This works like the id form, but FIELD_00 chooses the column, and both the column name
		// and the value list go into the statement text unbound.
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
        // A null WHERE clause removes every row but keeps the table, and AUTOINCREMENT keeps its
        // counter, so new ids continue after the highest one ever used.
        db.delete(TABLE_NAME, null, null);
        db.close(); // Closing database connection
    }
    
    
    
    
    
    /**
     * Getting all rows ordered by id
     *
     * @return cursor over the rows
     */
    public Cursor selectAllData(){
        // The database stays open because the returned cursor reads from it, and the caller must
        // close the cursor.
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
    
    /**
     * Returns the same rows as selectAllData, with the highest _id first.
     */
    public Cursor selectAllDataFromLast(){
        SQLiteDatabase db = this.getReadableDatabase();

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
	
	/**
	 * Sorts all rows by the column the caller names, in descending order; the name goes into ORDER
	 * BY as given, so it must be an existing column.
	 */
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


		// Filters on one column and sorts by another; String.valueOf turns a null DATA into the
		// text "null", which then matches only rows that store that exact string.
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


		// Both filters must match, and the rows are ordered by the third column name in descending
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

        // The int id is concatenated straight into the query, so it can only contribute digits and
        // a sign.
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE _id="+FIELD_ID;


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

		String STRES = null;

        // The loop walks from the last row back to the first and overwrites STRES on each row, so
        // the value returned comes from the first row in cursor order, and STRES stays null when
        // nothing matches; for example, selectByIDN(4, 7) returns the link column of row 7.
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

        // As in selectByIDN, the backward walk keeps the value from the first row the query
        // returns; for example, selectByWhere(2, FIELD_MY_LINK_TITLE, "Shop") returns the phone of
        // that row, or null if no title is Shop.
        if (cursor.moveToLast()) {
            do {

				STRES = cursor.getString(FIELD_COLLUMN_RESULT);

            } while (cursor.moveToPrevious());
        }

        cursor.close();
        return STRES;
    }
    
    public String selectByWhere(int FIELD_COLLUMN_RESULT, String FIELD_STRING_ID, String FIELD_DATA, String FIELD_STRING_ID2, String FIELD_DATA2){
        String selectQuery = "SELECT * FROM " + TABLE_NAME +" WHERE "+FIELD_STRING_ID+"=? AND "+FIELD_STRING_ID2+"=?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(FIELD_DATA), String.valueOf(FIELD_DATA2)});

		String STRES = null;

        // Both conditions are joined with AND, and the values are bound in the order given.
        if (cursor.moveToLast()) {
            do {

				STRES = cursor.getString(FIELD_COLLUMN_RESULT);

            } while (cursor.moveToPrevious());
        }

        cursor.close();
        return STRES;
    }

    public String selectByWhere(int FIELD_COLLUMN_RESULT, String FIELD_STRING_ID, String FIELD_DATA, String FIELD_STRING_ID2, String FIELD_DATA2, String FIELD_STRING_ID3, String FIELD_DATA3){
        // Three conditions are joined with AND, and null values become the text "null" through
        // String.valueOf.
        String selectQuery = "SELECT * FROM " + TABLE_NAME +" WHERE "+FIELD_STRING_ID+"=? AND "+FIELD_STRING_ID2+"=? AND "+FIELD_STRING_ID3+"=?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(FIELD_DATA), String.valueOf(FIELD_DATA2), String.valueOf(FIELD_DATA3)});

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
