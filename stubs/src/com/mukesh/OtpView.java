/*
 * Stand-in for com.mukesh:android-otpview-pinview's OtpView, which no registry serves: a PIN
 * field, a plain AppCompatEditText (the layouts set its digits-only input and length).
 */
package com.mukesh;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class OtpView extends AppCompatEditText {

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
