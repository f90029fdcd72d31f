/*
 * Checks the launcher entry: the first launch broadcasts a home-screen shortcut, hands over to the
 * non-contacts screen and finishes, and a later launch does not broadcast again. A tel: view or
 * dial intent carries its number through to that screen's phone field, and only once.
 */
package com.velnovel.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A launcher-style intent, so MainActivity takes its first-run path rather than the tel: path.
     */
    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** J1: the first run adds a shortcut once, opens the non-contacts screen and finishes. */
    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup();

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Exactly one broadcast: the shortcut request, with the app name, the rounded logo as icon
        // resource and an intent back to MainActivity.
        assertEquals(1, broadcasts.size());
        Intent shortcut = broadcasts.get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app.getResources().getResourceName(R.drawable.app_logo_rounded), icon.resourceName);
        Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        Intent next = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(WhatsAppNonContactsActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity only routes; it must be finishing once it has started the next screen.
        assertTrue(first.get().isFinishing());
        // Starting the next screen from the handed-over intent checks that it opens without error.
        Robolectric.buildActivity(WhatsAppNonContactsActivity.class, next).setup();

        // A second launch in the same app state must not add another shortcut, so the broadcast
        // count stays at 1.
        Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup();
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    /** J2: a tel: link fills the phone field once, with or without extras. */
    @Test
    public void telHandOver() {
        // The extra has nothing to do with the number and shows that extras do not stop the
        // hand-over.
        Intent tel = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:+6281234567890"))
                .putExtra("source", "dialer").setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tel).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();

        WhatsAppNonContactsActivity screen = Robolectric.buildActivity(WhatsAppNonContactsActivity.class, next).setup().get();
        assertEquals("+6281234567890", ((EditText) screen.findViewById(R.id.et_phone)).getText().toString());

        // A second screen built from the same intent shows an empty field, so the number is
        // consumed by the first screen.
        screen = Robolectric.buildActivity(WhatsAppNonContactsActivity.class, next).setup().get();
        assertEquals("", ((EditText) screen.findViewById(R.id.et_phone)).getText().toString());

        // ACTION_DIAL without extras is handed over the same way, and the number is kept as typed,
        // with no country formatting.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0812345678")).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        next = shadowOf(Robolectric.buildActivity(MainActivity.class, dial).setup().get()).getNextStartedActivity();
        screen = Robolectric.buildActivity(WhatsAppNonContactsActivity.class, next).setup().get();
        assertEquals("0812345678", ((EditText) screen.findViewById(R.id.et_phone)).getText().toString());
    }
}
