/*
 * Lets the user write a message, choose a country and a phone number, and hand both to WhatsApp,
 * while keeping a list of saved title and message pairs in a local database. onCreate wires the
 * views, sets a starting country from a saved preference or from detection, and then builds the
 * saved-message list from a cursor that the RecyclerView adapter reads directly on every call.
 * When that cursor is missing or closed, the build is retried after one second. Saving stores the
 * title and message Base64-encoded and refreshes the list, and tapping a row copies it back into
 * the editors. Sending turns the typed number into international form using the selected country
 * before WhatsApp is launched.
 */
package com.velnovel.wa;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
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

import com.velnovel.wa.database.DB_SendWithMessage;
import com.velnovel.wa.database.adapter.SendWithMessageRecyclerAdapter;
import com.velnovel.wa.database.adapter.SendWithMessageRecyclerParcelable;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SendWhatsAppWithMessageActivity extends AppCompatActivity
{
    RecyclerView rv;
    LinearLayout ly_country;
    ImageView iv_country;
    EditText et_title;
    EditText et_phone;
    EditText et_message;

    CountryPicker countryPicker;
    CountryPickerListener countryPickerListener;
    /**
     * Country selection state. saveCountryCode is the stored preference read at startup and
     * detectCountry is the result of utils.getCountry. The selectedCountry fields are filled by
     * whichever picker listener runs, and the code and dial code are later used to format the
     * number in btn_sendOnClick.
     */
    String saveCountryCode = "";
    String detectCountry = "";
    String selectedCountryName = "";
    String selectedCountryCode = "";
    String selectedCountryDialCode = "";
    int selectedCountryFlag = 0;

    Animation animShake;

    SendWithMessageRecyclerAdapter adapter;
    /**
     * Shared by the adapter: getItem and getItemCount always read this field, so replacing it in
     * droidCursorDataFromDatabase changes what the list shows without building a new adapter. It
     * is closed in onDestroy.
     */
    Cursor cursor;

    /**
     * These are parallel lists filled together in btn_contactsOnClick, so index i of the names is
     * the label shown in the dialog and index i of the numbers is the value placed in the phone
     * field. They stay null until the first load, and that load is then reused for the life of the
     * activity.
     */
    List<String> myWhatsappContactsName;
    List<String> myWhatsappContactsNumber;

    Obj_Save memory;
    Obj_Dialog dialog;
    Obj_Utils utils;
    Obj_WhatsApp whatsapp;

    DB_SendWithMessage db_sendWithMessage;

    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendwhatsappwithmessage);

        db_sendWithMessage = new DB_SendWithMessage(this);
        memory = new Obj_Save(this);
        utils = new Obj_Utils();
        dialog = new Obj_Dialog(this);
        whatsapp = new Obj_WhatsApp(this);

        animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        countryPicker = CountryPicker.newInstance("Select Country");

        mAdView = (AdView) findViewById(R.id.adView);
        ly_country = (LinearLayout) findViewById(R.id.ly_country);
        iv_country = (ImageView) findViewById(R.id.iv_country);

        et_title = (EditText) findViewById(R.id.et_title);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_message = (EditText) findViewById(R.id.et_message);
        rv = (RecyclerView) findViewById(R.id.lv_list);

        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));

        // Tapping the phone field opens the country picker only while no country code is selected.
        // Once a country is set, a tap just edits the text.
        et_phone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!utils.isEmpty(selectedCountryCode))
                {
                    return;
                }

                countryPicker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });

        et_phone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                // Swaps the right-hand drawable between a cancel icon when there is text and an
                // empty icon when there is none. The touch listener below treats that right-hand
                // drawable as a clear button.
                if (!utils.isEmpty(s.toString()))
                {
                    et_phone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_theme_dark_24, 0, R.drawable.ic_cancel, 0);
                }
                else
                {
                    et_phone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_theme_dark_24, 0, R.drawable.ic_empty, 0);
                }
            }
        });

        et_phone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand drawable.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // A release at or beyond the field's width minus the right drawable's width,
                    // in the field's own coordinates, clears the text. For example, with a width
                    // of 1000 and a 48-pixel icon, a release at X 952 or more empties the field.
                    // Returning true consumes that release.
                    if(event.getX() >= (et_phone.getWidth() - et_phone.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                    {
                        et_phone.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        // This listener only applies the starting country. It updates the selection and the flag
        // without clearing the phone field or storing anything.
        countryPickerListener = new CountryPickerListener()
        {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID)
            {
                selectedCountryName = name;
                selectedCountryCode = code;
                selectedCountryDialCode = dialCode;
                selectedCountryFlag = flagDrawableResID;
                iv_country.setImageResource(selectedCountryFlag);
            }
        };

        // A stored country code takes priority. Otherwise the device country from utils.getCountry
        // is used, and any exception during detection leaves the selection empty. With neither, no
        // country is selected and the first tap on the phone field opens the picker.
        saveCountryCode = memory.loadString("saveCountryCode");

        if (utils.isEmpty(saveCountryCode))
        {
            try
            {
                detectCountry = utils.getCountry(this);
                if (!utils.isEmpty(detectCountry))
                {
                    // getCountryByCode is looked up once for each of the four fields passed on.
                    countryPickerListener.onSelectCountry(getCountryByCode(detectCountry).getName(), getCountryByCode(detectCountry).getCode(), getCountryByCode(detectCountry).getDialCode(), getCountryByCode(detectCountry).getFlag());
                    countryPicker.setListener(countryPickerListener);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else
        {
            countryPickerListener.onSelectCountry(getCountryByCode(saveCountryCode).getName(), getCountryByCode(saveCountryCode).getCode(), getCountryByCode(saveCountryCode).getDialCode(), getCountryByCode(saveCountryCode).getFlag());
            countryPicker.setListener(countryPickerListener);
        }

        // Replaces the listener set above for all later picks. Besides updating the selection and
        // flag, it clears the phone field so that a number typed for the previous country isn't
        // sent with the new dial code. It also writes the code to storage and closes the picker.
        countryPicker.setListener(new CountryPickerListener()
        {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID)
            {
                selectedCountryName = name;
                selectedCountryCode = code;
                selectedCountryDialCode = dialCode;
                selectedCountryFlag = flagDrawableResID;
                iv_country.setImageResource(selectedCountryFlag);
                et_phone.setText("");

                memory.saveString("saveCountryCode", code);

                countryPicker.dismiss();
            }
        });

        ly_country.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                countryPicker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });

        // The list build may schedule itself again if the database cursor isn't usable yet, so the
        // ad setup that follows does not wait on it.
        droidRandomHint();
        droidListingFromDatabase();
        droidGoogleAdMob();
    }

    private void droidRandomHint()
    {
        try
        {
            String[] randomStr = {"Hi, who is it?", "Hello, \n what can I do for you?", "Hi, How do you do?", "Hello, This is our new promotion."};
            // nextInt(length) returns 0 to 3 here, so every result indexes one of the four hints.
            int index = new Random().nextInt(randomStr.length);
            et_message.setHint(randomStr[index]);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void droidGoogleAdMob()
    {
        // The Mobile Ads SDK is initialised before the first request is loaded into the banner.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void droidCursorDataFromDatabase()
    {
        // Closes and replaces the shared cursor field, and the existing adapter reads the new
        // cursor from its next call on.
        if (cursor != null) cursor.close();
        cursor = db_sendWithMessage.selectAllDataFromLast();
    }

    /**
     * When an adapter exists, this swaps in a fresh cursor and notifies it, which works because
     * the adapter reads the cursor field on every call. With no adapter, because the list was
     * empty or never built, it builds one, so the first row saved into an empty list creates the
     * adapter.
     */
    public void droidListingUpdateFromDatabase()
    {
        if (adapter != null)
        {
            droidCursorDataFromDatabase();
            adapter.notifyDataSetChanged();
            rv.invalidate();
        }
        else
        {
            droidListingFromDatabase();
        }
    }

    private void droidListingFromDatabase()
    {
        droidCursorDataFromDatabase();

        // A null cursor, or a closed one in the else branch below, makes the build retry one
        // second later through droidListingFromDatabaseAfterDelay. This can repeat until a usable
        // cursor arrives.
        if (cursor == null)
        {
            droidListingFromDatabaseAfterDelay();
            return;
        }

        if (!cursor.isClosed())
        {
            adapter = new SendWithMessageRecyclerAdapter()
            {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
                {
                    View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sendwhatsappwithmessage, parent, false);
                    return new ViewHolder(itemLayoutView);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
                {
                    // Titles and messages are stored Base64-encoded by btn_saveOnClick and are
                    // decoded here for display. Each getItem call moves the shared cursor to the
                    // position and builds a new parcelable from that row.
                    String _title = utils.DecodeBase64(getItem(position).title);
                    String _message = utils.DecodeBase64(getItem(position).message);

                    ViewHolder vh = (ViewHolder) holder;
                    vh.item_tv_title.setText(_title);
                    vh.item_tv_message.setText(_message);

                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The row's decoded title and message replace whatever is in the
                            // editors, ready to be edited, saved or sent.
                            cursor.moveToPosition(position);
                            et_title.setText(utils.DecodeBase64(getItem(position).title));
                            et_message.setText(utils.DecodeBase64(getItem(position).message));
                        }
                    });

                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                    {
                        @Override
                        public boolean onLongClick(View v)
                        {
                            cursor.moveToPosition(position);

                            // The long press asks for confirmation first. Only the first button
                            // deletes, and the other two do nothing.
                            dialog.showAlertDialog2("Delete Data", "Are you sure want to delete?", "Delete", "Cancel",
                                    new Obj_Dialog.ButtonOnClick()
                                    {
                                        @Override
                                        public void onClickButton1()
                                        {
                                            try
                                            {
                                                // The row is deleted by the idn of the item at the
                                                // position captured when the row was bound. The list
                                                // is then refreshed even if the delete threw.
                                                db_sendWithMessage.deleteData(getItem(position).idn + "");
                                            }
                                            catch (Exception ex)
                                            {
                                                ex.printStackTrace();
                                            }
                                            droidListingUpdateFromDatabase();
                                        }
                                        @Override
                                        public void onClickButton2()
                                        {
                                        }
                                        @Override
                                        public void onClickButton3()
                                        {
                                        }
                                    });
                            // Returning true consumes the long press, so the row's click
                            // doesn't fire too.
                            return true;
                        }
                    });
                }

                @Override
                public int getItemCount()
                {
                    try
                    {
                        // If reading the count throws, the list reports zero rows and schedules a
                        // full rebuild.
                        return cursor.getCount();
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        droidListingFromDatabaseAfterDelay();
                    }
                    return 0;
                }

                @Override
                public SendWithMessageRecyclerParcelable getItem(int i)
                {
                    // Each read moves the shared cursor, so getItem(i) is valid only while the
                    // current cursor has row i. The parcelable is built from whatever row the
                    // cursor points to after the move.
                    cursor.moveToPosition(i);
                    return new SendWithMessageRecyclerParcelable(cursor);
                }
            };
            rv.setAdapter(adapter);

            // With no rows the list is detached and the adapter dropped, so the next
            // droidListingUpdateFromDatabase takes its rebuild branch.
            if (cursor.getCount() <= 0)
            {
                rv.setAdapter(null);
                adapter = null;
            }
        }
        else
        {
            droidListingFromDatabaseAfterDelay();
        }
    }

    /**
     * Caches the title and message text views of one item_sendwhatsappwithmessage row so binding
     * doesn't look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView item_tv_title;
        TextView item_tv_message;

        public ViewHolder(View v)
        {
            super(v);
            item_tv_title = (TextView) v.findViewById(R.id.item_tv_title);
            item_tv_message = (TextView) v.findViewById(R.id.item_tv_message);
        }
    }

    private void droidListingFromDatabaseAfterDelay()
    {
        // The Handler is bound to the calling thread's looper, so a retry scheduled from the UI
        // thread rebuilds the list on that thread after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                droidListingFromDatabase();
            }
        }, 1000);
    }

    public void btn_contactsOnClick(View v)
    {
        // While the contacts permission isn't granted, PermissionsUtil is asked to check and
        // request it, and nothing else runs on this tap.
        if (!PermissionsUtil.checkAndRequestPermissions(SendWhatsAppWithMessageActivity.this, v, PermissionsUtil.PERMISSIONS_GROUP_CONTACTS))
        {
            return;
        }

        // Contacts are read only on the first tap. Later taps reuse the cached lists, so contacts
        // added afterwards appear only in a new instance of the activity.
        if (myWhatsappContactsName == null)
        {
            ContentResolver cr = getContentResolver();

            // Select the Contacts from the "Whatsapp Account"
            String selection = ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?";
            String[] args = new String[]{"com.whatsapp"};

            // Sort by name
            String sortOrder = "upper(" + ContactsContract.Contacts.DISPLAY_NAME + ") ASC";

            // Get the cursor for whatsapp contacts
            String[] projection = new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID, ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY};

            // The first query lists raw contacts of the given account type, sorted by upper-cased
            // display name. For each contact id, a second query on phone data then supplies the
            // display name and normalised number.
            Cursor cursor = cr.query(ContactsContract.RawContacts.CONTENT_URI, projection, selection, args, sortOrder);

            myWhatsappContactsName = new ArrayList<String>();
            myWhatsappContactsNumber = new ArrayList<String>();

            // Iterate through contact to get name & numbers list
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                String contact_id;

                do
                {
                    // Get contact id for the contact
                    contact_id = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));

                    if (contact_id != null)
                    {
                        // get data (= name & number) for the contact
                        String[] projection2 = new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER, ContactsContract.Contacts.DISPLAY_NAME};
                        Cursor nameCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection2, ContactsContract.Data.CONTACT_ID + " = ?", new String[]{contact_id}, null);

                        if (nameCur != null)
                        {
                            // Only the first phone row of each contact is read, so a contact with
                            // several numbers contributes one entry.
                            // A contact with no phone rows gets no number and is skipped below.
                            boolean hasPhone = nameCur.moveToFirst();

                            String name = hasPhone ? nameCur.getString(nameCur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) : null;
                            String phoneNumber = hasPhone ? nameCur.getString(nameCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)) : null;

                            nameCur.close();

                            // If the number is valid
                            if (!isEmptyContactName(phoneNumber))
                            {
                                if (!isEmptyContactName(name))
                                {
                                    myWhatsappContactsName.add(name);
                                }
                                else
                                {
                                    myWhatsappContactsName.add(phoneNumber);
                                }
                                myWhatsappContactsNumber.add(phoneNumber);
                            }
                        }
                    }
                }
                while (cursor.moveToNext());
            }

            if (cursor != null) cursor.close();
        }

        AlertDialog.Builder selectContactsDialog = new AlertDialog.Builder(SendWhatsAppWithMessageActivity.this);
        selectContactsDialog.setTitle("Select Contacts").setItems(myWhatsappContactsName.toArray(new String[myWhatsappContactsName.size()]), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // The chosen index picks the matching number, and dashes and spaces are removed.
                // For example, "+62 812-345" becomes "+62812345".
                et_phone.setText(myWhatsappContactsNumber.get(which).replace("-", "").replace(" ", ""));
            }
        });
        selectContactsDialog.show();
    }

    public void btn_saveOnClick(View v)
    {
        hideKeyboard(v);

        // Both fields are Base64-encoded before the empty check and the duplicate lookup, so the
        // stored values and the comparisons use the encoded text.
        String title = "" + utils.toBase64(et_title.getText().toString());
        String message = "" + utils.toBase64(et_message.getText().toString());

        if (utils.isEmpty(message))
        {
            Toast.makeText(this, "Cannot be empty", Toast.LENGTH_SHORT).show();
            et_message.startAnimation(animShake);
            return;
        }

        // Looks up an existing row with the same encoded title and message. An empty result means
        // there is no duplicate, so the pair is inserted, the list refreshed and both editors
        // cleared. Otherwise the list shakes.
        String data = db_sendWithMessage.selectByWhere(0, DB_SendWithMessage.FIELD_SEND_WITH_MESSAGE_TITLE, title, DB_SendWithMessage.FIELD_SEND_WITH_MESSAGE_MESSAGE, message);

        if (utils.isEmpty(data))
        {
            db_sendWithMessage.insertData(title, message);
            droidListingUpdateFromDatabase();
            et_title.setText("");
            et_message.setText("");
        }
        else
        {
            Toast.makeText(this, "Already Saved", Toast.LENGTH_SHORT).show();
            rv.startAnimation(animShake);
        }
    }

    public void btn_sendOnClick(View v)
    {
        hideKeyboard(v);

        String txtMessage = et_message.getText().toString();
        String selectedTelephone = utils.replacePhoneSymbol(et_phone.getText().toString());

        // With no number, WhatsApp is opened with an empty number and only the message. With
        // neither a number nor a message, the message field shakes instead.
        if (utils.isEmpty(selectedTelephone))
        {
            if (utils.isEmpty(txtMessage))
            {
                Toast.makeText(SendWhatsAppWithMessageActivity.this, "Cannot be empty", Toast.LENGTH_SHORT).show();
                et_message.startAnimation(animShake);
                return;
            }
            else
            {
                whatsapp.launchWhatsApp("", et_message.getText().toString());
                return;
            }
        }

        if (!utils.isTelephoneValid(selectedTelephone))
        {
            Toast.makeText(this, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
            et_phone.startAnimation(animShake);
            return;
        }

        // The number is formatted in this order: first the E.164 form from
        // utils.getTelephoneValidE164 for the selected country code, then, if that is empty, the
        // dial code joined to utils.formatPhoneNumber. A number typed starting with "+" overrides
        // both and is used as typed. Symbols are stripped before launch.
        String E164formatPhoneNumber = utils.getTelephoneValidE164(selectedCountryCode, selectedTelephone);

        if (utils.isEmpty(E164formatPhoneNumber))
        {
            E164formatPhoneNumber = selectedCountryDialCode + utils.formatPhoneNumber(selectedCountryCode, selectedTelephone);
        }

        String formatPhoneNumber = E164formatPhoneNumber;
        String txtPhone = et_phone.getText().toString();

        if (txtPhone.startsWith("+"))
        {
            formatPhoneNumber = et_phone.getText().toString(); // E164format
        }

        String removeSymbol = utils.replacePhoneSymbol(formatPhoneNumber);
        whatsapp.launchWhatsApp(removeSymbol, et_message.getText().toString());
    }

    /**
     * Scans Country.COUNTRIES and compares the argument with each country's code. It returns null
     * when no country matches. The argument must not be null because equals is called
     * on it.
     */
    private Country getCountryByCode(String code)
    {
        for (Country country : Country.COUNTRIES)
        {
            if (code.equals(country.getCode()))
            {
                return country;
            }
        }
        return null;
    }

    public void hideKeyboard(View v)
    {
        // Hides the soft keyboard using the window token of the tapped view. Each button handler
        // calls this first.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void copyText(String path)
    {
        // Puts the text on the clipboard through the android.text ClipboardManager and confirms
        // with a toast.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(path);
        Toast.makeText(getApplicationContext(), "Successfully Copied", Toast.LENGTH_SHORT).show();
    }

    private void shareText(String path)
    {
        // Shares the text as a plain-text ACTION_SEND through a chooser titled "Send to ".
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, path);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Send to "));
    }

    public void btn_backOnClick(View v)
    {
        // Closes the keyboard before finishing, so it doesn't linger over the previous screen.
        hideKeyboard(v);
        finish();
    }

    private boolean isEmptyContactName(String name)
    {
        // Joining with "" turns null into "null", so null, "", "null" and "0" all count as empty.
        // It is used for both names and numbers.
        name = "" + name;
        if (name.equals("")) return true;
        if (name.equals("null")) return true;
        if (name.equals("0")) return true;
        if (name.length() < 1) return true;
        if (TextUtils.isEmpty(name)) return true;
        if (name.isEmpty()) return true;
        return false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Releases the shared list cursor if it is still open, and then closes the database
        // helper.
        if (cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        if (db_sendWithMessage != null)
        {
            db_sendWithMessage.close();
        }
    }
}
