/*
 * Checks StringUtil's format rules for accounts, passwords and 11-digit phone numbers, and the
 * masking that formatPhone applies to numbers of different lengths.
 */
package com.common.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringUtilTest {

    @Test
    public void accountAndPasswordRules() {
        // Letters, digits and underscores pass. A space, Chinese characters or the characters of
        // an email address make the account fail.
        assertTrue(StringUtil.isAccountFormat("zhang_san2024"));
        assertFalse(StringUtil.isAccountFormat("zhang san"));
        assertFalse(StringUtil.isAccountFormat("张三abc123"));
        assertFalse(StringUtil.isAccountFormat("abc@123.com"));

        // ASCII symbols are allowed in a password. A space, Chinese characters or an empty string
        // fail.
        assertTrue(StringUtil.isPassword("Abc123!@#"));
        assertFalse(StringUtil.isPassword("abc 123"));
        assertFalse(StringUtil.isPassword("密码123456"));
        assertFalse(StringUtil.isPassword(""));
    }

    @Test
    public void phoneRulesAndMasking() {
        // A phone number must have exactly 11 digits with a leading 1. Ten digits, a leading 2 or
        // a trailing letter all fail.
        assertTrue(StringUtil.is11Number("13812345678"));
        assertFalse(StringUtil.is11Number("1381234567"));
        assertFalse(StringUtil.is11Number("23812345678"));
        assertFalse(StringUtil.is11Number("1381234567a"));

        // Eleven characters keep the first 3 and the last 4 and mask the 4 between them.
        assertEquals("138****5678", StringUtil.formatPhone("13812345678"));
        // Eighteen characters keep the first 3 and last 4 as well, so 18 - 3 - 4 = 11 asterisks.
        assertEquals("110***********002X", StringUtil.formatPhone("11010519491231002X"));
        // A 7-character input is returned unmasked, and null gives the empty string.
        assertEquals("1234567", StringUtil.formatPhone("1234567"));
        assertEquals("", StringUtil.formatPhone(null));
    }
}
