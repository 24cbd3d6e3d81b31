/*
 * Checks phone numbers, account names and passwords against precompiled regular expressions, hides
 * the middle of a number for display, and colours a search keyword inside text. Each check returns
 * false for null instead of throwing.
 */
package com.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串校验与显示
 */
public class StringUtil {

    /** 手机号：1 开头的 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** 账号：字母、数字、下划线（长度由调用处检查） */
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9_]*$");
    /** 密码：字母、数字与英文标点，不含空格和中文（长度由调用处检查） */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9\\p{Punct}]+$");

    public static boolean is11Number(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    /**
     * The account pattern uses *, so an empty string matches and a blank account passes this
     * check.
     */
    public static boolean isAccountFormat(String str) {
        return str != null && ACCOUNT.matcher(str).matches();
    }

    /**
     * In Java, \p{Punct} covers ASCII punctuation only, so full-width marks make this return
     * false.
     */
    public static boolean isPassword(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }

    /**
     * 隐藏中间部分：保留前 3 位和后 4 位，其余换成 *，如 13812345678 → 138****5678。
     * 不足 8 位时原样返回，null 返回空串。
     */
    public static String formatPhone(String str) {
        if (str == null) {
            return "";
        }
        if (str.length() < 8) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, 3));
        // Every character between the first 3 and the last 4 becomes a star. "12345678" gives
        // "123*5678", and longer input gets more stars.
        for (int i = 3; i < str.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - 4)).toString();
    }

    /**
     * 把 text 中第一次出现的 keyword（不分大小写）染成 color
     */
    public static CharSequence matcherSearchTextFirst(int color, String text, String keyword) {
        // A null text gives a plain empty string, not a SpannableString.
        if (text == null) {
            return "";
        }
        SpannableString result = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        // Both sides are lower-cased only to find the position; the span is set on the original
        // text, which keeps its case.
        int start = text.toLowerCase(Locale.getDefault()).indexOf(keyword.toLowerCase(Locale.getDefault()));
        if (start >= 0) {
            // EXCLUSIVE_EXCLUSIVE stops the colour from spreading to characters inserted at either
            // edge of the match.
            result.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
