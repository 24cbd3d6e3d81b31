/*
 * Splits a string into tokens and gives each Chinese character its initial pinyin letter. get
 * walks the string once. It puts each CJK character in a token of its own and gathers other
 * characters into runs, which are flushed whenever the run type changes. getInitial compares a
 * character, under the Chinese collator, with the boundary characters in order. One lazily created
 * shared instance holds the collator.
 */
package com.common.utils.pinyin;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 把字符串切成记号：连续的 ASCII 字符为 LATIN，每个汉字为 PINYIN，其余为 UNKNOWN。
 * 汉字记号的 target 是其拼音首字母（大写），由中文排序规则与各声母的第一个汉字比较得出；
 * 排序规则不认识的汉字（如 JVM 上 GB2312 二级字库的字）首字母可能不准。
 */
public class HanziToPinyin {

    /** 每个拼音首字母在中文排序中的第一个汉字，与 LETTERS 一一对应 */
    private static final String FIRST_HANZI = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    /**
     * The letters skip I, U and V, which begin no pinyin syllable.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private static HanziToPinyin sInstance;

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        /** 原文 */
        public String source;
        /** PINYIN 为拼音首字母，其余同 source */
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        // Zero means no run is open. It differs from both LATIN and UNKNOWN, so the first non-CJK
        // character always starts a new run.
        int runType = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Only the basic CJK Unified Ideographs block counts; extension characters and
            // surrogate pairs end up in UNKNOWN runs.
            if (c >= 0x4E00 && c <= 0x9FFF) {
                addToken(tokens, run, runType);
                String letter = getInitial(c);
                String source = String.valueOf(c);
                if (letter == null) {
                    tokens.add(new Token(Token.UNKNOWN, source, source));
                } else {
                    tokens.add(new Token(Token.PINYIN, source, letter));
                }
                // Resetting after a CJK token makes the next letter or symbol open a new run. For
                // example, "ab张c1" gives "ab", "张" and "c1" instead of joining the Latin parts.
                runType = 0;
            } else {
                // Characters below 128 form LATIN runs; all others, such as full-width
                // punctuation, form UNKNOWN runs.
                int type = c < 128 ? Token.LATIN : Token.UNKNOWN;
                if (type != runType) {
                    addToken(tokens, run, runType);
                    runType = type;
                }
                run.append(c);
            }
        }
        // The last run is flushed only here, because after the loop no type change is left to
        // trigger it.
        addToken(tokens, run, runType);
        return tokens;
    }

    private static void addToken(ArrayList<Token> tokens, StringBuilder run, int type) {
        if (run.length() > 0) {
            String text = run.toString();
            tokens.add(new Token(type, text, text));
            run.setLength(0);
        }
    }

    private String getInitial(char c) {
        String s = String.valueOf(c);
        String letter = null;
        // The loop keeps the letter of the last boundary character that does not sort after c, and
        // stops at the first one that does. A character that sorts before the first boundary keeps
        // null, which get turns into an UNKNOWN token.
        for (int i = 0; i < FIRST_HANZI.length(); i++) {
            if (collator.compare(s, String.valueOf(FIRST_HANZI.charAt(i))) < 0) {
                break;
            }
            letter = String.valueOf(LETTERS.charAt(i));
        }
        return letter;
    }
}
