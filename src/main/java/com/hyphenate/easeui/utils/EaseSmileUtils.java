package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * Turns chat text into a Spannable for a TextView. The app ships no emoticon images, so emoticon
 * codes in the text stay as they were typed.
 */
public class EaseSmileUtils {

    /**
     * The text as a Spannable; null gives an empty one.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
    }
}
