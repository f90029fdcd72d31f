/*
 * Opens a WhatsApp chat with a number typed by hand, so it need not be a saved contact. A country
 * is chosen from a picker, restored from the saved code or detected from the device; it fills the
 * selectedCountry fields and is saved under the saveCountry keys so it lasts between launches.
 * Send strips symbols, checks the number and builds an international number from the selected
 * country before passing it to Obj_WhatsApp. Buttons also open call history, the SMS inbox (each
 * behind a permission check), message and link screens, share and rate. Remote config can show a
 * new-version notice, and a banner ad is requested.
 */
package com.velnovel.wa;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velnovel.wa.util.MyFirebaseRemoteConfig;
import com.velnovel.wa.util.Obj_Dialog;
import com.velnovel.wa.util.Obj_Save;
import com.velnovel.wa.util.Obj_Utils;
import com.velnovel.wa.util.Obj_WhatsApp;
import com.velnovel.wa.util.PermissionsUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.CountryPickerListener;

public class WhatsAppNonContactsActivity extends AppCompatActivity {

    Obj_Save memory;
    Obj_Utils utils;
    Obj_WhatsApp whatsapp;
    MyFirebaseRemoteConfig firebaseRemoteConfig;
    Obj_Dialog dialog;

    AdView mAdView;
    CountryPicker countryPicker;
    CountryPickerListener countryPickerListener;
    Animation animShake;

    EditText et_phone;
    LinearLayout ly_country;
    ImageView iv_country;

