/*
 * Masks unwanted words in chat text using one of two sources. If a regex is stored in the
 * "heymandi" preferences under sp_swear_words_regex, every case-insensitive match in the trimmed
 * message becomes a single "*". Otherwise the two-argument overload runs each built-in pattern
 * from a per-region list over the message in turn, and each pass works on the output of the one
 * before. The lists hold regular expressions, not plain words, so an entry with brackets matches a
 * character class and a dot matches any character.
 */
package com.vr.heymandi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class WordFilterUtils {

    /**
     * Used for every region except NA. Patterns run in list order and are unanchored, so "sp" also
     * masks the start of "spot" as "**ot", and because "sex" runs before "sext", the text "sext"
     * ends as "***t".
     */
    private static List<String> badWords = Arrays.asList("\u5c4c", "\u5c3b", "\u95aa", "\u649a", "\u6deb",
            "sp", "\u8cd3\u5468", "\u6fd5", "\u4e2d\u51fa", "\u7c97", "sex", "sext", "\u6587\u611b", "\u5716\u611b",
            "\u54b8\u6fd5", "\u5f8c\u5165", "\u626f\u7dca", "\u8abf\u6559", "\u7db2\u8abf", "sl", "\u786c\u6652",
            "\u788c\u5622", "\u5de8", "fwb", "\u786c", "\u5974", "3p", "4p", "\u6027", "\u53e3\u7206", "\u5167\u5c04",
            "jj", "\u5c04", "foreplay", "\u4e92\u6478", "\u5927\u6ce2", "cm", "sm", "[A-Za-z]\u5976", "\u591a\u6c34",
            "\u5589\u7206", "\u524d\u6232", "\u542b", "\u505a\u611b", "\u63d2\u5165", "\u7d04\u70ae", "\u5165\u54c2",
            "\u984f\u5c04", "\u9ad8\u6f6e", "\u6251\u5622", "\u6251\u91ce", "\u6251", "s.p.", "s.p", "fwb", "f.w.b");
    /**
     * Used when regin is NA; every entry also appears in badWords, while Latin-letter entries such
     * as sex, fwb and 3p are left out.
     */
    private static List<String> naBadWords = Arrays.asList("\u6fd5", "\u4e2d\u51fa", "\u6587\u611b",
            "\u5716\u611b", "\u54b8\u6fd5", "\u5f8c\u5165", "\u786c", "\u5974", "\u5c04", "\u4e92\u6478",
            "\u5927\u6ce2", "[A-Za-z]\u5976", "\u591a\u6c34", "\u5589\u7206", "\u524d\u6232", "\u542b", "\u505a\u611b",
            "\u63d2\u5165", "\u7d04\u70ae", "\u5165\u54c2", "\u984f\u5c04", "\u9ad8\u6f6e", "\u6251\u5622",
            "\u6251\u91ce", "\u6251");

    public static String wordFilter(String message, String regin, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        String swearWordsRegex = preferences.getString("sp_swear_words_regex", null);
        if (swearWordsRegex == null) {
            return wordFilter(message, regin);
        }

        // Java's "\b" is the backspace char, so any backspace in the stored pattern becomes the
        // regex word-boundary escape before compiling; an invalid stored regex makes
        // Pattern.compile throw PatternSyntaxException.
        swearWordsRegex = swearWordsRegex.replace("\b", "\\b"); // WORD BOUNDARY
        message = message.trim();
        String replacedMessage = Pattern.compile(swearWordsRegex, Pattern.CASE_INSENSITIVE)
                .matcher(message)
                .replaceAll("*");
        return replacedMessage;
    }

    /**
     * regin must be non-null, and any value other than the NA name selects badWords; on this path
     * the message is not trimmed.
     */
    public static String wordFilter(String message, String regin) {
        String replacedMessage = message;
        List<String> list = regin.equals(ServerRegion.NA.name()) ? naBadWords : badWords;
        for (String swearWord : list) {
            if (swearWord == null) {
                continue;
            }

            String word = swearWord;
            // replace each match with as many '*' as the pattern has characters
            replacedMessage = Pattern.compile(word, Pattern.CASE_INSENSITIVE)
                    .matcher(replacedMessage)
                    .replaceAll(new String(new char[word.length()]))
                    .replace("\0", "*");
        }
        return replacedMessage;
    }

}
