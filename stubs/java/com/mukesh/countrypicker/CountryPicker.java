/*
 * Stand-in for the country picker library, which no registry here serves: a dialog that lists
 * Country.COUNTRIES by name under the given title and hands the pick to the listener.
 */
package com.mukesh.countrypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class CountryPicker extends DialogFragment {
    private static final String KEY_TITLE = "title";

    private CountryPickerListener listener;

    public static CountryPicker newInstance(String title) {
        CountryPicker picker = new CountryPicker();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TITLE, title);
        picker.setArguments(arguments);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[Country.COUNTRIES.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = Country.COUNTRIES.get(i).getName();
        }
        // Unlike the library's picker, which shows a searchable list with flag images, this stub
        // builds a plain AlertDialog that lists names only, with no search box or flags.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(KEY_TITLE))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Country country = Country.COUNTRIES.get(which);
                        listener.onSelectCountry(country.getName(), country.getCode(),
                                country.getDialCode(), country.getFlag());
                    }
                })
                .create();
    }
}
