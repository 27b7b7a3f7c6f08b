/*
 * Stand-in for com.hbb20:ccp's CountryCodePicker, served only for AndroidX, which cannot mix with
 * this app's support library: the members the app calls. It shows and gives the calling code of
 * the region the device is in (network, then SIM, then locale), looked up in libphonenumber.
 */
package com.hbb20;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public class CountryCodePicker extends AppCompatTextView {

    private int countryCode;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCountry(Locale.getDefault().getCountry());
    }

    public void setAutoDetectedCountry(boolean autoDetect) {
        if (!autoDetect) return;
        TelephonyManager telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String region = telephony == null ? "" : telephony.getNetworkCountryIso();
        if (TextUtils.isEmpty(region) && telephony != null) region = telephony.getSimCountryIso();
        if (TextUtils.isEmpty(region)) region = Locale.getDefault().getCountry();
        setCountry(region);
    }

    public void registerCarrierNumberEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public String getSelectedCountryCode() {
        return String.valueOf(countryCode);
    }

    private void setCountry(String region) {
        countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region.toUpperCase(Locale.US));
        setText("+" + countryCode);
    }
}
