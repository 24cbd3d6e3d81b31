package com.common.utils.pinyin;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 封装汉字转拼音类
 */
public class PinYin {
	/** Returns the input with every Chinese character replaced by the first letter of its pinyin */
	public static String getPinYin(String input) {
		// A null input gives null, not an empty string.
		if (input == null) {
			return null;
		}

		System.out.println("---sdsds");
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance()
				.get(input);
		StringBuilder sb = new StringBuilder();
		// A null or empty token list gives an empty string.
		if (tokens != null && tokens.size() > 0) {
			for (HanziToPinyin.Token token : tokens) {
				// token type 2: a hanzi token with its pinyin in target
				if (HanziToPinyin.Token.PINYIN == token.type) {
					System.out.println("--------111111");
					// Each hanzi token adds one letter; a token whose target is "ZHONG" adds 'Z'.
					sb.append(token.target.charAt(0));
				} else {
					sb.append(token.source);
				}
			}
		}
		String ss = sb.toString();
		System.out.println("--------ss------:" + ss);
		return sb.toString();
	}

	/**
	 * Returns the upper-cased first non-blank character when it is an ASCII letter, else "#"; "
	 * apple" gives "A", "3d" and blank input give "#".
	 */
	public static String getAlpha(String str) {

		if (str == null) {
			return "#";
		}
		if (str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}

	}
}
