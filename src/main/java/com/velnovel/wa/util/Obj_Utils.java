/*
 * Stateless helpers for phone numbers, dates, number parsing and Base64 text. Phone input can be
 * stripped of punctuation, checked as a digit string, normalised to E.164 through the platform, or
 * reduced to its national number through libphonenumber. getCountry supplies the two-letter region
 * those formatters take. Parse and lookup failures are mapped to empty strings, false or 0.
 */
package com.velnovel.wa.util;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class Obj_Utils {
    public boolean isEmpty(String val) {
        String tmp = "";
        // Concatenating onto "" turns null into the text "null", so null, "" and "null" all return
        // true. Whitespace is not trimmed, so " " returns false.
        tmp = tmp + val;
        if (tmp.equals(""))
            return true;
        else if (tmp.equals("null"))
            return true;
        else if (tmp.length() < 1)
            return true;
        else if (TextUtils.isEmpty(tmp))
            return true;
        else if (tmp.isEmpty())
            return true;
        return false;
    }

    public String replacePhoneSymbol(String val) {
        String tmp;
        // Removes only the listed characters: "+1 (650) 555-0100" becomes "16505550100". Uppercase
        // N is removed, but other letters stay.
        tmp = val
                .replace(" ", "")
                .replace("+", "")
                .replace("-", "")
                .replace("(", "")
                .replace(")", "")
                .replace("N", "")
                .replace("/", "")
                .replace(";", "")
                .replace(",", "")
                .replace(".", "")
                .replace("*", "")
                .replace("#", "");
        return tmp;
    }

    public boolean isTelephoneValid(String val) {
        // Any string of seven or more digits matches: \d+ needs one digit, [0-9]{6,20} needs six
        // more, and \d+ absorbs the rest. So "123456" fails and "1234567" passes.
        String telephoneRegex = "^\\d+[0-9]{6,20}$";
        Pattern pattern = Pattern.compile(telephoneRegex);
        return pattern.matcher(val).matches();
    }

    public boolean isTelephoneValidE164(String country, String val) {
        boolean r = false;
        // formatNumberToE164 needs API 21, so older devices always get false. It returns null for
        // numbers it cannot format, and isEmpty treats null as empty.
        if (Build.VERSION.SDK_INT >= 21) {
            String e = PhoneNumberUtils.formatNumberToE164(val, country);
            r = !isEmpty(e);
        }
        return r;
    }

    public String getTelephoneValidE164(String country, String val) {
        String r = "";
        if (Build.VERSION.SDK_INT >= 21) {
            r = PhoneNumberUtils.formatNumberToE164(val, country);
            if(isEmpty(r))r="";
        }
        return r;
    }

    public String formatPhoneNumber(String country, String val) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String phoneNum = "";
        try {
            // country is the default region used when val has no leading +. The national number
            // drops the country code, so "+1 650-555-0100" gives "6505550100"; a parse failure
            // leaves "".
            PhoneNumber parsedNumber = phoneUtil.parse(val, country);
            phoneNum = (parsedNumber.getNationalNumber() + "");
        } catch (NumberParseException e) {

        }
        return phoneNum;
    }

    public String getCountry(Context context) {
        String countryCode = "";
        try {
            TelephonyManager mTelephonyMgr;
            mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM's region is preferred; the network's region is used only on non-CDMA phones.
            // Either value must be exactly two letters to be accepted and uppercased.
            countryCode = mTelephonyMgr.getSimCountryIso();
            if (countryCode !=null && countryCode.length() == 2) {
                countryCode = countryCode.toUpperCase();
            }else {
                if (mTelephonyMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    // special case for CDMA Devices
                    countryCode = "";
                } else {
                    // for 3G devices (with SIM) or device without CDMA,
                    // e.g. pure Wi-Fi devices
                    countryCode = mTelephonyMgr.getNetworkCountryIso();
                    if (countryCode !=null && countryCode.length() == 2) {
                        countryCode = countryCode.toUpperCase();
                    }else{
                        countryCode = "";
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            countryCode = "";
        }
        return countryCode;

    }

    public String timeStampToString(String format, long timestamp/** timestamp = System.currentTimeMillis() (long)*/) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        // timestamp is in milliseconds since the epoch and is rendered in the device's default
        // locale and time zone.
        return formatter.format(new Date(timestamp));
    }


    public Long toLong(String val) {
        try {
            // Null or non-numeric text, including decimals such as "1.5", yields 0.
            return Long.valueOf(val);
        } catch (Exception e) {
            e.printStackTrace();
            return 0l;
        }
    }
    public String toBase64(String val){
            byte[] data = val.getBytes();
            // Base64.DEFAULT inserts line breaks, so CR and LF are stripped to return a single
            // line.
            String base64 = Base64.encodeToString(data, Base64.DEFAULT)
                    .replace("\r", "")
                    .replace("\n", "");
            return base64;
        }

        public String DecodeBase64(String base64) {
            // null, "" and the text "null" all decode to ""; any other input is decoded and read
            // as UTF-8.
            if(base64 == null || base64.equals("null") || base64.equals("")){
                return "";
            }else{
                    byte[] data = Base64.decode( base64 , Base64.DEFAULT);
                String text = "";
                try {
                    text = new String(data, "UTF-8");
                    return text;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return "";
                }

            }
        }

}
