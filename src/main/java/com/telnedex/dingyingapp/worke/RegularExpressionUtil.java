package com.telnedex.dingyingapp.worke;

import java.util.regex.Pattern;

/**
 * Cuts the pieces out of date texts such as "2016-12-20 13:01". A piece that is not there comes
 * back as "", so the callers' Integer.parseInt throws NumberFormatException.
 */
public class RegularExpressionUtil {

    /**
     * The index-th piece between separators: ("2016-12-20 13:01", "-", 1) gives "12".
     */
    public static String getAfterDate(String text, String separator, int index) {
        // Pattern.quote makes the separator literal, so "." or "|" are not read as regex. split
        // also drops trailing empty pieces, so they count as missing.
        String[] pieces = text.split(Pattern.quote(separator));
        // A negative index is not caught here and still throws.
        return index < pieces.length ? pieces[index] : "";
    }

    /**
     * The text after the last separator: ("2016-12-20 13:01", ":") gives "01".
     */
    public static String getAfterDate(String text, String separator) {
        int start = text.lastIndexOf(separator);
        return start < 0 ? "" : text.substring(start + separator.length());
    }

    /**
     * The text between the first {@code to} and the last {@code from} before it:
     * ("2016-12-20 13:01", "-", " ") gives "20".
     */
    public static String getDate(String text, String from, String to) {
        int end = text.indexOf(to);
        // Searching back from end - 1 keeps from before to. Without a to, start is -1 and "" comes
        // back.
        int start = end < 0 ? -1 : text.lastIndexOf(from, end - 1);
        return start < 0 ? "" : text.substring(start + from.length(), end);
    }
}
