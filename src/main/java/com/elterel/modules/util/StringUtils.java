package com.elterel.modules.util;

import com.elterel.modules.app.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Appends s, preceded by the division when the builder already holds something: "a,b,c".
     */
    public static void addStringWithDivision(StringBuilder sb, String division, String s) {
        if (sb.length() > 0) {
            sb.append(division);
        }
        sb.append(s);
    }

    /**
     * Splits at every separator; empty parts are left out.
     */
    public static String[] split(String s, char separator) {
        List<String> parts = new ArrayList<>();
        if (s != null) {
            int start = 0;
            for (int i = 0; i <= s.length(); i++) {
                if (i == s.length() || s.charAt(i) == separator) {
                    if (i > start) {
                        parts.add(s.substring(start, i));
                    }
                    start = i + 1;
                }
            }
        }
        return parts.toArray(new String[0]);
    }

    /**
     * Turns the server's content text into display text: line-break tags become line breaks and
     * relative file paths become full addresses.
     */
    public static String formatContentUrl(String content) {
        return content.replaceAll("(?i)<br\\s*/?>", "\n")
                .replace("\\n", "\n")
                .replace("../../", Constants.homeSchFileURL);
    }
}
