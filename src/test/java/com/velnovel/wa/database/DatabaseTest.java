/*
 * Robolectric tests of DB_MyLink and DB_SendWithMessage on the application context. Rows are
 * inserted, read back as cursors in insert order or newest first, looked up by column values or by
 * id and column index, updated, and deleted by id, by column value, as a comma-separated id list,
 * or all at once.
 */
package com.velnovel.wa.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J16: the local storage calls that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Reads one named column from each remaining row and closes the cursor, so a select result can
     * be compared as a list.
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(name)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void myLinkRows() {
        DB_MyLink db = new DB_MyLink(RuntimeEnvironment.getApplication());
        // insertData returns the new row id, kept here to delete that row later.
        long first = db.insertData("t1", "111", "m1", "", "w1");
        db.insertData("t2", "222", "m2", "", "w2");
        db.insertData("t3", "333", "m3", "", "w3");
        db.insertData("t4", "333", "m4", "", "w4");

        // Newest first, the two 333 rows come from t4 and then t3.
        assertEquals(List.of("333", "333", "222", "111"), column(db.selectAllDataFromLast(), DB_MyLink.FIELD_MY_LINK_PHONE));
        assertEquals(List.of("111", "222", "333", "333"), column(db.selectAllData(), DB_MyLink.FIELD_MY_LINK_PHONE));
        // Index 0 returns the row id of the row matching both pairs, and no match gives null.
        String id = db.selectByWhere(0, DB_MyLink.FIELD_MY_LINK_PHONE, "222", DB_MyLink.FIELD_MY_LINK_MESSAGE, "m2");
        assertNull(db.selectByWhere(0, DB_MyLink.FIELD_MY_LINK_PHONE, "222", DB_MyLink.FIELD_MY_LINK_MESSAGE, "m1"));
        // Index 3 is the message, and of the two 333 rows the earlier one, m3, is returned.
        assertEquals("m3", db.selectByWhere(3, DB_MyLink.FIELD_MY_LINK_PHONE, "333"));

        // The two-argument update changes only column 4, so column 5 keeps w2.
        db.updateData(id, "short");
        assertEquals("short", db.selectByIDN(4, Integer.parseInt(id)));
        assertEquals("w2", db.selectByIDN(5, Integer.parseInt(id)));
        // The full update rewrites each column, so the phone becomes 999.
        db.updateData(Integer.parseInt(id), "T", "999", "M", "L", "W");
        assertEquals("999", db.selectByIDN(2, Integer.parseInt(id)));

        db.deleteData(String.valueOf(first));
        db.deleteData(DB_MyLink.FIELD_MY_LINK_MESSAGE, "m4");
        // Deleting by id removes 111 and deleting by message m4 removes t4, leaving 333 from t3
        // and then 999, newest first.
        assertEquals(List.of("333", "999"), column(db.selectAllDataFromLast(), DB_MyLink.FIELD_MY_LINK_PHONE));
        db.deleteDataMultiple(id);
        assertEquals(List.of("333"), column(db.selectAllData(), DB_MyLink.FIELD_MY_LINK_PHONE));
        db.deleteAll();
        assertEquals(List.of(), column(db.selectAllData(), DB_MyLink.FIELD_MY_LINK_PHONE));
    }

    @Test
    public void sendWithMessageRows() {
        DB_SendWithMessage db = new DB_SendWithMessage(RuntimeEnvironment.getApplication());
        long first = db.insertData("a", "hello");
        long second = db.insertData("b", "bye");
        db.insertData("c", "later");

        assertEquals(List.of("later", "bye", "hello"), column(db.selectAllDataFromLast(), DB_SendWithMessage.FIELD_SEND_WITH_MESSAGE_MESSAGE));
        assertEquals(String.valueOf(second), db.selectByWhere(0, DB_SendWithMessage.FIELD_SEND_WITH_MESSAGE_TITLE, "b",
                DB_SendWithMessage.FIELD_SEND_WITH_MESSAGE_MESSAGE, "bye"));
        // Here the id is passed as an int, and column 2 holds the message.
        db.updateData((int) second, "b", "changed");
        assertEquals("changed", db.selectByIDN(2, (int) second));
        // Two ids joined by a comma delete both rows in one call.
        db.deleteDataMultiple(first + "," + second);
        assertEquals(List.of("later"), column(db.selectAllData(), DB_SendWithMessage.FIELD_SEND_WITH_MESSAGE_MESSAGE));
    }
}
