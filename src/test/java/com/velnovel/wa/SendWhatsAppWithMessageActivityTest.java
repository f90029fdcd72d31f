/*
 * Covers the compose screen: saving messages to a list shown newest first, sending a message with
 * the phone field formatted by the saved country, keeping a country picked on the screen across
 * restarts, and picking a number from WhatsApp contacts once READ_CONTACTS is granted. Most tests
 * go through start, which saves ID as the country so local numbers gain 62. Contacts are served by
 * TableProvider from tables that whatsAppContact fills.
 */
package com.velnovel.wa;

import static com.velnovel.wa.TestSupport.clickButton;
import static com.velnovel.wa.TestSupport.holdPress;
import static com.velnovel.wa.TestSupport.installApp;
import static com.velnovel.wa.TestSupport.pickCountry;
import static com.velnovel.wa.TestSupport.row;
import static com.velnovel.wa.TestSupport.rowCount;
import static com.velnovel.wa.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendWhatsAppWithMessageActivityTest {

    private static SendWhatsAppWithMessageActivity start() {
        // Saves ID as the screen's country before it starts; commit writes synchronously, so the
        // screen already sees it when created.
        RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE)
                .edit().putString("saveCountryCode", "ID").commit();
        return Robolectric.buildActivity(SendWhatsAppWithMessageActivity.class).setup().get();
    }

    /**
     * Sets the three editors directly; the button handlers read them when clicked.
     */
    private static void type(SendWhatsAppWithMessageActivity activity, String title, String phone, String message) {
        ((EditText) activity.findViewById(R.id.et_title)).setText(title);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_message)).setText(message);
    }

    private static String field(SendWhatsAppWithMessageActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** J8: saved messages are listed newest first; a row fills the editors, a press held on it only deletes it. */
    @Test
    public void savedMessages() {
        SendWhatsAppWithMessageActivity activity = start();
        // A hint must be set on the message editor.
        assertNotNull(((EditText) activity.findViewById(R.id.et_message)).getHint());
        RecyclerView list = activity.findViewById(R.id.lv_list);

        type(activity, "Greeting", "", "Hello there");
        clickButton(activity, "Save message");
        type(activity, "Promo", "", "Sale today");
        clickButton(activity, "Save message");
        assertEquals(2, rowCount(list));
        // The newer save is row 0, and saving clears the message editor.
        assertEquals("Promo", text(row(list, 0), R.id.item_tv_title));
        assertEquals("Sale today", text(row(list, 0), R.id.item_tv_message));
        assertEquals("", field(activity, R.id.et_message));

        // An empty message is refused with its own toast.
        type(activity, "Promo", "", "");
        clickButton(activity, "Save message");
        assertEquals("Cannot be empty", ShadowToast.getTextOfLatestToast());
        // The same title and message as an existing row are refused, and the list keeps two rows.
        type(activity, "Promo", "", "Sale today");
        clickButton(activity, "Save message");
        assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rowCount(list));

        // Row 1 is the older save; a tap copies its title and message into the editors.
        row(list, 1).performClick();
        assertEquals("Greeting", field(activity, R.id.et_title));
        assertEquals("Hello there", field(activity, R.id.et_message));

        // A held press on row 0 only asks to delete: the editors still show what the earlier tap
        // put there.
        holdPress(row(list, 0));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Data", shadowOf(confirm).getTitle().toString());
        assertEquals("Greeting", field(activity, R.id.et_title));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so the list reflects the deletion.
        TestSupport.idle();
        assertEquals(1, rowCount(list));
        assertEquals("Greeting", text(row(list, 0), R.id.item_tv_title));
    }

    /** J9: the message goes to WhatsApp, with the formatted number when one is given. */
    @Test
    public void sendMessage() {
        installApp("com.whatsapp");
        SendWhatsAppWithMessageActivity activity = start();

        type(activity, "", "", "Hello there");
        clickButton(activity, "Send");
        // With no phone, the phone parameter is empty and the message is URL-encoded, a space
        // becoming %20.
        assertEquals("whatsapp://send?phone=&text=Hello%20there", shadowOf(activity).getNextStartedActivity().getDataString());

        type(activity, "", "0812-3456-7890", "Hi");
        clickButton(activity, "Send");
        // With country ID, 0812-3456-7890 loses its dashes and leading 0 and gains 62, giving
        // 6281234567890 without a plus.
        assertEquals("whatsapp://send?phone=6281234567890&text=Hi", shadowOf(activity).getNextStartedActivity().getDataString());

        type(activity, "", "", "");
        clickButton(activity, "Send");
        assertEquals("Cannot be empty", ShadowToast.getTextOfLatestToast());
        type(activity, "", "12345", "Hi");
        clickButton(activity, "Send");
        assertEquals("Invalid Phone Number", ShadowToast.getTextOfLatestToast());
        // Neither refused send started an activity; the two accepted ones were already taken off
        // the queue.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** J9: a country picked on this screen is restored when it opens again, and numbers are sent with it. */
    @Test
    public void pickedCountryIsKept() {
        installApp("com.whatsapp");
        // Built without start, so no country is preset; the picked one is what gets saved.
        SendWhatsAppWithMessageActivity activity = Robolectric.buildActivity(SendWhatsAppWithMessageActivity.class).setup().get();
        activity.findViewById(R.id.ly_country).performClick();
        // The picker opens as a dialog fragment, so the looper runs before pickCountry looks it
        // up.
        TestSupport.idle();
        pickCountry(activity, "FR");

        // A new instance must restore FR: 01 23 45 67 89 loses its spaces and leading 0 and gains
        // 33.
        activity = Robolectric.buildActivity(SendWhatsAppWithMessageActivity.class).setup().get();
        type(activity, "", "01 23 45 67 89", "Bonjour");
        clickButton(activity, "Send");
        assertEquals("whatsapp://send?phone=33123456789&text=Bonjour", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Writes a raw contact and, when a number is given, a phone data row linked to it by contact
     * id.
     */
    private static void whatsAppContact(ContentResolver resolver, long id, String name, String number) {
        ContentValues raw = new ContentValues();
        raw.put(ContactsContract.RawContacts._ID, id);
        raw.put(ContactsContract.RawContacts.CONTACT_ID, id);
        raw.put(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY, name);
        // Only id 9 gets a different account type, so that contact must be left out of the picker.
        raw.put(ContactsContract.RawContacts.ACCOUNT_TYPE, id == 9 ? "com.google" : "com.whatsapp");
        resolver.insert(ContactsContract.RawContacts.CONTENT_URI, raw);
        // A contact without a number gets no phone row, so it must not be listed.
        if (number == null) return;
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.Data.CONTACT_ID, String.valueOf(id));
        // The phone row lands in a table named from the URI path, data_phones, and the raw
        // contacts in raw_contacts.
        phone.put(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER, number);
        phone.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
    }

    /** J10: WhatsApp contacts with a number are listed by name once READ_CONTACTS is granted; a pick fills the phone. */
    @Test
    public void pickWhatsAppContact() {
        // Registers the SQLite-backed provider under the contacts authority before any insert.
        Robolectric.buildContentProvider(TableProvider.class).create(ContactsContract.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        whatsAppContact(resolver, 1, "Bob", "+62 812-3456-7890");
        whatsAppContact(resolver, 2, "alice", "+62 811-1111-111");
        // A contact with no name; the picker shows its number in its place.
        whatsAppContact(resolver, 3, null, "+62 813-0000-000");
        whatsAppContact(resolver, 9, "Carol", "+62 814-0000-000");
        whatsAppContact(resolver, 4, "Dave", null);
        SendWhatsAppWithMessageActivity activity = start();

        clickButton(activity, "WhatsApp contacts");
        // Without the permission the button only asks for it, and no dialog opens.
        assertEquals(android.Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        clickButton(activity, "WhatsApp contacts");
        android.support.v7.app.AlertDialog select = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Select Contacts", ((TextView) select.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        ListView names = select.getListView();
        // Three entries remain, sorted ignoring case, so the number-only entry comes first and the
        // lower-case name sorts before the capitalised one.
        assertEquals(3, names.getAdapter().getCount());
        assertEquals("+62 813-0000-000", names.getAdapter().getItem(0));
        assertEquals("alice", names.getAdapter().getItem(1));
        assertEquals("Bob", names.getAdapter().getItem(2));

        // Position 2 is the last entry; the picked number keeps its plus but loses its spaces and
        // dashes.
        names.performItemClick(null, 2, 2);
        assertEquals("+6281234567890", field(activity, R.id.et_phone));
    }
}
