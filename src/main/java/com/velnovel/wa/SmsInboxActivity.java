/*
 * Lists the device's SMS inbox, newest first, and opens a WhatsApp chat with a message's sender
 * when its row is tapped. onCreate sets up the helpers and list, then droidListing queries the SMS
 * inbox provider into the cursor field. An anonymous adapter reads every row straight from that
 * one shared cursor by moving it to the requested position, so the cursor stays open while the
 * screen lives and is closed in onDestroy. A banner ad is requested after the list is set up.
 */
package com.velnovel.wa;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.wa.database.adapter.SmsInboxRecyclerAdapter;
import com.velnovel.wa.database.adapter.SmsInboxRecyclerParcelable;
import com.velnovel.wa.util.Obj_Save;
import com.velnovel.wa.util.Obj_Utils;
import com.velnovel.wa.util.Obj_WhatsApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mukesh.countrypicker.Country;

public class SmsInboxActivity extends AppCompatActivity {

    RecyclerView rv;
    SmsInboxRecyclerAdapter adapter;
    Obj_Save memory;
    Obj_Utils utils;
    Obj_WhatsApp whatsapp;

    AdView mAdView;
    Cursor cursor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsinbox);

        memory = new Obj_Save(this);
        utils = new Obj_Utils();
        whatsapp = new Obj_WhatsApp(this);

        mAdView = findViewById(R.id.adView);

        rv = findViewById(R.id.lv_list);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        droidListing();
        droidGoogleAdMob();
    }

    private void droidGoogleAdMob() {

        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void droidListing(){

        // Rows are sorted by the date column descending, so position 0 is the newest message;
        // managedQuery ties the cursor's lifecycle to this activity.
        cursor = managedQuery(Uri.parse("content://sms/inbox"), null,null,null, "date DESC");

        // With no cursor, or a closed one, no adapter is attached and the list stays blank.
        if(cursor == null){
            return;
        }

        if(cursor.isClosed()){
            return;
        }

        adapter = new SmsInboxRecyclerAdapter() {

            @Override
            public SmsInboxRecyclerParcelable getItem(int position) {

                // The cursor is moved first so the parcelable is built from the row at this
                // position rather than wherever the last bind left it.
                cursor.moveToPosition(position);

                return new SmsInboxRecyclerParcelable(cursor);
            }

            @Override
            public int getItemCount() {

                // If reading the count throws, the list reports zero items instead of crashing.
                int tmp = 0;
                try{
                    tmp = cursor.getCount();
                }catch (Exception e){
                    e.printStackTrace();
                }

                return tmp;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smsinbox,parent,false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

                // Each getItem call moves the cursor again and builds a new object, four times per
                // bind.
                String mobile = getItem(position).num;
                String name = getItem(position).name;
                String date = getItem(position).date;
                String bodyContent = getItem(position).body;

                // name
                String title = mobile;
                if(!isEmptyContactName(name)){
                    title = name;
                }

                // date
                long longDate = utils.toLong(date);
                String stringDate = utils.timeStampToString("dd MMMM, HH:mm",longDate);

                // set
                ((ViewHolder)holder).item_tv_title.setText(title);
                ((ViewHolder)holder).item_tv_date.setText(stringDate);
                ((ViewHolder)holder).item_tv_message.setText(bodyContent);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The click runs long after binding, when the shared cursor may sit on
                        // another row, so it is moved back to this row's position.
                        cursor.moveToPosition(position);

                        String mobile = getItem(position).num;
                        String phoneNumber = utils.replacePhoneSymbol(mobile);

                        // Numbers that fail validation after symbol stripping only show a toast;
                        // WhatsApp is not launched.
                        if(!utils.isTelephoneValid(phoneNumber)){
                            Toast.makeText(SmsInboxActivity.this, "Invalid Phone Number",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // launch whatsapp
                        whatsapp.launchWhatsApp(phoneNumber,"");
                    }
                });
            }
        };

        rv.setAdapter(adapter);

        // An empty inbox detaches the adapter, leaving the list with none.
        if(cursor.getCount()<=0){
            rv.setAdapter(null);
            adapter = null;
            return;
        }

    }

    public void btn_backOnClick(View view){
        finish();
    }

    /**
     * Caches the three text views of one row so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView item_tv_title,item_tv_date,item_tv_message;

        public ViewHolder(View itemView) {
            super(itemView);

            item_tv_title = itemView.findViewById(R.id.item_tv_title);
            item_tv_date = itemView.findViewById(R.id.item_tv_date);
            item_tv_message = itemView.findViewById(R.id.item_tv_message);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared cursor is closed only if it exists and is still open, so a failed query or an
        // earlier close is tolerated.
        if(cursor!=null&&!cursor.isClosed()){
            cursor.close();
        }
    }

    /**
     * Linear search for an exact name match in the library's country list; returns null when none
     * matches.
     */
    private Country getCountryByName(String s){
        for (Country country : Country.COUNTRIES) {
            if(s.equals(country.getName())){
                return country;
            }
        }
        return null;
    }

    /**
     * Concatenating with an empty string turns a null name into the text "null", so null, "null",
     * "0" and empty names all count as missing.
     */
    private boolean isEmptyContactName(String name){

        String nameFinal = "";
        nameFinal = nameFinal + name;

        if(nameFinal.equals("")){
            return true;
        }else if(nameFinal.equals("null")){
            return true;
        }else if(nameFinal.equals("0")){
            return true;
        }else if(nameFinal.length()<1){
            return true;
        }else if(TextUtils.isEmpty(nameFinal)){
            return true;
        }else if(nameFinal.isEmpty()){
            return true;
        }

        return false;
    }
}
