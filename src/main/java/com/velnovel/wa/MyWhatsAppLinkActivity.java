/*
 * Lets the user build WhatsApp chat links from a phone number and message, store them in a local
 * database, list them, and ask a remote API for a short link. Title and message are stored
 * Base64-encoded, so lookups compare encoded text while the screen shows decoded text. The list
 * adapter reads rows straight from the shared cursor field, which droidCursorDataFromDatabase
 * replaces on each refresh and onDestroy closes with the database. A new link is saved first with
 * an empty short link, and the API callback later finds that row by phone and message and writes
 * the result. The chosen country supplies the region and dial code used to build the full number,
 * and a saved choice is restored on the next launch.
 */
package com.velnovel.wa;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.velnovel.wa.database.DB_MyLink;
import com.velnovel.wa.database.adapter.MyLinkRecyclerAdapter;
import com.velnovel.wa.database.adapter.MyLinkRecyclerParcelable;
import com.velnovel.wa.util.MyFirebaseRemoteConfig;
import com.velnovel.wa.util.Obj_Dialog;
import com.velnovel.wa.util.Obj_Save;
import com.velnovel.wa.util.Obj_Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crash.FirebaseCrash;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.CountryPickerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWhatsAppLinkActivity extends AppCompatActivity {
    /**
     * Shared by the adapter and every row handler: getItem moves it and wraps the current row, so
     * it must stay open while the list is shown.
     */
    Cursor cursor;
    DB_MyLink db_myLink;
    RecyclerView rv;
    MyLinkRecyclerAdapter adapter;

    Obj_Save memory;
    Obj_Utils utils;
    Obj_Dialog dialog;
    AQuery aq;
    Animation animShake;
    MyFirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Base64-encoded base URL of the link API; createWhatsappShortUrl decodes it and appends the
     * endpoint.
     */
    String apiUrl="";

    LinearLayout ly_country;
    ImageView iv_country;
    EditText et_title, et_phone, et_message;

    CountryPicker countryPicker;
    CountryPickerListener countryPickerListener;
    /**
     * These fields are filled by either country listener and stay empty until a country is saved,
     * detected or picked; the code is the region used to format numbers and the dial code is the
     * fallback prefix.
     */
    String saveMyCountryCode = "";
    String detectCountry="";
    String selectedCountryName = "";
    String selectedCountryCode = "";
    String selectedCountryDialCode = "";
    int selectedCountryFlag = 0;

    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywhatsapplink);

        aq = new AQuery(this);
        db_myLink = new DB_MyLink(this);
        memory = new Obj_Save(this);
        utils = new Obj_Utils();
        dialog = new Obj_Dialog(this);
        firebaseRemoteConfig=new MyFirebaseRemoteConfig(this);
        animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        countryPicker = CountryPicker.newInstance("Select Country");


        mAdView = findViewById(R.id.adView);

        ly_country = findViewById(R.id.ly_country);
        iv_country = findViewById(R.id.iv_country);
        et_title=findViewById(R.id.et_title);
        et_phone=findViewById(R.id.et_phone);
        et_message=findViewById(R.id.et_message);

        rv = findViewById(R.id.lv_list);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Takes the value available now; the callback swaps it for the fetched one, so a request
        // made before the fetch completes uses the earlier value.
        apiUrl=firebaseRemoteConfig.get_app_api();
        firebaseRemoteConfig.successRemoteData=new MyFirebaseRemoteConfig.SuccessRemoteData() {
            @Override
            public void onSuccessRemoteData() {
                apiUrl=firebaseRemoteConfig.get_app_api();
            }
        };


        // Tapping the phone field opens the picker only while no country is set, for example when
        // nothing was saved and detection found nothing.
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
                // While the field has text the clear icon is shown; when it is empty the end slot
                // gets ic_empty, so the end drawable is still set after the field is cleared.
                if(!utils.isEmpty(s.toString())){
                    et_phone.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_phone_theme_dark_24, 0, R.drawable.ic_cancel, 0);
                }else{
                    et_phone.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_phone_theme_dark_24, 0, R.drawable.ic_empty, 0);
                }
            }
        });

        et_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 is the end (right) drawable. An ACTION_UP whose X in the field falls
                    // within that icon's width from the field's right edge counts as a tap on the
                    // clear icon, and returning true consumes it. Every other touch returns false so
                    // the field still handles it normally.
                    if (event.getX() >= (et_phone.getWidth() - et_phone.getCompoundDrawables()[2].getBounds().width())) {
                        et_phone.setText("");
                        return true;
                    }
                }
                return false;
            }
        });



        countryPickerListener= new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int iconresId) {
                selectedCountryName=name;
                selectedCountryCode=code;
                selectedCountryDialCode=dialCode;
                selectedCountryFlag=iconresId;

                iv_country.setImageResource(selectedCountryFlag);
            }
        };

        // A saved code wins over the device's country, and detection runs only when nothing has
        // been saved.
        saveMyCountryCode=memory.loadString("saveMyCountryCode");
        if(utils.isEmpty(saveMyCountryCode)){
            try{
                detectCountry=utils.getCountry(this);
                if(!utils.isEmpty(detectCountry)){
                    // The start-up country is applied by calling the listener directly, so it
                    // fills the selected fields and flag without saving anything. The same
                    // lookup runs four times for one country.
                    countryPickerListener.onSelectCountry(getCountryByCode(detectCountry).getName(),
                            getCountryByCode(detectCountry).getCode(),getCountryByCode(detectCountry).getDialCode(),getCountryByCode(detectCountry).getFlag());
                    countryPicker.setListener(countryPickerListener);
                }
            }catch (Exception e){
                // Any failure in detection or lookup is only printed, leaving the country fields
                // empty so the phone field will open the picker.
                e.printStackTrace();
            }
        }else {
            countryPickerListener.onSelectCountry(getCountryByCode(saveMyCountryCode).getName(),
                    getCountryByCode(saveMyCountryCode).getCode(),getCountryByCode(saveMyCountryCode).getDialCode(),getCountryByCode(saveMyCountryCode).getFlag());
            countryPicker.setListener(countryPickerListener);
        }



        // Unlike countryPickerListener, this handler also clears the phone field and saves the
        // code under saveMyCountryCode for the next launch, then closes the picker.
        countryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int iconresId) {
                selectedCountryName=name;
                selectedCountryCode=code;
                selectedCountryDialCode=dialCode;
                selectedCountryFlag=iconresId;

                iv_country.setImageResource(selectedCountryFlag);

                //save selected country code to memory
                et_phone.setText("");
                memory.saveString("saveMyCountryCode",code);
                countryPicker.dismiss();
            }
        });

        // The flag row opens the picker at any time, even after a country is set.
        ly_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryPicker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });

        // The hint and the list are set up after the country state is settled, and the ad loads
        // last.
        droidRandomHint();
        droidListingFromDatabase();
        droidGoogleAdMob();
    }

    private void droidRandomHint(){
        try {
            String list[]={
                    "Hi, I'm interested with ......, can I have more information about ......?",
                    "Hello, I'm interested with this ABC property, can I have more details?",
                    "Hi, I'd like to register ......",
                    "Hello, I would like to order ......",
                    "Hi, I would like to ask ...... ?"
            };

            // nextInt(list.length) returns 0 to 4, so each of the five samples is equally likely;
            // for example, 2 shows the register sample.
            Random ran = new Random();
            int x = ran.nextInt(list.length);
            et_message.setHint(list[x]);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void droidGoogleAdMob(){
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Closing the old cursor before the new query keeps at most one open cursor; the adapter still
     * needs a notify because it reads this field directly.
     */
    private void droidCursorDataFromDatabase() {
        if (cursor != null) cursor.close();
        cursor = db_myLink.selectAllDataFromLast();
    }

    /**
     * When an adapter exists it is notified in place; otherwise the adapter is built, which also
     * covers an earlier empty list that left adapter null.
     */
    public void droidListingUpdateFromDatabase() {
        if (adapter != null) {
            droidCursorDataFromDatabase();
            adapter.notifyDataSetChanged();
            rv.invalidate();
        } else {
            droidListingFromDatabase();
        }
    }

    /**
     * If the query gives no cursor or a closed one, the build is retried one second later, and it
     * keeps retrying until an open cursor arrives.
     */
    private void droidListingFromDatabase() {
        droidCursorDataFromDatabase();

        if (cursor == null) {
            droidListingFromDatabaseAfterDelay();
            return;
        }
        if (cursor.isClosed()) {
            droidListingFromDatabaseAfterDelay();
            return;
        }

        adapter=new MyLinkRecyclerAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mywhatsapplink, parent, false);
                return new MyWhatsAppLinkActivity.ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                // Title and message are decoded for display, while phone and both links are read
                // as stored.
                final String idn = "" + getItem(position).idn;
                final String title=utils.DecodeBase64(getItem(position).title);
                final String phone=getItem(position).phone;
                final String message=utils.DecodeBase64(getItem(position).message);
                final String link=getItem(position).link;
                final String link_whatsapp=getItem(position).link_whatsapp;

                MyWhatsAppLinkActivity.ViewHolder viewHolder = (MyWhatsAppLinkActivity.ViewHolder) holder;
                viewHolder.item_tv_title.setText(phone);
                viewHolder.item_tv_message.setText(message);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured when this row was bound.
                        cursor.moveToPosition(position);

                        // A row whose link is empty asks the API again; any other row opens the
                        // copy dialog.
                        if (!utils.isEmpty(link)) {
                            droidCopyWhatsAppLink( link_whatsapp, link);
                        } else {
                            //call api get wa link
                            createWhatsappShortUrl(title,phone,getItem(position).message);
                        }
                    }
                });

                //Long click to delete data
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        cursor.moveToPosition(position);

                        dialog.showAlertDialog2("Delete Data", "Are you sure want to delete?", "Delete", "Cancel", new Obj_Dialog.ButtonOnClick() {
                            @Override
                            public void onClickButton1() {
                                try {
                                    // The id is read from the cursor again when Delete is pressed,
                                    // using the position captured at bind time.
                                    db_myLink.deleteData(""+getItem(position).idn);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                droidListingUpdateFromDatabase();

                            }

                            @Override
                            public void onClickButton2() {
                            }

                            @Override
                            public void onClickButton3() {
                            }
                        });
                        // Returning true consumes the long press, so the row's click doesn't
                        // fire too.
                        return true;
                    }
                });
            }

            @Override
            public int getItemCount() {
                // A closed or failing cursor reports zero items and schedules a rebuild a second
                // later instead of throwing during layout.
                try {
                    return cursor.getCount();
                } catch (Exception e) {
                    e.printStackTrace();
                    droidListingFromDatabaseAfterDelay();
                    return 0;
                }
            }

            @Override
            public MyLinkRecyclerParcelable getItem(int position) {
                cursor.moveToPosition(position);
                return new MyLinkRecyclerParcelable(cursor);
            }

        };

        rv.setAdapter(adapter);

        // With zero rows the adapter is detached and dropped, so the next
        // droidListingUpdateFromDatabase builds a fresh one instead of notifying it.
        if (cursor.getCount() <= 0) {
            rv.setAdapter(null);
            adapter = null;
        }

    }

    private void droidListingFromDatabaseAfterDelay() {
        // new Handler() binds to the looper of the calling thread; both callers run on the UI
        // thread, so the retry does too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                droidListingFromDatabase();
            }
        }, 1000);
    }


    /**
     * This handler checks the typed number, builds its full international form, saves a new row
     * unless that phone and message are already stored, and then requests a short link for the
     * row.
     */
    public void btn_generateOnClick(View view){
        hideKeyboard(view);

        // Both values are encoded before the duplicate check, so the stored message is compared
        // with an encoded message.
        String title="" + utils.toBase64(et_title.getText().toString());
        String message="" + utils.toBase64(et_message.getText().toString());

        String inputPhone=utils.replacePhoneSymbol(et_phone.getText().toString());
        if(!utils.isTelephoneValid(inputPhone)){
            Toast.makeText(this,"Invalid Phone Number", Toast.LENGTH_SHORT).show();
            et_phone.startAnimation(animShake);
            return;
        }

        // The E.164 form comes first; if it is empty, the number is the dial code joined to the
        // region-formatted input.
        String pvalue=utils.getTelephoneValidE164(selectedCountryCode,inputPhone);
        if(utils.isEmpty(pvalue)) {
            pvalue=selectedCountryDialCode + utils.formatPhoneNumber(selectedCountryCode,inputPhone);
        }

        // A number typed with a leading "+" overrides both forms above, so the selected country is
        // ignored; for example, "+44 20 7946 0000" is taken as typed and then goes through
        // replacePhoneSymbol.
        if(et_phone.getText().toString().startsWith("+")){
            pvalue=et_phone.getText().toString();
        }

        String phone=utils.replacePhoneSymbol(pvalue);

        try {
            // The chat link carries the normalized phone and the plain message text, URL-encoded
            // rather than Base64.
            String velnovel_link="https://links.example" + phone + "&text=" + Uri.encode( et_message.getText().toString(),"UTF-8");

            //cari data dari database
            String savedId = db_myLink.selectByWhere(0, DB_MyLink.FIELD_MY_LINK_PHONE, phone, DB_MyLink.FIELD_MY_LINK_MESSAGE, message);
            if(!utils.isEmpty(savedId)) {
                Toast.makeText(this,"Already Saved", Toast.LENGTH_SHORT).show();
                rv.startAnimation(animShake);
            }else{
                // The short-link slot is saved empty here; the API callback fills it by finding
                // this row again by phone and message.
                db_myLink.insertData(title, phone, message, "", velnovel_link);

                droidListingUpdateFromDatabase();
                et_title.setText("");
                et_phone.setText("");
                et_message.setText("");

                // The local title, phone and message were computed before the fields were cleared,
                // so clearing them doesn't affect the request.
                createWhatsappShortUrl(title, phone, message);
            }
        }catch (Exception e){
            dialog.showAlertDialog("Info","Error","OK");
            FirebaseCrash.log("Database Error: " + e.getMessage());
            FirebaseCrash.report(new Exception("MyWhatsAppLinkActivity"));
            e.printStackTrace();
        }
    }

    /**
     * This method posts the phone and the decoded message to app/createUrl, and on HTTP 200 with a
     * JSON body stores the velnovel value on the matching row; message must be the Base64 form as
     * stored.
     */
    private void createWhatsappShortUrl(String title, String phone, String message){
        String path=utils.DecodeBase64(apiUrl);
        String endPoint="app/createUrl";
        path=path+endPoint;

        // If the decoded base URL is empty, the method stops before any request, shows a busy
        // notice and logs the path.
        if(utils.isEmpty(utils.DecodeBase64(apiUrl))){
            dialog.showAlertDialog("Info","Server busy, please try later.","OK");
            FirebaseCrash.log("API Path not found: " + path);
            FirebaseCrash.report(new Exception("MyWhatsAppLinkActivity"));
            return;
        }

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("package", "com.velnovel.wa");

        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", Uri.encode( phone,"UTF-8"));
        params.put("text", Uri.encode( utils.DecodeBase64(message),"UTF-8"));

        dialog.showProgressDialog("Generating WhatsApp Link", "Please wait...");
        aq.ajax(path, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                // The progress dialog opened above is dismissed first, whatever the outcome.
                dialog.dismissProgressDialog();

                if(status.getCode()==200) {
                    if (json != null) {
                        try {
                            String velnovel_link= json.getString("velnovel");

                            //cari data dari database
                            String savedId = db_myLink.selectByWhere(0, DB_MyLink.FIELD_MY_LINK_PHONE, phone, DB_MyLink.FIELD_MY_LINK_MESSAGE, message);
                            // If no row matches, for example because the row was deleted while the
                            // request was pending, the returned link is dropped without a notice.
                            if(!utils.isEmpty(savedId)) {
                                db_myLink.updateData(savedId,velnovel_link);

                                droidListingUpdateFromDatabase();
                                // The fields are cleared again here, so text typed while waiting
                                // is lost as well.
                                et_title.setText("");
                                et_phone.setText("");
                                et_message.setText("");
                            }
                        } catch (JSONException e) {
                            dialog.showAlertDialog("Info","Error","OK");
                            e.printStackTrace();
                            FirebaseCrash.log("JSONException = " + e.getMessage());
                            FirebaseCrash.report(new Exception("MyWhatsAppLinkActivity"));
                        }
                    } else {
                        dialog.showAlertDialog("Info","Error","OK");
                        FirebaseCrash.log("JSON Null ");
                        FirebaseCrash.report(new Exception("MyWhatsAppLinkActivity"));
                    }

                }else{
                    dialog.showAlertDialog("Info","Server error, please try again later.","OK");
                    FirebaseCrash.log("status.getCode() = " + status.getCode() +
                           " | status.getError() = "+ status.getError() +
                           " | status.getMessage() = "+ status.getMessage());
                    FirebaseCrash.report(new Exception("MyWhatsAppLinkActivity"));
                }

            }
        }.header("Content-Type", headers.get("Content-Type")).header("package", headers.get("package")));

    }

    /**
     * The dialog offers three copy targets: the chat link cut at its first "&", the full chat
     * link, and the short link; for example, a chat link ending in "&text=Hi" shows as link1
     * without "&text=Hi".
     */
    private void droidCopyWhatsAppLink(final String whatsapp_link, final String velnovel_link) {
        LayoutInflater inflater = getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        View dialogView = inflater.inflate(R.layout.dialog_copylink, null);
        builder.setView(dialogView);

        LinearLayout ly_link1 = dialogView.findViewById(R.id.ly_link1);
        LinearLayout ly_link2 = dialogView.findViewById(R.id.ly_link2);
        LinearLayout ly_link3 = dialogView.findViewById(R.id.ly_link3);

        final TextView tv_link1 = dialogView.findViewById(R.id.tv_link1);
        final TextView tv_link2 = dialogView.findViewById(R.id.tv_link2);
        final TextView tv_link3 = dialogView.findViewById(R.id.tv_link3);

        String link1=whatsapp_link.split("&")[0];
        tv_link1.setText(link1.replace("https://",""));
        tv_link2.setText(whatsapp_link.replace("https://",""));
        tv_link3.setText(velnovel_link.replace("https://",""));

        tv_link1.setHint(link1);
        tv_link2.setHint(whatsapp_link);
        tv_link3.setHint(velnovel_link);

        final AlertDialog alertDialog = builder.show();

        ly_link1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(tv_link1.getHint().toString());
                alertDialog.dismiss();
            }
        });

        ly_link2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(tv_link2.getHint().toString());
                alertDialog.dismiss();
            }
        });

        ly_link3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(tv_link3.getHint().toString());
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Returns null when no country has that code.
     */
    private Country getCountryByCode(String codeCountry){
        for (Country country : Country.COUNTRIES) {
            if(codeCountry.equals(country.getCode())) {
                return country;
            }
        }
        return null;
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the tapped view is used to hide the soft keyboard, with no flags.
        IBinder binder = view.getWindowToken();
        inputManager.hideSoftInputFromWindow(binder, 0);
    }

    private void copyText(String message){
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // android.text.ClipboardManager.setText replaces the clipboard contents with this plain
        // text.
        clipboard.setText(message);
        Toast.makeText(getApplicationContext(),"Successfully Copied Your Link", Toast.LENGTH_SHORT).show();
    }

    private void shareText(String message){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Send to "));
    }

    //back
    public void btn_backOnClick(View view) {
        hideKeyboard(view);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed before the database that produced it.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db_myLink != null) {
            db_myLink.close();
        }
    }

    /**
     * Holds the views of one inflated item_mywhatsapplink row so that binding doesn't search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_tv_title, item_tv_link, item_tv_message;

        public ViewHolder(View view) {
            super(view);
            item_tv_title = view.findViewById(R.id.item_tv_title);
            item_tv_link = view.findViewById(R.id.item_tv_link);
            item_tv_message = view.findViewById(R.id.item_tv_message);
        }
    }


}
