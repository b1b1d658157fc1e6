package com.common.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class DevicesUtils {

    /**
     * The SIM's country, or the locale's when there is no SIM; upper case.
     */
    public static String getCountryCode(Context context) {
        String country = telephony(context).getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.ENGLISH);
    }

    /**
     * The mobile country code of the SIM's operator, or "" without one.
     */
    public static String getMcc(Context context) {
        String operator = telephony(context).getSimOperator();
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
