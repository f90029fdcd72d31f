/*
 * Builds and shows alert dialogs with one, two or three buttons, plus a progress dialog, all on
 * the Context given at construction. Button presses go to a ButtonOnClick that is either passed
 * per call or, for the three-argument showAlertDialog1, taken from the public boc field. The
 * progress dialog is kept in a field so dismissProgressDialog can close the one most recently
 * shown.
 */
package com.velnovel.wa.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Obj_Dialog {
    Context context;
    /**
     * Holds only the latest dialog from showProgressDialog, and is null until that method has been
     * called.
     */
    ProgressDialog progressDialog;
    /**
     * Callback used by the three-argument showAlertDialog1; assign it before that dialog's button
     * can be tapped.
     */
    public ButtonOnClick boc;

    public Obj_Dialog(Context context) {
        this.context = context;
    }


    /**
     * The button only closes the dialog.
     */
    public void showAlertDialog(String title, String message, String button1) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(button1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * boc is read when the button is tapped, not when the dialog is built, so whatever the field
     * holds at tap time is called. The dialog stays cancelable, so pressing back closes it without
     * calling boc.
     */
    public void showAlertDialog1(String title, String message, String button1) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(button1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boc.onClickButton1();
                    }
                })
                .show();
    }
    /**
     * Unlike the three-argument form, this takes an explicit callback and sets
     * setCancelable(false). Back and outside taps then cannot close the dialog, so tapping the
     * button is the only way out and onClickButton1 always runs.
     */
    public void showAlertDialog1(String title, String message, String button1, final ButtonOnClick btn) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(button1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        btn.onClickButton1();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Callers must implement all three methods even for dialogs with fewer buttons; the one- and
     * two-button dialogs never call onClickButton3.
     */
    public interface ButtonOnClick {
        public void onClickButton1();
        public void onClickButton2();
        public void onClickButton3();
    }

    /**
     * Positive button calls onClickButton1 and negative calls onClickButton2.
     */
    public void showAlertDialog2(String title, String message, String button1, String button2, final ButtonOnClick btn) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        btn.onClickButton1();
                    }
                })
                .setNegativeButton(button2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        btn.onClickButton2();
                    }
                })
                .show();
    }

    /**
     * Buttons map by role: button1 is positive and calls onClickButton1, button2 is neutral and
     * calls onClickButton2, and button3 is negative and calls onClickButton3. The platform, not
     * the argument order, decides where each button appears.
     */
    public void showAlertDialog3(String title, String message, String button1, String button2, String button3, final ButtonOnClick btn) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        btn.onClickButton1();
                    }
                })
                .setNeutralButton(button2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        btn.onClickButton2();
                    }
                })
                .setNegativeButton(button3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        btn.onClickButton3();
                    }
                })
                .show();
    }

    /**
     * Replaces any earlier progress dialog reference without dismissing it.
     */
    public void showProgressDialog(String title, String message) {
        progressDialog = ProgressDialog.show(context, title, message);
    }

    /**
     * Closes the dialog most recently opened by showProgressDialog; that method must have been
     * called first, because the field starts null.
     */
    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }
}
