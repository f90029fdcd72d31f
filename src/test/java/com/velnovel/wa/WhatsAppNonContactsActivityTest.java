/*
 * Robolectric tests that drive the main WhatsApp screen through its views: each test builds an
 * activity with start(), types into the phone field, clicks buttons found by their label, and
 * checks the intent it started, the toast, the dialog or the "save" preferences. The saved country
 * and remote config values are set before start(), because the activity reads them when it is
 * created. Installed apps can change between clicks, and the activity sees the change at the next
 * click, as the chooser and rate tests show. phoneNumberRules checks Obj_Utils on its own, with no
 * activity.
 */
package com.velnovel.wa;

import static com.velnovel.wa.TestSupport.clickButton;
import static com.velnovel.wa.TestSupport.countryWithCode;
import static com.velnovel.wa.TestSupport.installApp;
import static com.velnovel.wa.TestSupport.pickCountry;
import static com.velnovel.wa.TestSupport.remoteConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.velnovel.wa.util.Obj_Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppNonContactsActivityTest {

    /**
     * setup() runs the activity through create, start and resume and makes it visible, so its
     * views and any dialog shown at start-up exist when the test reads them.
     */
    private static WhatsAppNonContactsActivity start() {
        return Robolectric.buildActivity(WhatsAppNonContactsActivity.class).setup().get();
    }

    /**
     * This is the preferences file where the activity keeps the chosen country under
     * saveCountryName, saveCountryCode and saveCountryDialCode, as chooseCountry asserts.
     */
    private static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so this gives the intent started by
     * this click, or null when the click started none, as with a rejected number or when the
     * chooser dialog opens instead.
     */
    private static Intent send(WhatsAppNonContactsActivity activity, String typed) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(typed);
        clickButton(activity, "Chat on WhatsApp");
        return shadowOf(activity).getNextStartedActivity();
    }

    /** J3: the typed number goes to WhatsApp in E.164 for the chosen country. */
    @Test
    public void chatWithNumberNotInContacts() {
        // With only com.whatsapp installed, the chat intent goes straight to that package with no
        // chooser.
        installApp("com.whatsapp");
        // Country ID, dial code +62, is stored before start so the activity takes it at creation.
        saved().edit().putString("saveCountryCode", "ID").commit();
        WhatsAppNonContactsActivity activity = start();

        Intent chat = send(activity, "0812-3456-7890");
        // Worked example: 0812-3456-7890 loses its dashes and its leading 0, then gets 62 in
        // front, giving 6281234567890, which is the E.164 form without its plus sign.
        assertEquals("whatsapp://send?phone=6281234567890&text=", chat.getDataString());
        assertEquals("com.whatsapp", chat.getPackage());

        // A number typed with +1 keeps its own country code rather than taking the saved ID one.
        assertEquals("whatsapp://send?phone=16502530000&text=", send(activity, "+1 (650) 253-0000").getDataString());

        // Only six digits remain once the dashes go, which is one short of the seven that
        // isTelephoneValid needs (see phoneNumberRules), so no intent starts and a toast reports
        // it.
        assertNull(send(activity, "12-34-56"));
        assertEquals("Invalid Phone Number", ShadowToast.getTextOfLatestToast());
    }

    /** J3: with neither app or both, the chooser dialog picks the app; a missing one opens its store page. */
    @Test
    public void chooserDialogWhenNotExactlyOneAppIsInstalled() {
        saved().edit().putString("saveCountryCode", "ID").commit();
        WhatsAppNonContactsActivity activity = start();

        // With neither app installed, the click opens the chooser dialog instead of starting an
        // intent.
        assertNull(send(activity, "081234567890"));
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.ly_dialog_whatsappbusiness).performClick();
        // Picking the business app while it is missing opens its Play Store web page and closes
        // the dialog.
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp.w4b",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(chooser.isShowing());

        installApp("com.whatsapp");
        installApp("com.whatsapp.w4b");
        // With both apps installed the chooser opens again, and picking business now sends the
        // same E.164 number to com.whatsapp.w4b.
        assertNull(send(activity, "081234567890"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_dialog_whatsappbusiness).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.w4b", chat.getPackage());
        assertEquals("whatsapp://send?phone=6281234567890&text=", chat.getDataString());
    }

    /** J4: a pick is saved and wins over the SIM country; the SIM country serves when none is saved. */
    @Test
    public void chooseCountry() {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Empty SIM and network countries with nothing saved leave no country chosen, so tapping
        // the phone field opens the picker.
        shadowOf(telephony).setSimCountryIso("");
        shadowOf(telephony).setNetworkCountryIso("");
        WhatsAppNonContactsActivity activity = start();
        EditText phone = activity.findViewById(R.id.et_phone);
        phone.setText("555");
        phone.performClick();
        // This runs queued main-thread work, such as showing the picker after the tap, before
        // pickCountry looks for it.
        TestSupport.idle();
        pickCountry(activity, "ID");

        // A pick clears the typed 555, shows that country's flag resource and saves its name, code
        // and dial code.
        assertEquals("", phone.getText().toString());
        assertEquals(countryWithCode("ID").getFlag(),
                shadowOf(((ImageView) activity.findViewById(R.id.iv_country)).getDrawable()).getCreatedFromResId());
        assertEquals("Indonesia", saved().getString("saveCountryName", null));
        assertEquals("ID", saved().getString("saveCountryCode", null));
        assertEquals("+62", saved().getString("saveCountryDialCode", null));

        // The SIM now says de, but the saved ID still wins at the next start, and a tap opens no
        // picker because a country is already chosen.
        shadowOf(telephony).setSimCountryIso("de");
        activity = start();
        assertEquals("ID", activity.selectedCountryCode);
        activity.findViewById(R.id.et_phone).performClick();
        TestSupport.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER"));

        // Once the preferences are cleared, the SIM country de is used, as DE with dial code +49.
        saved().edit().clear().commit();
        activity = start();
        assertEquals("DE", activity.selectedCountryCode);
        assertEquals("+49", activity.selectedCountryDialCode);

        phone = activity.findViewById(R.id.et_phone);
        phone.setText("0301234567");
        long now = SystemClock.uptimeMillis();
        // Releasing a touch one pixel inside the right edge of the field clears the typed number.
        phone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, phone.getWidth() - 1, 1, 0));
        assertEquals("", phone.getText().toString());
    }

    /** J5: the store link from remote config is copied and shared. */
    @Test
    public void shareApp() {
        // The shared link is read from remote config key app_share_google_play_store, set before
        // start.
        remoteConfig("app_share_google_play_store=https://store.test/app");
        WhatsAppNonContactsActivity activity = start();
        // One click both copies the link to the clipboard, with a toast, and starts a text/plain
        // ACTION_SEND that carries it.
        clickButton(activity, "Share");

        android.content.ClipboardManager clipboard = activity.getSystemService(android.content.ClipboardManager.class);
        assertEquals("https://store.test/app", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Successfully Copied", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://store.test/app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** J6: the store page opens in the Play Store app, else in the browser. */
    @Test
    public void rateApp() {
        WhatsAppNonContactsActivity activity = start();
        clickButton(activity, "Rate");
        // Without the Play Store app installed, the https store page is started.
        assertEquals("https://play.google.com/store/apps/details?id=com.velnovel.wa",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Once com.android.vending is installed, the next click sends a market: URI explicitly to
        // that package.
        installApp("com.android.vending");
        clickButton(activity, "Rate");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.velnovel.wa", store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());
    }

    /** J7: a massive upgrade (2) shows the notice; 1 and 0 show nothing. */
    @Test
    public void updateNotice() {
        // Installed 1.4 with 1.5 available and forced update on gives check result 2; in the
        // notice each item after the first follows a blank line and " - ".
        remoteConfig("app_force_update=true", "app_version=1.4", "app_version_new=1.5",
                "app_version_notice=Faster; Fewer bugs");
        WhatsAppNonContactsActivity activity = start();
        assertEquals(2, activity.firebaseRemoteConfig.droidVersionChecking());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New Version Available", shadowOf(notice).getTitle().toString());
        assertEquals("Faster\n\n - Fewer bugs", shadowOf(notice).getMessage().toString());
        // The negative button of this notice opens the store page for this app.
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.velnovel.wa",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // reset() forgets the earlier notice, so the final null check covers only the two starts
        // below.
        ShadowAlertDialog.reset();
        // Installed 1.2 against 1.5 with forced update gives 1, and forced update off gives 0 even
        // with a newer version; neither shows a notice.
        remoteConfig("app_force_update=true", "app_version=1.2", "app_version_new=1.5");
        assertEquals(1, start().firebaseRemoteConfig.droidVersionChecking());
        remoteConfig("app_force_update=false", "app_version=1.4", "app_version_new=1.5");
        assertEquals(0, start().firebaseRemoteConfig.droidVersionChecking());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** J15: the send-with-message and link screens open, and back closes every sub screen. */
    @Test
    public void moveBetweenScreens() {
        WhatsAppNonContactsActivity activity = start();
        clickButton(activity, "Send with message");
        assertEquals(SendWhatsAppWithMessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickButton(activity, "My WhatsApp links");
        assertEquals(MyWhatsAppLinkActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Each sub screen is built on its own, and its Back button must finish it.
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(SendWhatsAppWithMessageActivity.class,
                MyWhatsAppLinkActivity.class, CallHistoryActivity.class, SmsInboxActivity.class)) {
            android.app.Activity sub = Robolectric.buildActivity(screen).setup().get();
            clickButton(sub, "Back");
            assertTrue(screen.getSimpleName(), sub.isFinishing());
        }
    }

    /** The number rules of J3 and J9. */
    @Test
    public void phoneNumberRules() {
        Obj_Utils utils = new Obj_Utils();
        // Seven digits is the fewest accepted, and a letter anywhere fails.
        assertTrue(utils.isTelephoneValid("1234567"));
        assertFalse(utils.isTelephoneValid("123456"));
        assertFalse(utils.isTelephoneValid("12345a7"));
        // replacePhoneSymbol drops the plus sign, spaces, parentheses and dashes, and keeps the
        // digits.
        assertEquals("62812345678", utils.replacePhoneSymbol("+62 (812) 345-678"));
        // For ID, 081234567890 becomes +6281234567890 in E.164 and 81234567890 as the national
        // number without the leading 0; input that isn't a number gives an empty string in both.
        assertEquals("+6281234567890", utils.getTelephoneValidE164("ID", "081234567890"));
        assertEquals("", utils.getTelephoneValidE164("ID", "abc"));
        assertEquals("81234567890", utils.formatPhoneNumber("ID", "081234567890"));
        assertEquals("", utils.formatPhoneNumber("ID", "abc"));
        // The text "null" counts as empty, like null and "", but a single space does not.
        assertTrue(utils.isEmpty(null));
        assertTrue(utils.isEmpty("null"));
        assertTrue(utils.isEmpty(""));
        assertFalse(utils.isEmpty(" "));
    }
}
