/*
 * Drives the call-history and SMS-inbox screens end to end. Rows are inserted through
 * TableProvider, then the main screen's button is clicked once to trigger the permission request
 * and again after the permission is granted. The opened screen's list is checked for order, text
 * and icons. Tapping a row is checked for the chat intent it starts, whose data carries the number
 * in the form each screen produces. Each test relies on setUp having fixed the time zone and
 * installed the com.whatsapp package first.
 */
package com.velnovel.wa;

import static com.velnovel.wa.TestSupport.clickButton;
import static com.velnovel.wa.TestSupport.installApp;
import static com.velnovel.wa.TestSupport.row;
import static com.velnovel.wa.TestSupport.rowCount;
import static com.velnovel.wa.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CallHistoryAndSmsInboxTest {

    @Before
    public void setUp() {
        // Dates in rows are formatted in the default zone, so fixing it to UTC makes the expected
        // times match the stored instants on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        installApp("com.whatsapp");
    }

    /**
     * Converts an ISO-8601 instant to epoch milliseconds, the form the date columns hold.
     */
    private static long at(String instant) {
        return Instant.parse(instant).toEpochMilli();
    }

    private static void insert(Uri uri, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        // Arguments come in column, value pairs, so the count must be even; an odd count throws
        // ArrayIndexOutOfBoundsException on the last step.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            // Every non-null value is stored as its string form, so a number such as the call type
            // 3 goes in as "3".
            values.put((String) columnsAndValues[i], columnsAndValues[i + 1] == null ? null : columnsAndValues[i + 1].toString());
        }
        // Goes through the app's content resolver, so it reaches whichever provider is registered
        // for the URI's authority.
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    /** Opens a sub screen from the main screen's button: asked for the permission first, then opened. */
    private static <T extends android.app.Activity> T open(String button, String permission, Class<T> screen) {
        WhatsAppNonContactsActivity main = Robolectric.buildActivity(WhatsAppNonContactsActivity.class).setup().get();
        clickButton(main, button);
        // The first click must only ask for the permission, which the shadow records as the last
        // requested one.
        assertEquals(permission, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is itself recorded as a started activity, so it is taken off the
        // queue here; the null check next proves the sub screen was not opened as well.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        // After the grant the same click must open the screen; its intent is passed on so the sub
        // screen sees what the main screen sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        clickButton(main, button);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String tapAndGetChat(View row) {
        row.performClick();
        // Returns null when the tap started no activity, which the SMS test uses for a sender that
        // is not a phone number.
        Intent chat = shadowOf((android.app.Activity) row.getContext()).getNextStartedActivity();
        return chat == null ? null : chat.getDataString();
    }

    private static int leftIcon(View row) {
        // Index 0 of the compound drawables is the left one; the resource id it was created from
        // tells which call-type icon was set.
        return shadowOf(((TextView) row.findViewById(R.id.item_tv_message)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** J13: the call log, newest first, and a tap opens WhatsApp with the number in international form. */
    @Test
    public void callHistory() {
        // Registers the SQLite-backed provider under the call log authority, so the inserts and
        // the screen's query share one table named calls.
        Robolectric.buildContentProvider(TableProvider.class).create(CallLog.AUTHORITY);
        Uri calls = Uri.parse("content://call_log/calls");
        insert(calls, CallLog.Calls.NUMBER, "081234567890", CallLog.Calls.CACHED_NAME, "Budi",
                CallLog.Calls.DATE, at("2026-05-26T21:48:00Z"), CallLog.Calls.TYPE, 1, CallLog.Calls.GEOCODED_LOCATION, "Indonesia");
        insert(calls, CallLog.Calls.NUMBER, "+4930123456", CallLog.Calls.CACHED_NAME, null,
                CallLog.Calls.DATE, at("2026-06-01T08:05:00Z"), CallLog.Calls.TYPE, 3, CallLog.Calls.GEOCODED_LOCATION, "Germany");
        insert(calls, CallLog.Calls.NUMBER, "0301234567", CallLog.Calls.CACHED_NAME, "Anna",
                CallLog.Calls.DATE, at("2026-01-02T10:00:00Z"), CallLog.Calls.TYPE, 2, CallLog.Calls.GEOCODED_LOCATION, "Germany");

        CallHistoryActivity screen = open("Call history", android.Manifest.permission.READ_CALL_LOG, CallHistoryActivity.class);
        RecyclerView list = screen.findViewById(R.id.lv_list);
        View window = screen.getWindow().getDecorView();
        // Lays out the whole window at 540 by 960, so the list's own height and child count can be
        // checked, not only the adapter's item count.
        window.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 540, 960);
        assertTrue(list.getHeight() > 0);
        // All three rows are attached as children, which shows the list is not collapsed to zero
        // height.
        assertEquals(3, list.getChildCount());
        assertEquals(3, rowCount(list));
        // The row with the latest date comes first; a call with no cached name shows its number,
        // and the title text starts with a space.
        assertEquals(" +4930123456", text(row(list, 0), R.id.item_tv_title));
        assertEquals(" 01 June, 08:05", text(row(list, 0), R.id.item_tv_message));
        // Call type 3 gets the missed-call icon, type 1 the incoming one and type 2 the outgoing
        // one.
        assertEquals(R.drawable.ic_call_in_miss_14, leftIcon(row(list, 0)));
        assertEquals(" Budi", text(row(list, 1), R.id.item_tv_title));
        assertEquals(R.drawable.ic_call_in_14, leftIcon(row(list, 1)));
        assertEquals(R.drawable.ic_call_out_14, leftIcon(row(list, 2)));

        // A local number is made international from its geocoded location: with Indonesia,
        // 081234567890 loses its leading 0 and gains +62; with Germany, 0301234567 becomes
        // +49301234567; an already international number is kept as it is.
        assertEquals("whatsapp://send?phone=+6281234567890&text=", tapAndGetChat(row(list, 1)));
        assertEquals("whatsapp://send?phone=+4930123456&text=", tapAndGetChat(row(list, 0)));
        assertEquals("whatsapp://send?phone=+49301234567&text=", tapAndGetChat(row(list, 2)));
    }

    /** J14: the SMS inbox, newest first, and a tap opens WhatsApp with the sender's number. */
    @Test
    public void smsInbox() {
        // The SMS provider is registered under the sms authority; the inbox URI's path maps to a
        // table named inbox.
        Robolectric.buildContentProvider(TableProvider.class).create("sms");
        Uri inbox = Uri.parse("content://sms/inbox");
        insert(inbox, "address", "+62 812-3456-7890", "person", null, "date", at("2026-05-26T21:48:00Z"), "body", "See you", "type", 1);
        insert(inbox, "address", "BANK", "person", null, "date", at("2026-06-01T08:05:00Z"), "body", "Your code", "type", 1);
        insert(inbox, "address", "+4930123456", "person", "Anna", "date", at("2026-01-02T10:00:00Z"), "body", "Hallo", "type", 1);

        SmsInboxActivity screen = open("SMS inbox", android.Manifest.permission.READ_SMS, SmsInboxActivity.class);
        RecyclerView list = screen.findViewById(R.id.lv_list);
        assertEquals(3, rowCount(list));
        // The BANK message is newest, then the older two; a message whose person is null shows its
        // address as the title.
        assertEquals("BANK", text(row(list, 0), R.id.item_tv_title));
        assertEquals("+62 812-3456-7890", text(row(list, 1), R.id.item_tv_title));
        assertEquals("26 May, 21:48", text(row(list, 1), R.id.item_tv_date));
        assertEquals("See you", text(row(list, 1), R.id.item_tv_message));
        assertEquals("Anna", text(row(list, 2), R.id.item_tv_title));

        // Unlike the call log, the number is sent without a plus and with spaces and dashes
        // removed: +62 812-3456-7890 becomes 6281234567890.
        assertEquals("whatsapp://send?phone=6281234567890&text=", tapAndGetChat(row(list, 1)));
        // A sender with no digits starts nothing and shows the invalid-number toast instead.
        assertNull(tapAndGetChat(row(list, 0)));
        assertEquals("Invalid Phone Number", ShadowToast.getTextOfLatestToast());
    }
}
