/*
 * Replaces one of Typeface's static default fonts, by reflection, with a font loaded from the
 * app's assets, so text drawn with that default afterwards uses the custom font.
 */
package com.syvanix.howdyme.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Using reflection to override default typeface
 */
public class TypefaceUtil {

    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);

            // The name must match a static field declared on Typeface, so set(null, …) writes it
            // without an instance.
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            // Any failure, including a missing asset or a missing field, is only logged, and the
            // default font stays in place.
            Log.e("@@@", "Can not set custom font" + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride);
        }
    }
}