    /**
     * Empty until a country is applied; detection or a saved code fills these in onCreate.
     */
    String saveCountryCode = "";
    String detectCountry = "";
    String selectedCountryName = "";
    String selectedCountryCode = "";
    String selectedCountryDialCode = "";
    int selectedCountryFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsappnoncontacts);

        memory = new Obj_Save(this);
        utils = new Obj_Utils();
        dialog = new Obj_Dialog(this);
        whatsapp = new Obj_WhatsApp(this);
        firebaseRemoteConfig = new MyFirebaseRemoteConfig(this);

        animShake = AnimationUtils.loadAnimation(this,R.anim.shake);
        countryPicker = CountryPicker.newInstance("Select Country");

        mAdView = findViewById(R.id.adView);
        ly_country = findViewById(R.id.ly_country);
        iv_country = findViewById(R.id.iv_country);

        et_phone = findViewById(R.id.et_phone);
        // Tapping the field opens the country picker only while no country code is selected yet.
        et_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(utils.isEmpty(selectedCountryCode)){
                    countryPicker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
                }

            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {

                // The right-hand drawable becomes a cancel icon only while the field has text; the
                // touch listener below treats taps on that area as "clear".
                if(!utils.isEmpty(s.toString())){
                    et_phone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_theme_dark_24, 0, R.drawable.ic_cancel, 0);
                }else{
                    et_phone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_theme_dark_24, 0, R.drawable.ic_empty, 0);
                }

            }
        });
        et_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right drawable in getCompoundDrawables' left, top, right, bottom
                // order.
                final int DRAWABLE_RIGHT = 2;

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // A touch lifted at or right of the field width minus the right icon's width
                    // landed on that icon; returning true consumes it so no other touch handling
                    // runs.
                    if(event.getX() >= (et_phone.getWidth() - et_phone.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // tap on the right drawable clears the field
                        et_phone.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        // Applies a country to the fields, the flag image and saved storage; here it is called
        // directly to apply the initial country.
        countryPickerListener = new CountryPickerListener() {

            @Override
            public void onSelectCountry(String name, String code,
                                        String dialCode, int flagDrawableResID) {

                selectedCountryName = name;
                selectedCountryCode = code;
                selectedCountryDialCode = dialCode;
                selectedCountryFlag = flagDrawableResID;

                iv_country.setImageResource(selectedCountryFlag);

                memory.saveString("saveCountryName",name);
                memory.saveString("saveCountryCode",code);
                memory.saveString("saveCountryDialCode",dialCode);

            }
        };

        // A saved country code takes priority; detection is used only when nothing was saved.
        saveCountryCode = memory.loadString("saveCountryCode");
        if(utils.isEmpty(saveCountryCode)){

            // no saved country, use the detected one
            try {

                // Anything thrown while detecting or looking up the country is printed, and the
                // screen opens with no country selected.
                detectCountry = utils.getCountry(this);
                if(!utils.isEmpty(detectCountry)){
                    String countryName = getCountryByCode(detectCountry).getName();
                    String cc = getCountryByCode(detectCountry).getCode();
                    String dialCode = getCountryByCode(detectCountry).getDialCode();
                    int flag = getCountryByCode(detectCountry).getFlag();

                    countryPickerListener.onSelectCountry(countryName,cc,dialCode,flag);
                    countryPicker.setListener(countryPickerListener);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{

            String countryName = getCountryByCode(saveCountryCode).getName();
            String cc = getCountryByCode(saveCountryCode).getCode();
            String dialCode = getCountryByCode(saveCountryCode).getDialCode();
            int flag = getCountryByCode(saveCountryCode).getFlag();

            countryPickerListener.onSelectCountry(countryName,cc,dialCode,flag);
            countryPicker.setListener(countryPickerListener);

        }

        // Set after the initial country is applied; besides storing the pick like the listener
        // above, it clears the typed number and dismisses the picker.
        countryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code,
                                        String dialCode, int flagDrawableResID) {

                selectedCountryName = name;
                selectedCountryCode = code;
                selectedCountryDialCode = dialCode;
                selectedCountryFlag = flagDrawableResID;

                iv_country.setImageResource(selectedCountryFlag);
                et_phone.setText("");

                memory.saveString("saveCountryName",name);
                memory.saveString("saveCountryCode",code);
                memory.saveString("saveCountryDialCode",dialCode);

                countryPicker.dismiss();
            }
        });

        ly_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryPicker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });

        // Once remote config data arrive, the version check runs.
        firebaseRemoteConfig.successRemoteData = new MyFirebaseRemoteConfig.SuccessRemoteData() {
            @Override
            public void onSuccessRemoteData() {
                droidVersionChecking();
            }
        };

        // number handed over through the tel scheme, used once
        et_phone.setText(memory.loadString(MainActivity.KEY_SCHEME_TEL));
        memory.saveString(MainActivity.KEY_SCHEME_TEL,"");

        droidGoogleAdMob();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void droidVersionChecking(){

        // Only result code 2 shows the new-version dialog; any other code does nothing.
        int code = firebaseRemoteConfig.droidVersionChecking();

        if(code == 2){

            String value = firebaseRemoteConfig.get_app_version_notice();
            // Each "; " separator starts a new bulleted line, so "A; B" becomes "A", a blank line,
            // then " - B".
            String notice = value.replace("; ","\n\n - ");

            dialog.showAlertDialog1("New Version Available",notice,
                "OK",new Obj_Dialog.ButtonOnClick() {
                    @Override
                    public void onClickButton1() {

                        String app_package_name = getPackageName();
                        Intent intent;
                        try
                        {
                            Context context = getApplicationContext();
                            PackageManager pm = context.getPackageManager();
                            // getLaunchIntentForPackage returns null when the Play Store is not
                            // installed, so setComponent throws and the catch opens the store page
                            // in a browser instead.
                            intent = pm.getLaunchIntentForPackage("com.android.vending");
                            intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
                            intent.setData(Uri.parse("market://details?id="+app_package_name));
                            startActivity(intent);
                        }
                        catch(Exception ex) {
                            // no Google Play Store app on device, open browser
                            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name)));
                        }
                    }
                    @Override
                    public void onClickButton2() {
                    }
                    @Override
                    public void onClickButton3() {
                    }
                });
        }
    }

    private void droidGoogleAdMob() {

        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void btn_sendOnClick(View view){

        hideKeyboard(view);

        // Symbols are stripped before validation so formatted input such as spaces or dashes can
        // still pass.
        String mobile = utils.replacePhoneSymbol(et_phone.getText().toString());
        if(!utils.isTelephoneValid(mobile)){
            Toast.makeText(this, "Invalid Phone Number",
                    Toast.LENGTH_SHORT).show();

            et_phone.startAnimation(animShake);
            return;
        }

        // First tries a normalized E.164 number for the selected country; if that yields nothing,
        // the number is formatted for the country and the dial code is put in front.
        String newNumber = utils.getTelephoneValidE164(selectedCountryCode,mobile);
        if(utils.isEmpty(newNumber)){
            newNumber = utils.formatPhoneNumber(selectedCountryCode,mobile);
            newNumber = selectedCountryDialCode + newNumber;
        }

        // Input typed with a leading "+" is taken as already international and used as typed,
        // overriding the country-based number.
        if(et_phone.getText().toString().startsWith("+")){
            newNumber = et_phone.getText().toString();
        }

        // final phone number
        String phoneNumber = utils.replacePhoneSymbol(newNumber);

        whatsapp.launchWhatsApp(phoneNumber,"");
    }

    public void btn_sendMessageOnClick(View view){
        startActivity(new Intent(this,SendWhatsAppWithMessageActivity.class));
    }

    public void btn_callHistoryOnClick(View view){

        // The screen opens only if checkAndRequestPermissions reports the call permission group as
        // granted; otherwise the click does nothing further.
        boolean allow_permission = PermissionsUtil.checkAndRequestPermissions(this,view,
                PermissionsUtil.PERMISSIONS_GROUP_CALL);
        if(!allow_permission){
            return;
        }

        startActivity(new Intent(this,CallHistoryActivity.class));

    }

    public void btn_smsInBoxOnClick(View view){
        // Same gate as call history, using the SMS permission group, because the inbox screen
        // reads SMS messages.
        boolean allow_permission = PermissionsUtil.checkAndRequestPermissions(this,view,
                PermissionsUtil.PERMISSIONS_GROUP_SMS);
        if(!allow_permission){
            return;
        }

        startActivity(new Intent(this,SmsInboxActivity.class));
    }

    public void btn_myLinkOnClick(View view){
        startActivity(new Intent(this,MyWhatsAppLinkActivity.class));
    }

    /**
     * Linear search for an exact country code match in the library's country list; returns null
     * when none matches.
     */
    private Country getCountryByCode(String s){
        for (Country country : Country.COUNTRIES) {
            if(s.equals(country.getCode())){
                return country;
            }
        }

        return null;
    }

    public void btn_shareOnClick(View view){

        hideKeyboard(view);

        // The share link from remote config is both copied to the clipboard and sent with a
        // plain-text send intent.
        String app_url = firebaseRemoteConfig.get_app_share_google_play_store();
        copyText(app_url);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,app_url);
        startActivity(share);
    }

    public void btn_rateOnClick(View view){

        try
        {
            Context context = getApplicationContext();
            PackageManager pm = context.getPackageManager();
            // As in the version dialog, a missing Play Store makes this intent null and the catch
            // falls back to the browser page.
            Intent intent = pm.getLaunchIntentForPackage("com.android.vending");
            intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            intent.setData(Uri.parse("market://details?id="+getPackageName()));
            startActivity(intent);
        }
        catch(Exception ex) {
            // no Google Play Store app on device, open browser
            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void copyText(String value){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(value);
        // Uses the application context so the toast does not depend on this activity's window.
        Toast.makeText(getApplicationContext(), "Successfully Copied", Toast.LENGTH_SHORT).show();
    }
}
