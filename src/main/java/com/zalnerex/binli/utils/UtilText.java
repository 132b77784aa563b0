package com.zalnerex.binli.utils;

/**
 * Text classification for input filters.
 */
public class UtilText {

    private UtilText() {
    }

    /**
     * True when every character is ASCII (Latin letters, digits, spaces, punctuation), i.e. the
     * text holds no Chinese or other wide characters. An empty or null text counts as English.
     */
    public static boolean isEnglish(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0x7f) {
                return false;
            }
        }
        return true;
    }
}
