/*
 * Reads the device call log newest first and lists each call in a RecyclerView with a name or
 * number, a formatted time and an icon for the call type. Tapping a row turns its number into an
 * international one and opens a WhatsApp chat with it. The adapter reads rows through the one
 * shared cursor field, moving it to the requested position before each read, and onDestroy closes
 * that cursor. The list is built in onCreate before the banner ad is loaded.
 */
package com.velnovel.wa;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnovel.wa.database.adapter.CallHistoryRecyclerAdapter;
import com.velnovel.wa.database.adapter.CallHistoryRecyclerParcelable;
import com.velnovel.wa.util.Obj_Save;
import com.velnovel.wa.util.Obj_Utils;
import com.velnovel.wa.util.Obj_WhatsApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mukesh.countrypicker.Country;

public class CallHistoryActivity extends AppCompatActivity {

    RecyclerView rv;
    /**
     * The adapter reads rows from this cursor by position, and onDestroy closes it.
     */
    Cursor cursor;
    CallHistoryRecyclerAdapter adapter;
    AdView mAdView;
    Obj_Save memory;
    Obj_Utils utils;
    Obj_WhatsApp whatsapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callhistory);

        memory = new Obj_Save(this);
        utils = new Obj_Utils();
        whatsapp = new Obj_WhatsApp(this);

        //Assign AdMob banner
        mAdView = findViewById(R.id.adView);

        //droid UI: Call History
        rv = findViewById(R.id.lv_list);
        // Each row has the same size, so the RecyclerView can skip measuring its own size when
        // items change.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //activate call history
        droidListing();
        //show adMob
        droidGoogleAdMob();
    }

    /****** Droid AdMob *************************************************************************/
    private void droidGoogleAdMob(){
        // The Mobile Ads SDK is initialized before the banner's first loadAd call.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /****** Droid Call History Listing ***********************************************************/
    private void droidListing(){

        // A null projection returns every column, and sorting by date descending puts the newest
        // call at position 0.
        cursor = managedQuery(Uri.parse("content://call_log/calls"),null , null, null, CallLog.Calls.DATE + " DESC");
        if(cursor != null){
            // The adapter is only built over an open cursor; otherwise the list keeps no adapter
            // and shows nothing.
            if (!cursor.isClosed()) {

                adapter = new CallHistoryRecyclerAdapter() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_callhistory, parent, false);
                        return new ViewHolder(view);
                    }

                    @Override
                    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
                        // Each getItem call moves the cursor and builds a new row object, so these
                        // four lines read the same row four times.
                        String num = getItem(position).num;
                        String name = getItem(position).name;
                        String dateTime = getItem(position).date;
                        int type = getItem(position).type;

                        //Num or Name
                        String display = isEmptyContactName(name) ? num : name;

                        //format timestamp to sdk (eg: 26 May, 21:48)
                        String transform_dateTime = utils.timeStampToString("dd MMMM, HH:mm", utils.toLong(dateTime));

                        //reset View + Set Data
                        ViewHolder holder = (ViewHolder) viewHolder;
                        holder.item_tv_title.setText(" " + display);
                        // The date column holds a millisecond timestamp as text, which
                        // utils.toLong converts before it is formatted, for example as "26 May,
                        // 21:48".
                        holder.item_tv_message.setText(" " + transform_dateTime);

                        // Voicemail shares the missed-incoming icon and blocked shares the rejected
                        // icon. Any other code gets the do-not-disturb icon.
                        switch (type){
                            case CallLog.Calls.INCOMING_TYPE:
                                holder.item_tv_message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_in_14, 0, 0, 0);
                                break;
                            case CallLog.Calls.OUTGOING_TYPE:
                                holder.item_tv_message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_out_14, 0, 0, 0);
                                break;
                            case CallLog.Calls.MISSED_TYPE:
                            case CallLog.Calls.VOICEMAIL_TYPE:
                                holder.item_tv_message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_in_miss_14, 0, 0, 0);
                                break;
                            case CallLog.Calls.REJECTED_TYPE:
                            case CallLog.Calls.BLOCKED_TYPE:
                                holder.item_tv_message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_out_miss_14, 0, 0, 0);
                                break;
                            default:
                                holder.item_tv_message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_do_not_disturb_14, 0, 0, 0);
                                break;
                        }


                        //onClick item
                        viewHolder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                            // The position was captured when the row was bound, so the click reads
                            // whatever row sits at that index in the cursor at click time.
                            public void onClick(android.view.View v) {
                                // Move to that cursor first
                                cursor.moveToPosition(position);

                                // get the phone number
                                String country = getItem(position).country ;
                                String number = getItem(position).num;

                                //Format number to droid standard WhatApp (+CountryCode FullNumber)
                                try {
                                    // Numbers already starting with "+" are used as they are. Any
                                    // other number gets the dial code of the row's country name,
                                    // followed by the local number formatted for that country's
                                    // code. If the name matches no country, getCountryByName
                                    // returns null and the call on it throws. The catch then
                                    // leaves the number unchanged for WhatsApp.
                                    if(!number.startsWith("+")){
                                        number = getCountryByName(country).getDialCode() + utils.formatPhoneNumber(getCountryByName(country).getCode(), number);
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }

                                //Open chat in WhatsApp
                                whatsapp.launchWhatsApp(number, "");
                            }
                        });

                    }

                    @Override
                    public int getItemCount() {
                        try{
                            // A closed or failing cursor throws here, and returning 0 makes the
                            // list show as empty instead of crashing.
                            return cursor.getCount();

                        } catch (Exception e){
                            e.printStackTrace();
                            return 0;
                        }
                    }

                    @Override
                    public CallHistoryRecyclerParcelable getItem(int position) {
                        // Moving the shared cursor here means any later read of it sees this
                        // position until the next move.
                        cursor.moveToPosition(position);
                        return new CallHistoryRecyclerParcelable(cursor);
                    }
                };

                rv.setAdapter(adapter);
                // An empty call log detaches the adapter, so the RecyclerView has no adapter at
                // all.
                if(cursor.getCount() <= 0){
                    rv.setAdapter(null);
                    adapter = null;
                }
            }

        }
    }

    /**
     * Holds the two text views of one row, so onBindViewHolder does not look them up again on each
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_tv_title, item_tv_message;

        public ViewHolder(View itemView) {
            super(itemView);
            item_tv_title = itemView.findViewById(R.id.item_tv_title);
            item_tv_message = itemView.findViewById(R.id.item_tv_message);
        }
    }

    /****** Droid UI ***************************************************************************/
    public void btn_backOnClick(View v){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed only if the query returned one and it is still open, so the list
        // cannot be read after the activity is destroyed.
        if(cursor != null){
            if(!cursor.isClosed()){
                cursor.close();
            }
        }
    }

    /**
     * A linear, case-sensitive scan of the picker's country list by exact display name. It returns
     * null when no name matches, and a null name throws on equals.
     */
    private Country getCountryByName(String name){
        for (Country c : Country.COUNTRIES){
            if (name.equals(c.getName())) {
                return c;
            }
        }
        return null;
    }

    private boolean isEmptyContactName(String name){
        // Concatenating with "" turns a null name into the text "null", which the checks below
        // treat as empty, along with "" and "0".
        String transform_name = ""+ name;
        if (transform_name.equals("")){
            return true;
        }else if (transform_name.equals("null")){
            return true;
        }else if (transform_name.equals("0")){
            return true;
        }else if (transform_name.length() < 1){
            return true;
        }else if (TextUtils.isEmpty(transform_name)){
            return true;
        }else if(transform_name.isEmpty()){
            return true;
        }
        return false;
    }
}
