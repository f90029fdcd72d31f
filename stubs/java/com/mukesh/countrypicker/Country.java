/*
 * Stand-in for the country picker library, which no registry here serves. The countries are the
 * regions that libphonenumber supports: code in upper case, dial code "+" and the calling code,
 * the English name from java.util.Locale, and one placeholder flag; sorted by name.
 */
package com.mukesh.countrypicker;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Country {
    public static final List<Country> COUNTRIES = loadCountries();

    private final String code;
    private final String name;
    private final String dialCode;
    private final int flag;

    public Country(String code, String name, String dialCode, int flag) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlag() {
        return flag;
    }

    private static List<Country> loadCountries() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<Country> countries = new ArrayList<Country>();
        for (String region : util.getSupportedRegions()) {
            String code = region.toUpperCase(Locale.ROOT);
            countries.add(new Country(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH),
                    "+" + util.getCountryCodeForRegion(code), R.drawable.flag_placeholder));
        }
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.name.compareTo(b.name);
            }
        });
        return Collections.unmodifiableList(countries);
    }
}
