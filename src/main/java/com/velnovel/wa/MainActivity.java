package com.velnovel.wa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;

import com.velnovel.wa.util.Obj_Save;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity {

    Obj_Save memory;
    public static final String KEY_SCHEME_TEL = "KEY_SCHEME_TEL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //firebase analytic
        FirebaseAnalytics.getInstance(this);

        memory = new Obj_Save(this);

        //create shortcut once on 1st intall
        SharedPreferences sp = getSharedPreferences("ShortCutPrefs", Context.MODE_PRIVATE);
        // the second value means the value will be returned in case of not finding such key
        boolean isFirstTime = sp.getBoolean("isFirstTime", false);

        if (!isFirstTime) {
            addShortcut();
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isFirstTime", true);
            // commit writes synchronously, so the flag is stored before the activity finishes a
            // few lines below.
            editor.commit();
        }

        /* Fixed Schemes URL */
        try {
            // Handles tel: links whenever the launching intent carries data, with or without
            // extras. Anything else falls through to the normal launch.
            if (getIntent().getData() != null) {
                if (getIntent().getDataString().startsWith("tel:")) {
                    //format: tel:<number>
                    String[] separate = getIntent().getDataString().split("tel:");
                    memory.saveString(KEY_SCHEME_TEL, separate[1]);
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

        //launcher another activity
        Intent intent = new Intent(this, WhatsAppNonContactsActivity.class);
        this.startActivity(intent);

        // This activity only routes; it finishes at once after starting the non-contacts screen.
        finish();
    }

    private void addShortcut()
    {
        //Adding shortcut for MainActivity on Home screen
        Intent shortcutIntent = new Intent(getApplicationContext(),MainActivity.class);

        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent intentChooser = new Intent();
        intentChooser.putExtra (Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intentChooser.putExtra (Intent.EXTRA_SHORTCUT_NAME,  getResources().getString(R.string.app_name));
        Parcelable ic = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.app_logo_rounded);
        intentChooser.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, ic);

        // Asks the home-screen launcher, by broadcast, to add an icon named after the app that
        // reopens MainActivity.
        intentChooser.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(intentChooser);

    }

    /**
     * Back presses are swallowed here.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
