package com.velnovel.wa.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velnovel.wa.R;

public class Obj_WhatsApp {

    /**
     * Used for package lookups, layout inflation, the dialog and starting every intent, so it must
     * be non-null before any method runs.
     */
    Activity activity;

    public Obj_WhatsApp(Activity activity){
        this.activity = activity;
    }

    public void launchWhatsApp(final String phone, final String message) {

        String app = checkAppInstall();
        // "All" (both installed) and "null" (neither, or the check threw) both fall through to the
        // dialog; for example, only com.whatsapp.w4b present gives "WhatsAppBusiness" and skips
        // the dialog.
        if (app.equals("WhatsApp")){
            launchWhatsAppApp(phone, message);
        }else if (app.equals("WhatsAppBusiness")){
            launchWhatsAppBusinessApp(phone, message);
        }else {
            launchWhatsAppDialog(phone, message);
        }

    }

    /**
     * Each of the two rows launches its app with the same phone and message and then dismisses the
     * dialog; a missing app still leads to its store page through the launcher.
     */
    public void launchWhatsAppDialog(final String phone, final String message) {
        // Create an alert builder
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.MyDialogTheme);

        View view = layoutInflater.inflate(R.layout.dialog_whatsapp, null);
        alertDialog.setView(view);

        LinearLayout ly_whatsapp = (LinearLayout) view.findViewById(R.id.ly_dialog_whatsapp);
        LinearLayout ly_whatsappbusiness = (LinearLayout) view.findViewById(R.id.ly_dialog_whatsappbusiness);

        // The dialog is shown before the listeners are set so both handlers can capture it and
        // dismiss it.
        final AlertDialog dialog = alertDialog.show();
        ly_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchWhatsAppApp(phone, message);
                dialog.dismiss();
            }
        });

        ly_whatsappbusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchWhatsAppBusinessApp(phone, message);
                dialog.dismiss();
            }
        });

    }

    // Method to launch WhatsApp
    public void launchWhatsAppApp(String phone, String message) {
        try {
            // A null launch intent means the package is absent or has no launchable activity, so
            // the user is sent to the store instead.
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");

            if (launchIntent != null) {

                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "whatsapp://send?phone=" + phone +
                                "&text=" + Uri.encode(message, "UTF-8"))).setPackage("com.whatsapp"));

            } else {
                downloadWhatsApp();
            }

        } catch (Exception e) {
            // Failures are only logged, so the call returns without any user-visible feedback.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as launchWhatsAppApp, but for com.whatsapp.w4b and its store page.
     */
    public void launchWhatsAppBusinessApp(String phone, String message) {
        try {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");

            if (launchIntent != null) {

                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "whatsapp://send?phone=" + phone +
                                "&text=" + Uri.encode(message, "UTF-8"))).setPackage("com.whatsapp.w4b"));

            } else {
                downloadWhatsAppBusiness();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void downloadWhatsApp() {
        try {
            // Without the Play Store the launch intent is null and setComponent throws;
            // startActivity also throws if the handler cannot be resolved. Either case lands in
            // the catch, which opens the https store page.
            Intent waintent = activity.getPackageManager()
                    .getLaunchIntentForPackage("com.android.vending");
            waintent.setComponent(new ComponentName("com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            waintent.setData(Uri.parse("market://details?id=com.whatsapp"));
            activity.startActivity(waintent);
        } catch (Exception e1) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.whatsapp")));
        }
    }

    public void downloadWhatsAppBusiness() {
        try {
            Intent waintent = activity.getPackageManager()
                    .getLaunchIntentForPackage("com.android.vending");
            waintent.setComponent(new ComponentName("com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            waintent.setData(Uri.parse("market://details?id=com.whatsapp.w4b"));
            activity.startActivity(waintent);
        } catch (Exception e1) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.whatsapp.w4b")));
        }
    }

    public String checkAppInstall(){
        // The literal string "null", not a null reference, lets callers use equals safely; it is
        // kept if a lookup throws.
        String app = "null";
        try {
            Intent waWhatsApp = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            boolean hasWhatsApp = (waWhatsApp != null);
            Intent waWhatsAppBusiness = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
            boolean hasWhatsAppBusiness = (waWhatsAppBusiness != null);
            // The both-installed case must be tested first, or "All" could never be returned.
            if (hasWhatsApp && hasWhatsAppBusiness){
                app = "All";
            }else if (hasWhatsAppBusiness){
                app = "WhatsAppBusiness";
            }else if (hasWhatsApp){
                app = "WhatsApp";
            }else {
                app = "null";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return app;
    }

}
